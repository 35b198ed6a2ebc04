/*
 * Steps through the actions array in order and starts each action only after the previous one
 * reports isDone and has run finish. completedCount counts finished actions and current indexes
 * the running one. When the two differ, the next update starts actions[completedCount] instead of
 * ticking it. A positive delay holds off the first action, and with loop set the whole sequence
 * restarts through onAdded once all actions have completed.
 */
package unnamed;

/**
 * Runs a list of actions one after another.
 */
public class SequenceAction extends CompositeAction {
    int current = 0;
    int completedCount = 0;
    Actor[] actions;

    public SequenceAction(Actor[] newActions) {
        actions = newActions;
        current = -1;
    }

    @Override
    public Actor onAdded() {
        super.onAdded();
        current = 0;
        completedCount = 0;
        // With a delay pending, starting the first action is left to update, which does it once
        // the delay reaches zero.
        if (delay == 0.f && actions[0] != null){
            actions[0].setGroup(group);
            actions[0].onAdded();
        }
        return this;
    }

    @Override
    public void onRemoved() {
        if (group != null) {
            type = 0;
            for (Actor action : actions)
                action.onRemoved();
        }
        super.onRemoved();
    }

    @Override
    public boolean isAlive() {
        // True once every action has completed, for example 3 of 3; update then restarts the
        // sequence if loop is set.
        return completedCount >= actions.length;
    }

    protected void startCurrent () {
        if (completedCount < actions.length) {
            current = completedCount;
            Actor currentAction = actions[current];
            if (currentAction.group != group)
                currentAction.setGroup(group);
            currentAction.onAdded();
        }
    }

    @Override
    public void update(float delta) {
        if (group==null || type<=0)
            return;

        if (delay > 0.f) {
            delay -= delta;
            if (delay <= 0.f) {
                delay = 0.f;
                if (actions[0] != null) {
                    actions[0].setGroup(group);
                    actions[0].onAdded();
                }
            }
            return;
        }

        elapsed += delta;

        if (completedCount != current)
            startCurrent();
        else {
            Actor currentAction = actions[current];
            currentAction.update(delta);

            if (currentAction.isDone()){
                currentAction.finish();
                completedCount++;
                startCurrent();
            }
        }

        if (isAlive() && loop){
            onAdded();
            loopCount++;
        }
    }

}

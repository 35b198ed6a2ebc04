/*
 * Drives several actions through the same frames. onAdded resets every child's finished flag,
 * hands each child this action's group and adds it; update then advances only the unfinished
 * children and finishes each one in the frame it reports done.
 */
package unnamed;

/** Runs a list of actions together; done when all are done. */
public class ParallelAction extends CompositeAction {
    Actor[] actions;
    boolean[] finished;
    /**
     * Counts the children finished since the last onAdded; the finished flags let each child add
     * to it only once.
     */
    int completedCount = 0;

    public ParallelAction(Actor[] newActions) {
        actions = newActions;
        finished = new boolean[actions.length];
    }

    @Override
    public Actor onAdded() {
        completedCount = 0;
        for (int i = 0; i < actions.length; i++) {
            finished[i] = false;
            actions[i].setGroup(group);
            actions[i].onAdded();
        }
        return this;
    }

    @Override
    public boolean isAlive() {
        return completedCount >= actions.length;
    }

    @Override
    public void update(float delta) {
        for (int i = 0; i < actions.length; i++) {
            if (finished[i])
                continue;
            actions[i].update(delta);
            if (actions[i].isDone()) {
                actions[i].finish();
                finished[i] = true;
                completedCount++;
            }
        }
    }
}

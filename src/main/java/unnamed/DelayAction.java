package unnamed;

/** Waits for its delay; it changes nothing on the group. */
public class DelayAction extends Actor {
    float delay;

    public DelayAction(float delay) {
        this.delay = delay;
    }

    @Override
    public Actor onAdded() {
        elapsed = 0;
        return this;
    }

    @Override
    public void update(float dt) {
        elapsed += dt;
    }

    @Override
    public boolean isDone() {
        return elapsed >= delay;
    }
}

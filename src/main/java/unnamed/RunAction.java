/*
 * Holds a job and runs it in finish, which happens once the inherited delay has run out.
 */
package unnamed;

/** Runs a job once after its delay. */
public class RunAction extends DelayAction {
    ActionJob job;

    public RunAction(float delay, ActionJob job) {
        super(delay);
        this.job = job;
    }

    /**
     * Adapts a plain callback by wrapping it in a job that ignores the action.
     */
    public RunAction(float delay, ActionCallback callback) {
        this(delay, action -> callback.run());
    }

    @Override
    public void finish() {
        job.run(this);
    }
}

package unnamed;

/** A job that gets the action running it. */
public interface ActionJob {
    void run(Actor action);
}

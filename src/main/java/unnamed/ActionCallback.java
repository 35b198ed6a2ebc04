package unnamed;

/** A job without arguments. */
public interface ActionCallback {
    void run();
}

package unnamed;

/** An action made of other actions; done when isAlive says all of them completed. */
public abstract class CompositeAction extends Actor {
    float delay = 0;
    boolean loop = false;
    int loopCount = 0;

    @Override
    public boolean isDone() {
        return isAlive();
    }
}

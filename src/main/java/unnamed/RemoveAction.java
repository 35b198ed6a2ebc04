package unnamed;

/** Takes the group out of its parent after the delay. */
public class RemoveAction extends DelayAction {
    public RemoveAction(float delay) {
        super(delay);
    }

    @Override
    public void finish() {
        group.removeSelf();
    }
}

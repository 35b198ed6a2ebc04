package unnamed;

/** Moves the group from where it is to (x, y). */
public class MoveToAction extends PointTween {
    public MoveToAction() {
        this(0, 0, 0);
    }

    public MoveToAction(float duration, float x, float y) {
        super(duration, 0, 0, x, y);
        // The start is read from the group instead of pushed to it.
        applyX = applyY = false;
    }
}

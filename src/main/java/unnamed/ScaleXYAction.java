package unnamed;

/** Scales the group to the given x and y scale. */
public class ScaleXYAction extends ScaleToAction {
    public ScaleXYAction(float duration, float x, float y) {
        super(duration, x, y);
    }
}

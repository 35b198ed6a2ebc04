/*
 * Moves the group's x and y scale linearly from the scale read in prepare to fixed ends, with
 * Tween supplying the eased percent.
 */
package unnamed;

/** Scales the group from its scale to (x, y). */
public class ScaleToAction extends Tween {
    protected float startX, startY, endX, endY;

    public ScaleToAction(float duration, float x, float y) {
        this.duration = duration;
        endX = x;
        endY = y;
    }

    @Override
    public void prepare() {
        // prepare runs from sync, so the start is whatever scale the group has when the tween is
        // added.
        startX = group.getScaleX();
        startY = group.getScaleY();
    }

    @Override
    protected void interpolate(float percent) {
        group.setScale(startX + (endX - startX) * percent, startY + (endY - startY) * percent);
    }
}

/*
 * Tweens the width and height toward one common size, so a group that is not square ends square.
 */
package unnamed;

/** Sizes the group's width and height to the value. */
public class SizeToAction extends Tween {
    float startWidth, startHeight, size;

    public SizeToAction(float duration, float size) {
        this.duration = duration;
        this.size = size;
    }

    @Override
    public void prepare() {
        startWidth = group.getWidth();
        startHeight = group.getHeight();
    }

    @Override
    protected void interpolate(float percent) {
        // Each axis moves toward the same size on its own: 100 by 50 heading for 80 is 90 by 65 at
        // half way.
        group.setSize(startWidth + (size - startWidth) * percent, startHeight + (size - startHeight) * percent);
    }
}

/*
 * Animates a position on group in a straight line from a start point to an end point. sync either
 * writes the start values to group or reads them back from it, depending on the apply flags, and
 * then computes the deltas. setEnd changes the target point, and interpolate writes start plus
 * delta times progress. An axis whose track flag is off keeps a delta of zero and an end equal to
 * its start, and interpolate skips it.
 */
package unnamed;

public class PointTween extends Tween {
    float endX = 0, endY = 0;
    float startX = 0, startY = 0;
    float deltaX = 0, deltaY = 0;
    /**
     * When applyX is false, sync reads startX from group instead of writing it.
     */
    boolean applyX = true, applyY = true;
    boolean trackX = true, trackY = true;

    public PointTween(float duration, float startX, float startY, float endX, float endY) {
        super();
        this.duration = duration;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }

    // Pushes the start values to the target (or reads them back) and recomputes the deltas
    @Override
    public void sync() {
        if(applyX) group.setX(startX);
        else startX = group.getX();
        if(applyY) group.setY(startY);
        else startY = group.getY();

        if(trackX)
            deltaX = endX - startX;
        else {
            deltaX = 0;
            endX = startX;
        }

        if(trackY)
            deltaY = endY - startY;
        else {
            deltaY = 0;
            endY = startY;
        }
    }

    @Override
    public Actor setEnd(float x, float y) {
        // The delta is taken from the current start. With start 10 and x 30, deltaX becomes 20,
        // and sync recomputes it if the start is read back later.
        if(trackX) {
            endX = x;
            deltaX = endX - startX;
        } else {
            deltaX = 0;
            endX = startX;
        }

        if(trackY) {
            endY = y;
            deltaY = endY - startY;
        }  else {
            deltaY = 0;
            endY = startY;
        }
        return this;
    }

    @Override
    protected void interpolate(float progressPercent) {
        // Moves linearly from the start toward the end. With start 10, end 30 and progress 0.5, x
        // becomes 20. Untracked axes are left untouched.
        if(trackX)
            group.setX(startX + deltaX * progressPercent);
        if(trackY)
            group.setY(startY + deltaY * progressPercent);
    }

    @Override
    public void reset() {

    }

    @Override
    public int getDimensionCount() {
        return 1;
    }
}

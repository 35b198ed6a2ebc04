package unnamed;

public class PointTween extends Tween {
    float originX = 0, originY = 0;
    float currentX = 0, currentY = 0;
    float deltaX = 0, deltaY = 0;
    boolean applyX = true, applyY = true;
    boolean trackX = true, trackY = true;

    public PointTween(float duration, float currentX, float currentY, float originX, float originY) {
        super();
        this.duration = duration;
        this.currentX = currentX;
        this.currentY = currentY;
        this.originX = originX;
        this.originY = originY;
    }

    // Pushes the start values to the target (or reads them back) and recomputes the deltas
    @Override
    public void sync() {
        // When applyX is false, the start is read back from the group instead of being pushed to
        // it.
        if(applyX) group.setX(currentX);
        else currentX = group.getX();
        if(applyY) group.setY(currentY);
        else currentY = group.getY();

        // An untracked axis gets zero delta and has its end pinned to its start, so it never
        // moves.
        if(trackX)
            deltaX = originX - currentX;
        else {
            deltaX = 0;
            originX = currentX;
        }

        if(trackY)
            deltaY = originY - currentY;
        else {
            deltaY = 0;
            originY = currentY;
        }
    }

    @Override
    public Actor setOrigin(float tw, float th) {
        // The new end is only taken on tracked axes.
        if(trackX) {
            originX = tw;
            deltaX = originX - currentX;
        } else {
            deltaX = 0;
            originX = currentX;
        }

        if(trackY) {
            originY = th;
            deltaY = originY - currentY;
        }  else {
            deltaY = 0;
            originY = currentY;
        }
        return this;
    }

    @Override
    protected void interpolate(float progressPercent) {
        // Moves linearly from the start (current) toward the end (origin). With current 10, origin
        // 30 and progress 0.5, x becomes 20. Untracked axes are left untouched.
        if(trackX)
            group.setX(currentX + deltaX * progressPercent);
        if(trackY)
            group.setY(currentY + deltaY * progressPercent);
    }

    @Override
    public void reset() {

    }

    @Override
    public int getDimensionCount() {
        return 1;
    }
}

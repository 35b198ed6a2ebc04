package unnamed;

/** Tweens the group's position from start to end, after waiting out its delay. */
public abstract class PositionTween extends Tween {
    protected float startX, startY, endX, endY, deltaX, deltaY;
    protected float delay = 0;
    protected int alignment;

    @Override
    public void update(float dt) {
        if (delay > 0) {
            delay -= dt;
            // The start is taken again where the group is when the delay runs out.
            if (delay <= 0)
                sync();
            return;
        }
        super.update(dt);
    }

    @Override
    public boolean isDone() {
        return delay <= 0 && super.isDone();
    }

    @Override
    protected void interpolate(float percent) {
        group.setPosition(startX + deltaX * percent, startY + deltaY * percent);
    }
}

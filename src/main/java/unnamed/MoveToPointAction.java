package unnamed;

/** Moves the group's x toward a point at a speed in units per second; done on arrival. */
public class MoveToPointAction extends Actor {
    float speed, pointX;

    public MoveToPointAction(float speed, float pointX) {
        this.speed = speed;
        this.pointX = pointX;
    }

    @Override
    public void update(float dt) {
        float x = group.getX(), step = speed * dt;
        group.setX(Math.abs(pointX - x) <= step ? pointX : x + Math.signum(pointX - x) * step);
    }

    @Override
    public boolean isDone() {
        return group.getX() == pointX;
    }
}

package unnamed;

import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Vector2;

/** Moves the group along a cubic Bezier from where it is, through two controls, to the end. */
public class BezierAction extends Tween {
    final Vector2 start = new Vector2(), controlA, controlB, end, out = new Vector2(), tmp = new Vector2();

    public BezierAction(float duration, Vector2 controlA, Vector2 controlB, Vector2 end) {
        this.duration = duration;
        this.controlA = controlA;
        this.controlB = controlB;
        this.end = end;
    }

    @Override
    public void prepare() {
        start.set(group.position);
    }

    @Override
    protected void interpolate(float percent) {
        Bezier.cubic(out, percent, start, controlA, controlB, end, tmp);
        group.setPosition(out.x, out.y);
    }
}

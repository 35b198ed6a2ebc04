package unnamed;

import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Vector2;

/** Moves the group along a cubic Bezier through four points, walked as straight segments. */
public class CurveAction extends Tween {
    final Vector2 p1, p2, p3, p4, from = new Vector2(), to = new Vector2(), tmp = new Vector2();
    int iterations;

    public CurveAction(float duration, float x1, float y1, float x2, float y2, float x3, float y3,
                       float x4, float y4, int iterations) {
        this.duration = duration;
        p1 = new Vector2(x1, y1);
        p2 = new Vector2(x2, y2);
        p3 = new Vector2(x3, y3);
        p4 = new Vector2(x4, y4);
        this.iterations = iterations;
    }

    @Override
    protected void interpolate(float percent) {
        // The segment the progress falls in, and how far along it.
        int segment = Math.min((int) (percent * iterations), iterations - 1);
        float along = percent * iterations - segment;
        Bezier.cubic(from, (float) segment / iterations, p1, p2, p3, p4, tmp);
        Bezier.cubic(to, (float) (segment + 1) / iterations, p1, p2, p3, p4, tmp);
        from.lerp(to, along);
        group.setPosition(from.x, from.y);
    }
}

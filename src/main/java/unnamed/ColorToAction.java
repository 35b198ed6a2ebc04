package unnamed;

import com.badlogic.gdx.graphics.Color;

/** Tweens the group's colour from one packed colour (Color.toFloatBits) to another. */
public class ColorToAction extends Tween {
    final Color start = new Color(), end = new Color();

    public ColorToAction(float duration, float startColor, float endColor) {
        this.duration = duration;
        Color.abgr8888ToColor(start, startColor);
        Color.abgr8888ToColor(end, endColor);
    }

    @Override
    protected void interpolate(float percent) {
        group.color.set(start).lerp(end, percent);
    }
}

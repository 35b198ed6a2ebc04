package unnamed;

import com.badlogic.gdx.math.MathUtils;
import com.norrotix.ads.GameScreen;

/**
 * The floating buff box of the game screen: one at a time, of a random type, sometimes rare.
 */
public class BuffBoxManager {
    public enum BuffType {
        DoubleRevenue,
        PowerUp,
        SuperArmor,
    }

    public FloatingBuffBox current;
    private final GameScreen screen;

    public BuffBoxManager(GameScreen screen) {
        this.screen = screen;
    }

    /** Puts a box of a random type on the screen. */
    public void spawn() {
        BuffType[] types = BuffType.values();
        current = new FloatingBuffBox(this, types[MathUtils.random(types.length - 1)], MathUtils.randomBoolean());
        current.setPosition(MathUtils.random(60, screen.getWidth() - 60), screen.getHeight() * 0.3f);
        screen.addChild(current);
    }

    /** The current box leaves the screen. */
    public void removeBox() {
        if (current != null)
            current.removeSelf();
        current = null;
    }

    public int count() {
        return current == null ? 0 : 1;
    }
}

package unnamed;

/**
 * The buff boxes: their types. Spawning the floating boxes comes with the game screen.
 */
public class BuffBoxManager {
    public enum BuffType {
        DoubleRevenue,
        PowerUp,
        SuperArmor,
    }
}

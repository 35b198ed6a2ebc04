package unnamed;

/** A node of a scene, with its config. */
public class SceneNode {
    public static class Config {
    }
}

/*
 * Level scene type whose nested LevelConfig adds no fields to SceneNode.Config.
 */
package unnamed;

public class LevelBase extends SceneBase {

    public static class LevelConfig extends SceneNode.Config {

    }
}

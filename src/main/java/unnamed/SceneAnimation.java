package unnamed;

/** A part of a scene; SceneData and LevelBase name it. */
public class SceneAnimation {
}

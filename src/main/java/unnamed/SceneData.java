/*
 * Mutable holder for a scene's name, a two-element size and lists of its sprites, animations,
 * sounds and effects; the arrays are final, so callers fill them in place.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;

public class SceneData {
	public String name;
	public final short[] dimensions = new short[2];
	public final Array<SceneSprite> sprites = new Array<>();
	public final Array<SceneAnimation> animations = new Array<>();
	public final Array<SceneSound> sounds = new Array<>();
	public final Array<SceneEffect> effects = new Array<>();
}

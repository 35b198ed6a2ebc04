/*
 * Plain data holder for a named, indexed text element with its position and size.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;

public class LayoutEntry {
    public int index;
    public String name;
    public String text;
    public Vector2 position;
    public Vector2 size;
}

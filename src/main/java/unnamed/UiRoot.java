package unnamed;

import com.badlogic.gdx.utils.ObjectMap;
import com.fui.Node;

/**
 * Nodes that stand over the screen, by name, such as the open shop's box.
 */
public class UiRoot {
    public static final Overlays overlays = new Overlays();

    public static class Overlays extends ObjectMap<String, Node> {
        public void add(String name, Node node) {
            put(name, node);
        }
    }
}

/*
 * Turns JSON layout files into node trees. create picks the root's class from its type, and load
 * fills a node that already exists; both hand over to fill. fill sizes the node and builds each
 * child: its class, name, own layout, position, nested children and properties. It then records
 * controllers and transitions and shows the first page of each controller. The root passed down
 * marks which layout a child came from, and a child with a layout of its own becomes the root of
 * that layout's children.
 */
package com.fui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.OrderedMap;

/**
 * Builds nodes from layout files: JSON under the assets at path + ".json". A layout has a size,
 * children (type, name, x, y, width, height, text, fontSize, color, icon, visible, value, pivot
 * (the point, as a share of the size, that x and y place), a layout of their own, children) and
 * controllers ({controller: {page: [names shown]}}) and transitions ({name: [start scale, time]}).
 */
public class UiFactory {
    /** A component whose class is the type of the layout's root. */
    public Node create(String path) {
        JsonValue json = read(path);
        Node node = make(json.getString("type", "Node"));
        fill(node, json, node);
        return node;
    }

    void load(Node node, String path) {
        fill(node, read(path), node);
    }

    private JsonValue read(String path) {
        // Read from the internal assets, so path "ui/main" loads ui/main.json.
        return new JsonReader().parse(Gdx.files.internal(path + ".json"));
    }

    private Node make(String type) {
        switch (type) {
            case "Button": return new Button();
            case "Label": return new Label();
            case "ComponentLoader": return new ComponentLoader();
            case "UiImage": return new UiImage();
            case "UiProgressBar": return new UiProgressBar();
            case "ListView": return new ListView();
            // Any type not listed, or none, makes a plain Node, which still takes the layout's
            // children and properties.
            default: return new Node();
        }
    }

    private void fill(Node node, JsonValue json, Node root) {
        // Sizes absent from the JSON keep the node's current size, so an item's width or height
        // overrides its layout's, and a missing one keeps it.
        node.setSize(json.getFloat("width", node.getWidth()), json.getFloat("height", node.getHeight()));
        for (JsonValue item = json.getChild("children"); item != null; item = item.next) {
            Node child = make(item.getString("type", "Node"));
            // Children listed inline keep the caller's root; only the children of a separate
            // layout get this child as root, through the fill call below.
            child.root = root;
            child.name = item.getString("name", null);
            String layout = item.getString("layout", null);
            // A loader holds its layout as a separate component, built by create with its own type
            // and added as a child. Any other node takes the layout's content straight into
            // itself.
            if (child instanceof ComponentLoader && layout != null)
                child.addChild(((ComponentLoader) child).content = create(layout));
            else if (layout != null)
                fill(child, read(layout), child);
            // Position and the item's own fill come after the layout, so the item's values win
            // over the layout's.
            child.setPosition(item.getFloat("x", 0), item.getFloat("y", 0));
            // This also re-runs the controller step for the child, so its controllers, including
            // those from its layout, go back to their first page.
            fill(child, item, root);
            if (item.has("pivot"))
                child.setPivot(item.get("pivot").getFloat(0), item.get("pivot").getFloat(1), true);
            if (item.has("icon"))
                child.setIcon(item.getString("icon"));
            if (item.has("color"))
                child.color.set(Color.valueOf(item.getString("color")));
            if (item.has("value"))
                child.setValue(item.getFloat("value"));
            child.setVisible(item.getBoolean("visible", true));
            // Font size before text, so the label is measured with it; an item without fontSize
            // goes back to 20.
            if (child instanceof Label)
                ((Label) child).setFontSize(item.getInt("fontSize", 20));
            if (item.has("text")) {
                // A button centres its title within the size already set above.
                if (child instanceof Button)
                    ((Button) child).setTitle(item.getString("text"));
                else
                    ((Label) child).setText(item.getString("text"));
            }
            node.addChild(child);
        }
        for (JsonValue controller = json.getChild("controllers"); controller != null; controller = controller.next) {
            OrderedMap<String, Array<String>> pages = new OrderedMap<>();
            for (JsonValue page = controller.child; page != null; page = page.next)
                pages.put(page.name, new Array<>(page.asStringArray()));
            node.controllers.items.put(controller.name, pages);
        }
        for (JsonValue transition = json.getChild("transitions"); transition != null; transition = transition.next)
            node.controllers.transitions.put(transition.name, transition.asFloatArray());
        // Each controller starts on its first page, so only that page's children are visible;
        // listeners added later miss this first select.
        for (String controller : node.controllers.items.keys())
            node.controllers.select(controller, node.controllers.items.get(controller).orderedKeys().first());
    }
}

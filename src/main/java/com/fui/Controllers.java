package com.fui;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.ObjectSet;
import com.badlogic.gdx.utils.OrderedMap;

import unnamed.Actions;

/**
 * A node's controllers from its layout: each has named pages, a page shows its children and hides
 * the others of the controller. Also the node's named transitions.
 */
public class Controllers {
    public interface Listener {
        void onChanged(Object finishInfo, String controller, int controllerIndex, String page, int pageIndex, boolean firstShow);
    }

    /** Controller name, then page name, then the names of the children that page shows. */
    public final OrderedMap<String, OrderedMap<String, Array<String>>> items = new OrderedMap<>();
    /** Transition name, then its start scale and time. */
    final ObjectMap<String, float[]> transitions = new ObjectMap<>();
    private final Array<Listener> listeners = new Array<>();
    private final ObjectSet<String> shown = new ObjectSet<>();
    private final Node owner;

    Controllers(Node owner) {
        this.owner = owner;
    }

    public void select(String controller, String page) {
        OrderedMap<String, Array<String>> pages = items.get(controller);
        if (pages == null || !pages.containsKey(page))
            return;
        for (Array<String> names : pages.values())
            show(names, false);
        show(pages.get(page), true);
        boolean firstShow = shown.add(controller + "/" + page);
        for (Listener listener : listeners)
            listener.onChanged(null, controller, items.orderedKeys().indexOf(controller, false), page,
                    pages.orderedKeys().indexOf(page, false), firstShow);
    }

    private void show(Array<String> names, boolean visible) {
        for (String name : names) {
            Node child = owner.getChild(name);
            if (child != null)
                child.setVisible(visible);
        }
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /** Plays the named transition: the node grows from the start scale to its full size. */
    public void play(String name) {
        float[] transition = transitions.get(name);
        owner.setScale(transition[0]);
        owner.addAction(Actions.scaleTo(transition[1], 1));
    }
}

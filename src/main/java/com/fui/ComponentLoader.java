package com.fui;

/**
 * A node that shows a picture (its icon) or a component loaded from another layout.
 */
public class ComponentLoader extends Node {
    Node content;

    @Override
    public Node getContent() {
        return content != null ? content : this;
    }
}

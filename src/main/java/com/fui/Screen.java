/*
 * Holds the root node that the app draws and hits, sized to the design width and current stage
 * height. The root is put on the stage at once, so every node added under it joins the stage.
 * Dialogs are direct children of the root: showDialog makes and shows them, and they are found or
 * closed by their class.
 */
package com.fui;

import unnamed.ScreenDelegate;
import unnamed.ViewCamera;

/**
 * What the app shows: the root of the node tree, with the dialogs above the rest.
 */
public class Screen implements ScreenDelegate {
    public final Node root = new Node();
    /**
     * Starts as the app's camera, so Node.app must be set before a screen is made.
     */
    private ViewCamera viewport = Node.app.camera;

    public Screen() {
        root.setSize(getWidth(), getHeight());
        root.setOnStage(true);
    }

    public void addChild(Node node) {
        root.addChild(node);
    }

    /** Makes a dialog of the type, hands it the arguments and shows it. */
    public <T extends Dialog> T showDialog(Class<T> type, Object... args) {
        T dialog;
        try {
            // Needs a constructor without parameters; any reflective failure becomes an
            // IllegalArgumentException naming the type.
            dialog = type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName(), e);
        }
        // Data first, then the stage, then show, so initView and onShow see both the arguments and
        // a dialog already in the tree.
        dialog.setData(args);
        addChild(dialog);
        dialog.show();
        return dialog;
    }

    public void closeDialog(Class<? extends Dialog> type) {
        Dialog dialog = getDialog(type);
        if (dialog != null)
            dialog.close();
    }

    public <T extends Dialog> T getDialog(Class<T> type) {
        // Looks only at the root's direct children and returns the first, in child order, that is
        // the type or a subclass of it; null if none.
        for (Node node : root.children)
            if (type.isInstance(node))
                return type.cast(node);
        return null;
    }

    @Override
    public ViewCamera getViewport() {
        return viewport;
    }

    @Override
    public void setViewport(ViewCamera viewport) {
        this.viewport = viewport;
    }

    @Override
    public int getWidth() {
        return Node.app.getWidth();
    }

    @Override
    public int getHeight() {
        return Node.app.getHeight();
    }
}

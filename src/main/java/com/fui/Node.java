package com.fui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import unnamed.Actor;

/**
 * A node of the UI tree: loaded from a layout, found by name, drawn with its icon and children,
 * touched through its TouchListener, animated by actions.
 */
public class Node extends DisplayObject {
    /** The running app. */
    public static App app;
    public String name;
    public Node parent;
    /** The node whose layout made this one. */
    Node root;
    public final Array<Node> children = new Array<>();
    public final Controllers controllers = new Controllers(this);
    private String icon;
    private TextureRegion region;
    TouchListener touchListener;
    private boolean onStage;

    public void load(String path) {
        app.uiFactory.load(this, path);
    }

    /** Follows the names down the tree, each found among the children first, then deeper. */
    public Node getChild(String... path) {
        Node node = this;
        for (String name : path) {
            node = node.find(name);
            if (node == null)
                return null;
        }
        return node;
    }

    private Node find(String name) {
        for (Node child : children)
            if (name.equals(child.name))
                return child;
        for (Node child : children) {
            Node found = child.find(name);
            if (found != null)
                return found;
        }
        return null;
    }

    public void addChild(Node child) {
        child.removeSelf();
        child.parent = this;
        children.add(child);
        if (onStage)
            child.setOnStage(true);
    }

    @Override
    public void removeSelf() {
        if (parent == null)
            return;
        parent.children.removeValue(this, true);
        parent = null;
        setOnStage(false);
    }

    void setOnStage(boolean on) {
        if (onStage == on)
            return;
        onStage = on;
        for (Node child : children)
            child.setOnStage(on);
        if (on) {
            onAddedToStage();
        } else {
            app.updates.removeValue(this, true);
            app.actors.clearGroup(this);
            onRemovedFromStage();
        }
    }

    protected void onAddedToStage() {
    }

    protected void onRemovedFromStage() {
    }

    public void addAction(Actor action) {
        app.actors.add(action, this);
    }

    /** Shows the picture at path (an image packed in the UI atlas). */
    public void setIcon(String path) {
        icon = path;
        region = null;
    }

    /** What this node shows; a loader's loaded content. */
    public Node getContent() {
        return this;
    }

    public DisplayObject getDisplayObject() {
        return this;
    }

    /** The node whose layout made this one, or this node. */
    public Node getRoot() {
        return root != null ? root : this;
    }

    public void setTouchListener(TouchListener listener) {
        touchListener = listener;
    }

    /** Makes update(dt) run each frame while the node is on the stage. */
    public void scheduleUpdate() {
        app.updates.add(this);
    }

    public void update(float dt) {
    }

    public void dispose() {
    }

    public Vector2 getStagePosition() {
        return localToStage(0, 0);
    }

    public Vector2 localToStage(float x, float y) {
        Vector2 point = new Vector2(x, y);
        for (Node node = this; node != null; node = node.parent)
            point.set(node.toParentX(point.x), node.toParentY(point.y));
        return point;
    }

    private float toParentX(float x) {
        return position.x + (x - pivotX * width) * scaleX + (pivotAsAnchor ? 0 : pivotX * width);
    }

    private float toParentY(float y) {
        return position.y + (y - pivotY * height) * scaleY + (pivotAsAnchor ? 0 : pivotY * height);
    }

    /** The deepest visible node under the point (x, y) of the parent, or null. */
    public Node hit(float x, float y) {
        if (!visible)
            return null;
        float localX = (x - toParentX(pivotX * width)) / scaleX + pivotX * width;
        float localY = (y - toParentY(pivotY * height)) / scaleY + pivotY * height;
        for (int i = children.size - 1; i >= 0; i--) {
            Node found = children.get(i).hit(localX, localY);
            if (found != null)
                return found;
        }
        return localX >= 0 && localY >= 0 && localX < width && localY < height ? this : null;
    }

    /** Draws this node and its children; the parent's top-left and scale on the stage are given. */
    public void draw(Batch batch, float parentX, float parentY, float parentScaleX, float parentScaleY, float parentAlpha) {
        if (!visible || scaleX == 0 || scaleY == 0)
            return;
        float x = parentX + toParentX(0) * parentScaleX, y = parentY + toParentY(0) * parentScaleY;
        float sx = parentScaleX * scaleX, sy = parentScaleY * scaleY, a = parentAlpha * alpha;
        drawSelf(batch, x, y, sx, sy, a);
        for (Node child : children)
            child.draw(batch, x, y, sx, sy, a);
    }

    protected void drawSelf(Batch batch, float x, float y, float sx, float sy, float a) {
        drawRegion(batch, x, y, width * sx, height * sy, a);
    }

    /** The stage is y-down, so the picture is drawn with a negative height to stand upright. */
    protected void drawRegion(Batch batch, float x, float y, float w, float h, float a) {
        if (region == null && icon != null && app.atlas != null)
            region = app.atlas.findRegion(icon.replaceFirst("\\.[a-z]+$", ""));
        if (region == null)
            return;
        batch.setColor(color.r, color.g, color.b, color.a * a);
        batch.draw(region, x, y + h, w, -h);
    }
}

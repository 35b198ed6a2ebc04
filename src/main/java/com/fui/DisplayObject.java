package com.fui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.LongMap;

import unnamed.Actor;

/**
 * What actions work on: position, size, scale, pivot, alpha, colour, visibility and a value, with
 * the actions running on it keyed by uid.
 */
public abstract class DisplayObject {
    public final Vector2 position = new Vector2();
    public final Color color = new Color(Color.WHITE);
    protected float width, height;
    protected float scaleX = 1, scaleY = 1;
    protected float pivotX, pivotY;
    protected boolean pivotAsAnchor;
    protected float alpha = 1;
    protected boolean visible = true;
    public LongMap<Actor> actions;

    public float getX() {
        return position.x;
    }

    public float getY() {
        return position.y;
    }

    public void setX(float x) {
        position.x = x;
    }

    public void setY(float y) {
        position.y = y;
    }

    public void setPosition(float x, float y) {
        position.set(x, y);
    }

    public void moveBy(float dx, float dy) {
        position.add(dx, dy);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScale(float scale) {
        scaleX = scaleY = scale;
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /** The pivot as a share of the size (0.5, 0.5 is the centre); asAnchor also places the node by it. */
    public void setPivot(float x, float y, boolean asAnchor) {
        pivotX = x;
        pivotY = y;
        pivotAsAnchor = asAnchor;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    /** The value that value tweens drive: the alpha here, a progress bar's fill there. */
    public float getValue() {
        return alpha;
    }

    public void setValue(float value) {
        setAlpha(value);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Takes this object out of its parent. */
    public abstract void removeSelf();
}

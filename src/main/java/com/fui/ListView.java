package com.fui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

import unnamed.ScissorStack;

/**
 * A vertical list of items, scrolled and clipped to its own box.
 */
public class ListView extends Node {
    private static final float GAP = 10;
    private final Array<Node> items = new Array<>();
    private float scroll;

    public void addItem(Node item) {
        items.add(item);
        addChild(item);
        refresh();
    }

    public int getItemCount() {
        return items.size;
    }

    public Node getItem(int index) {
        return items.get(index);
    }

    /** Scrolls so that the item stands at the top, as far as the list goes. */
    public void scrollToItem(int index) {
        float top = 0, total = 0;
        for (int i = 0; i < items.size; i++) {
            if (i == index)
                top = total;
            total += items.get(i).getHeight() + GAP;
        }
        scroll = Math.max(0, Math.min(top, total - GAP - height));
        refresh();
    }

    /** Lays the items out one under the other. */
    public void refresh() {
        float y = -scroll;
        for (Node item : items) {
            item.setY(y);
            y += item.getHeight() + GAP;
        }
    }

    @Override
    public Node hit(float x, float y) {
        // Items scrolled out of the box are clipped, so they take no touches.
        boolean inside = x >= position.x && y >= position.y && x < position.x + width * scaleX && y < position.y + height * scaleY;
        return inside ? super.hit(x, y) : null;
    }

    @Override
    public void draw(Batch batch, float parentX, float parentY, float parentScaleX, float parentScaleY, float parentAlpha) {
        // The clip box is in window pixels, whose y grows upward.
        float scale = Gdx.graphics.getWidth() / (float) app.getWidth();
        float x = parentX + position.x * parentScaleX, y = parentY + position.y * parentScaleY;
        float w = width * parentScaleX * scaleX, h = height * parentScaleY * scaleY;
        batch.flush();
        if (!ScissorStack.push(new Rectangle(x * scale, Gdx.graphics.getHeight() - (y + h) * scale, w * scale, h * scale)))
            return;
        super.draw(batch, parentX, parentY, parentScaleX, parentScaleY, parentAlpha);
        batch.flush();
        ScissorStack.pop();
    }
}

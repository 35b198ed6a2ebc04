package com.fui;

import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * A bar whose picture fills the share of its width that its value (0 to 1) gives.
 */
public class UiProgressBar extends Node {
    private float value;

    @Override
    public float getValue() {
        return value;
    }

    @Override
    public void setValue(float value) {
        this.value = value;
    }

    @Override
    protected void drawSelf(Batch batch, float x, float y, float sx, float sy, float a) {
        drawRegion(batch, x, y, width * sx * value, height * sy, a);
    }
}

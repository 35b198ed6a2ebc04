package com.fui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

/**
 * A line of text drawn with the app's font; its size is the text's.
 */
public class Label extends Node {
    /** The size of libGDX's own font, which the app draws with. */
    private static final float BASE_SIZE = 15;
    private static final GlyphLayout glyphs = new GlyphLayout();
    private String text = "";
    private int fontSize = 20;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        BitmapFont font = app.font;
        font.getData().setScale(fontSize / BASE_SIZE);
        glyphs.setText(font, text);
        setSize(glyphs.width, font.getLineHeight());
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
        setText(text);
    }

    @Override
    protected void drawSelf(Batch batch, float x, float y, float sx, float sy, float a) {
        super.drawSelf(batch, x, y, sx, sy, a);
        BitmapFont font = app.font;
        font.getData().setScale(fontSize / BASE_SIZE * sx, fontSize / BASE_SIZE * sy);
        font.setColor(color.r, color.g, color.b, color.a * a);
        font.draw(batch, text, x, y);
    }
}

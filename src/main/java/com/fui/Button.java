package com.fui;

/**
 * A node that clicks on a touch that ends inside it. Its title is a label child.
 */
public class Button extends Node {
    public interface ClickListener {
        void onClick(Button button);
    }

    public final Label titleLabel = new Label();
    private ClickListener listener;
    private Object data;

    public Button() {
        titleLabel.name = "title";
        addChild(titleLabel);
    }

    public void onClick(ClickListener listener) {
        this.listener = listener;
    }

    void click() {
        if (listener != null)
            listener.onClick(this);
    }

    /** Sets the title, centred in the button. */
    public void setTitle(String text) {
        titleLabel.setText(text);
        titleLabel.setPosition((width - titleLabel.getWidth()) / 2, (height - titleLabel.getHeight()) / 2);
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}

package com.fui;

/**
 * A window over the screen that takes every touch. Shown: setData, then on the first show
 * initView, onShow, initListeners, and onShow on each later show. close(): onHide, onClose, the
 * dialog leaves the stage, dispose.
 */
public class Dialog extends Node {
    private boolean initialized;

    public Dialog() {
        setSize(app.getWidth(), app.getHeight());
    }

    public void setData(Object[] data) {
    }

    public void show() {
        if (!initialized) {
            initialized = true;
            initView();
            onShow();
            initListeners();
        } else {
            onShow();
        }
        onShown();
    }

    public void close() {
        onHide();
        onClose();
        removeSelf();
        dispose();
    }

    /** Makes the dialog look as it shows: visible and opaque. */
    protected void beforeShow() {
        setVisible(true);
        setAlpha(1);
    }

    protected void initView() {
    }

    protected void onShow() {
    }

    protected void initListeners() {
    }

    protected void onShown() {
    }

    protected void onHide() {
    }

    protected void onClose() {
    }

    @Override
    public Node hit(float x, float y) {
        Node found = super.hit(x, y);
        return found != null || !visible ? found : this;
    }
}

package com.fui;

/**
 * Gets the touches of a node. onTouchDown returns whether the node keeps the touch: only then do
 * move, up and cancel follow.
 */
public interface TouchListener {
    boolean onTouchDown(TouchEvent event);

    void onTouchMove(TouchEvent event);

    void onTouchUp(TouchEvent event);

    void onTouchCancel(TouchEvent event);
}

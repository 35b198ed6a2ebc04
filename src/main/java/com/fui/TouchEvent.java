package com.fui;

/**
 * A touch on the stage: where it is, and which pointer.
 */
public class TouchEvent {
    public float x, y;
    public int pointer;
}

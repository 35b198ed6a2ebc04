package com.fui;

/**
 * A picture in a layout.
 */
public class UiImage extends Node {
}

package com.norrotix.ads;

/**
 * Keys of the text table (meta "texts").
 */
public enum TextKey {
    videoLoadFailed,
}

package com.fui;

/**
 * Gets FpsCounter's report: the frames counted and the time they took.
 */
public interface FrameReporter {
    void report(int frames, long busyNanos);
}

/*
 * Measures frame cost. markFrameStart and tick must bracket each frame's work, and tick adds that
 * span to busyNanos. Once 1.1 s have passed since the last report, tick passes the frame count and
 * busy time to the reporter and resets both.
 */
package com.norrotix.ads;

import com.fui.FrameReporter;

public class FpsCounter {
    private final FrameReporter reporter;

    private int frameCount;
    private long frameStart;
    private long busyNanos;
    private long lastReportTime;

    public FpsCounter(FrameReporter reporter) {
        this.reporter = reporter;
    }

    public void markFrameStart() {
        frameStart = System.nanoTime();
    }

    public void tick() {
        long nowNs = System.nanoTime();
        long frame = nowNs - frameStart;
        busyNanos += frame;
        ++frameCount;

        // Time elapsed since the last report.
        final long range = nowNs - lastReportTime;
        if (range < 1_100_000_000L) // Report at most every 1.1 seconds.
            return;

        // Report now
        lastReportTime = nowNs;
        final int activeFrame = frameCount;
        final long busyNano = busyNanos;

        frameCount = 0;
        busyNanos = 0;
        // For example, 66 frames each busy for 5 ms are reported as (66, 330_000_000).
        reporter.report(activeFrame, busyNano);
    }
}

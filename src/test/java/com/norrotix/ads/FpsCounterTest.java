/*
 * Checks that FpsCounter reports frame count and busy time through its constructor callback only
 * after a period of about a second, which the first marked frame opens.
 */
package com.norrotix.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class FpsCounterTest {
    @Test
    public void reportsFramesAndBusyTimeAfterItsPeriod() throws Exception {
        List<long[]> reports = new ArrayList<>();
        FpsCounter counter = new FpsCounter((frames, busy) -> reports.add(new long[] {frames, busy}));
        counter.markFrameStart();
        counter.tick(); // the first frame opens a period
        reports.clear();
        for (int i = 0; i < 3; i++) {
            counter.markFrameStart();
            Thread.sleep(2);
            counter.tick();
        }
        assertTrue(reports.isEmpty());
        Thread.sleep(1100);
        counter.markFrameStart();
        counter.tick();
        assertEquals(1, reports.size());
        // Four frames: the three timed ones plus the one that crossed the period; busy time is at
        // least three 2 ms sleeps, 6,000,000 ns.
        assertEquals(4, reports.get(0)[0]);
        assertTrue(reports.get(0)[1] >= 6_000_000);
    }
}

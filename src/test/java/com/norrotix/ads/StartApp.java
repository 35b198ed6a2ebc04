package com.norrotix.ads;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: runs the app for -Dseconds (default 5) and prints the game log. Not part of the tests. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Rule
    public final RunningGame app = new RunningGame();

    @Test
    public void run() throws Exception {
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("seconds", 5);
        while (System.currentTimeMillis() < end) {
            app.idle();
            Thread.sleep(20);
        }
    }
}

/*
 * Tests SdkAdManager, the game's device object, under Robolectric. A listener records each video
 * result together with whether it arrived on the game loop thread, and it counts dispose calls.
 * The checks cover the banner and the running loop at start, and rewarded video and interstitial
 * flows whose effects appear only after the UI thread is idled. They also cover the data store
 * refresh, flag defaults, and release dropping a result that is still queued.
 */
package com.norrotix.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class SdkAdManagerTest {
    @Rule
    public final RunningGame app = new RunningGame();
    SdkAdManager ads;
    final List<String> results = new ArrayList<>();
    int disposed;

    @Before
    public void start() throws Exception {
        // The device is cast to SdkAdManager, so every test depends on the game using this class.
        ads = (SdkAdManager) app.game.device;
        ads.setHelper(new AdListener() {
            @Override
            public void onVideoResult(int pointId, String state) {
                // Tags each result with the thread it arrived on, so tests can require delivery on
                // the game loop.
                results.add(pointId + " " + state + (Thread.currentThread() == app.loop ? " game" : " other"));
            }

            @Override
            public void dispose() {
                disposed++;
            }
        });
    }


    @Test
    public void appStartsWithBannerAndLoop() throws Exception {
        ViewGroup content = app.activity.findViewById(android.R.id.content);
        // The banner container is taken as the last child of the activity's content view.
        RelativeLayout banner = (RelativeLayout) content.getChildAt(content.getChildCount() - 1);
        assertEquals(1, banner.getChildCount());
        assertNotSame(Thread.currentThread(), app.loop);
        // The frame id is read twice on the loop 100 ms apart and must grow, showing the loop
        // keeps rendering on its own thread.
        long frame = app.onGame(() -> com.badlogic.gdx.Gdx.graphics.getFrameId());
        Thread.sleep(100);
        assertTrue(app.onGame(() -> com.badlogic.gdx.Gdx.graphics.getFrameId()) > frame);
        assertTrue(app.log().contains("MainGame create"));
    }

    @Test
    public void rewardedVideoReportsOnceOnTheGameThread() throws Exception {
        app.onGame(() -> {
            ads.showVideoAd(3, 7);
            return null;
        });
        // Nothing is delivered until the main looper runs, because the ad is shown from work
        // posted to the UI thread.
        assertTrue(results.isEmpty());
        app.idle();
        assertEquals(List.of("7 finish game"), results);
        // A second finish for the same video must not report again.
        ads.onVideoFinished("finish");
        app.idle();
        assertEquals(1, results.size());
    }

    @Test
    public void interstitialShowsWhenReady() throws Exception {
        app.onGame(() -> {
            ads.showInterstitialAd(2);
            return null;
        });
        // The interstitial is shown from work posted to the UI thread, so its log line appears
        // only after idle.
        assertFalse(app.log().contains("onShowAd"));
        app.idle();
        assertTrue(app.log().contains("onShowAd"));
    }

    @Test
    public void versionDataAndFlags() throws Exception {
        assertEquals("1.0", ads.getAppVersion());
        ads.getDataStore().clear();
        app.onGame(() -> {
            ads.refreshData();
            return null;
        });
        app.idle();
        assertEquals(true, ads.getDataStore().get("isNetworkOK"));
        assertEquals(Locale.getDefault().getLanguage(), ads.getDataStore().get("language"));
        // Unknown keys return whichever default is passed.
        assertTrue(ads.getBoolean("unknown", true));
        assertFalse(ads.getBoolean("unknown", false));
    }

    @Test
    public void releaseDisposesAndDropsLateResults() throws Exception {
        CountDownLatch hold = new CountDownLatch(1);
        // Blocks the game loop so that the video result, posted after this runnable, stays queued
        // until release has run.
        com.badlogic.gdx.Gdx.app.postRunnable(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        ads.showVideoAd(1, 5); // the UI thread shows it at once; its result waits behind hold
        ads.release();
        hold.countDown();
        app.idle();
        assertEquals(1, disposed);
        // release disposes the listener once, and the result that was still queued is dropped
        // rather than delivered.
        assertTrue(results.isEmpty());
    }
}

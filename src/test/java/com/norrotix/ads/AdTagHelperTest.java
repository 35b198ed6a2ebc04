/*
 * Tests the ad helper through the VideoReward event. The Before hook records the position of every
 * granted reward in rewards, and After turns test mode off again so it cannot leak into later
 * tests.
 */
package com.norrotix.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fui.GameLog;
import com.fui.Label;
import com.fui.Node;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdTagHelperTest {
    @Rule
    public final RunningGame app = new RunningGame();
    final List<Object> rewards = new ArrayList<>();

    @Before
    public void start() throws Exception {
        app.onGame(() -> {
            app.game.player.events.on(GameEvent.VideoReward, this, args -> rewards.add(args[0]));
            return null;
        });
    }

    @After
    public void resetModes() {
        GameLog.testMode = false;
    }

    /**
     * Runs a job on the game thread and discards its result.
     */
    private void onGame(Runnable job) throws Exception {
        app.onGame(() -> {
            job.run();
            return null;
        });
    }

    @Test
    public void videoRewardsItsPositionOnceWhileLockedAndAtOnceInTestMode() throws Exception {
        onGame(() -> {
            app.game.ads.showFreeGoldVideo();
            app.game.ads.showFreeGoldVideo(); // the lock is held: nothing shows
        });
        assertTrue(rewards.isEmpty());
        // The reward arrives only after the game idles, and just once even though two calls were
        // made.
        app.idle();
        assertEquals(List.of(AdTagHelper.AdPosition.FreeGoldVideo.ordinal()), rewards);
        // A finished video is also counted in the player's statistics.
        assertEquals(1, (int) app.onGame(() -> app.game.player.statistics.totalVideoFinishCount));

        // In test mode the reward is granted within the same call, with no idle needed.
        GameLog.testMode = true;
        onGame(() -> app.game.ads.showBossResurrectionVideo());
        assertEquals(AdTagHelper.AdPosition.BossResurrection.ordinal(), rewards.get(1));
    }

    @Test
    public void loadFailureShowsTheTipAndGrantsNothing() throws Exception {
        boolean tip = app.onGame(() -> {
            app.game.ads.showFreePlaneVideo();
            // Feeds the helper a failed result as the ad service would report it.
            app.game.ads.onVideoResult(0, "load_failed");
            for (Node node : app.game.getScreen().root.children)
                if (node instanceof Label && ((Label) node).getText().equals(app.game.player.getText(TextKey.videoLoadFailed)))
                    return true;
            return false;
        });
        assertTrue(tip);
        app.idle();
        assertTrue(rewards.isEmpty());
        // After the failure the video lock is released, so a later video can still show.
        assertFalse(app.onGame(() -> app.game.player.locks.isLocked("LockVideoPointId")));
    }

    @Test
    public void cardAdsReachTheInterstitial() throws Exception {
        onGame(() -> {
            app.game.ads.showUnlockNewPlane();
            app.game.ads.showLevelUp();
            app.game.ads.showBackMainScene();
        });
        app.idle();
        // Counts the onShowAd entries in the log; the -1 limit keeps trailing empty pieces, so an
        // entry at the very end still counts.
        assertEquals(3, app.log().split("onShowAd", -1).length - 1);
    }
}

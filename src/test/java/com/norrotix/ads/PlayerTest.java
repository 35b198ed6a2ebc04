/*
 * Exercises Player on a live game started by the RunningGame rule, running every check inside
 * onGame so it executes on the game loop thread. The tests cover spending diamonds and the change
 * event it emits. They cover saving to the "game" preferences and reading the save back after a
 * restart. They also cover the special-plane rules as remote config changes under them, buying and
 * claiming planes up to a full park, and how BigInt gold is written with units.
 */
package com.norrotix.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.fui.BigInt;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.SpecialPlaneManager;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    @Rule
    public final RunningGame app = new RunningGame();



    /**
     * Forwards to the rule, which posts the job to the game loop and fails the test if the loop
     * throws or gives no answer within 100 waits of 100 ms.
     */
    void onGame(Callable<Object> job) throws Exception {
        app.onGame(job);
    }

    @Test
    public void spendingDiamondsPaysOnlyWhenEnough() throws Exception {
        onGame(() -> {
            Player player = app.game.player;
            List<Object> changes = new ArrayList<>();
            // Only the successful spend may emit, so exactly one change is expected even though
            // spendDiamonds is called twice.
            player.events.on(GameEvent.player_diamond_changed, this, changes::add);
            int diamonds = player.gameData.diamond;
            assertTrue(player.spendDiamonds(30));
            assertEquals(diamonds - 30, player.gameData.diamond);
            // After 30 are gone, asking for the whole starting balance asks for more than is held,
            // so it is refused and the balance stays as it was.
            assertFalse(player.spendDiamonds(diamonds));
            assertEquals(diamonds - 30, player.gameData.diamond);
            assertEquals(1, changes.size());
            return null;
        });
    }

    @Test
    public void savedGameSurvivesRestart() throws Exception {
        String[] gold = new String[1];
        onGame(() -> {
            Player player = app.game.player;
            // 10^12 × 10^9 = 10^21, too large for a long, so the gold is kept as a BigInt and
            // compared as text after the restart.
            player.addGold(new BigInt(1_000_000_000_000L).mul(1_000_000_000));
            gold[0] = player.gameData.gold.toString();
            player.levelUp();
            player.parkManager.addPlane(3);
            player.setLanguage("en");
            player.settings.setMusicOn(false);
            player.specialPlaneManager.unlock(10001);
            player.gameData.diamond = 5;
            return null;
        });
        // The assertion below expects the save to be in preferences once the activity is paused
        // and idle has drained the UI thread and then the game loop.
        app.controller.pause();
        app.idle();
        assertEquals(5, new Json().fromJson(Player.GameData.class, Gdx.app.getPreferences("game").getString("gameData")).diamond);
        // Restarts at once on the save just written; the rule deletes the preferences file only
        // before the test begins.
        app.restart(0);
        onGame(() -> {
            Player player = app.game.player;
            assertEquals(gold[0], player.gameData.gold.toString());
            assertEquals(5, player.gameData.diamond);
            assertEquals(1, player.gameData.level);
            assertEquals(1, player.parkManager.countPlanes(3));
            assertEquals("en", player.gameData.languageCode);
            assertFalse(player.settings.isMusicOn());
            Player.SpecialPlaneData data = player.specialPlaneManager.getPlaneData(10001);
            assertEquals(1, data.currentCount);
            // The asserted duration after one unlock; the next test expects 360 after a second
            // unlock.
            assertEquals(180, data.duration, 0);
            assertTrue(player.gameData.lastSaveTime > 0);
            return null;
        });
    }

    @Test
    public void specialPlaneKeepsItsFirstUnlockRules() throws Exception {
        onGame(() -> {
            SpecialPlaneManager special = app.game.player.specialPlaneManager;
            ValueConfig.BaseAdConfig config = app.game.remoteConfig.specialPlane;
            // Config is changed live: before the first unlock the count follows unlock_views, but
            // after it the count fixed at that unlock is kept until resetAll.
            config.unlock_views = 2;
            config.enable = false;
            assertEquals(2, special.getMaxOpenCount(10001));
            assertFalse(special.isSpecialPlaneEnabled());

            special.unlock(10001);
            config.unlock_views = 5;
            Player.SpecialPlaneData data = special.getPlaneData(10001);
            assertEquals(2, special.getMaxOpenCount(10001));
            // Once a plane has been unlocked, the feature reports enabled even though
            // config.enable is false.
            assertTrue(special.isSpecialPlaneEnabled());
            assertFalse(data.isObtained);
            // The second unlock reaches the two views fixed earlier, so the plane becomes obtained
            // and its duration is doubled to 360.
            special.unlock(10001);
            assertEquals(360, data.duration, 0);
            assertTrue(data.isObtained);

            // resetAll clears the plane's progress in the save and makes getMaxOpenCount read the
            // current config again, now 5.
            special.resetAll();
            assertEquals(5, special.getMaxOpenCount(10001));
            Player.GameData saved = new Json().fromJson(Player.GameData.class, Gdx.app.getPreferences("game").getString("gameData"));
            // The saved map keys planes by their id written as a string.
            data = saved.specialDataMap.get("10001");
            assertEquals(0, data.currentCount);
            assertFalse(data.isUnlock || data.isFighting || data.isObtained);
            assertEquals(0, data.duration, 0);
            return null;
        });
    }

    @Test
    public void planesAreBoughtAtRisingPricesAndClaimedForFreeUntilTheParkIsFull() throws Exception {
        onGame(() -> {
            Player player = app.game.player;
            Player.ParkManager park = player.parkManager;
            Player.PlaneRules rules = player.planeRules;
            BigInt first = rules.goldPrice(1);
            assertEquals(ResultCode.BuyPlaneOk, park.buyWithGold(1).code);
            // Each gold purchase doubles that plane's price: if the first price is p, after one
            // buy it is 2p.
            assertEquals(first.mul(2).toString(), rules.goldPrice(1).toString());
            assertTrue(rules.isBought(1));

            player.unlockPlane(2);
            assertTrue(rules.canGetFreePlane(2) && player.allowShowFreePlaneAd());
            // The plane video reward event adds plane 2 to the park and marks it claimed, which
            // closes both the free-plane check and the ad permission.
            player.events.emit(GameEvent.VideoReward_Plane, 2);
            assertEquals(1, park.countPlanes(2));
            assertTrue(rules.isClaimed(2));
            assertFalse(rules.canGetFreePlane(2) || player.allowShowFreePlaneAd());
            // Advancing the locks by the free-plane cooldown allows the ad again.
            player.locks.update(app.game.meta.constants.freePlane_cd);
            assertTrue(player.allowShowFreePlaneAd());

            // findEmptyPark returns -1 once no slot is left, so this fills every empty slot with
            // plane 1.
            while (park.findEmptyPark() != -1)
                park.addPlane(1);
            String gold = player.gameData.gold.toString();
            // A purchase with no empty slot fails with LackEmptyPark and must leave the gold
            // unchanged.
            assertEquals(ResultCode.LackEmptyPark, park.buyWithGold(1).code);
            assertEquals(gold, player.gameData.gold.toString());
            assertEquals(park.getMaxPlaneCount(), park.getPlaneCount());
            return null;
        });
    }

    @Test
    public void goldIsShownWithUnits() {
        // Below 1000 the number is written plain, then with K, M and B and up to two decimals, cut
        // rather than rounded: 12,345,678 gives 12.34M, and 10^18 is written 1ab.
        assertEquals("999", new BigInt(999).toUnit());
        assertEquals("1.5K", new BigInt(1500).toUnit());
        assertEquals("12.34M", new BigInt(12345678).toUnit());
        assertEquals("100B", new BigInt(100_000_000_000L).toUnit());
        assertEquals("1ab", new BigInt(1_000_000).mul(1_000_000).mul(1_000_000).toUnit());
    }
}

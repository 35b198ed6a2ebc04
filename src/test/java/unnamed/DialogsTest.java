/*
 * Drives the game's dialogs through real taps on a running game and checks what each one pays,
 * shows and saves. Helpers run every read and write on the game loop through on, find nodes by
 * child paths, and tap through game.touchDown and touchUp at a node's stage centre. They also
 * compare gold and diamonds before and after, and count card ads from the log. Tests that tap a
 * video button call app.idle before asserting, so that the UI thread's ad work, and the reward it
 * posts back to the loop, have run.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.IntMap;
import com.fui.BigInt;
import com.fui.Dialog;
import com.fui.GameLog;
import com.fui.Label;
import com.fui.ListView;
import com.fui.Node;
import com.norrotix.ads.GameEvent;
import com.norrotix.ads.GameScreen;
import com.norrotix.ads.JsonMeta;
import com.norrotix.ads.Player;
import com.norrotix.ads.RunningGame;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Each dialog opened the way the game opens it and clicked through. The stages pay no gold per
 * second here, so that each payment is seen alone.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    @Rule
    public final RunningGame app = new RunningGame();
    /**
     * Set again by noIncome after each restart, since a restart makes a new game and screen.
     */
    Player player;
    GameScreen screen;

    @Before
    public void start() throws Exception {
        noIncome();
    }

    void noIncome() throws Exception {
        player = app.game.player;
        screen = (GameScreen) app.game.getScreen();
        on(() -> {
            // Zeroes goldPerSecond in every stage's meta, on the loop.
            for (IntMap.Entry<JsonMeta.StageMeta> stage : app.game.meta.stages)
                stage.value.goldPerSecond = new BigInt(0);
            return null;
        });
    }

    @After
    public void resetModes() {
        // Both flags are static on GameLog, so a test that sets them would carry them into the
        // next test without this reset.
        GameLog.debug = GameLog.testMode = false;
    }

    <T> T on(Callable<T> job) throws Exception {
        return app.onGame(job);
    }

    <T extends Dialog> T dialog(Class<T> type) throws Exception {
        return on(() -> screen.getDialog(type));
    }

    /** Touches the centre of the node at the path under node and lets go, through the app's input. */
    void tap(Node node, String... path) throws Exception {
        on(() -> {
            // Works like RunningGame.tap, but the path starts at any node, such as a dialog or a
            // list item, rather than the screen root.
            Node target = node.getChild(path);
            Vector2 point = target.localToStage(target.getWidth() / 2, target.getHeight() / 2);
            app.game.touchDown((int) point.x, (int) point.y, 0, 0);
            return app.game.touchUp((int) point.x, (int) point.y, 0, 0);
        });
    }

    /** Runs three seconds of the game's actions, so that what pops in has popped in. */
    void runActions() throws Exception {
        on(() -> {
            // Updates the action manager directly, with no frames rendered.
            for (int i = 0; i < 10; i++)
                app.game.actors.update(0.3f);
            return null;
        });
    }

    boolean shown(Node node, String... path) throws Exception {
        return on(() -> node.getChild(path).isVisible());
    }

    String text(Node node, String... path) throws Exception {
        return on(() -> ((Label) node.getChild(path)).getText());
    }

    Node item(ListView list, int index) throws Exception {
        return on(() -> list.getItem(index));
    }

    long[] purse() throws Exception {
        // Gold is parsed as a long, so these tests keep gold within the long range.
        return on(() -> new long[] {Long.parseLong(player.gameData.gold.toString()), player.gameData.diamond});
    }

    /**
     * Compares against the purse from before; negative numbers are payments.
     */
    void assertPaid(long[] before, long gold, long diamonds) throws Exception {
        long[] now = purse();
        assertEquals(gold, now[0] - before[0]);
        assertEquals(diamonds, now[1] - before[1]);
    }

    boolean tipShown(String text) throws Exception {
        return on(() -> {
            // A tip is found as a Label directly under the screen root whose text matches exactly.
            for (Node node : screen.root.children)
                if (node instanceof Label && text.equals(((Label) node).getText()))
                    return true;
            return false;
        });
    }

    Player.GameData saved() {
        return new Json().fromJson(Player.GameData.class, Gdx.app.getPreferences("game").getString("gameData"));
    }

    /** How many card ads have shown. */
    int cardAds() throws Exception {
        // Idles first so that pending ad display has reached the log; split with limit -1 keeps
        // trailing empty pieces, so n occurrences give n + 1 parts.
        app.idle();
        return app.log().split("onShowAd", -1).length - 1;
    }

    @Test
    public void offlineEarningsAreCollectedBoughtManyTimesOrGrantedOnClose() throws Exception {
        // Coming back one second later makes the game open the offline reward on start, asserted
        // at 5 gold or more.
        app.restart(1);
        noIncome();
        OfflineRewardDialog offline = dialog(OfflineRewardDialog.class);
        long reward = Long.parseLong(text(offline, "text"));
        assertTrue(reward >= 5);
        long[] before = purse();
        tap(offline, "m_collect");
        tap(dialog(CollectRewardDialog.class), "m_okBtn");
        assertPaid(before, reward, 0);
        // Collecting also leaves a buff box spawned.
        assertNotNull(on(() -> screen.boxManager.current));

        // The dialog is reopened directly with the same reward to test the multiplier button.
        offline = on(() -> screen.showDialog(OfflineRewardDialog.class, new BigInt(reward)));
        // The multiplier label's first character is dropped, and the rest must be a number from 5
        // to 10.
        int times = Integer.parseInt(text(offline, "m_x").substring(1));
        assertTrue(times >= 5 && times <= 10);
        before = purse();
        tap(offline, "m_doubleBtn");
        tap(dialog(CollectRewardDialog.class), "m_okBtn");
        // The multiplied collect costs 20 diamonds: for example, a reward of 6 at 7 times pays 42
        // gold.
        assertPaid(before, reward * times, -20);

        offline = on(() -> screen.showDialog(OfflineRewardDialog.class, new BigInt(reward)));
        before = purse();
        // Closing still grants the base reward.
        tap(offline, "closeBtn");
        assertNull(dialog(OfflineRewardDialog.class));
        assertPaid(before, reward, 0);
    }

    @Test
    public void buffBoxDriftsAndGoesOnceAfterItsLifetime() throws Exception {
        on(() -> {
            BuffBoxManager boxes = screen.boxManager;
            boxes.spawn();
            FloatingBuffBox box = boxes.current;
            float x = box.getX();
            box.update(0.5f);
            // The box drifts 50 in half a second, in either direction.
            assertEquals(50, Math.abs(box.getX() - x), 0.01f);
            box.update(10);
            // Past its lifetime the box detaches itself and the manager clears current.
            assertNull(boxes.current);
            assertNull(box.parent);
            boxes.spawn();
            // Updating the expired box again must not remove the newly spawned one.
            box.update(1);
            assertNotNull(boxes.current.parent);
            return null;
        });
    }

    BuyBuffDialog buyBuff() throws Exception {
        on(() -> {
            // Buffs are cleared so the one bought is the only one counted.
            player.gameData.buffs.clear();
            screen.boxManager.spawn();
            return null;
        });
        // The box is found by name from the screen root; tapping it removes it and opens the buy
        // dialog.
        app.tap("box");
        assertNull(on(() -> screen.boxManager.current));
        return dialog(BuyBuffDialog.class);
    }

    @Test
    public void tappedBuffBoxSellsItsBuffForVideoOrDiamonds() throws Exception {
        // The video path needs idle before the ad result comes back and grants the buff.
        tap(buyBuff(), "m_videoBtn");
        app.idle();
        assertNull(dialog(BuyBuffDialog.class));
        assertEquals(1, (int) on(() -> player.gameData.buffs.size));
        tap(dialog(BuffObtainedDialog.class), "m_okBtn");

        long[] before = purse();
        tap(buyBuff(), "m_diamondBtn");
        assertPaid(before, 0, -20);
        assertNull(dialog(BuyBuffDialog.class));
        assertEquals(1, (int) on(() -> player.gameData.buffs.size));
        tap(dialog(BuffObtainedDialog.class), "m_okBtn");

        // 10 diamonds is below the 20 the buff costs, so the purchase fails with a tip and grants
        // nothing.
        on(() -> player.gameData.diamond = 10);
        BuyBuffDialog buy = buyBuff();
        tap(buy, "m_diamondBtn");
        assertTrue(tipShown("Not enough diamonds"));
        assertEquals(0, (int) on(() -> player.gameData.buffs.size));
        tap(buy, "closeBtn");

        // With the diamond button turned off in remote config, the video button's centre sits at
        // half the screen width.
        on(() -> app.game.remoteConfig.buffBox.diamond_button_display = 0);
        BuyBuffDialog videoOnly = buyBuff();
        assertFalse(shown(videoOnly, "m_diamondBtn"));
        assertEquals(app.game.getWidth() / 2f, (float) on(() -> {
            Node video = videoOnly.getChild("m_videoBtn");
            return video.localToStage(video.getWidth() / 2, 0).x;
        }), 0.5f);
    }

    @Test
    public void freeLimitPopupAddsAFighterForVideoOrDiamonds() throws Exception {
        app.tap("m_limitBtn");
        FreeLimitPopup popup = dialog(FreeLimitPopup.class);
        // The count starts at 2 of 5.
        assertEquals("2/5", text(popup, "limitCountText"));
        tap(popup, "m_videoBtn");
        app.idle();
        assertNull(dialog(FreeLimitPopup.class));
        assertEquals(3, (int) on(() -> player.gameData.freeLimitCount));
        tap(dialog(RewardPopup.class), "m_okBtn");

        on(() -> {
                // Two second-ticks with leftPopSplitTime at 1 are expected to reopen the popup on
                // its own.
                for (int i = 0; i < 2; i++) {
                player.popups.leftPopSplitTime = 1;
                player.onSecondTick();
            }
            return null;
        });
        long[] before = purse();
        tap(dialog(FreeLimitPopup.class), "m_diamondBtn");
        // The diamond price of a fighter is 50.
        assertPaid(before, 0, -50);
        assertNull(dialog(FreeLimitPopup.class));
        assertEquals(4, (int) on(() -> player.gameData.freeLimitCount));
        assertNotNull(dialog(RewardPopup.class));

        on(() -> {
            // After one more grant, a tick no longer opens the popup and the limit button is
            // hidden.
            player.grantFreeLimit();
            player.popups.leftPopSplitTime = 1;
            player.onSecondTick();
            return null;
        });
        assertNull(dialog(FreeLimitPopup.class));
        assertFalse(shown(screen.root, "m_limitBtn"));
    }

    /** The boss's HP runs out; the battle waits while the reward and the level-up show. */
    BossRewardDialog beatBoss() throws Exception {
        on(() -> {
            screen.battle.hitBoss(new BigInt(1_000_000_000L));
            return null;
        });
        return on(() -> {
            screen.battle.pause();
            return screen.getDialog(BossRewardDialog.class);
        });
    }

    @Test
    public void beatenBossPaysItsRewardThenTheLevelUpPaysItsOwnOrThreeTimesForVideo() throws Exception {
        long[] before = purse();
        tap(beatBoss(), "m_collectBtn");
        // The plain collect pays 200 gold and 5 diamonds, and then the level-up dialog opens.
        assertPaid(before, 200, 5);
        LevelUpDialog levelUp = dialog(LevelUpDialog.class);
        assertTrue(shown(levelUp, "m_box1", "limit"));
        assertEquals("+500", text(levelUp, "m_box2", "text"));
        assertEquals("+10", text(levelUp, "m_box3", "text"));
        before = purse();
        // Lets the level-up boxes finish popping in, so their positions are final before the
        // label's start is compared.
        runActions();
        // Stage x of point (50, 50) in the gold box, where the +500 label that flies out on close
        // must start.
        float goldBoxX = on(() -> screen.getDialog(LevelUpDialog.class).getChild("m_box2").localToStage(50, 50).x);
        tap(levelUp, "m_TipsClose");
        assertEquals(goldBoxX, on(() -> {
            for (Node node : screen.root.children)
                if (node instanceof MovingLabel && "+500".equals(((Label) node).getText()))
                    return node.getX();
            return -1f;
        }), 0);
        assertNull(dialog(LevelUpDialog.class));
        // Closing grants the level-up's own 500 gold and 10 diamonds.
        assertPaid(before, 500, 10);

        before = purse();
        tap(beatBoss(), "m_videoBtn");
        app.idle();
        // The video collect pays 1200 gold and 10 diamonds, against 200 and 5 for the plain
        // collect.
        assertPaid(before, 1200, 10);
        levelUp = dialog(LevelUpDialog.class);
        assertTrue(shown(levelUp, "m_box1", "park"));
        runActions();
        before = purse();
        tap(levelUp, "m_videoBtn");
        app.idle();
        assertNull(dialog(LevelUpDialog.class));
        // The video level-up pays nothing until the reward dialog's OK, which then pays 4500 gold
        // and 30 diamonds.
        assertPaid(before, 0, 0);
        tap(dialog(LevelUpRewardDialog.class), "m_okBtn");
        assertPaid(before, 4500, 30);
    }

    /** The boss timer runs out. */
    BossResurrectionDialog timeUp() throws Exception {
        on(() -> screen.battle.bossTimer.remaining = 0);
        return dialog(BossResurrectionDialog.class);
    }

    @Test
    public void bossResurrectionCountsDownOrOffersCloseAndTheBossComesAgain() throws Exception {
        on(() -> app.game.remoteConfig.bossResurrection.resurrection_countdown = 3);
        BossResurrectionDialog revive = timeUp();
        // While counting down the close button stays hidden; three ticks run the 3-second
        // countdown out and the boss returns with about 30 seconds.
        assertFalse(shown(revive, "closeBtn"));
        on(() -> {
            for (int i = 0; i < 3; i++)
                player.events.emit(GameEvent.player_onSecondTick);
            return null;
        });
        assertNull(dialog(BossResurrectionDialog.class));
        assertEquals(30, on(() -> screen.battle.bossTimer.remaining), 1);

        on(() -> app.game.remoteConfig.bossResurrection.resurrection_countdown = 0);
        revive = timeUp();
        // A zero countdown hides the countdown text and lets the dialog be closed at once.
        assertFalse(shown(revive, "cdText"));
        tap(revive, "closeBtn");
        assertNull(dialog(BossResurrectionDialog.class));
        assertEquals(30, on(() -> screen.battle.bossTimer.remaining), 1);
    }

    @Test
    public void bossIsRevivedForVideoOrDiamondsUnlessDiamondsLack() throws Exception {
        on(() -> app.game.remoteConfig.bossResurrection.resurrection_countdown = 100);
        tap(timeUp(), "m_videoBtn");
        // Close shows right after the video tap, before the ad's result arrives.
        assertTrue(shown(dialog(BossResurrectionDialog.class), "closeBtn"));
        app.idle();
        assertNull(dialog(BossResurrectionDialog.class));
        // Revival sets the timer to 10 and grants three buffs.
        assertEquals(10, on(() -> screen.battle.bossTimer.remaining), 0);
        assertEquals(3, (int) on(() -> player.gameData.buffs.size));

        on(() -> {
            player.gameData.buffs.clear();
            return null;
        });
        long[] before = purse();
        tap(timeUp(), "m_diamondBtn");
        // Revival with diamonds costs 30.
        assertPaid(before, 0, -30);
        assertNull(dialog(BossResurrectionDialog.class));
        assertEquals(10, on(() -> screen.battle.bossTimer.remaining), 0);
        assertEquals(3, (int) on(() -> player.gameData.buffs.size));

        // 10 diamonds is below the 30 needed, so the dialog stays open and the tip shows.
        on(() -> player.gameData.diamond = 10);
        tap(timeUp(), "m_diamondBtn");
        assertNotNull(dialog(BossResurrectionDialog.class));
        assertTrue(tipShown("Not enough diamonds"));
    }

    @Test
    public void shopListsUnlockedPlanesAndSellsThemForGoldDiamondsOrAVideo() throws Exception {
        on(() -> {
            // With plane 5 unlocked, the shop lists five planes.
            player.unlockPlane(5);
            app.game.remoteConfig.freeUpgradePlane.enable = false;
            return null;
        });
        // Counted before opening the shop, so closing it can be checked to add exactly one ad.
        int ads = cardAds();
        app.tap("m_shopBtn");
        ShopDialog shop = dialog(ShopDialog.class);
        ListView list = on(() -> (ListView) shop.getChild("m_ShopPlaneList"));
        assertEquals(5, (int) on(list::getItemCount));
        // Item 0 costs 100 gold, item 2 costs 20 diamonds, and item 4 is locked.
        assertEquals("100", text(item(list, 0), "m_priceText"));
        assertTrue(shown(item(list, 0), "m_gold"));
        assertEquals("20", text(item(list, 2), "m_priceText"));
        assertTrue(shown(item(list, 2), "m_diamond"));
        assertTrue(shown(item(list, 4), "m_lock"));

        long[] before = purse();
        tap(item(list, 0), "m_buyPlane");
        // Buying doubles that plane's price, from 100 to 200.
        assertPaid(before, -100, 0);
        assertFalse(shown(item(list, 0), "m_freePlaneBtn"));
        assertEquals("200", text(item(list, 0), "m_priceText"));
        tap(item(list, 2), "m_buyPlane");
        assertPaid(before, -100, -20);
        // The park holds 4 of 6 slots: the two bought plus the planes the game started with, three
        // of them plane 1.
        assertEquals("4/6", text(shop, "m_planeCountText"));
        assertEquals("3", text(item(list, 0), "m_own"));

        // The free plane comes by video and so needs idle; after that claim item 3 shows no free
        // button either.
        tap(item(list, 1), "m_freePlaneBtn");
        app.idle();
        assertEquals(1, (int) on(() -> player.parkManager.countPlanes(2)));
        assertFalse(shown(item(list, 3), "m_freePlaneBtn"));

        // Info on item 4 opens a popup, but once maxUnlockPlaneId is set to 4 the same tap opens
        // none.
        tap(item(list, 4), "m_planeInfo");
        tap(dialog(PlaneInfoPopup.class), "m_okBtn");
        on(() -> player.gameData.maxUnlockPlaneId = 4);
        tap(item(list, 4), "m_planeInfo");
        assertNull(dialog(PlaneInfoPopup.class));

        on(() -> {
            app.game.actors.update(0.5f);
            return null;
        });
        tap(shop, "m_ShopClose");
        assertNull(dialog(ShopDialog.class));
        // Closing the shop shows one card ad.
        assertEquals(ads + 1, cardAds());
    }

    @Test
    public void twoLikePlanesDraggedTogetherInTheParkMakeTheNextWhichUnlocks() throws Exception {
        int ads = cardAds();
        // Dropping plane 1 from slot 0 onto the plane 1 in slot 1 leaves a 2 in slot 1, unlocks
        // plane 2 and shows a card ad.
        app.drag(new String[] {"slot0"}, new String[] {"slot1"});
        assertEquals("[0, 2, 0, 0, 0, 0]", on(() -> player.gameData.park.toString()));
        assertEquals(2, (int) on(() -> player.gameData.maxUnlockPlaneId));
        assertEquals(ads + 1, cardAds());
        app.drag(new String[] {"slot1"}, new String[] {"slot2"});
        on(() -> player.gameData.park.items[0] = 1);
        // Dragging plane 1 onto plane 2 leaves both where they were.
        app.drag(new String[] {"slot0"}, new String[] {"slot2"});
        assertEquals("[1, 0, 2, 0, 0, 0]", on(() -> player.gameData.park.toString()));
        app.tap("m_shopBtn");
        // After plane 2 is unlocked the shop lists two planes.
        assertEquals(2, (int) on(() -> ((ListView) screen.getDialog(ShopDialog.class).getChild("m_ShopPlaneList")).getItemCount()));
    }

    @Test
    public void shopOffersAFreeParkSlotOrGoldWhenBuyingFailsElseTellsWhy() throws Exception {
        on(() -> {
            while (player.parkManager.addPlane(1) != -1) ;
            return null;
        });
        app.tap("m_shopBtn");
        Node item = on(() -> ((ListView) screen.getDialog(ShopDialog.class).getChild("m_ShopPlaneList")).getItem(0));
        // With no slot free the buy opens the free-park offer; when it is disabled in remote
        // config, a tip shows instead.
        tap(item, "m_buyPlane");
        tap(dialog(FreeParkDialog.class), "closeBtn");
        on(() -> app.game.remoteConfig.freePark.enable = false);
        tap(item, "m_buyPlane");
        assertNull(dialog(FreeParkDialog.class));
        assertTrue(tipShown("No empty park slot"));

        on(() -> {
            // One slot is emptied and gold zeroed, so buying now fails for lack of gold.
            player.gameData.park.set(0, 0);
            player.gameData.gold = new BigInt(0);
            return null;
        });
        tap(item, "m_buyPlane");
        tap(dialog(FreeGoldDialog.class), "closeBtn");
        on(() -> app.game.remoteConfig.freeGold.enable = false);
        tap(item, "m_buyPlane");
        assertNull(dialog(FreeGoldDialog.class));
        assertTrue(tipShown("Not enough gold"));
        // After every failed buy the park still holds the 5 planes left once one slot was cleared.
        assertEquals(5, (int) on(player.parkManager::getPlaneCount));
    }

    @Test
    public void settingsSwitchMusicSaveTheLanguageShowTheVersionAndOfferTestModeInDebug() throws Exception {
        app.tap("m_setBtn");
        SettingsDialog settings = dialog(SettingsDialog.class);
        assertEquals("v1.0", text(settings, "m_version"));
        assertFalse(shown(settings, "m_testBtn") || shown(settings, "m_languageList"));
        // Each music tap saves at once and swaps which of the two buttons shows.
        tap(settings, "m_voiceON");
        assertFalse(saved().musicOn);
        assertTrue(shown(settings, "m_voiceOFF"));
        tap(settings, "m_voiceOFF");
        assertTrue(saved().musicOn);
        assertTrue(shown(settings, "m_voiceON"));
        // Opens the language list; tapping its first item saves zh and hides the list.
        tap(settings, "m_languageBtn1");
        Node language = item(on(() -> (ListView) settings.getChild("m_languageList")), 0);
        tap(language);
        assertEquals("zh", saved().languageCode);
        assertFalse(on(() -> language.parent.isVisible()));
        tap(settings, "m_close");
        assertNull(dialog(SettingsDialog.class));

        // In debug mode the settings show a test button, and confirming the test dialog turns test
        // mode on; resetModes clears both flags afterwards.
        GameLog.debug = true;
        app.tap("m_setBtn");
        tap(dialog(SettingsDialog.class), "m_testBtn");
        tap(dialog(TestDialog.class), "m_okBtn");
        assertTrue(GameLog.testMode);
    }
}

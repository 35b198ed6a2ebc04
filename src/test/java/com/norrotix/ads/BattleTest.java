/*
 * Battle tests that step the BattleStage by hand, with chosen frame lengths, on the game thread
 * through RunningGame. They cover a won and a lost boss fight, buffs, and the special plane with
 * its wingmen. The helpers read the boss hp label, find the special fighter among the planes and
 * force the boss timer to expire.
 */
package com.norrotix.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fui.BigInt;
import com.fui.Button;
import com.fui.Label;
import com.fui.Node;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import unnamed.BossResurrectionDialog;
import unnamed.BossRewardDialog;
import unnamed.BuffBoxManager.BuffType;
import unnamed.LevelUpDialog;
import unnamed.PlaneActor;
import unnamed.SpecialPlaneFighter;

@RunWith(RobolectricTestRunner.class)
public class BattleTest {
    @Rule
    public final RunningGame app = new RunningGame();



    void onGame(Callable<Object> job) throws Exception {
        app.onGame(job);
    }

    BattleStage battle() {
        return ((GameScreen) app.game.getScreen()).battle;
    }

    String hp() {
        return ((Label) battle().getChild("m_hp")).getText();
    }

    /**
     * Returns the first special fighter among the battle's planes, or null once it has left.
     */
    SpecialPlaneFighter fighter() {
        for (PlaneActor plane : battle().planes)
            if (plane instanceof SpecialPlaneFighter)
                return (SpecialPlaneFighter) plane;
        return null;
    }

    /** The boss timer runs out in the next frame. */
    void loseBoss() {
        // A 0.02 frame on 0.01 remaining pushes the timer past zero within one update.
        battle().bossTimer.remaining = 0.01f;
        battle().update(0.02f);
    }

    @Test
    public void bossWonPaysAndLevelsUpLostPausesUntilRevivedOrComesAgain() throws Exception {
        onGame(() -> {
            // A zero-length update after the hit lets the stage react to the damage without time
            // passing, and the reward dialog's collect button can then be tapped.
            battle().hitBoss(new BigInt(500));
            battle().update(0);
            return null;
        });
        assertTrue(app.tap("m_collectBtn"));
        onGame(() -> {
            GameScreen screen = (GameScreen) app.game.getScreen();
            Player player = app.game.player;
            // Emptying both park slots keeps the parked planes from hitting the boss, so the hp
            // checks below see only the damage the test deals.
            player.gameData.park.set(0, 0);
            player.gameData.park.set(1, 0);
            battle().update(0);
            assertNull(screen.getDialog(BossRewardDialog.class));
            // Collecting paid the diamonds and raised the level, which opens the level-up dialog
            // closed below.
            assertEquals(105, player.gameData.diamond);
            assertEquals(1, player.gameData.level);
            screen.getDialog(LevelUpDialog.class).close();

            battle().hitBoss(new BigInt(500));
            loseBoss();
            assertNotNull(screen.getDialog(BossResurrectionDialog.class));
            // While the resurrection dialog is open the timer is held, so a one-second update
            // leaves it unchanged.
            float time = battle().bossTimer.remaining;
            battle().update(1);
            assertEquals(time, battle().bossTimer.remaining, 0);
            // Closing the dialog without the video starts the boss again with a full 30 seconds
            // and full hp.
            screen.getDialog(BossResurrectionDialog.class).close();
            assertEquals(30, battle().bossTimer.remaining, 0);
            assertEquals("2K", hp());

            battle().hitBoss(new BigInt(500));
            loseBoss();
            // Granting the BossResurrection reward closes the dialog, resumes the fight with 10
            // seconds left and counts one revive.
            player.onVideoReward(AdTagHelper.AdPosition.BossResurrection.ordinal(), true);
            assertNull(screen.getDialog(BossResurrectionDialog.class));
            assertEquals(10, battle().bossTimer.remaining, 0);
            assertEquals(1, player.gameData.statistics.reviveCount);
            battle().hitBoss(new BigInt(500));
            battle().update(0);
            assertEquals("1K", hp());
            return null;
        });
    }

    @Test
    public void buffsMultiplyEveryFightingPlanesAttackAndTheGoldAndHoldTheBossTimer() throws Exception {
        onGame(() -> {
            Player player = app.game.player;
            player.addBuff(BuffType.PowerUp, 60, 2);
            player.addBuff(BuffType.DoubleRevenue, 60, 3);
            player.addBuff(BuffType.SuperArmor, 60, 1);
            // One second lets the buffs take effect before the baseline hp, time and gold are
            // read.
            battle().update(1);
            player.gameData.park.set(0, 2);
            int hp = Integer.parseInt(hp());
            float time = battle().bossTimer.remaining;
            BigInt gold = player.gameData.gold;
            battle().update(1);
            // Setting park slot 0 to 2 adds a plane; in one second the hp drops by the attacks 25
            // and 10 times the PowerUp of 2, which is 70.
            assertEquals(hp - (25 + 10) * 2, Integer.parseInt(hp()));
            // SuperArmor holds the boss timer still.
            assertEquals(time, battle().bossTimer.remaining, 0);
            // Gold grows by 5 a second times the DoubleRevenue of 3, which is 15.
            assertEquals(gold.add(new BigInt(5 * 3)).toString(), player.gameData.gold.toString());
            return null;
        });
    }

    @Test
    public void specialPlaneFromVideoCountsDownGainsTimeLeavesWithItsWingmenAndReturnsObtained() throws Exception {
        Player player = app.game.player;
        // data is the live record, so the asserts below see the changes the game makes to it.
        Player.SpecialPlaneData data = app.onGame(() -> player.specialPlaneManager.getPlaneData(BattleStage.SPECIAL_PLANE));
        // The first tap and the idle carry the video through and start the countdown.
        app.tap("m_specialBtn");
        app.idle();
        onGame(() -> {
            float left = data.duration;
            player.onSecondTick();
            assertEquals(left - 1, data.duration, 0);
            // After one tick the button shows the remaining time as minutes and seconds, here 2:5
            // followed by one digit.
            assertTrue(((Button) app.game.getScreen().root.getChild("m_specialBtn")).titleLabel.getText().matches("2:5\\d"));
            return null;
        });
        // The second tap sends the plane into the fight: three planes in all, and the remaining
        // time has grown past 350.
        app.tap("m_specialBtn");
        app.idle();
        onGame(() -> {
            SpecialPlaneFighter fighter = fighter();
            assertEquals(3, battle().planes.size);
            assertTrue(data.duration > 350);
            // One second left means the next tick ends the fight, and both the fighter and its
            // record stop fighting.
            data.duration = 1;
            player.onSecondTick();
            assertFalse(fighter.active || data.isFighting);
            player.gameData.park.set(0, 0);
            player.gameData.park.set(1, 0);
            String hp = hp();
            // A quarter second of actions moves the departing fighter, and the hp stays unchanged
            // because it no longer hits.
            app.game.actors.update(0.25f);
            battle().update(1);
            assertEquals(hp, hp());
            assertTrue(fighter.getY() < 300);
            Set<String> offsets = new HashSet<>();
            for (Node node : battle().planeLayer.children)
                if ("wingman".equals(node.name))
                    offsets.add(Math.round(node.getX() - fighter.getX()) + "," + Math.round(node.getY() - fighter.getY()));
            // While leaving, the wingmen keep their offsets, 60 to either side and 20 above.
            assertEquals(Set.of("-60,20", "60,20"), offsets);
            // Another 0.9 seconds of actions finish the exit, removing the fighter and emptying
            // the plane layer.
            for (int frame = 0; frame < 3; frame++)
                app.game.actors.update(0.3f);
            assertNull(fighter());
            assertEquals(0, battle().planeLayer.children.size);
            return null;
        });
        app.tap("m_specialBtn");
        app.idle();
        onGame(() -> {
            // Once the plane is obtained, a third tap brings it back to fight, and after one tick
            // its duration reads 180.
            assertTrue(data.isObtained && fighter().active);
            player.onSecondTick();
            assertEquals(180, data.duration, 0);
            return null;
        });
    }

    @Test
    public void specialPlaneHitsWithTheHighestUnlockedPlaneAndThePowerUp() throws Exception {
        onGame(() -> {
            Player player = app.game.player;
            // PowerUp 3 is the only buff, so the special plane's attack is its base times 3.
            player.addBuff(BuffType.PowerUp, 60, 3);
            battle().update(1);
            player.specialPlaneManager.unlock(BattleStage.SPECIAL_PLANE);
            battle().addSpecialPlane(BattleStage.SPECIAL_PLANE);
            battle().update(1);
            // 30 is a base of 10 times 3; unlocking plane 3 raises the base to 60 and the attack
            // to 180, so the fighter takes the highest unlocked plane's attack.
            assertEquals("30", fighter().attack.toString());
            player.unlockPlane(3);
            assertEquals("180", fighter().attack.toString());
            return null;
        });
    }
}

package com.norrotix.ads;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.fui.BigInt;
import com.fui.Label;
import com.fui.Node;

import unnamed.AttackModifier;
import unnamed.BossResurrectionDialog;
import unnamed.BossRewardDialog;
import unnamed.BuffBoxManager.BuffType;
import unnamed.LevelUpDialog;
import unnamed.PlaneActor;
import unnamed.SpecialPlaneFighter;

/**
 * The boss fight: the parked planes fight, as many as the free-limit count, and each second hit the
 * boss with their attack while the stage pays its gold per second. Boss HP 0: BossRewardDialog,
 * then the level rises and LevelUpDialog shows; the next boss comes when it closes. Boss timer 0:
 * the battle pauses and BossResurrectionDialog shows; resumed without a revive, the boss comes
 * again. Buffs: PowerUp multiplies attack, DoubleRevenue the gold, SuperArmor stops the boss timer.
 */
public class BattleStage extends Node {
    public static class BossTimer {
        public float remaining;
    }

    public static final int SPECIAL_PLANE = 10001;
    public final BossTimer bossTimer = new BossTimer();
    /** The planes fly here, their wingmen and bullets beside them. */
    public final Node planeLayer = new Node();
    public final Array<PlaneActor> planes = new Array<>();
    private final Player player;
    private final Label hpText, timeText;
    private BigInt bossHp;
    private boolean paused, rewarding;
    private float second;

    public BattleStage(MainGame game) {
        player = game.player;
        load("main/Battle");
        addChild(planeLayer);
        hpText = (Label) getChild("m_hp");
        timeText = (Label) getChild("m_time");
        player.events.on(GameEvent.close_levelUp_dialog, this, args -> {
            newBoss();
            resume();
        });
        newBoss();
        if (player.specialPlaneManager.getPlaneData(SPECIAL_PLANE) != null
                && player.specialPlaneManager.getPlaneData(SPECIAL_PLANE).isFighting)
            addSpecialPlane(SPECIAL_PLANE);
        refreshPlanes();
        scheduleUpdate();
    }

    private void newBoss() {
        JsonMeta.StageMeta stage = player.meta.stages.get(player.gameData.level);
        bossHp = stage.bossHp;
        bossTimer.remaining = stage.bossTime;
        showBoss();
    }

    private void showBoss() {
        hpText.setText(bossHp.toUnit());
        timeText.setText(String.valueOf((int) Math.ceil(Math.max(0, bossTimer.remaining))));
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        if (bossTimer.remaining <= 0)
            newBoss();
    }

    /** The planes of the first park slots fight, as many as the free-limit count. */
    private void refreshPlanes() {
        IntArray ids = new IntArray();
        for (int id : player.gameData.park)
            if (id != 0 && ids.size < player.gameData.freeLimitCount)
                ids.add(id);
        IntArray fighting = new IntArray();
        for (PlaneActor plane : planes)
            if (!(plane instanceof SpecialPlaneFighter))
                fighting.add(plane.planeId);
        if (fighting.equals(ids))
            return;
        for (int i = planes.size - 1; i >= 0; i--)
            if (!(planes.get(i) instanceof SpecialPlaneFighter))
                planes.removeIndex(i).dispose();
        for (int i = 0; i < ids.size; i++)
            add(new PlaneActor(this, ids.get(i), "plane", new Vector2(60 + i * 120, 420)));
    }

    private void add(PlaneActor plane) {
        planes.add(plane);
        plane.onCreate();
    }

    /** The special plane joins the fight, unless it fights already. */
    public void addSpecialPlane(int planeId) {
        for (PlaneActor plane : planes)
            if (plane.planeId == planeId)
                return;
        add(new SpecialPlaneFighter(this, planeId, "special", new Vector2(300, 300),
                player.specialPlaneManager.getPlaneData(planeId).duration));
    }

    public void removePlane(int planeId) {
        for (int i = planes.size - 1; i >= 0; i--)
            if (planes.get(i).planeId == planeId)
                planes.removeIndex(i).dispose();
    }

    public void hitBoss(BigInt attack) {
        if (!paused && !rewarding)
            bossHp = bossHp.subtract(attack);
    }

    @Override
    public void update(float dt) {
        if (rewarding && app.getScreen().getDialog(BossRewardDialog.class) == null) {
            rewarding = false;
            pause();
            player.levelUp();
            app.getScreen().showDialog(LevelUpDialog.class);
        }
        if (paused || rewarding)
            return;
        for (PlaneActor plane : planes)
            plane.update(plane.active ? dt : 0);
        if (!player.gameData.buffs.containsKey(BuffType.SuperArmor.name()))
            bossTimer.remaining -= dt;
        for (second += dt; second >= 1; second--)
            fight();
        if (bossHp.compare(new BigInt(0)) <= 0) {
            bossHp = new BigInt(0);
            rewarding = true;
            app.getScreen().showDialog(BossRewardDialog.class);
        } else if (bossTimer.remaining <= 0) {
            pause();
            app.getScreen().showDialog(BossResurrectionDialog.class);
        }
        showBoss();
    }

    /** One second of the fight: the buffs act, the planes hit, the stage pays. */
    private void fight() {
        refreshPlanes();
        Player.Buff power = player.gameData.buffs.get(BuffType.PowerUp.name());
        int mul = power != null ? power.mul : 1;
        for (PlaneActor plane : planes) {
            plane.modifiers.clear();
            if (mul != 1)
                plane.modifiers.add(new AttackModifier(mul));
            plane.refreshAttack();
        }
        for (PlaneActor plane : planes)
            if (plane.active)
                hitBoss(plane.attack);
        Player.Buff revenue = player.gameData.buffs.get(BuffType.DoubleRevenue.name());
        BigInt gold = player.meta.stages.get(player.gameData.level).goldPerSecond;
        player.addGold(revenue != null ? gold.mul(revenue.mul) : gold);
    }
}

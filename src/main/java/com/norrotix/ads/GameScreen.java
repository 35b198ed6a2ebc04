package com.norrotix.ads;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.fui.Button;
import com.fui.DisplayObject;
import com.fui.Label;
import com.fui.Node;
import com.fui.Screen;
import com.fui.TouchEvent;
import com.fui.TouchListener;
import com.fui.UiImage;

import unnamed.Actions;
import unnamed.BuffBoxManager;
import unnamed.FreeLimitPopup;
import unnamed.MovingLabel;
import unnamed.SettingsDialog;
import unnamed.ShopDialog;

/**
 * The game's screen: its own layout with the counters and the buttons that open the shop, the
 * settings, the free-limit offer and the special plane's video; the battle; the park, where a
 * plane dragged onto another of its kind makes the next; the floating buff
 * boxes; and the tips, hints and flying rewards over them.
 */
public class GameScreen extends Screen {
    public final BattleStage battle;
    public final BuffBoxManager boxManager = new BuffBoxManager(this);
    public final UnlockTips unlockTips = new UnlockTips();
    private final Player player;
    private final Node main = new Node();
    private final Node park;

    public GameScreen(MainGame game) {
        player = game.player;
        main.load("main/GameMain");
        addChild(main);
        battle = new BattleStage(game);
        main.getChild("m_battle").addChild(battle);
        park = main.getChild("m_park");
        park.setTouchListener(new ParkTouch());
        ((Button) main.getChild("m_shopBtn")).onClick(b -> showDialog(ShopDialog.class));
        ((Button) main.getChild("m_setBtn")).onClick(b -> showDialog(SettingsDialog.class));
        ((Button) main.getChild("m_limitBtn")).onClick(b -> showDialog(FreeLimitPopup.class));
        ((Button) main.getChild("m_specialBtn")).onClick(b -> game.ads.showSpecialPlaneVideo());
        player.events.on(GameEvent.player_gold_changed, this, args -> refresh());
        player.events.on(GameEvent.player_diamond_changed, this, args -> refresh());
        player.events.on(GameEvent.player_onSecondTick, this, args -> refresh());
        player.events.on(GameEvent.parkLayer_planeCount_changed, this, args -> refreshPark());
        player.events.on(GameEvent.popup_timeUp, this, args -> {
            if (!player.isLimitUnlocked() && getDialog(FreeLimitPopup.class) == null)
                showDialog(FreeLimitPopup.class);
        });
        player.events.on(GameEvent.SpeciaPlane_time_changed, this, args -> refresh());
        player.events.on(GameEvent.VideoReward, this, args -> {
            if ((int) args[0] == AdTagHelper.AdPosition.SpecialPlane.ordinal()) {
                player.specialPlaneManager.unlock(BattleStage.SPECIAL_PLANE);
                battle.addSpecialPlane(BattleStage.SPECIAL_PLANE);
            }
        });
        player.popups.resetLeftPopSplitTime();
        refresh();
        refreshPark();
    }

    /** One slot a park place, six a row, each showing its plane, or the empty place. */
    private void refreshPark() {
        for (int i = 0; i < player.gameData.park.size; i++) {
            if (i == park.children.size) {
                Node slot = new UiImage();
                slot.name = "slot" + i;
                slot.setSize(100, 100);
                slot.setPosition(i % 6 * 116, i / 6 * 116);
                park.addChild(slot);
            }
            int planeId = player.gameData.park.get(i);
            park.children.get(i).setIcon(planeId == 0 ? "ui/park" : "common/plane/" + player.meta.planes.get(planeId).stopImg);
        }
    }

    private void refresh() {
        ((Label) main.getChild("m_gold")).setText(player.gameData.gold.toUnit());
        ((Label) main.getChild("m_diamond")).setText(String.valueOf(player.gameData.diamond));
        ((Label) main.getChild("m_level")).setText("Lv " + (player.gameData.level + 1));
        main.getChild("m_specialBtn").setVisible(player.specialPlaneManager.isSpecialPlaneEnabled());
        main.getChild("m_limitBtn").setVisible(!player.isLimitUnlocked());
        int time = (int) player.specialPlaneManager.getPlaneData(BattleStage.SPECIAL_PLANE).duration;
        ((Button) main.getChild("m_specialBtn")).setTitle(time > 0 ? time / 60 + ":" + String.format("%02d", time % 60) : "Special");
    }

    public void showTip(ResultCode code) {
        showTip(text(code));
    }

    public void showTip(String text) {
        tip(text, getWidth() / 2f, getHeight() * 0.4f, 1.5f);
    }

    /** A tip over the object for the given seconds. */
    public void flashTip(float seconds, ResultCode code, DisplayObject at) {
        Vector2 point = ((Node) at).localToStage(at.getWidth() / 2, 0);
        tip(text(code), point.x, point.y, seconds);
    }

    private String text(ResultCode code) {
        return player.meta.texts.get(code.name(), code.name());
    }

    /** A text on a dark strip that shows, fades and goes. */
    private void tip(String text, float x, float y, float seconds) {
        Label label = new Label();
        label.setIcon("ui/tip");
        label.setText(text);
        label.setPosition(x - label.getWidth() / 2, y);
        addChild(label);
        label.addAction(Actions.sequence(Actions.delay(seconds), Actions.fadeTo(0.3f, 0), Actions.removeAfter(0)));
    }

    public void flyReward(String type, boolean big, int count, Vector2 from, String text) {
        flyRewardWithDelay(type, big, count, from, text, 0);
    }

    /** After the delay, up to count icons of the type ("gold" or "diamond") fly to their counter. */
    public void flyRewardWithDelay(String type, boolean big, int count, Vector2 from, String text, float delay) {
        Vector2 to = main.getChild("diamond".equals(type) ? "m_diamond" : "m_gold").getStagePosition();
        for (int i = 0; i < Math.min(count, 10); i++) {
            Node icon = new UiImage();
            icon.setIcon("ui/" + type);
            icon.setSize(40, 40);
            icon.setPosition(from.x + MathUtils.random(-40, 40), from.y + MathUtils.random(-40, 40));
            addChild(icon);
            icon.addAction(Actions.sequence(Actions.delay(delay + i * 0.05f), Actions.moveTo(0.5f, to.x, to.y),
                    Actions.removeAfter(0)));
        }
        MovingLabel label = new MovingLabel();
        label.setPosition(from.x, from.y);
        addChild(label);
        label.play("+" + text, "font/font_003", 24);
    }

    /** A touch pressed on one park slot and released on another moves that slot's plane there. */
    private class ParkTouch implements TouchListener {
        private int from;

        private int slotAt(TouchEvent event) {
            return park.children.indexOf(root.hit(event.x, event.y), true);
        }

        @Override
        public boolean onTouchDown(TouchEvent event) {
            from = slotAt(event);
            return from != -1;
        }

        @Override
        public void onTouchMove(TouchEvent event) {
        }

        @Override
        public void onTouchUp(TouchEvent event) {
            int to = slotAt(event);
            if (to != -1)
                player.parkManager.movePlane(from, to);
        }

        @Override
        public void onTouchCancel(TouchEvent event) {
        }
    }

    /** Hints of what a level opened ("limit", "park"): the icon shows at a point, rises and goes. */
    public class UnlockTips {
        public void show(String name, Vector2 at, float delay) {
            Node icon = new UiImage();
            icon.setIcon("ui/" + name);
            icon.setSize(80, 80);
            icon.setPosition(at.x, at.y);
            addChild(icon);
            icon.addAction(Actions.sequence(Actions.delay(delay), Actions.moveTo(0.8f, at.x, at.y - 200),
                    Actions.removeAfter(0)));
        }
    }
}

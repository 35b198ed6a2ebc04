/*
 * Shows the level-up reward of gold and diamonds and, depending on the stage reached, a feature
 * box for limit, park, speed or shop. The constructor reads the reward amounts and hides the
 * bottom area, onShow animates it in and subscribes to video rewards, and the close button fades
 * in after the animation. Closing grants the normal reward unless a rewarded video already tripled
 * it, then shows unlock tips, saves the player and emits close_levelUp_dialog. Watching the
 * double-reward video opens LevelUpRewardDialog with three times the gold and diamonds instead.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.norrotix.ads.AdTagHelper;
import com.norrotix.ads.GameEvent;
import com.norrotix.ads.GameScreen;
import com.norrotix.ads.JsonMeta;
import com.norrotix.ads.MainGame;
import com.norrotix.ads.Player;
import com.fui.BigInt;
import com.fui.Button;
import com.fui.Dialog;
import com.fui.Label;
import com.fui.GameLog;
import com.fui.Node;

public class LevelUpDialog extends Dialog {

    private MainGame game;
    private Player player;
    private GameScreen gameScreen;
    private JsonMeta meta;
    private BigInt gold;
    private int diamonds;
    private Node bottomArea;
    private Node tipsClose;
    private JsonMeta.StageMeta upgradeMeta;
    private boolean rewardDoubled;

    public LevelUpDialog() {
        load("main/GameUpgrade_new");
        MainGame game = (MainGame) app;
        player = game.player;
        this.game = game;
        gameScreen = (GameScreen) game.getScreen();
        meta = game.meta;

        // Amounts are captured once at construction; the box labels, flyRewards and the tripled
        // video reward all use these values.
        gold = player.getLevelUpGold();
        diamonds = player.getLevelUpDiamonds();
        setSize(game.getWidth(), game.getHeight());

        bottomArea = getChild("m_bottomArea");
        bottomArea.setVisible(false);
        // Starts hidden at scale zero so the scale action in onShow can grow it in.
        bottomArea.setScale(0.0f);

        tipsClose = getChild("m_TipsClose");
        tipsClose.setAlpha(0);
    }

    @Override
    protected void onShow() {
        listenForDoubleReward();

        updateVideoButton();

        bottomArea.setVisible(true);
        // After a 1.5 s delay the area scales up to 1 with a bounce, and 0.3 s after that the
        // close button fades to full opacity.
        bottomArea.addAction(Actions.sequence(Actions.delay(1.5f), Actions.scaleTo(0.4f, 1f, Easing.BounceOut), Actions.delay(0.3f),
                Actions.run(() -> {
                    tipsClose.addAction(Actions.fadeTo(0.3f, 1));
                })));

        game.ads.videoStats.logShow(4);
        refreshBoxes();
    }

    @Override
    protected void onClose() {
        super.onClose();

        // rewardDoubled is set only by the video listener, which has already opened
        // LevelUpRewardDialog for the tripled amount, so the normal grant and the tripled one do
        // not both happen in one close.
        if (!rewardDoubled) {
            player.grantReward(player.levelUpReward());
            flyRewards();
        }

        showBoxTips();

        // Reset so a later show of this same instance starts on the normal reward path.
        rewardDoubled = false;

        player.save();
        GameLog.debug("关闭升级弹窗");
        player.events.emit(GameEvent.close_levelUp_dialog);
        // Drops the VideoReward listener added in onShow.
        player.events.off(this);
    }

    @Override
    protected void initListeners() {
        Button tipsCloseBtn = (Button) getChild("m_TipsClose");
        tipsCloseBtn.onClick(button -> {
            // The close button first calls showLevelUp, then closes, which grants the normal
            // reward in onClose.
            game.ads.showLevelUp();
            close();
        });
        Button videoButton = (Button) bottomArea.getChild("m_videoBtn");
        videoButton.onClick(button -> {
            game.ads.showDoubleLevelUpRewardVideo();
        });
    }

    private void listenForDoubleReward() {
        player.events.on(GameEvent.VideoReward, this, args -> {
            int positionIndex = (int) args[0];
            if (positionIndex == AdTagHelper.AdPosition.DoubleLevelUpRewardVideo.ordinal()) {
                rewardDoubled = true;
                // Triples both amounts, e.g. 1000 gold and 5 diamonds become 3000 gold and 15
                // diamonds; the close that follows skips the normal grant because rewardDoubled is
                // already true.
                game.getScreen().showDialog(LevelUpRewardDialog.class, gold.mul(3), diamonds * 3);
                close();
            }
        });
    }

    private void updateVideoButton() {
        Button videoButton = (Button) bottomArea.getChild("m_videoBtn");

        if (game.remoteConfig.doubleLevelReward.isEnabled()) {
            videoButton.setVisible(true);
            game.ads.videoStats.logShow(5);
        } else {
            videoButton.setVisible(false);
        }
    }

    void refreshBoxes() {
        // Stage meta for the player's current level; showBoxTips reuses it, so refreshBoxes must
        // run before onClose.
        upgradeMeta = meta.stages.get(player.gameData.level);

        Node box1 = bottomArea.getChild("m_box1");

        Node box2 = bottomArea.getChild("m_box2");
        Node box3 = bottomArea.getChild("m_box3");

        boolean isBox1Use = true;

        // The first matching rule picks box1's content in this order: limit, park, speed, shop; if
        // none match the box is hidden and isBox1Use becomes false.
        if (upgradeMeta.limitCount != 0 && !player.isLimitUnlocked()) {
            box1.controllers.select("box", "limit");
        } else if (upgradeMeta.parkCount != 0 && !player.isParkUnlocked()) {
            box1.controllers.select("box", "park");
        } else if ("speed".equals(upgradeMeta.openfun)) {
            box1.controllers.select("box", "speed");
        } else if ("shop".equals(upgradeMeta.openfun)) {
            box1.controllers.select("box", "shop");
        } else {
            isBox1Use = false;
            box1.setVisible(false);
        }

        // 第一个盒子不显示时, 剩下两个盒子重新排布
        if (!isBox1Use) {
            // With box1 hidden, the other two boxes sit at one third and two thirds of the screen
            // width.
            box2.setX(app.getWidth() * 0.33f);
            box3.setX(app.getWidth() * 0.66f);
        }

        box2.controllers.select("box", "gold");
        box3.controllers.select("box", "diamond");

        Label textGold = (Label) box2.getChild("text");
        textGold.setText("+" + gold.toUnit());

        Label textDiamond = (Label) box3.getChild("text");
        textDiamond.setText("+" + diamonds);
    }

    private void showBoxTips() {
        Node box1 = bottomArea.getChild("m_box1");

        Vector2 wp = box1.getStagePosition();
        float delay = 0.6f;

        // Repeats the first two checks of refreshBoxes so the tip matches box1's limit or park
        // content; the park case also closes the shop dialog first.
        if (upgradeMeta.limitCount != 0 && !player.isLimitUnlocked()) {
            gameScreen.unlockTips.show("limit", wp, delay);
        } else if (upgradeMeta.parkCount != 0 && !player.isParkUnlocked()) {
            app.getScreen().closeDialog(ShopDialog.class);
            gameScreen.unlockTips.show("park", wp, delay);
        }
    }

    private void flyRewards() {
        // Each currency flies from point (50, 50) in its box's local space after 0.6 s; a zero
        // amount is skipped.
        if (!gold.isZero()) {
            Node box2 = bottomArea.getChild("m_box2");
            float delay = 0.6f;
            Vector2 wp = box2.localToStage(50, 50);
            gameScreen.flyRewardWithDelay("gold", false, 15, wp, gold.toUnit(), delay);
        }

        if (diamonds != 0) {
            Node box3 = bottomArea.getChild("m_box3");
            float delay = 0.6f;
            Vector2 wp = box3.localToStage(50, 50);
            gameScreen.flyRewardWithDelay("diamond", false, 3, wp, diamonds + "", delay);
        }
    }

    @Override
    protected void onShown() {
    }

}

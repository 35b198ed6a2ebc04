/*
 * Presents gold earned while offline, given as the first setData element, with three ways out:
 * collect it as is, pay diamonds to multiply it by a random factor, or close and receive it
 * directly. Collect and pay both hand the amount to CollectRewardDialog, while the close button
 * adds the gold itself and flies it from the upper part of the screen. Closing also spawns a buff
 * box when the game screen's box manager has none.
 */
package unnamed;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.norrotix.ads.GameScreen;
import com.norrotix.ads.JsonMeta;
import com.norrotix.ads.MainGame;
import com.norrotix.ads.Player;
import com.norrotix.ads.ResultCode;
import com.fui.BigInt;
import com.fui.Button;
import com.fui.Dialog;
import com.fui.Label;
import com.fui.GameLog;

public class OfflineRewardDialog extends Dialog {

    private MainGame game;
    private Player player;
    private Button collectButton;
    private Button doubleButton;
    private JsonMeta meta;
    private int rewardMultiplier;
    private BigInt reward;
    private JsonMeta.ConstantMeta constants;
    private Label multiplierLabel;

    public OfflineRewardDialog() {
        load("main/GameOffline");
        game = (MainGame) app;
        player = game.player;
        meta = game.meta;
        constants = meta.constants;
    }

    @Override
    public void setData(Object[] params) {
        super.setData(params);
        reward = (BigInt) params[0];
    }

    @Override
    protected void onShow() {
        collectButton = (Button) getChild("m_collect");
        doubleButton = (Button) getChild("m_doubleBtn");

        multiplierLabel = (Label) doubleButton.getChild("m_x");

        refreshRewardView();
    }

    void refreshRewardView() {
        // The diamond price is shown as the button title, and the same constant is charged in the
        // click handler.
        doubleButton.setTitle(constants.offline_diamondPrice+"");
        // A new multiplier from 5 to 10 inclusive is drawn on each refresh; the paid button uses
        // the value shown, e.g. 200 gold with x7 becomes 1400.
        rewardMultiplier = MathUtils.random(5, 10);
        multiplierLabel.setText("x" + rewardMultiplier);
        GameLog.debugValue("m_xNumber", rewardMultiplier);
        Label text = (Label) getChild("text");
        text.setText(reward.toUnit());
    }

    @Override
    protected void onClose() {
        GameScreen gameScreen = (GameScreen) app.getScreen();
        // A box is spawned only when the manager has no current box or a count of zero or less.
        if (gameScreen != null && (gameScreen.boxManager.current == null || gameScreen.boxManager.count() <= 0)) {
            gameScreen.boxManager.spawn();
        }

        player.events.off(this);
    }

    @Override
    protected void initListeners() {
        doubleButton = (Button) getChild("m_doubleBtn");
        doubleButton.onClick(button -> {
            if (player.spendDiamonds(constants.offline_diamondPrice)) {
                game.ads.videoStats.logPurchase("buy_offlineReward");
                // The multiplied amount goes to CollectRewardDialog rather than straight to the
                // player.
                app.getScreen().showDialog(CollectRewardDialog.class, "gold", reward.mul(rewardMultiplier));
                close();
            } else {
                ((GameScreen) app.getScreen()).showTip(ResultCode.DiamondNotEnough);
            }
        });

        collectButton.onClick(button -> {
            app.getScreen().showDialog(CollectRewardDialog.class, "gold", reward);
            close();
        });

        Button closeBtn = (Button) getChild("closeBtn");
        closeBtn.onClick(button -> {
            // A zero reward skips the grant and the fly animation; the fly starts at half the
            // width and 80 percent of the height.
            if (!reward.isZero()) {
                player.addGold(reward);
                Vector2 wp = new Vector2(app.getWidth() * 0.5f, app.getHeight() * 0.8f);
                ((GameScreen) game.getScreen()).flyReward("gold", false, 30, wp, reward.toUnit());
            }

            close();
        });
    }

}

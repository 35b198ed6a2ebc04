/*
 * Dialog that grants one more free deployment, either by watching a video or by paying diamonds.
 * The constructor loads the layout, reads the diamond price once and shows the current count
 * against the total. onShow subscribes to VideoReward with this dialog as owner, and onClose
 * removes that subscription, so video rewards are handled only while the dialog is open. Both
 * paths grant the limit, open RewardPopup with "limit" and close the dialog.
 */
package unnamed;

import com.norrotix.ads.AdTagHelper;
import com.norrotix.ads.GameEvent;
import com.norrotix.ads.MainGame;
import com.norrotix.ads.GameScreen;
import com.norrotix.ads.Player;
import com.norrotix.ads.ResultCode;
import com.fui.Button;
import com.fui.Label;
import com.fui.Dialog;

/**
 * 免费上阵次数的弹窗
 */
public class FreeLimitPopup extends Dialog {

    private MainGame game;
    private Player player;

    private Button videoBtn;
    private Button diamondBtn;

    private int diamondPrice;

    public FreeLimitPopup() {
        super();
        load("main/界面/免费上阵数界面");
        game = (MainGame) app;

        player = game.player;

        this.videoBtn = (Button) getChild("m_videoBtn");
        this.diamondBtn = (Button) getChild("m_diamondBtn");
        // Read once, so the price shown on the button and the amount charged stay the same.
        this.diamondPrice = player.meta.constants.freeLimit_diamondPrice;

        ((Label)diamondBtn.getChild("m_priceText")).setText(String.valueOf(diamondPrice));
        ((Label)getChild("limitCountText")).setText(player.gameData.freeLimitCount + "/" + player.meta.constants.totalLimitCount);
    }

    @Override
    protected void onShow() {

        player.popups.resetLeftPopSplitTime();

        game.ads.videoStats.log(4);
        player.events.on(GameEvent.VideoReward, this, args -> {
            int position = (int) args[0];
            // Rewards for other ad positions are ignored by comparing against the enum ordinal.
            if(position == AdTagHelper.AdPosition.FreeLimitVideo.ordinal()) {
                player.grantFreeLimit();
                game.getScreen().showDialog(RewardPopup.class, "limit");
                close();
            }
        });
        refreshDiamondButton();
    }

    void refreshDiamondButton() {
        if(diamondBtn != null) {
            // Any remote value other than 1 hides the button.
            if(game.remoteConfig.freeLimit.getDiamond_button_display() != 1) { //配置不显示钻石按钮时隐藏
                diamondBtn.setVisible(false);
            }
        }
    }

    @Override
    protected void onClose() {
        player.events.off(this);
    }

    @Override
    protected void initListeners() {
        // This only requests the ad; the grant arrives later through the VideoReward listener.
        videoBtn.onClick((btn) -> game.ads.showFreeLimitVideo());
        diamondBtn.onClick((btn) -> {
            // When the player cannot afford the price, a tip is shown and the dialog stays open.
            if(player.spendDiamonds(diamondPrice)) {
                player.grantFreeLimit();
                game.ads.videoStats.log(16);
                game.ads.videoStats.logPurchase("buy_freeLimit");
                game.getScreen().showDialog(RewardPopup.class, "limit");
                close();
            } else {
                game.ads.videoStats.log(17);
                ((GameScreen) app.getScreen()).showTip(ResultCode.DiamondNotEnough);
            }
        });


        ((Button) getChild("closeBtn")).onClick((btn) -> close());
    }
}

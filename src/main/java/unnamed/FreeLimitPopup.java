package unnamed;

import com.norrotix.ads.AdTagHelper;
import com.norrotix.ads.EventType;
import com.norrotix.ads.GameMain;
import com.norrotix.ads.GameWindowManager;
import com.norrotix.ads.Player;
import com.norrotix.ads.TipType;
import com.fui.Button;
import com.fui.TextLabel;
import com.fui.UiWindow;

/**
 * 免费上阵次数的弹窗
 */
public class FreeLimitPopup extends UiWindow {

    private GameMain root;
    private Player player;

    private Button videoBtn;
    private Button diamondBtn;

    private int diamondPrice;

    public FreeLimitPopup() {
        super();
        loadView("main/界面/免费上阵数界面");
        root = (GameMain) app;

        player = root.player;

        this.videoBtn = (Button) getChild("m_videoBtn");
        this.diamondBtn = (Button) getChild("m_diamondBtn");
        this.diamondPrice = player.config.priceConfig.freeLimit_diamondPrice;

        ((TextLabel)diamondBtn.getChild("m_priceText")).setText(String.valueOf(diamondPrice));
        ((TextLabel)getChild("limitCountText")).setText(player.limitCounter.getCount() + "/" + player.limitConfig.totalLimitCount);
    }

    @Override
    protected void onShow() {

        // The popup timer resets every time the popup is shown.
        player.popupTimer.resetLeftPopSplitTime();

        root.platform.analytics.trackStep(4);
        // The listener is keyed by this popup and removed in onClose, so it lives only while the
        // popup is open.
        player.events.addListener(EventType.VideoReward, this, os -> {
            int evt = (int) os[0];
            // Only rewards for the FreeLimitVideo position grant the limit; other video rewards
            // reach this listener and are ignored.
            if(evt == AdTagHelper.AdPosition.FreeLimitVideo.ordinal()) {
                player.grantFreeLimit();
                root.getWindowManager().openWindow(RewardPopup.class, new Object[]{"limit"});
                close();
            }
        });
        refreshDiamondButton();
    }

    void refreshDiamondButton() {
        if(diamondBtn != null) {
            // Any value other than 1 hides the button, and nothing here shows it again.
            if(root.remoteConfig.freeLimit.getDiamond_button_display() != 1) { //配置不显示钻石按钮时隐藏
                diamondBtn.setVisible(false);
            }
        }
    }

    @Override
    protected void onClose() {
        player.events.removeListener(this);
    }

    @Override
    protected void bindEvents() {
        videoBtn.onClick((btn) -> ((GameMain)app).platform.showRewardVideo());
        diamondBtn.onClick((btn) -> {
            // The limit is granted only after the diamonds are spent; a false result shows a tip
            // and grants nothing.
            if(player.spendDiamonds(diamondPrice)) {
                player.grantFreeLimit();
                root.platform.analytics.trackStep(16);
                root.platform.analytics.trackEvent("buy_freeLimit");
                root.getWindowManager().openWindow(RewardPopup.class, new Object[]{"limit"});
                close();
            } else {
                root.platform.analytics.trackStep(17);
                ((GameWindowManager) app.getWindowManager()).showTip(TipType.DiamondNotEnough);
            }
        });


        ((Button) getChild("closeBtn")).onClick((btn) -> close());
    }
}

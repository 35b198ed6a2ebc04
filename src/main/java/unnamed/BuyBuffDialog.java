/*
 * Offers one timed buff, chosen by type and tier, for either a rewarded video or a fixed diamond
 * price. setData must run before onShow, which turns the type and tier into a meta key, fills the
 * name, icon, multiplier and duration texts, and subscribes to video rewards. Both the video path
 * (through the VideoReward event) and the diamond path end in applyBuff, which shows the obtained
 * dialog, adds the buff to the player and closes. Remote config can hide either button, and the
 * other one is then centred horizontally.
 */
package unnamed;

import com.norrotix.ads.AdTagHelper;
import com.norrotix.ads.GameEvent;
import com.norrotix.ads.GameScreen;
import com.norrotix.ads.JsonMeta;
import com.norrotix.ads.MainGame;
import com.norrotix.ads.Player;
import com.norrotix.ads.ResultCode;
import com.fui.Button;
import com.fui.ComponentLoader;
import com.fui.Dialog;
import com.fui.Label;
import com.fui.GameLog;
import com.fui.Node;

public class BuyBuffDialog extends Dialog {

    private MainGame game;
    private Player player;
    private Button videoButton;
    private Button diamondButton;
    private JsonMeta.BuffBoxMeta buffMeta;
    private BuffBoxManager.BuffType buffType;
    private int duration;
    private int diamondPrice;
    /**
     * Boxed flag that setData overwrites with the second data element; onShow unboxes it in
     * conditions, so that element must not be null.
     */
    private Boolean isSecondTier = false;
    private String buffKey = null;

    private String iconPath = null;

    private int multiplier;

    public BuyBuffDialog() {
        load("main/界面/购买BUFF界面");
        game = (MainGame) app;
        player = game.player;
        // The price is read once at construction, so the label set below and the amount charged in
        // the diamond handler use the same value.
        diamondPrice = player.meta.constants.buffBox_diamondPrice;
        videoButton = (Button) getChild("m_videoBtn");
        diamondButton = (Button) getChild("m_diamondBtn");
        Label priceText = (Label) diamondButton.getChild("m_priceText");
        priceText.setText(String.valueOf(diamondPrice));
    }

    @Override
    public void setData(Object[] data) {
        // Element 0 is the buff type and element 1 the tier flag; any further elements are
        // ignored.
        buffType = (BuffBoxManager.BuffType) data[0];
        isSecondTier = (Boolean) data[1];
    }

    @Override
    protected void onShow() {
        // Builds the meta key from type and tier, e.g. PowerUp with isSecondTier true gives
        // "PowerUp2"; the buffBoxes lookup below must find an entry for that key.
        switch (buffType) {
            case DoubleRevenue:
                buffKey = isSecondTier ? "DoubleRevenue2" : "DoubleRevenue1";
                break;
            case PowerUp:
                buffKey = isSecondTier ? "PowerUp2" : "PowerUp1";
                break;
            case SuperArmor:
                buffKey = isSecondTier ? "SuperArmor2" : "SuperArmor1";
        }

        buffMeta = player.meta.buffBoxes.get(buffKey);
        duration = buffMeta.duration;
        multiplier = buffMeta.mul;
        Label buffName = (Label) getChild("m_buffName");
        buffName.setText(buffMeta.nameKey);

        iconPath = "main/img/盒子系统/" + buffMeta.icon;
        getChild("icon").setIcon(iconPath);

        // SuperArmor selects the "buff2" text layout and leaves the multiplier text unset; the
        // other two types select "buff1" and write the multiplier, e.g. a mul of 2 shows "x2".
        if (buffType.equals(BuffBoxManager.BuffType.SuperArmor)) {
            controllers.select("text", "buff2");
        } else {
            controllers.select("text", "buff1");
            Label mulText = (Label) ((ComponentLoader) getChild("m_descNode")).getContent().getChild("m_mulText");
            mulText.setText("x" + buffMeta.mul);
        }

        ComponentLoader descLoader = (ComponentLoader) getChild("m_descNode");
        Node descContent = descLoader.getContent();
        Label time = (Label) descContent.getChild("m_timeText");
        time.setText(duration + "");

        GameLog.debugArgs("m_config.descTextKey", new Object[]{buffMeta.descTextKey});
        Label desc = (Label) descContent.getChild("m_descText");
        desc.setText(buffMeta.descTextKey);

        // Owned by this dialog, so onClose's off(this) removes it. It acts only on the
        // BuffBoxVideo position, because every VideoReward reaches every listener.
        player.events.on(GameEvent.VideoReward, this, args -> {
            int positionIndex = (int) args[0];
            if (positionIndex == AdTagHelper.AdPosition.BuffBoxVideo.ordinal()) {
                applyBuff();
            }
        });

        // Only the second tier logs this video stat and preloads the buff-box video when the
        // dialog opens.
        if (isSecondTier) {
            AdTagHelper ads = game.ads;
            ads.videoStats.log(4, buffType.ordinal(), isSecondTier);
            ads.loadBuffBoxVideo();
        }

        // Hiding the video button moves the diamond button to the horizontal centre, and the next
        // block does the reverse, so whichever button stays visible is centred.
        if (!game.remoteConfig.buffBox.isEnabled()) {
            videoButton.setVisible(false);
            diamondButton.setX(app.getWidth() * 0.5f);
        }

        if (game.remoteConfig.buffBox.getDiamond_button_display() != 1) {
            diamondButton.setVisible(false);
            videoButton.setX(app.getWidth() * 0.5f);
        }
    }

    /**
     * Reached from the VideoReward listener and the diamond handler; it shows the obtained dialog
     * with the icon path and name key saved in onShow, then grants the buff with the duration and
     * multiplier read from the meta.
     */
    private void applyBuff() {
        app.getScreen().showDialog(BuffObtainedDialog.class, iconPath, buffMeta.nameKey);
        player.addBuff(buffType, duration, multiplier);
        close();
    }

    @Override
    protected void onClose() {
        player.events.off(this);
    }

    @Override
    protected void initListeners() {
        Button closeBtn = (Button) getChild("closeBtn");
        closeBtn.onClick(button -> close());

        videoButton.onClick(button -> {
            // The video button only requests the video; the buff is granted later, when the
            // VideoReward event for the BuffBoxVideo position arrives.
            game.ads.showBuffBoxVideo();
        });

        diamondButton.onClick(button -> {
            // spendDiamonds decides the outcome: on success the purchase is logged and the buff
            // applied, otherwise a failure stat is logged and a not-enough-diamonds tip shown
            // while the dialog stays open.
            if (player.spendDiamonds(diamondPrice)) {
                game.ads.videoStats.log(16, buffType.ordinal(), isSecondTier);
                game.ads.videoStats.logPurchase("buy_randomBuff");
                applyBuff();
                close();
            } else {
                game.ads.videoStats.log(17, buffType.ordinal(), isSecondTier);
                ((GameScreen) app.getScreen()).showTip(ResultCode.DiamondNotEnough);
            }
        });
    }

}

/*
 * Builds and runs one plane row in the shop. The constructor loads the row layout, looks up its
 * child widgets, fills in the name, icons and animated stat bars from meta data, binds click
 * handlers, then sets the price, lock state and free-plane button. Event handlers are registered
 * on player.events in onAddedToStage with this as the owner, and onRemovedFromStage removes them
 * all with off(this). A buy click tries gold first, then diamond, and otherwise reports
 * PlaneNotUnlock; the result shows a tip, a price animation or an ad dialog, and the row
 * refreshes. The free-plane button sets pendingVideoPlane and requests a video, and the
 * VideoReward handler emits VideoReward_Plane only while that flag is set.
 */
package unnamed;

import com.norrotix.ads.AdTagHelper;
import com.norrotix.ads.GameEvent;
import com.norrotix.ads.JsonMeta;
import com.norrotix.ads.MainGame;
import com.norrotix.ads.Player;
import com.norrotix.ads.ResultCode;
import com.norrotix.ads.GameScreen;
import com.norrotix.dfj.data.Trade;
import com.fui.GameLog;
import com.fui.Button;
import com.fui.Node;
import com.fui.UiImage;
import com.fui.ComponentLoader;
import com.fui.UiProgressBar;
import com.fui.Label;

/**
 * 商店中的飞机条目
 *
 * */
public class PlaneShopItem extends Node {
    /**
     * Written only when a gold or diamond purchase is attempted, so on a locked click it keeps the
     * value from the previous attempt.
     */
    private int buyState = 0;  // 0未购买,1金币,2钻石
    /**
     * Set just before the free-plane video is requested and cleared once a matching reward is
     * consumed, so other rows do not react to this row's video.
     */
    private boolean pendingVideoPlane = false; // 等待免费飞机视频奖励

    private MainGame game;
    private Player player;
    private JsonMeta meta;
    private Integer planeId;
    private JsonMeta.PlaneMeta planeData;
    private JsonMeta.ShopMeta shopMeta;
    private JsonMeta.PlaneMeta planeMetaInfo;

    private Label indexLabel;
    private Node planeImage;
    private Node planeShadowImage;

    private Button buyPlaneButton;
    private Button planeInfoButton;
    private Label priceLabel;
    private UiImage goldIcon;
    private UiImage diamondIcon;
    private UiImage lockIcon;
    private Label nameLabel;
    private Label ownLabel;
    private Label ownIcon;
    private Button freePlaneButton;

    private ComponentLoader ssrIcon;

    private Label damageUpLabel;
    private UiProgressBar damageBar;
    private Label attackSpeedUpLabel;
    private UiProgressBar attackSpeedBar;
    private Label moveSpeedUpLabel;
    private UiProgressBar moveSpeedBar;

    /**
     * Mirrors the free button's visibility and is recomputed on each refreshFreeButton call.
     */
    public boolean freePlaneAvailable = true;

    /**
     * load() must run first, because every getChild below searches the loaded layout. The app
     * cast requires a MainGame host.
     */
    PlaneShopItem(Integer planeId, JsonMeta.PlaneMeta planeData) {
        load("main/ShopPlaneItem");
        game = (MainGame) app;
        player = game.player;
        meta = game.meta;
        this.planeId = planeId;
        this.planeData = planeData;
        // Both shop data and plane meta are looked up by planeId; the SSR icon and the attack text
        // come from this looked-up meta, not from the planeData argument.
        shopMeta = meta.shopMetas.get(this.planeId);
        planeMetaInfo = meta.planes.get(this.planeId);

        indexLabel = (Label)getChild("m_index");
        indexLabel.setText("" + planeId);

        planeImage = getChild("m_plane");
        planeImage.setIcon("common/plane/" + planeData.stopImg);

        planeShadowImage = getChild("m_planeShadow");
        planeShadowImage.setIcon("common/plane/" + planeData.stopImgShadow);

        buyPlaneButton = (Button)getChild("m_buyPlane");
        planeInfoButton = (Button)getChild("m_planeInfo");
        priceLabel = (Label)buyPlaneButton.getChild("m_priceText");
        goldIcon = (UiImage)buyPlaneButton.getChild("m_gold");
        diamondIcon = (UiImage)buyPlaneButton.getChild("m_diamond");
        lockIcon = (UiImage)buyPlaneButton.getChild("m_lock");
        nameLabel = (Label)getChild("m_planeText");
        nameLabel.setText(planeData.nameKey);
        ownLabel = (Label)getChild("m_own");
        ownIcon = (Label)getChild("m_ownIcon");

        freePlaneButton = (Button) getChild("m_freePlaneBtn");

        ssrIcon = (ComponentLoader)getChild("m_ssr");
        ssrIcon.setIcon("common/ssr/" + planeMetaInfo.ssr);

        damageUpLabel = (Label)getChild("m_damageUp");
        damageUpLabel.setText(planeMetaInfo.attack.toUnit());
        damageBar = (UiProgressBar)getChild("m_damage");
        // Each bar animates toward a fraction with fadeTo at duration 0.6; damage is a percentage
        // scaled by 0.01, so 75 gives a target of 0.75.
        damageBar.addAction(Actions.fadeTo(0.6F, (float) (shopMeta.damage * 0.01)));

        attackSpeedUpLabel = (Label)getChild("m_attackSpeedUp");
        attackSpeedUpLabel.setText("" + shopMeta.attackSpeed);
        attackSpeedBar = (UiProgressBar)getChild("m_attackSpeed");
        // The attack speed bar targets the ratio of the current value to its maximum, and the move
        // speed bar below does the same.
        attackSpeedBar.addAction(Actions.fadeTo(0.6F, shopMeta.attackSpeed / shopMeta.attackSpeedMax));

        moveSpeedUpLabel = (Label)getChild("m_moveSpeedUp");
        moveSpeedUpLabel.setText("" + shopMeta.moveSpeed);
        moveSpeedBar = (UiProgressBar)getChild("m_moveSpeed");
        moveSpeedBar.addAction(Actions.fadeTo(0.6F, shopMeta.moveSpeed / shopMeta.moveSpeedMax));

        // Handlers are bound before the first refresh, then price and lock state are set and the
        // free button is shown or hidden; event subscriptions wait until the row is on stage.
        this.bindButtons();
        this.refresh();
        this.refreshFreeButton();
    }

    @Override
    protected void onAddedToStage() {
        super.onAddedToStage();
        // Every handler is registered with this as the owner, which lets the single off(this) on
        // removal drop all three.
        player.events.on(GameEvent.parkLayer_planeCount_changed, this, obj -> {
            refreshOwnCount();
        });
        player.events.on(GameEvent.VideoReward, this, obj -> {
            // The first payload element is the ad position, compared with the ordinal of
            // FreePlaneVideo.
            int adPosition = (Integer) obj[0];
            // A reward counts only if this row asked for the video, the plane can still be taken
            // for free, and the position matches; clearing the flag stops a repeated event from
            // granting the plane twice.
            if (pendingVideoPlane && player.planeRules.canGetFreePlane(planeId) && adPosition == AdTagHelper.AdPosition.FreePlaneVideo.ordinal()) {
                pendingVideoPlane = false;
                player.events.emit(GameEvent.VideoReward_Plane, planeId);
            }
        });
        // Fires when the free-plane ad cooldown changes, so the button is re-evaluated without a
        // full refresh.
        player.events.on(GameEvent.adsCd_changed_freePlane, this, obj -> refreshFreeButton());
    }

    /**
     * Binds the buy, info and free-video handlers; the constructor calls this exactly once.
     */
    private void bindButtons() {
        // 购买飞机
        this.buyPlaneButton.onClick(button -> {
            // 检测是否展示给予飞机资源广告
            if (player.parkManager.canOfferFreeUpgrade() && player.planeRules.checkFreeUpgrade(planeId).isMet() && player.allowShowFreeUpgradePlaneAd()) {
                // When the free-upgrade checks pass, the dialog replaces the purchase, and the
                // early return also skips the refresh at the end.
                game.getScreen().showDialog(FreeUpgradePlaneDialog.class, planeId);
                return;
            }
            // 测试,给
            if (planeId == 31 || planeId == 32 || planeId == 33 || planeId == 34 || planeId == 35) {
                // For ids 31 through 35 the plane is added and unlocked directly, and execution
                // then still falls through to the normal purchase attempt below.
                player.parkManager.addPlane(planeId);

                player.unlockPlane(planeId);
                GameLog.info("results > 测试 购买最后面的飞机", planeId);
            }

            // 尝试购买
            Trade.Result result = new Trade.Result();
            // Gold is checked before diamond, so a plane buyable both ways is bought with gold;
            // buyState records the path so the result handling can pick the price to animate.
            if (player.planeRules.canBuyWithGold(planeId)) { // 可以用金币
                result = player.parkManager.buyWithGold(planeId);
                buyState = 1;
            } else if (player.planeRules.canBuyWithDiamond(planeId)) { // 可以用钻石
                // The near-max report is logged before the diamond purchase, whatever that
                // purchase returns.
                this.grantPlaneLimitHint();
                result = player.parkManager.buyWithDiamond(planeId);
                buyState = 2;
            } else { // 未解锁
                // A locked plane gets its result code set directly, with no park manager call and
                // no change to buyState.
                result.code = ResultCode.PlaneNotUnlock;
            }

            // 买飞机成功,提示购买飞机成功
            boolean isShowShopPromote = true;

            if (result.code.isOk()) {
                // 提示购买成功
                ((GameScreen) app.getScreen()).flashTip(2, ResultCode.BuyPlaneOk, planeImage.getDisplayObject());

                // 数字移动
                MovingLabel moveLabel = new MovingLabel();
                buyPlaneButton.addChild(moveLabel);
                // A gold purchase animates the gold price, logs success and emits the gold-changed
                // event; a diamond purchase only animates its price.
                if (buyState == 1) {
                    moveLabel.play("-" + player.planeRules.goldPrice(planeId).toUnit(), "font/font_003", 17f);
                    game.ads.videoStats.log(3, "success");
                    player.events.emit(GameEvent.player_gold_changed);
                } else if (buyState == 2) {
                    moveLabel.play("-" + player.planeRules.diamondPrice(planeId), "font/font_003", 17f);
                }

            } else {
                // A full park is handled only on the gold path; it offers the free-park dialog
                // when that ad is allowed.
                if (result.code == ResultCode.LackEmptyPark && buyState == 1) { // 停机坪不足
                    game.ads.videoStats.log(3, "failure", 2);
                    if (player.allowShowFreeParkAd()) {
                        isShowShopPromote = false;
                        game.getScreen().showDialog(FreeParkDialog.class, 2);
                    }
                }

                if (result.code == ResultCode.GoldNotEnough) {
                    game.ads.videoStats.log(3, "shortage");
                    if (player.allowShowFreeGoldAd()) {
                        isShowShopPromote = false;
                        app.getScreen().showDialog(FreeGoldDialog.class);
                    }
                }

                // A dialog opened above clears this flag, so the generic failure tip is shown only
                // when no dialog replaced it.
                if (isShowShopPromote) {
                    ((GameScreen)app.getScreen()).showTip(result.code);
                }
            }

            GameLog.info("shop buyPlane planeId=" + planeId, result.code.isOk(), result.code);

            // Runs after every attempt that reaches this point, so the price, lock and owned count
            // reflect the new state.
            this.refresh();
        });

        // 显示飞机详情
        this.planeInfoButton.onClick(button -> {
            GameLog.info("点击飞机信息");
            // Info clicks on a locked plane do nothing.
            if (!player.planeRules.isUnlocked(planeId)) {
                return;
            }
            PlaneInfoPopup tips = new PlaneInfoPopup(planeId, planeData);
            app.getScreen().addChild(tips);
            tips.show();
        });

        // 免费飞机视频
        this.freePlaneButton.onClick(button -> {
            // 停机坪满
            if (player.parkManager.findEmptyPark() == -1) {
                // findEmptyPark returns -1 when no park is free; then no video is offered, and the
                // click is only logged and tipped.
                game.ads.videoStats.log(6, 1);
                ((GameScreen)app.getScreen()).showTip(ResultCode.LackEmptyPark);
            } else {
                // The flag is set before the video starts, so the reward event arriving later
                // finds it set.
                pendingVideoPlane = true;
                game.ads.showFreePlaneVideo();
            }
        });
    }

    /**
     * 购买的飞机接近最高解锁飞机时上报
     */
    private void grantPlaneLimitHint() {
        // With maxUnlockPlaneId 20, plane 19 logs "maxPlane-1", plane 18 logs "maxPlane-2", and
        // other planes log nothing.
        if (this.planeId == player.gameData.maxUnlockPlaneId - 1) {
            game.ads.videoStats.logPurchase("maxPlane-1");
        } else if (this.planeId == player.gameData.maxUnlockPlaneId - 2) {
            game.ads.videoStats.logPurchase("maxPlane-2");
        }
    }

    /**
     * Centers the icon, gap and price text as one group inside the button. Example: a 200 wide
     * button, a 30 wide icon and a 60 wide label give (200 - 95) * 0.5 = 52.5 for the icons and
     * 87.5 for the label. Both icons share one x, and the gold icon's width is used for either.
     */
    void layoutPrice() {
        float gap = 5;
        float btnWidth = this.buyPlaneButton.getWidth();
        float labelWidth = this.priceLabel.getWidth();
        float iconWidth = this.goldIcon.getWidth();

        float leftPrice = (btnWidth - (iconWidth + gap + labelWidth)) * 0.5f;
        this.diamondIcon.setX(leftPrice);
        this.goldIcon.setX(leftPrice);
        this.priceLabel.setX(leftPrice + gap + iconWidth);
    }

    /**
     * 更新拥有飞机的次数
     */
    public void refreshOwnCount() {
        int count = player.parkManager.countPlanes(planeId);
        // ownIcon is toggled together with ownLabel, and both are shown only when at least one of
        // this plane is parked.
        if (this.ownLabel != null) {
            this.ownLabel.setText("" + count);
            if (count > 0) {
                this.ownLabel.setVisible(true);
                this.ownIcon.setVisible(true);
            } else {
                this.ownLabel.setVisible(false);
                this.ownIcon.setVisible(false);
            }
        }
    }

    public void refresh() {
        // 价格判断
        if (player.planeRules.canBuyWithGold(planeId)) {
            this.buyPlaneButton.controllers.select("icon", "gold");
            this.priceLabel.setText(player.planeRules.goldPrice(planeId).toUnit());
            this.controllers.select("tabLock", "yes");
        } else if (player.planeRules.canBuyWithDiamond(planeId)) {
            this.buyPlaneButton.controllers.select("icon", "diamond");
            this.priceLabel.setText(String.valueOf(player.planeRules.diamondPrice(planeId)));
            this.controllers.select("tabLock", "yes");
        } else {
            this.buyPlaneButton.controllers.select("icon", "lock");
            this.controllers.select("tabLock", "yes");
        }
        // 等级判断
        if (!player.planeRules.isUnlocked(planeId)) {
            this.controllers.select("tabLock", "no");
        }

        // 布局
        this.layoutPrice();
        this.refreshOwnCount();
    }

    /**
     * 刷新免费按钮和次数
     */
    private void refreshFreeButton() {
        // The button shows only when the plane is eligible for a free copy and the free-plane ad
        // is allowed.
        if (player.planeRules.canGetFreePlane(planeId) && player.allowShowFreePlaneAd()) {
            freePlaneAvailable = true;
            freePlaneButton.setVisible(true);
        } else {
            freePlaneAvailable = false;
            freePlaneButton.setVisible(false);
        }
    }

    @Override
    protected void onRemovedFromStage() {
        super.onRemovedFromStage();
        // Removes every handler that onAddedToStage registered with this as the owner.
        player.events.off(this);
    }
}

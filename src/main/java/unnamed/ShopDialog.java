/*
 * Runs the shop dialog. The constructor loads the layout and takes the player and meta from the
 * app, and setData may pick a starting page. initView looks up the labels, fills the plane list
 * from the player's unlocked ids, selects the page and registers the shop box as an overlay.
 * Player events keep the gold, diamond and plane-count labels current through the refresh methods.
 * Ad statistics event 4 is logged when the plane page is reached, followed by event 5 if any
 * listed plane is free.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.IntMap;
import com.norrotix.ads.GameEvent;
import com.norrotix.ads.MainGame;
import com.norrotix.ads.JsonMeta;
import com.norrotix.ads.Player;
import com.fui.Button;
import com.fui.Dialog;
import com.fui.Label;
import com.fui.ListView;
import com.fui.GameLog;
import com.fui.Node;

/**
 * Shop dialog showing gold, diamonds, plane count and the unlocked planes. Every listener it
 * registers uses this as owner, so events.off(this) in onClose and dispose drops them all.
 */
public class ShopDialog extends Dialog {

    private Node shopBox;
    private Label goldText;
    private Label diamondText;
    private Label planeCountText;
    private ListView planeList;

    /**
     * True whenever setData received a page argument, whatever page it names; initView then skips
     * its own event 4 report.
     */
    private boolean fromPlanePage = false;

    private String source = null;
    private Player player;
    private JsonMeta meta;

    public ShopDialog() {
        load("main/GameShopBox");

        MainGame game = (MainGame)app;
        player = game.player;
        meta = game.meta;
    }

    @Override
    public void setData(Object[] objects) {
        if (objects == null) return;
        if (objects.length >= 1) {
            source = (String)objects[0];
            GameLog.log("直接打开钻石切页，不传plane页的统计");
            fromPlanePage = true;
        }
    }

    @Override
    protected void onShow() {
        beforeShow();
        // initButtons is passed to Actions.run with 0.4f instead of being called from initView, so
        // the close buttons get their click handlers only when that action runs.
        addAction(Actions.run(0.4f, () -> initButtons()));
    }

    @Override
    protected void onHide() {
        addAction(Actions.hide());
    }

    @Override
    public void initListeners() {
        player.events.on(GameEvent.player_gold_changed, this, objects -> refreshGold());
        player.events.on(GameEvent.player_diamond_changed, this, objects -> refreshDiamond());
        player.events.on(GameEvent.parkLayer_planeCount_changed, this, objects -> refreshPlaneCount(true));

        // Reports event 4 only when the "shop" controller switches to its "plane" page. Other
        // controllers and pages are ignored.
        controllers.addListener(
                (finishInfo, controller, controllerIndex, page, pageIndex, firstShow) -> {
            if (controller == null || !controller.equals("shop")) {
                return;
            }
            if (!page.equals("plane")) {
                return;
            }

            ((MainGame) app).ads.videoStats.log(4);
            checkPlaneReward();
        });
    }

    /**
     * Logs event 5 at most once per call, as soon as any list item has a free plane available; if
     * none has one, nothing is logged.
     */
    private void checkPlaneReward()
    {
        for(int i = 0; i < planeList.getItemCount(); i++)
        {
            PlaneShopItem item = (PlaneShopItem) planeList.getItem(i);
            if (item.freePlaneAvailable) {
                ((MainGame) app).ads.videoStats.log(5);
                break;
            }
        }
    }

    @Override
    protected void onRemovedFromStage() {
        super.onRemovedFromStage();
        UiRoot.overlays.remove("ShopDialog");
    }

    @Override
    protected void initView() {
        shopBox = getChild("m_shopBox");
        GameLog.log("m_shopBox", getWidth(), getHeight(), shopBox.getWidth(), shopBox.getHeight());
        shopBox.controllers.play("come1");

        goldText = (Label) shopBox.getChild("m_ShopGoldText");
        diamondText = (Label) shopBox.getChild("m_ShopDiamondText");
        planeCountText = (Label) shopBox.getChild("m_planeCountText");

        refreshGold();
        refreshDiamond();
        refreshPlaneCount(false);

        populatePlaneList();

        bindPaymentListener();

        //如果设置了切页
        if (source != null) {
            shopBox.getRoot().controllers.select("shop", source);
        }
        // Uses the same key that onRemovedFromStage removes, so the overlay entry lasts only while
        // the dialog is on stage.
        UiRoot.overlays.add("ShopDialog", shopBox);
        //单独打开商店，没传source，直接上报“点击plane页面”
        if (!fromPlanePage) {
            ((MainGame) app).ads.videoStats.log(4);
            checkPlaneReward();
        }
    }

    @Override
    protected void onClose() {
        player.events.off(this);
    }

    private void bindPaymentListener() {
        player.events.on(GameEvent.payment_buyDiamond_success, this, objects -> {
            close();
        });
    }

    private void populatePlaneList() {
        planeList = (ListView) shopBox.getChild("m_ShopPlaneList");
        Array planeListMeta = meta.metaLists.get("PlaneListMeta");
        IntMap<JsonMeta.PlaneMeta> planes = meta.planes;
        Array<Integer> unlockedPlaneIds = player.planeRules.getUnlockedIds();
        // 1-based position in the list. Ids skipped for missing meta are not counted.
        int index = 1;
        // Collects the 1-based positions of unlocked planes that are neither bought nor claimed;
        // index rises by one per added item, so the positions come out in ascending order.
        IntArray freePlanesIndex = new IntArray();
        for (Integer i : unlockedPlaneIds) {
            JsonMeta.PlaneMeta planeMeta = planes.get(i);
            if (planeMeta != null) {
                PlaneShopItem item = new PlaneShopItem(i, planeMeta);
                planeList.addItem(item);

                if (!player.planeRules.isBought(i) && !player.planeRules.isClaimed(i) && !freePlanesIndex.contains(index))
                    freePlanesIndex.add(index);
                index++;
            }
        }

        // scroll to the last marked plane
        if (unlockedPlaneIds.size >= 3 && unlockedPlaneIds.size <= planeListMeta.size && freePlanesIndex.size > 0) {
            // Converts the last mark to a 0-based index: marks [2, 5] give lastIndex 5 and scroll
            // to item 4.
            int lastIndex = freePlanesIndex.get(freePlanesIndex.size - 1);
            planeList.scrollToItem(lastIndex-1);
        }
    }

    /**
     * Both close buttons call ads.showBackMainScene and then close the dialog.
     */
    protected void initButtons() {
        ((Button) shopBox.getChild("m_ShopClose")).onClick(button -> {
            ((MainGame)app).ads.showBackMainScene();
            close();
        });

        ((Button) shopBox.getChild("m_close")).onClick(button -> {
            ((MainGame)app).ads.showBackMainScene();
            close();
        });
    }

    private void refreshGold() {
        // Each refresh method does nothing until initView has looked up its label.
        if (goldText != null) {
            goldText.setText(player.gameData.gold.toUnit());
        }
    }

    private void refreshDiamond() {
        if (diamondText != null) {
            diamondText.setText(String.valueOf(player.gameData.diamond));
        }
    }

    private void refreshPlaneCount(boolean playAction) {
        if (planeCountText != null) {
            // Reads the old count from the label's own "n/m" text before overwriting it. initView
            // passes false, so the label's starting text is never parsed.
            String[] countInfo = planeCountText.getText().split("/");
            int currUnlockPlaneCount = player.parkManager.getPlaneCount();
            int totalPlaneCount = player.parkManager.getMaxPlaneCount();
            planeCountText.setText(currUnlockPlaneCount + "/" + totalPlaneCount);

            // For example, a label of "3/10" and a new count of 4 adds a float node playing "+1";
            // a drop to 2 still adds the node but plays nothing.
            if (playAction && currUnlockPlaneCount != Integer.valueOf(countInfo[0])) {
                FloatTextNode currencyNode = new FloatTextNode();
                planeCountText.addChild(currencyNode);
                if (currUnlockPlaneCount > Integer.valueOf(countInfo[0]))
                    currencyNode.play("+1", "font/font_003", 20f);
            }
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        player.events.off(this);
    }
}

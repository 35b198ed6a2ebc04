/*
 * Level-up reward popup that shows gold and diamond boxes plus an optional feature box, and grants
 * the reward when it closes. The constructor computes both amounts, then runs the entry animation
 * (which also fills boxMeta through refreshBoxes), binds the buttons and subscribes to
 * VideoReward. Closing by button grants the normal reward and flies coins. A finished
 * double-reward video instead opens LevelUpRewardDialog with tripled amounts and sets
 * videoRewardClaimed, so closeDialog skips the normal grant. In both cases closeDialog then
 * advances the popup queue, emits close_levelUp_dialog and unregisters this panel's handlers.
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

public class LevelUpRewardPanel extends com.fui.Node {
  private BigInt goldReward;
  private int diamondReward;
  private boolean videoRewardClaimed;
  private com.fui.Button closeButton;
  private MainGame game;
  private GameScreen scene;
  private Player player;
  private JsonMeta meta;
  private JsonMeta.StageMeta boxMeta;

  public LevelUpRewardPanel() {
    load("main/界面/升级奖励节点");

    game = (MainGame) app;
    player = game.player;
    scene = (GameScreen) game.getScreen();
    meta = game.meta;
    goldReward = player.getLevelUpGold();
    diamondReward = player.getLevelUpDiamonds();

    closeButton = (com.fui.Button) getChild("m_closeBtn");
    // Transparent until the last step of the entry animation fades it in.
    closeButton.setAlpha(0);
    setPivot(0.5f, 0.5f, true);
    // Centered horizontally; y scales 350 from a 960-high layout, so a 1920-high screen gives y =
    // 700.
    setPosition(app.getWidth() * 0.5f, app.getHeight()
        / 960.f * 350);
    playEntryAnimation();
    bindButtons();
    registerVideoListener();
  }

  public void playEntryAnimation() {
    setVisible(false);
    updateVideoButton();
    setVisible(true);

    // Starts at scale 0 so the panel pops in after the delay; the close button fades in only after
    // the scale-in and a further pause.
    setScale(0);
    addAction(
        Actions.sequence(
            Actions.delay(1.5f),
            Actions.scaleTo(0.4f, 1, Easing.BounceOut),
            Actions.delay(0.5f),
            Actions.run(() -> closeButton.addAction(
                Actions.fadeTo(0.3f, 1)))));
    refreshBoxes();
  }

  public void closeDialog() {
    if (!videoRewardClaimed) {
      player.grantReward(player.levelUpReward());
      flyRewardCoins();
    }
    flyBoxHint();
    // Cleared after use so the flag only covers the close that the video triggered.
    videoRewardClaimed = false;
    player.popups.showNext();
    player.events.emit(GameEvent.close_levelUp_dialog);
    player.events.off(this);
    addAction(Actions.hide());
  }

  protected void bindButtons() {
    closeButton.onClick(b -> {
      game.ads.showLevelUp();
      closeDialog();
    });
    ((com.fui.Button) getChild("m_videoBtn")).onClick(b -> game.ads.showDoubleLevelUpRewardVideo());
  }

  private void registerVideoListener() {
    player.events.on(GameEvent.VideoReward, this,
        args -> {
          int adPosition = (int) args[0];
          if (adPosition == AdTagHelper.AdPosition.DoubleLevelUpRewardVideo.ordinal()) {
            // Set before closeDialog so the normal reward is not granted on top of the video
            // reward. Example: 100 gold and 5 diamonds open the dialog with 300 and 15.
            videoRewardClaimed = true;
            game.getScreen()
                .showDialog(LevelUpRewardDialog.class, goldReward.mul(3),
                    diamondReward * 3);
            closeDialog();
          }
        });
  }

  private void updateVideoButton() {
    com.fui.Button videoBtn = (com.fui.Button) getChild("m_videoBtn");
    if (game.remoteConfig.doubleLevelReward.isEnabled()) {
      videoBtn.setVisible(true);
      game.ads.videoStats.logShow(5);
    } else {
      videoBtn.setVisible(false);
    }
  }

  private void refreshBoxes() {
    boxMeta = meta.stages.get(player.gameData.level);
    com.fui.Node box1 = getChild("m_box1");
    com.fui.Node box2 = getChild("m_box2");
    com.fui.Node box3 = getChild("m_box3");

    boolean box1Active = false;
    // Box 1 shows the first match in this order: limit, then park (each only while its feature is
    // still locked), then the stage's openfun of speed or shop; otherwise it is hidden.
    if (boxMeta.limitCount != 0 && !player.isLimitUnlocked()) {
      box1.controllers.select("box", "limit");
      box1Active = true;
    } else if (boxMeta.parkCount != 0 && !player.isParkUnlocked()) {
      box1.controllers.select("box", "park");
      box1Active = true;
    } else if ("speed".equals(boxMeta.openfun)) {
      box1.controllers.select("box", "speed");
      box1Active = true;
    } else if ("shop".equals(boxMeta.openfun)) {
      box1.controllers.select("box", "shop");
      box1Active = true;
    } else {
      box1.setVisible(false);
    }

    // update pos
    if (!box1Active) {
      box2.setX(getWidth() * .33f);
      box3.setX(getWidth() * .66f);
    }

    // gold box and diamond box are always active
    box2.controllers.select("box", "gold");
    box3.controllers.select("box", "diamond");

    ((com.fui.Label) box2.getChild("text"))
        .setText("+" + goldReward.toUnit());
    ((com.fui.Label) box3.getChild("text"))
        .setText("+" + diamondReward);
  }

  private void flyBoxHint() {
    // Uses the boxMeta cached by refreshBoxes with the same limit-then-park order, but reads the
    // unlock state again at close time.
    Vector2 pos = getChild("m_box1").getStagePosition();
    // fly limit and park hints
    if (boxMeta.limitCount != 0 && !player.isLimitUnlocked()) {
      scene.unlockTips.show("limit", pos, 0.6f);
    } else if (boxMeta.parkCount != 0 && !player.isParkUnlocked()) {
      app.getScreen().getDialog(ShopDialog.class);
      scene.unlockTips.show("park", pos, 0.6f);
    }
  }

  private void flyRewardCoins() {
    // box2 for gold, box3 for diamonds
    Vector2 pos;
    // Each fly is skipped when its amount is zero; gold uses a count of 15 and diamonds 3, both
    // starting from the point (50, 50) inside their box.
    if (!goldReward.isZero()) {
      pos = getChild("m_box2").localToStage(50, 50);
      scene.flyRewardWithDelay(
          "gold",
          false,
          15,
          pos, goldReward.toUnit(),
          0.6f);
    }

    if (diamondReward != 0) {
      pos = getChild("m_box3").localToStage(50, 50);
      scene.flyRewardWithDelay("diamond",
          false, 3,
          pos, String.valueOf(diamondReward),
          0.6f);
    }
  }
}

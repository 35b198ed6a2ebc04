/*
 * Offers to revive the player during a boss battle, paid for by a rewarded video or by diamonds,
 * while a countdown from remote config runs. The constructor reads the countdown, the price and
 * the two pay buttons. initView registers a per-second tick handler and a VideoReward handler on
 * player.events, with this dialog as owner. onHide resumes the battle and removes every handler
 * owned by this dialog. Both paid paths end in reviveBoss followed by close, while an expired
 * countdown closes without reviving; the resurrecting flag, set by the video button, stops the
 * tick from closing the dialog mid-video.
 */
package unnamed;

import com.norrotix.ads.AdTagHelper;
import com.norrotix.ads.GameEvent;
import com.norrotix.ads.GameScreen;
import com.norrotix.ads.JsonMeta;
import com.norrotix.ads.MainGame;
import com.norrotix.ads.Player;
import com.norrotix.ads.ResultCode;

public class BossResurrectionDialog extends com.fui.Dialog {
  // a dialog for boss resurrect
  private com.fui.Label countdownLabel;
  private com.fui.Button closeButton;
  private boolean resurrecting = false;
  private MainGame game;
  private GameScreen scene;
  private Player player;

  private int countdown;
  private int diamondPrice;

  private com.fui.Button diamondButton;
  private com.fui.Button videoButton;

  public BossResurrectionDialog() {
    load("main/界面/Boss复活界面");

    game = (MainGame) app;
    scene = (GameScreen) game.getScreen();
    player = game.player;
    // A value of zero or less skips the timer, and initView then shows the close button at once.
    countdown = game.remoteConfig.bossResurrection.getResurrection_countdown();
    diamondPrice = player.meta.constants.bossResurrection_diamondPrice;

    diamondButton = (com.fui.Button) getChild("m_diamondBtn");
    videoButton = (com.fui.Button) getChild("m_videoBtn");
  }

  @Override
  protected void initView() {
    // setup close-btn, countdown-label,
    closeButton = (com.fui.Button) getChild("closeBtn");
    // Stays hidden while the countdown runs; it appears only when there is no countdown or after
    // the video button is pressed.
    closeButton.setVisible(false);
    countdownLabel = (com.fui.Label) getChild("cdText");
    updateCountdownText();

    // setup plane icon
    com.fui.ComponentLoader planeImage = (com.fui.ComponentLoader) getChild("planeNode")
        .getChild("m_plane").getContent();
    com.badlogic.gdx.utils.IntMap<JsonMeta.PlaneMeta> meta = player.meta.planes;
    int planeId = player.gameData.selectedPlaneId;
    // When selectedPlaneId is -1 the icon falls back to the stopImg of maxUnlockPlaneId.
    planeImage.setIcon("common/plane/"
        + meta.get(planeId == -1 ? player.gameData.maxUnlockPlaneId : planeId).stopImg);

    // start the countdown if needed
    if (countdown > 0) {
      player.events.on(GameEvent.player_onSecondTick, this,
          args -> {
            // the video was requested, stop counting down
            if (resurrecting) return;

            // Example: a countdown of 3 reaches 0 on the third tick, which resumes the battle and
            // closes; the label is still set to 0 afterwards.
            countdown--;
            if (countdown <= 0) {
              ((GameScreen) app.getScreen()).battle.resume();
              close();
            }
            updateCountdownText();
          });
    } else {
      closeButton.setVisible(true);
      countdownLabel.setVisible(false);
    }

    player.events.on(GameEvent.VideoReward, this,
        args -> {
          int id = (int) args[0];
          // Reward events carry the ad position ordinal in args[0]; only the boss-resurrection
          // position revives, and rewards for other placements are ignored here.
          if (id == AdTagHelper.AdPosition.BossResurrection.ordinal()) {
            reviveBoss();
            close();
          }
        });

    // Any remote value other than 1 hides the diamond option, which leaves only the video.
    if (game.remoteConfig.bossResurrection.getDiamond_button_display() != 1) {
      diamondButton.setVisible(false);
    }

    game.ads.videoStats.log(4);
  }

  @Override
  protected void onHide() {
    ((GameScreen) app.getScreen()).battle.resume();
    // Unregisters both the tick and the reward handlers that initView registered with this dialog
    // as owner.
    player.events.off(this);
  }

  private void updateCountdownText() {
    countdownLabel.setText(String.valueOf(countdown));
  }

  @Override
  protected void initListeners() {
    videoButton.onClick(b -> {
      // Freezes the countdown so the popup does not close while the video plays; the close button
      // shows, so the popup can still be closed when no reward comes.
      resurrecting = true;
      closeButton.setVisible(true);
      game.ads.showBossResurrectionVideo();
    });

    diamondButton.onClick(b -> {
      // spendDiamonds reports whether the price could be paid; on false nothing is revived and a
      // not-enough-diamonds tip is shown.
      if (player.spendDiamonds(diamondPrice)) {
        game.ads.videoStats.log(16);
        game.ads.videoStats.logPurchase("buy_bossResurrection");
        reviveBoss();
        close();
      } else {
        game.ads.videoStats.log(17);
        ((GameScreen) app.getScreen()).showTip(ResultCode.DiamondNotEnough);
      }
    });

    closeButton.onClick(b -> close());
  }

  private void reviveBoss() {
    ((GameScreen) app.getScreen()).battle.bossTimer.remaining = 10.0F;
    player.revive();
    // turn on buff by second config
    JsonMeta.BuffBoxMeta superArmor = player.meta.buffBoxes.get("SuperArmor2");
    JsonMeta.BuffBoxMeta doubleStage = player.meta.buffBoxes.get("DoubleRevenue2");
    JsonMeta.BuffBoxMeta powerUp = player.meta.buffBoxes.get("PowerUp2");

    // Each buff takes its duration and multiplier from the matching buff-box entry looked up
    // above.
    player.addBuff(BuffBoxManager.BuffType.SuperArmor, superArmor.duration, superArmor.mul);
    player.addBuff(BuffBoxManager.BuffType.DoubleRevenue, doubleStage.duration, doubleStage.mul);
    player.addBuff(BuffBoxManager.BuffType.PowerUp, powerUp.duration, powerUp.mul);
  }
}

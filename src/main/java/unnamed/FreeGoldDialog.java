package unnamed;

import com.fui.BigInt;
import com.norrotix.ads.AdTagHelper;

/**
 * Too little gold: a video gives a minute of the stage's gold.
 */
public class FreeGoldDialog extends NoticeDialog {
    public FreeGoldDialog() {
        BigInt gold = player.meta.stages.get(player.gameData.level).goldPerSecond.mul(60);
        fill("Free gold", "ui/gold", "+" + gold.toUnit(), game.ads::showFreeGoldVideo);
        onVideoReward(AdTagHelper.AdPosition.FreeGoldVideo.ordinal(), () -> player.addGold(gold));
    }
}

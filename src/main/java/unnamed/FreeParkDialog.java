package unnamed;

import com.norrotix.ads.AdTagHelper;
import com.norrotix.ads.GameEvent;

/**
 * The park is full: a video opens one more park slot.
 */
public class FreeParkDialog extends NoticeDialog {
    public FreeParkDialog() {
        fill("Free park slot", "ui/park", "+1 park slot", game.ads::showFreeParkVideo);
        onVideoReward(AdTagHelper.AdPosition.FreeParkVideo.ordinal(), () -> {
            player.gameData.park.add(0);
            player.save();
            player.events.emit(GameEvent.parkLayer_planeCount_changed);
        });
    }
}

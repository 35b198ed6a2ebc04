package unnamed;

import com.norrotix.ads.AdTagHelper;
import com.norrotix.ads.Player;

/**
 * Offered instead of a purchase: a video parks the next better plane. data {plane id}. While it is
 * shown, and a minute after, it is not offered again.
 */
public class FreeUpgradePlaneDialog extends NoticeDialog {
    @Override
    public void setData(Object[] data) {
        int planeId = (int) data[0] + 1;
        player.locks.lock(60, null, Player.LOCK_FREE_UPGRADE);
        fill("Free upgrade", "common/plane/" + player.meta.planes.get(planeId).stopImg,
                player.meta.planes.get(planeId).nameKey, game.ads::showFreeUpgradePlaneVideo);
        onVideoReward(AdTagHelper.AdPosition.FreeUpgradePlaneVideo.ordinal(), () -> player.parkManager.addPlane(planeId));
    }
}

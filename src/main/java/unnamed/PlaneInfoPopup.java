package unnamed;

import com.norrotix.ads.JsonMeta;

/**
 * A plane's details: its picture, name and attack.
 */
public class PlaneInfoPopup extends NoticeDialog {
    public PlaneInfoPopup(int planeId, JsonMeta.PlaneMeta plane) {
        fill(plane.nameKey, "common/plane/" + plane.stopImg, "Plane " + planeId + "  attack " + plane.attack.toUnit(), null);
    }
}

package unnamed;

/**
 * Tells of a reward its caller granted: data {kind}, e.g. "limit" for one more fighting plane.
 */
public class RewardPopup extends NoticeDialog {
    @Override
    public void setData(Object[] data) {
        fill("Reward", "ui/" + data[0], "+1 " + data[0], null);
    }
}

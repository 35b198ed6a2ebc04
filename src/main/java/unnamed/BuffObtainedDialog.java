package unnamed;

/**
 * Shows the buff just obtained: data {icon path, name}.
 */
public class BuffObtainedDialog extends NoticeDialog {
    @Override
    public void setData(Object[] data) {
        fill("Buff obtained", (String) data[0], (String) data[1], null);
    }
}

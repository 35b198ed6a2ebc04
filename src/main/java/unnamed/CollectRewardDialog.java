package unnamed;

import com.fui.BigInt;

/**
 * Gold to collect: data {"gold", amount}, paid when the dialog closes.
 */
public class CollectRewardDialog extends NoticeDialog {
    private BigInt gold;

    @Override
    public void setData(Object[] data) {
        gold = (BigInt) data[1];
        fill("Collect", "ui/" + data[0], "+" + gold.toUnit(), null);
    }

    @Override
    protected void onClose() {
        super.onClose();
        player.addGold(gold);
    }
}

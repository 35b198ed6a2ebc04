package unnamed;

import com.fui.BigInt;

/**
 * The level-up reward the video multiplied: data {gold, diamonds}, paid when the dialog closes.
 */
public class LevelUpRewardDialog extends NoticeDialog {
    private BigInt gold;
    private int diamonds;

    @Override
    public void setData(Object[] data) {
        gold = (BigInt) data[0];
        diamonds = (int) data[1];
        fill("Level-up reward", "ui/gold", "+" + gold.toUnit() + " gold  +" + diamonds + " diamonds", null);
    }

    @Override
    protected void onClose() {
        super.onClose();
        player.addGold(gold);
        player.addDiamond(diamonds);
    }
}

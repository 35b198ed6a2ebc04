/*
 * Shows the boss reward for the player's current level and pays it out once, either at face value
 * or doubled. The constructor reads the gold and diamond amounts from the stage meta. initView
 * displays them and listens for video rewards. The collect button or a matching video reward runs
 * applyReward and then closes the dialog, and onClose saves the player and drops every listener
 * owned by this dialog.
 */
package unnamed;

import com.norrotix.ads.JsonMeta;
import com.norrotix.ads.Player;
import com.fui.BigInt;
import com.fui.Button;
import com.fui.Node;
import com.fui.Dialog;
import com.fui.Label;
import com.fui.ParticleNode;

public class BossRewardDialog extends Dialog
{
    private int rewardMultiplier = 1;
    private com.norrotix.ads.MainGame game;
    private Player player;
    private com.norrotix.ads.BattleStage battle;
    private Node goldNode;
    private Node diamondNode;
    private BigInt bossGold;
    private int bossDiamond;


    public BossRewardDialog()
    {
        load("main/界面/Boss奖励界面");

        game = (com.norrotix.ads.MainGame) app;
        player = game.player;

        // The cast throws if the current layer is not a BattleStage.
        battle = ((com.norrotix.ads.GameScreen) app.getScreen()).battle;

        goldNode = getChild("m_goldNode");
        diamondNode = getChild("m_diamondNode");

        // The level in gameData selects the stage entry, so the amounts are fixed when the dialog
        // is built and only applyReward changes them afterwards.
        JsonMeta.StageMeta stageMeta = player.meta.stages.get(player.gameData.level);
        bossGold = stageMeta.bossGold;
        bossDiamond = stageMeta.bossDiamond;
    }

    @Override
    protected void initView() {
        bindParticles();

        ((Label)goldNode.getChild("text")).setText(bossGold.toUnit());

        ((Label)diamondNode.getChild("text")).setText(String.valueOf(bossDiamond));

        // Every VideoReward event reaches this handler, but only one whose first argument equals
        // the BossDoubleReward ordinal pays out, at multiplier 2. A video for another ad position
        // leaves the dialog open.
        player.events.on(com.norrotix.ads.GameEvent.VideoReward, this, objects -> {
            int position = (int)objects[0];
            if (position == com.norrotix.ads.AdTagHelper.AdPosition.BossDoubleReward.ordinal()) {
                rewardMultiplier = 2;
                applyReward();
                close();
            }
        });

        game.ads.videoStats.log(4, player.gameData.level + 1);
    }

    private void bindParticles() {
        ParticleNode particle = new ParticleNode("res/particles/flash.plist");
        particle.setScale(.5f);
        goldNode.getChild("m_particleNode").addChild(particle);

        particle = new ParticleNode("res/particles/flash.plist");
        particle.setScale(.5f);
        diamondNode.getChild("m_particleNode").addChild(particle);
    }

    @Override
    protected void onClose() {
        player.save();
        player.events.off(this);
    }

    @Override
    protected void initListeners() {
        ((Button) getChild("m_videoBtn")).onClick(button -> {
            game.ads.showBossDoubleRewardVideo();
        });

        ((Button) getChild("m_collectBtn")).onClick(button -> {
            applyReward();
            close();
        });
    }

    private void applyReward() {

        // Scales the stored amounts in place; at multiplier 2, 500 gold and 10 diamonds become
        // 1000 and 20. The collect button keeps multiplier 1 and pays the amounts shown.
        bossGold = bossGold.mul(rewardMultiplier);
        bossDiamond *= rewardMultiplier;

        player.addGold(bossGold);
        player.addDiamond(bossDiamond);
    }
}

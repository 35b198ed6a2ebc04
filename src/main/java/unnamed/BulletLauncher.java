/*
 * Accumulates frame time and fires one bullet per whole second; each bullet is an image added to
 * the group at the centre of the region's bottom edge, flies straight down to y 0, then calls the
 * stage's hitBoss with the attack and removes itself. The group's parent must be a BattleStage.
 */
package unnamed;

import com.badlogic.gdx.math.Rectangle;
import com.fui.BigInt;
import com.fui.Node;
import com.fui.UiImage;
import com.norrotix.ads.BattleStage;
import com.norrotix.ads.JsonMeta;

/**
 * A plane's gun: each second a bullet flies from the plane's region to the boss (target -1) and
 * hits it with the plane's attack.
 */
public class BulletLauncher {
    private final Node group;
    private final String name;
    private final BigInt attack;
    private final Rectangle region;
    private final JsonMeta.BulletMeta bullet;
    private float time;

    public BulletLauncher(Node group, String name, BigInt attack, Rectangle region, JsonMeta.BulletMeta bullet, int target) {
        this.group = group;
        this.name = name;
        this.attack = attack;
        this.region = region;
        this.bullet = bullet;
    }

    public void update(float dt) {
        // The remainder carries over, so a long frame catches up: time 0 plus dt 2.3 fires twice
        // and keeps 0.3.
        for (time += dt; time >= 1; time--)
            fire();
    }

    private void fire() {
        BattleStage stage = (BattleStage) group.parent;
        Node shot = new UiImage();
        shot.name = name;
        shot.setIcon("common/bullet/" + bullet.img);
        shot.setSize(16, 32);
        shot.setPosition(region.x + region.width / 2, region.y);
        group.addChild(shot);
        // Flight time is distance over speed, so region.y 300 at speed 600 takes 0.5 s before the
        // hit lands.
        shot.addAction(Actions.sequence(Actions.moveTo(region.y / bullet.speed, shot.getX(), 0),
                Actions.run(() -> stage.hitBoss(attack)), Actions.removeAfter(0)));
    }
}

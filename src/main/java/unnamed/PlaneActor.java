package unnamed;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.fui.BigInt;
import com.fui.Node;
import com.norrotix.ads.BattleStage;
import com.norrotix.ads.JsonMeta;
import com.norrotix.ads.MainGame;
import com.norrotix.ads.Player;

/**
 * A plane in the boss fight: its picture in the battle's plane layer, its attack with the
 * modifiers of the buffs, and its arms. The battle hits the boss with its attack each second while
 * it is active.
 */
public class PlaneActor extends Node {
    protected final BattleStage stage;
    public final int planeId;
    protected final Player gamePlayer = ((MainGame) app).player;
    /** The node the plane, its wingmen and its bullets fly in. */
    protected final Node group;
    /** Where the plane is in the group: its bullets start here. */
    protected final Rectangle region = new Rectangle();
    public BigInt attack;
    public final Array<AttackModifier> modifiers = new Array<>();
    public boolean active = true;
    private final Array<BulletLauncher> arms = new Array<>();

    public PlaneActor(BattleStage stage, int planeId, String configJson, Vector2 pos) {
        this.stage = stage;
        this.planeId = planeId;
        name = configJson;
        group = stage.planeLayer;
        JsonMeta.PlaneMeta meta = gamePlayer.meta.planes.get(planeId);
        setIcon("common/plane/" + meta.stopImg);
        setSize(100, 100);
        setPosition(pos.x, pos.y);
        attack = meta.attack;
        group.addChild(this);
    }

    /** The plane's attack with its modifiers applied. */
    public void refreshAttack() {
        attack = gamePlayer.meta.planes.get(planeId).attack;
        for (AttackModifier modifier : modifiers)
            modifier.apply(this, attack);
    }

    /** The plane flies in. */
    public void onCreate() {
        setScale(0);
        addAction(Actions.scaleTo(0.3f, 1));
    }

    public void addArm(BulletLauncher arm) {
        arms.add(arm);
    }

    /** The plane stops fighting, and its arms with it. */
    public void die() {
        active = false;
        arms.clear();
    }

    @Override
    public void update(float dt) {
        region.set(getX(), getY(), getWidth(), getHeight());
        for (BulletLauncher arm : arms)
            arm.update(dt);
    }

    @Override
    public void dispose() {
        gamePlayer.events.off(this);
        removeSelf();
    }
}

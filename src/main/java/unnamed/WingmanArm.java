package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.fui.Node;
import com.norrotix.ads.BattleStage;
import com.norrotix.ads.JsonMeta;
import com.norrotix.ads.MainGame;

/**
 * A wingman of a plane: it keeps its offset from the plane, and each second hits the boss with the
 * attack of the plane its arms config names.
 */
public class WingmanArm extends Node {
    private final BattleStage stage;
    private final JsonMeta.PlaneMeta arms;
    private final Vector2 offset = new Vector2();
    private float time;

    public WingmanArm(BattleStage stage, int armsId, String name, Vector2 pos, Vector2 aim) {
        this.stage = stage;
        this.name = name;
        arms = ((MainGame) app).player.meta.planes.get(armsId);
        setIcon("common/plane/" + arms.stopImg);
        setSize(50, 50);
        setPosition(pos.x + aim.x, pos.y + aim.y);
    }

    public void setOffset(Vector2 offset) {
        this.offset.set(offset);
    }

    public void updatePosition(float dt, float x, float y) {
        setPosition(x + offset.x, y + offset.y);
        for (time += dt; time >= 1; time--)
            stage.hitBoss(arms.attack);
    }

    @Override
    public void dispose() {
        removeSelf();
    }
}

/*
 * Runs a special plane in battle whose fighting time is kept in the shared per-plane data owned by
 * SpecialPlaneManager. The constructor reads that data, builds weapons from the plane's configured
 * arms type, subscribes to second ticks and plane unlocks, and sets attack from the highest
 * unlocked plane. Each second tick counts the stored time down and writes it back; when it reaches
 * zero the plane goes inactive, flies off screen, is removed from the stage and the manager is
 * told to stop it. Per-frame updates keep any wingman arms following the plane.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.norrotix.ads.MainGame;
import com.norrotix.ads.GameEvent;
import com.norrotix.ads.JsonMeta;
import com.norrotix.ads.Player;
import com.fui.GameLog;
import com.fui.EventSubscriber;
import com.norrotix.ads.BattleStage;

public class SpecialPlaneFighter extends PlaneActor implements EventSubscriber {
    private String tag = "FightingSpecialPlane";
    /**
     * Field initializers run after the PlaneActor constructor returns, so app and gamePlayer must
     * already be set by it.
     */
    private MainGame game = (MainGame) app;
    private float remainingTime;
    private SpecialPlaneManager specialManager = gamePlayer.specialPlaneManager;
    private Player.SpecialPlaneData specialData;
    public SpecialPlaneFighter(BattleStage stage, int planeId, String configJson, Vector2 pos,float duration) {
        super(stage, planeId,configJson,pos);
        initDuration();
        initArms();
        registerListeners();
        refreshAttack();

    }
    /**
     * Starts from the meta attack of the plane with id maxUnlockPlaneId, then lets each modifier
     * adjust it in list order.
     */
    public void refreshAttack(){
        int maxOpenId = gamePlayer.gameData.maxUnlockPlaneId;
        // special planes fight with the attack of the highest unlocked plane
        this.attack = gamePlayer.meta.planes.get(maxOpenId).attack;
        for(AttackModifier modifier: modifiers)
            modifier.apply(this, this.attack);
    }


    private  void registerListeners() {
        gamePlayer.events.on(GameEvent.player_onSecondTick, this, o -> onSecondTick());
        // Unlocking a plane can raise maxUnlockPlaneId, so attack is recomputed.
        gamePlayer.events.on(GameEvent.unlock_new_plane, this, o -> {
            refreshAttack();
        });

    }

    void initDuration(){
        // Requires the manager to have an entry for this planeId, which it creates only for planes
        // of type 2.
        specialData = specialManager.getPlaneData(this.planeId);
        remainingTime = specialData.duration;
        GameLog.log("初始化时间m_duration",remainingTime,specialData.duration);
    }
    private void onSecondTick() {
        // Re-read every tick so changes the manager makes, such as 180 seconds added by unlock,
        // take effect on the next tick.
        remainingTime = specialData.duration;
        // An obtained plane has no countdown; the event is still emitted so listeners refresh.
        if(specialData.isObtained) {
            gamePlayer.events.emit(GameEvent.SpeciaPlane_time_changed, planeId);
            return;
        }
        // With a stored duration of 3, three ticks write 2, 1 and 0, and the third tick removes
        // the plane; a duration already at 0 only emits the event.
        if(remainingTime > 0) {
            remainingTime -=1;
            specialData.duration = remainingTime;
            if(remainingTime == 0) {
                // time is up: leave the battle and remove the plane
                this.active = false;
                this.die();
                // Moves down to y = -200 over 0.5 seconds, then removes the plane from the stage
                // by id.
                this.addAction(Actions.sequence(
                        Actions.moveTo(0.5f,this.getX(),-200),
                        Actions.run(action -> stage.removePlane(this.planeId))
                ));
                // The manager zeroes the stored duration, clears the fighting and obtained flags
                // and saves.
                specialManager.stopFighting(planeId);
            }
        }
        gamePlayer.events.emit(GameEvent.SpeciaPlane_time_changed, planeId);
    }




    private Array<WingmanArm> arms;

    private void initArms() {
        JsonMeta.PlaneMeta planeMeta = gamePlayer.meta.planes.get(this.planeId);
        if(planeMeta == null) return;
        String armsType = planeMeta.armsType;
        if(armsType == null) return;
        // "arms1" builds wingmen from the plane's arms config list, "arms2" adds one bullet
        // launcher, and the other types add nothing.
        switch (armsType){
            case "arms1":
                arms = new Array();
                for (com.badlogic.gdx.utils.IntMap.Entry<JsonMeta.ArmsConfig> entry : gamePlayer.meta.planes.get(planeId).armsConfigList) {
                    if (entry.value == null) continue;
                    JsonMeta.ArmsConfig armsData = entry.value;
                    // Each wingman starts at the plane's position and keeps its configured
                    // deltaX/deltaY as the offset it holds from the plane.
                    Vector2 pos = new Vector2(getX(), getY());
                    Vector2 aim = new Vector2( armsData.deltaX, armsData.deltaY);
                    WingmanArm arm = new WingmanArm(stage, armsData.armsId, "wingman", pos, aim);
                    group.addChild(arm);
                    arm.setOffset(aim);
                    arms.add(arm);
                }
                break;
            case "arms2":
                BulletLauncher twinBullet = new BulletLauncher(group, "planeBullet", attack, region,gamePlayer.meta.bullets.get(30001),-1);
                addArm(twinBullet);
                break;
            case "arms3":
                break;
            case "arms4":
                break;
            case "arms5":
            default:
                break;
        }
    };

    @Override
    public void dispose() {
        // Only the wingman list is disposed here, before the parent's own cleanup.
        if (arms != null)
            for (WingmanArm arm : arms) {
                if(arm != null)
                arm.dispose();
            }
        super.dispose();
    }

    @Override
    public void update(float dt) {
        super.update(dt);

        // arms stays null unless the arms type was "arms1".
        if (arms != null) updateArms(dt);
    }

    private void updateArms(float dt) {
        float x = this.getX();
        float y = this.getY();
        // Every wingman is given the plane's current position each frame.
        for (WingmanArm arm : arms) {
            if(arm != null)
            arm.updatePosition(dt,x,y);
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

}

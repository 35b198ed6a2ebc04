/*
 * Keeps the saved per-plane data for special planes, keyed by the plane id as a string, and
 * changes it as planes are unlocked, stopped, obtained or reset. load must run once the player's
 * meta and game data exist and before the other methods, because until then the map and meta are
 * null. Each state change writes straight into the player's saved data and saves at once. Remote
 * config sets how many unlocks are needed before a plane is obtained and whether the feature is
 * enabled.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.norrotix.ads.ValueConfig;
import com.norrotix.ads.BattleStage;
import com.norrotix.ads.GameEvent;
import com.norrotix.ads.JsonMeta;
import com.norrotix.ads.Player;

import java.util.Iterator;

public class SpecialPlaneManager {
    /**
     * After load this is the same map object as gameData.specialDataMap, so entries changed here
     * are the ones saved.
     */
    private ObjectMap<String, Player.SpecialPlaneData> specialDataMap;

    private Player player;
    private Array<Player.SpecialPlaneData> planeDataList;
    private Player.SpecialPlaneData currentData;

    private JsonMeta meta;
    private Player.GameData gameData;
    private ValueConfig config;
    public SpecialPlaneManager(Player player){
        this.player = player;
        planeDataList = new Array<>();
        // Config is taken at construction, while meta and game data are read later in load.
        config = this.player.remoteConfig;


    }
    public void load(){
        meta = player.meta;
        gameData = this.player.gameData;
        specialDataMap = player.gameData.specialDataMap;
        initPlaneData();
    }

    public void initPlaneData(){
        for (com.badlogic.gdx.utils.IntMap.Entry<JsonMeta.PlaneMeta> entry : meta.planes) {
            if(entry == null || entry.value == null ) continue;
            JsonMeta.PlaneMeta planeMeta = entry.value;
            // plane type 2 marks a special plane
            if(planeMeta.planeType == 2){
                String planeId = String.valueOf(entry.key);
                Player.SpecialPlaneData data = gameData.specialDataMap.get(planeId);
                if(gameData.specialDataMap.containsKey(planeId))  {
                    specialDataMap.put(planeId,data);
                }
                else {
                    data = new Player.SpecialPlaneData();
                    specialDataMap.put(planeId,data);
                }
            }
        }
    }

    public Player.SpecialPlaneData getPlaneData(int planeId) {
        return specialDataMap.get(String.valueOf(planeId));
    }
    /**
     * With no entry or no unlocks yet, the remotely configured unlock count applies; otherwise the
     * value stored at the first unlock is used.
     */
    public int getMaxOpenCount ( int planeId) {
            Player.SpecialPlaneData data = specialDataMap.get(String.valueOf(planeId));
            if(data == null || data.currentCount <= 0) {
                return config.specialPlane.getUnlock_views();
            }
            return data.maxOpenCount;
    }
    /**
     * An enabled config always returns true; a disabled one still returns true while the special
     * plane has at least one unlock.
     */
    public  boolean isSpecialPlaneEnabled(){
        currentData = getPlaneData(BattleStage.SPECIAL_PLANE);
        boolean enabled = config.specialPlane.isEnabled();
        if(currentData !=null && !enabled && currentData.currentCount > 0){
            return true;
        }
        if(!enabled){
            return false;
        }
        return true;
    }

    /**
     * With an unlock count of 3 and a fresh entry, the first call gives count 1, maxOpenCount 3
     * and 180 seconds; the third call reaches 3 and marks the plane obtained.
     */
    public void   unlock(int planeId) {
        Player.SpecialPlaneData data = getPlaneData(planeId);
        data.currentCount += 1;
        data.duration += 180;
        data.isUnlock = true;
        data.isFighting = true;
        if(data.currentCount == 1) {
            data.maxOpenCount = config.specialPlane.getUnlock_views();
        }
        if (data.currentCount >= getMaxOpenCount(planeId)) {
            data.isObtained = true;
        }
        save();

    }
    public void stopFighting(int planeId) {
        Player.SpecialPlaneData data = getPlaneData(planeId);
        data.isFighting = false;
        data.duration = 0;
        // Count and isUnlock are kept, so only the current session's time and obtained state are
        // cleared.
        data.isObtained = false;
        save();
    }
    public void obtain(int planeId) {
        Player.SpecialPlaneData data = getPlaneData(planeId);
        // Obtained planes skip the fighter's countdown, so the duration is no longer needed.
        data.isObtained = true;
        data.duration = 0;
        data.isFighting = true;
        save();
    }
    public void resetAll(){
        if (specialDataMap == null) return;
        
        for(Iterator<ObjectMap.Entry<String, Player.SpecialPlaneData>> itr = specialDataMap.entries();itr.hasNext();) {
            ObjectMap.Entry<String, Player.SpecialPlaneData> entry = itr.next();
            if(entry == null || entry.value == null) continue;
            entry.value.duration = 0;
            entry.value.isObtained = false;
            entry.value.currentCount = 0;
            entry.value.isUnlock = false;
            entry.value.isFighting = false;
            // Listeners get the integer plane id parsed back from the map key.
            player.events.emit(GameEvent.SpeciaPlane_time_changed,Integer.valueOf(entry.key));
        }
        save();
    }
    public void save() {
        // Marks the player as changed before saving.
        player.dirty = true;
        player.save();
    }


}

package com.norrotix.ads;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.IntSet;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.ObjectFloatMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Queue;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.TimeUtils;
import com.fui.BigInt;
import com.fui.GameLog;
import com.norrotix.dfj.data.Trade;

import unnamed.BuffBoxManager;
import unnamed.Preferences;
import unnamed.SpecialPlaneManager;

/**
 * The player: gold, diamonds, level, buffs, the park, the planes, settings and the special planes,
 * and the rules on them. What lasts is in gameData, saved as JSON in the game's Preferences and read
 * back at start.
 */
public class Player {
    private static final String SAVE_KEY = "gameData";
    private static final String LOCK_FREE_PLANE = "LockFreePlane";
    /** held while a free upgrade must not be offered again; FreeUpgradePlaneDialog takes it */
    public static final String LOCK_FREE_UPGRADE = "LockFreeUpgrade";

    public final MainGame game;
    public final JsonMeta meta;
    public final ValueConfig remoteConfig;
    public final Events events = new Events();
    public final Locks locks = new Locks();
    public final Settings settings = new Settings();
    public final Popups popups = new Popups();
    public final ParkManager parkManager = new ParkManager();
    public final PlaneRules planeRules = new PlaneRules();
    public final GameData gameData;
    public final Statistics statistics;
    public final SpecialPlaneManager specialPlaneManager;
    /** a change not saved yet: the next second tick saves it */
    public boolean dirty;
    private final Preferences preferences = new GdxPreferences("game");
    private final Json json = new Json();

    public Player(MainGame game) {
        this.game = game;
        json.setOutputType(JsonWriter.OutputType.json);
        meta = game.meta;
        remoteConfig = game.remoteConfig;
        gameData = preferences.contains(SAVE_KEY) ? json.fromJson(GameData.class, preferences.getString(SAVE_KEY)) : new GameData();
        statistics = gameData.statistics;
        specialPlaneManager = new SpecialPlaneManager(this);
        specialPlaneManager.load();
        popups.resetLeftPopSplitTime();
        events.on(GameEvent.VideoReward_Plane, this, args -> claimFreePlane((Integer) args[0]));
    }

    public void save() {
        dirty = false;
        gameData.lastSaveTime = TimeUtils.millis();
        preferences.putString(SAVE_KEY, json.toJson(gameData)).flush();
    }

    private void changed(GameEvent event, Object... args) {
        dirty = true;
        events.emit(event, args);
    }

    public void addGold(BigInt gold) {
        gameData.gold = gameData.gold.add(gold);
        changed(GameEvent.player_gold_changed);
    }

    public void addDiamond(int diamonds) {
        gameData.diamond += diamonds;
        changed(GameEvent.player_diamond_changed);
    }

    /** False, spending nothing, when the player has fewer diamonds. */
    public boolean spendDiamonds(int diamonds) {
        if (gameData.diamond < diamonds)
            return false;
        addDiamond(-diamonds);
        return true;
    }

    /** The reward for reaching the current level: its stage meta's levelUpGold and levelUpDiamond. */
    public JsonMeta.StageMeta levelUpReward() {
        return meta.stages.get(gameData.level);
    }

    public BigInt getLevelUpGold() {
        return levelUpReward().levelUpGold;
    }

    public int getLevelUpDiamonds() {
        return levelUpReward().levelUpDiamond;
    }

    public void grantReward(JsonMeta.StageMeta reward) {
        addGold(reward.levelUpGold);
        addDiamond(reward.levelUpDiamond);
    }

    /**
     * The boss is beaten: the next level (the last stage repeats) opens its stage's fighting planes
     * and park slots, up to their maximum.
     */
    public void levelUp() {
        if (!meta.stages.containsKey(gameData.level + 1))
            return;
        JsonMeta.StageMeta stage = meta.stages.get(++gameData.level);
        gameData.freeLimitCount = Math.min(gameData.freeLimitCount + stage.limitCount, meta.constants.totalLimitCount);
        for (int i = 0; i < stage.parkCount && !isParkUnlocked(); i++)
            gameData.park.add(0);
        changed(GameEvent.parkLayer_planeCount_changed);
    }

    /** All fighting planes are open. */
    public boolean isLimitUnlocked() {
        return gameData.freeLimitCount >= meta.constants.totalLimitCount;
    }

    /** All park slots are open. */
    public boolean isParkUnlocked() {
        return gameData.park.size >= meta.constants.maxParkCount;
    }

    /** One more plane fights, up to totalLimitCount. */
    public void grantFreeLimit() {
        gameData.freeLimitCount = Math.min(gameData.freeLimitCount + 1, meta.constants.totalLimitCount);
        dirty = true;
    }

    /** Adds seconds to the buff's time; its multiplier becomes mul. */
    public void addBuff(BuffBoxManager.BuffType type, int seconds, int mul) {
        Buff buff = gameData.buffs.get(type.name());
        if (buff == null)
            gameData.buffs.put(type.name(), buff = new Buff());
        buff.time += seconds;
        buff.mul = mul;
        dirty = true;
    }

    public void updateBuffs(float dt) {
        for (ObjectMap.Entries<String, Buff> entries = gameData.buffs.entries(); entries.hasNext(); ) {
            if ((entries.next().value.time -= dt) <= 0)
                entries.remove();
        }
    }

    /** Raises the highest unlocked plane to planeId. */
    public void unlockPlane(int planeId) {
        if (planeId <= gameData.maxUnlockPlaneId)
            return;
        gameData.maxUnlockPlaneId = planeId;
        changed(GameEvent.unlock_new_plane, planeId);
        game.ads.showUnlockNewPlane();
    }

    public boolean allowShowFreePlaneAd() {
        return remoteConfig.freePlane.isEnabled() && !locks.isLocked(LOCK_FREE_PLANE);
    }

    public boolean allowShowFreeParkAd() {
        return remoteConfig.freePark.isEnabled() && !isParkUnlocked();
    }

    public boolean allowShowFreeGoldAd() {
        return remoteConfig.freeGold.isEnabled();
    }

    public boolean allowShowFreeUpgradePlaneAd() {
        return remoteConfig.freeUpgradePlane.isEnabled();
    }

    public void setLanguage(String languageCode) {
        gameData.languageCode = languageCode;
        save();
    }

    /** The boss fight goes on after its timer ran out. */
    public void revive() {
        statistics.reviveCount++;
        dirty = true;
    }

    /** A video ended: a finished one emits VideoReward with its AdPosition ordinal. */
    public void onVideoReward(int pointId, boolean finish) {
        GameLog.log("Player", "onVideoReward", pointId, finish);
        if (finish)
            events.emit(GameEvent.VideoReward, pointId);
    }

    public String getText(TextKey key) {
        return meta.texts.get(key.name(), key.name());
    }

    /** Each second: the popup timer runs, listeners tick, and a change not saved yet is saved. */
    public void onSecondTick() {
        if (popups.leftPopSplitTime > 0 && --popups.leftPopSplitTime <= 0)
            events.emit(GameEvent.popup_timeUp);
        events.emit(GameEvent.player_onSecondTick);
        if (dirty)
            save();
    }

    /** The free-plane video's plane: parked and claimed, and the next free plane waits freePlane_cd. */
    private void claimFreePlane(int planeId) {
        if (parkManager.addPlane(planeId) == -1)
            return;
        gameData.claimed.add(planeId);
        locks.lock(meta.constants.freePlane_cd, () -> events.emit(GameEvent.adsCd_changed_freePlane), LOCK_FREE_PLANE);
        changed(GameEvent.adsCd_changed_freePlane);
    }

    private Trade.Result result(ResultCode code) {
        Trade.Result result = new Trade.Result();
        result.code = code;
        return result;
    }

    /** The park's slots hold plane ids, 0 for an empty slot. */
    public class ParkManager {
        /** The first empty slot, -1 when the park is full. */
        public int findEmptyPark() {
            return gameData.park.indexOf(0, false);
        }

        /** Parks the plane in the first empty slot; that slot, or -1 when the park is full. */
        public int addPlane(int planeId) {
            int slot = findEmptyPark();
            if (slot != -1) {
                gameData.park.set(slot, planeId);
                changed(GameEvent.parkLayer_planeCount_changed);
            }
            return slot;
        }

        /**
         * A plane dropped from one slot on another: it moves to an empty slot; on the same plane the
         * two become the next shop plane, which unlocks. Anything else changes nothing.
         */
        public void movePlane(int from, int to) {
            int planeId = gameData.park.get(from), target = gameData.park.get(to);
            JsonMeta.PlaneMeta next = meta.planes.get(planeId + 1);
            if (from == to || planeId == 0)
                return;
            if (target == 0) {
                gameData.park.swap(from, to);
            } else if (target == planeId && next != null && next.planeType == 1) {
                gameData.park.set(from, 0);
                gameData.park.set(to, planeId + 1);
                unlockPlane(planeId + 1);
            } else {
                return;
            }
            changed(GameEvent.parkLayer_planeCount_changed);
        }

        public int countPlanes(int planeId) {
            int count = 0;
            for (int id : gameData.park)
                if (id == planeId)
                    count++;
            return count;
        }

        public int getPlaneCount() {
            return gameData.park.size - countPlanes(0);
        }

        public int getMaxPlaneCount() {
            return gameData.park.size;
        }

        /** A free upgrade needs an empty slot, and none is offered while LOCK_FREE_UPGRADE is held. */
        public boolean canOfferFreeUpgrade() {
            return findEmptyPark() != -1 && !locks.isLocked(LOCK_FREE_UPGRADE);
        }

        /** Takes the gold silently: the shop emits the gold change. */
        public Trade.Result buyWithGold(int planeId) {
            BigInt price = planeRules.goldPrice(planeId);
            if (findEmptyPark() == -1)
                return result(ResultCode.LackEmptyPark);
            if (gameData.gold.compare(price) < 0)
                return result(ResultCode.GoldNotEnough);
            gameData.gold = gameData.gold.subtract(price);
            return bought(planeId);
        }

        public Trade.Result buyWithDiamond(int planeId) {
            if (findEmptyPark() == -1)
                return result(ResultCode.LackEmptyPark);
            if (!spendDiamonds(planeRules.diamondPrice(planeId)))
                return result(ResultCode.DiamondNotEnough);
            return bought(planeId);
        }

        private Trade.Result bought(int planeId) {
            gameData.buyCounts.put(planeId, gameData.buyCounts.get(planeId, 0) + 1);
            addPlane(planeId);
            events.emit(GameEvent.adsCd_changed_freePlane);
            return result(ResultCode.BuyPlaneOk);
        }
    }

    /** Planes unlock in id order, up to maxUnlockPlaneId. */
    public class PlaneRules {
        public boolean isUnlocked(int planeId) {
            return planeId <= gameData.maxUnlockPlaneId;
        }

        /** Gold buys plane 1 and the planes at least three below the newest. */
        public boolean canBuyWithGold(int planeId) {
            return isUnlocked(planeId) && (planeId == 1 || planeId <= gameData.maxUnlockPlaneId - 3);
        }

        /** Diamonds buy the two planes below the newest. */
        public boolean canBuyWithDiamond(int planeId) {
            return isUnlocked(planeId) && planeId >= gameData.maxUnlockPlaneId - 2 && planeId < gameData.maxUnlockPlaneId;
        }

        /** The plane's first price once more for each purchase of it: 100, 200, 300 ... */
        public BigInt goldPrice(int planeId) {
            return meta.planes.get(planeId).goldPrice.mul(gameData.buyCounts.get(planeId, 0) + 1);
        }

        public int diamondPrice(int planeId) {
            return meta.planes.get(planeId).diamondPrice * (gameData.buyCounts.get(planeId, 0) + 1);
        }

        /** An unlocked plane never bought nor claimed is free once, for a video. */
        public boolean canGetFreePlane(int planeId) {
            return isUnlocked(planeId) && !isBought(planeId) && !isClaimed(planeId);
        }

        public FreeUpgrade checkFreeUpgrade(int planeId) {
            return new FreeUpgrade(planeId + 1);
        }

        /** The unlocked planes of the shop (planeType 1), by id. */
        public Array<Integer> getUnlockedIds() {
            Array<Integer> ids = new Array<>();
            for (IntMap.Entry<JsonMeta.PlaneMeta> entry : meta.planes)
                if (entry.value.planeType == 1 && isUnlocked(entry.key))
                    ids.add(entry.key);
            ids.sort();
            return ids;
        }

        public boolean isBought(int planeId) {
            return gameData.buyCounts.containsKey(planeId);
        }

        public boolean isClaimed(int planeId) {
            return gameData.claimed.contains(planeId);
        }
    }

    /** A free upgrade gives, for a video, the next plane instead of the one being bought. */
    public class FreeUpgrade {
        public final int planeId;

        FreeUpgrade(int planeId) {
            this.planeId = planeId;
        }

        public boolean isMet() {
            return planeRules.isUnlocked(planeId);
        }
    }

    public class Settings {
        /** the background music, once loaded */
        public Music music;

        public boolean isMusicOn() {
            return gameData.musicOn;
        }

        public void setMusicOn(boolean musicOn) {
            gameData.musicOn = musicOn;
            if (music != null) {
                if (musicOn)
                    music.play();
                else
                    music.stop();
            }
            save();
        }
    }

    /** The timed FreeLimitPopup (popup_timeUp) and the popups that wait for a dialog to close. */
    public class Popups {
        public float leftPopSplitTime;
        public final Queue<Runnable> waiting = new Queue<>();

        public void resetLeftPopSplitTime() {
            leftPopSplitTime = meta.constants.popSplitTime;
        }

        public void showNext() {
            if (waiting.notEmpty())
                waiting.removeFirst().run();
        }
    }

    /** Keyed locks that open by themselves when their seconds have run out (MainGame runs them). */
    public static class Locks {
        private final ObjectFloatMap<String> timeLeft = new ObjectFloatMap<>();
        private final ObjectMap<String, Runnable> onUnlock = new ObjectMap<>();

        /** onUnlock, when given, runs when the time has run out. */
        public void lock(float seconds, Runnable onUnlock, String key) {
            timeLeft.put(key, seconds);
            this.onUnlock.put(key, onUnlock);
        }

        public void unlock(String key) {
            timeLeft.remove(key, 0);
            onUnlock.remove(key);
        }

        public boolean isLocked(String key) {
            return timeLeft.containsKey(key);
        }

        public void update(float dt) {
            if (timeLeft.size == 0)
                return;
            for (String key : timeLeft.keys().toArray()) {
                float left = timeLeft.get(key, 0) - dt;
                timeLeft.put(key, left);
                if (left <= 0) {
                    Runnable done = onUnlock.get(key);
                    unlock(key);
                    if (done != null)
                        done.run();
                }
            }
        }
    }

    /** The event bus: listeners are kept by owner, and off(owner) drops all of that owner's. */
    public static class Events {
        public interface Listener {
            void handle(Object[] args);
        }

        private static class Entry {
            GameEvent event;
            Object owner;
            Listener listener;
            boolean removed;
        }

        private final SnapshotArray<Entry> entries = new SnapshotArray<>(Entry.class);

        public void on(GameEvent event, Object owner, Listener listener) {
            Entry entry = new Entry();
            entry.event = event;
            entry.owner = owner;
            entry.listener = listener;
            entries.add(entry);
        }

        public void off(Object owner) {
            for (int i = entries.size - 1; i >= 0; i--)
                if (entries.get(i).owner == owner)
                    entries.removeIndex(i).removed = true;
        }

        /** A listener dropped by an earlier one of the same emit is not called. */
        public void emit(GameEvent event, Object... args) {
            Entry[] items = entries.begin();
            for (int i = 0, n = entries.size; i < n; i++)
                if (items[i].event == event && !items[i].removed)
                    items[i].listener.handle(args);
            entries.end();
        }
    }

    /** What is saved. A new game starts with these values. */
    public static class GameData {
        public BigInt gold = new BigInt(1000);
        public int diamond = 100;
        public int level;
        public int maxUnlockPlaneId = 1;
        /** the plane chosen in the battle, -1 for none */
        public int selectedPlaneId = -1;
        public int freeLimitCount = 2;
        public Array<Integer> park = Array.with(1, 1, 0, 0, 0, 0);
        /** purchases per plane id */
        public IntMap<Integer> buyCounts = new IntMap<>();
        /** planes got from the free-plane video */
        public IntSet claimed = new IntSet();
        public ObjectMap<String, Buff> buffs = new ObjectMap<>();
        public ObjectMap<String, SpecialPlaneData> specialDataMap = new ObjectMap<>();
        public Statistics statistics = new Statistics();
        public String languageCode;
        public boolean musicOn = true;
        public long lastSaveTime;
    }

    public static class Buff {
        public float time;
        public int mul;
    }

    public static class Statistics {
        public int totalVideoFinishCount, reviveCount;

        public void addTotalVideoFinishCount(int count) {
            totalVideoFinishCount += count;
        }
    }

    /** A special plane's progress: videos seen, seconds left to fight, and its state. */
    public static class SpecialPlaneData {
        public int currentCount, maxOpenCount;
        public float duration;
        public boolean isUnlock, isFighting, isObtained;
    }
}

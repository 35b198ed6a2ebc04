package com.norrotix.ads;

import com.badlogic.gdx.utils.ObjectIntMap;
import com.fui.GameLog;

import java.util.Arrays;

/**
 * Counts what the game reports about its ads and purchases, per event and id ("show 4",
 * "finish 3", "purchase buy_freeLimit"), and logs each report with the player's level.
 */
public class VideoStats {
    public final ObjectIntMap<String> counts = new ObjectIntMap<>();
    private final MainGame game;

    public VideoStats(MainGame game) {
        this.game = game;
    }

    public void log(int id, Object... args) {
        record("log", id, args);
    }

    public void logShow(int id) {
        record("show", id);
    }

    public void logPurchase(String name) {
        record("purchase", name);
    }

    public void recordRequest(int pointId) {
        record("request", pointId);
    }

    public void recordFinish(int pointId) {
        record("finish", pointId);
    }

    private void record(String event, Object id, Object... args) {
        counts.getAndIncrement(event + " " + id, 0, 1);
        GameLog.log("VideoStats", event, id, "level", game.player.gameData.level, Arrays.toString(args));
    }
}

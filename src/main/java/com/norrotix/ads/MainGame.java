package com.norrotix.ads;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.fui.App;
import com.fui.GameLog;

/**
 * The game: creates and joins its parts, and runs the player's timers.
 */
public class MainGame extends App {
    public final AdPlatform device;
    public JsonMeta meta;
    public ValueConfig remoteConfig;
    public Player player;
    // TODO(ads): public AdTagHelper ads;
    private float secondTime;

    public MainGame(AdPlatform device) {
        this.device = device;
    }

    @Override
    public void create() {
        super.create();
        GameLog.log("MainGame", "create, version", device.getAppVersion());
        Json json = new Json();
        meta = json.fromJson(JsonMeta.class, Gdx.files.internal("data/meta.json"));
        remoteConfig = json.fromJson(ValueConfig.class, Gdx.files.internal("data/remoteConfig.json"));
        player = new Player(this);
        // TODO(ads): ads = new AdTagHelper(this); device.setHelper(ads);
    }

    /** Each frame the locks and buffs run down; each full second the player ticks. */
    @Override
    public void render() {
        super.render();
        float dt = Gdx.graphics.getDeltaTime();
        player.locks.update(dt);
        player.updateBuffs(dt);
        for (secondTime += dt; secondTime >= 1; secondTime--)
            player.onSecondTick();
    }

    /** Saves when the app goes to the background. */
    @Override
    public void pause() {
        super.pause();
        player.save();
    }
}

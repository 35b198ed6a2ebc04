/*
 * Builds the game at start-up and drives the player's timers each frame. create first reads the
 * fixed data and the remote config from JSON and loads the asset pack, then builds the Player, the
 * ad helper and the screen in that order, since each later part reads fields the earlier ones set.
 * render runs the locks and buffs down every frame and ticks the player once per whole second, and
 * pause saves the player.
 */
package com.norrotix.ads;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.fui.App;
import com.fui.GameLog;

import unnamed.AssetDependency;
import unnamed.AtlasLoader;
import unnamed.MultiAsset;
import unnamed.MultiAssetLoader;
import unnamed.MusicLoader;
import unnamed.OfflineRewardDialog;
import unnamed.ParticleEffectLoader;

/**
 * The game: creates and joins its parts, and runs the player's timers.
 */
public class MainGame extends App {
    public final AdPlatform device;
    public JsonMeta meta;
    public ValueConfig remoteConfig;
    public Player player;
    public AdTagHelper ads;
    /** The pack loaded at start: the UI atlas and the music, then the particle effect from the atlas. */
    static final String MAIN_PACK = "res/main.pack", UI_ATLAS = "res/ui/ui.atlas", MUSIC = "res/music/bg.wav",
            FLASH = "res/particles/flash.plist";
    private float secondTime;

    public MainGame(AdPlatform device) {
        this.device = device;
    }

    @Override
    public void create() {
        super.create();
        GameLog.log("MainGame", "create, version", device.getAppVersion());
        Json json = new Json();
        // Both meta and remoteConfig must be set before the Player is built, because its
        // constructor copies them from this object.
        meta = json.fromJson(JsonMeta.class, Gdx.files.internal("data/meta.json"));
        remoteConfig = json.fromJson(ValueConfig.class, Gdx.files.internal("data/remoteConfig.json"));
        // finishLoading blocks until every asset is ready, so the music and the atlas can be read
        // right after.
        loadAssets();
        player = new Player(this);
        // The ad helper is built after the player and handed to the device, which reports video
        // results to it.
        ads = new AdTagHelper(this);
        device.setHelper(ads);
        player.settings.music = assets.get(MUSIC, Music.class);
        player.settings.music.setLooping(true);
        if (player.settings.isMusicOn())
            player.settings.music.play();
        screen = new GameScreen(this);
        // Whole seconds since the last save. For example, a save 90,500 ms ago gives 90, and the
        // offline reward is that stage's goldPerSecond times 90. No reward is offered for a new
        // game (lastSaveTime 0) or when the clock reads earlier than the save.
        long away = (System.currentTimeMillis() - player.gameData.lastSaveTime) / 1000;
        if (player.gameData.lastSaveTime > 0 && away > 0)
            screen.showDialog(OfflineRewardDialog.class,
                    player.meta.stages.get(player.gameData.level).goldPerSecond.mul((int) Math.min(away, Integer.MAX_VALUE)));
    }

    private void loadAssets() {
        InternalFileHandleResolver files = new InternalFileHandleResolver();
        assets.setLoader(TextureAtlas.class, new AtlasLoader(files));
        assets.setLoader(ParticleEffect.class, new ParticleEffectLoader(files));
        assets.setLoader(Music.class, new MusicLoader(files));
        assets.setLoader(MultiAsset.class, new MultiAssetLoader(files));
        ParticleEffectLoader.ParticleEffectParameter flash = new ParticleEffectLoader.ParticleEffectParameter();
        flash.atlasPath = UI_ATLAS;
        flash.atlasPrefix = "res/particles/";
        MultiAssetLoader.AssetParameters pack = new MultiAssetLoader.AssetParameters();
        // The flash effect loads as a dependency of the pack and takes its images from the UI
        // atlas.
        pack.dependencies = Array.with(new AssetDependency<>(FLASH, ParticleEffect.class, flash));
        assets.load(MAIN_PACK, MultiAsset.class, pack);
        assets.finishLoading();
        atlas = assets.get(UI_ATLAS, TextureAtlas.class);
    }

    /** Each frame the locks and buffs run down; each full second the player ticks. */
    @Override
    public void render() {
        super.render();
        float dt = Gdx.graphics.getDeltaTime();
        player.locks.update(dt);
        player.updateBuffs(dt);
        // The remainder carries over between frames. Three frames of 0.4 s give one tick with 0.2
        // s left over, and a single 2.5 s frame gives two ticks.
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

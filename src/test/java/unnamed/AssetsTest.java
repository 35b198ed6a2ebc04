/*
 * Checks the asset loaders on a running game and on a fresh AssetManager. The main pack loaded at
 * start must hold the same instances the game's manager returns, and its particle effect must draw
 * from the UI atlas. A fallback pack must register its member. On a fresh manager a particle
 * effect gets its own texture, and MusicLoader hands its loaded music out only once.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.norrotix.ads.RunningGame;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssetsTest {
    @Rule
    public final RunningGame app = new RunningGame();



    /**
     * Returns the texture of the first sprite of the first emitter, which shows where a particle
     * effect takes its image from.
     */
    private static Texture flashTexture(ParticleEffect effect) {
        return effect.getEmitters().first().getSprites().first().getTexture();
    }

    @Test
    public void mainPackLoadsAtlasMusicAndParticleFromTheAtlas() throws Exception {
        app.onGame(() -> {
            AssetManager assets = app.game.assets;
            MultiAsset pack = assets.get("res/main.pack", MultiAsset.class);
            TextureAtlas atlas = assets.get("res/ui/ui.atlas", TextureAtlas.class);
            // The pack's map holds the very instances the manager returns, checked by identity.
            assertSame(atlas, pack.assets.get("res/ui/ui.atlas"));
            assertSame(assets.get("res/music/bg.wav", Music.class), pack.assets.get("res/music/bg.wav"));
            assertNotNull(atlas.findRegion("ui/gold"));
            assertSame(atlas, app.game.atlas);
            assertEquals(1, pack.dependencies.size);
            // Loaded through the game's manager, the particle effect uses the atlas's first page
            // as its texture.
            assertSame(atlas.getTextures().first(), flashTexture(assets.get("res/particles/flash.plist", ParticleEffect.class)));

            // The test expects finishing this fallback pack to leave ui/test.json loaded as Music.
            assets.load("ui/fallback.pack", MultiAsset.class);
            assets.finishLoading();
            assertTrue(assets.isLoaded("ui/test.json", Music.class));
            return null;
        });
    }

    @Test
    public void particleFromImageFolderAndMusicHandedOverOnce() throws Exception {
        app.onGame(() -> {
            AssetManager assets = new AssetManager();
            // This manager has only the particle loader set and no atlas of its own, and the
            // effect gets a texture different from the game's atlas page, asserted 32 pixels wide.
            assets.setLoader(ParticleEffect.class, new ParticleEffectLoader(new InternalFileHandleResolver()));
            assets.load("res/particles/flash.plist", ParticleEffect.class);
            assets.finishLoading();
            ParticleEffect effect = assets.get("res/particles/flash.plist", ParticleEffect.class);
            assertNotSame(app.game.atlas.getTextures().first(), flashTexture(effect));
            assertEquals(32, flashTexture(effect).getWidth());
            assets.dispose();

            MusicLoader loader = new MusicLoader(new InternalFileHandleResolver());
            // The first loadSync returns the music prepared by loadAsync and the second returns
            // null, so one load hands its music out once.
            loader.loadAsync(null, "res/music/bg.wav", Gdx.files.internal("res/music/bg.wav"), null);
            assertNotNull(loader.loadSync(null, "res/music/bg.wav", null, null));
            assertNull(loader.loadSync(null, "res/music/bg.wav", null, null));
            return null;
        });
    }
}

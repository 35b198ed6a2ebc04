/*
 * Loads Music for libGDX's AssetManager in two steps: loadAsync opens the file into the music
 * field, and loadSync returns that object and clears the field. The field carries one result
 * between the two calls, so loadAsync must run first for the same file.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;

public class MusicLoader extends AsynchronousAssetLoader<Music, MusicLoader.MusicParameter> {
  public static class MusicParameter extends AssetLoaderParameters<Music> {
  }

  private Music music;

  public MusicLoader(FileHandleResolver resolver) {
    super(resolver);
  }

  @Override
  public void loadAsync(AssetManager manager, String fileName, FileHandle file, MusicParameter parameter) {
    music = Gdx.audio.newMusic(file);
  }

  @Override
  public Music loadSync(AssetManager manager, String fileName, FileHandle file, MusicParameter parameter) {
    Music loaded = music;
    // Cleared so that a loadSync not preceded by its loadAsync returns null rather than an earlier
    // music.
    music = null;
    return loaded;
  }

  @Override
  public com.badlogic.gdx.utils.Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, MusicParameter parameter) {
    // Null means the music has no assets that must load first.
    return null;
  }
}

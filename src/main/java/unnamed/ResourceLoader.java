package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;

/**
 * Two-phase load. loadAsync keeps the result in a field, then loadSync hands it over and clears
 * it, so one instance carries one file at a time.
 */
public class ResourceLoader extends AsynchronousAssetLoader<Music, ResourceLoader.LoaderParameter> {
  public static class LoaderParameter extends AssetLoaderParameters<Music> {
  }

  private Music asset;

  public ResourceLoader(FileHandleResolver resolver) {
    super(resolver);
  }

  @Override
  public void loadAsync(AssetManager manager, String fileName, FileHandle file, LoaderParameter parameter) {
    asset = Gdx.audio.newMusic(file);
  }

  @Override
  public Music loadSync(AssetManager manager, String fileName, FileHandle file, LoaderParameter parameter) {
    Music atlas = asset;
    asset = null;
    return atlas;
  }

  @Override
  public com.badlogic.gdx.utils.Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, LoaderParameter parameter) {
    return null;
  }
}

package unnamed;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Builds a region one of three ways. With atlasPath, it takes regionName from that atlas.
 * Otherwise it uses the format file if given, else file.parent().
 */
public class TextureLoader extends SynchronousAssetLoader<ParticleEffect, TextureLoader.TextureLoaderParameter> {

  public static class TextureLoaderParameter extends AssetLoaderParameters<ParticleEffect> {
    public FileHandle format;
    public String atlasPath;
    public String regionName;
  }

  public TextureLoader(FileHandleResolver resolver) {
    super(resolver);
  }

  @Override
  public ParticleEffect load(AssetManager manager, String fileName, FileHandle file, TextureLoaderParameter parameter) {
    ParticleEffect region = new ParticleEffect();
    if (parameter == null || parameter.atlasPath == null) {
      if (parameter != null && parameter.format != null) {
        region.load(file, parameter.format);
      } else {
        region.load(file, file.parent());
      }
    } else {
      TextureAtlas atlas = manager.get(parameter.atlasPath, TextureAtlas.class);
      region.load(file, atlas, parameter.regionName);
    }
    return region;
  }

  @Override
  public com.badlogic.gdx.utils.Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, TextureLoaderParameter parameter) {
    // Only the atlas path is declared as a dependency, so the store loads the atlas before load
    // calls manager.get on it.
    if (parameter == null || parameter.atlasPath == null) return null;
    com.badlogic.gdx.utils.Array<AssetDescriptor> deps = new com.badlogic.gdx.utils.Array<AssetDescriptor>();
    deps.add(new AssetDescriptor(parameter.atlasPath, TextureAtlas.class));
    return deps;
  }
}

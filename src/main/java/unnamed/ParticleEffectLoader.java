/*
 * Custom libGDX AssetManager loader for ParticleEffect. The manager calls getDependencies first,
 * and it queues a TextureAtlas only when an atlas path is set. Because of this, load can fetch
 * that atlas with manager.get once it has loaded. Without an atlas there are no dependencies, and
 * load reads the image files straight from disk.
 */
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
 * Builds a particle effect one of three ways. With atlasPath, it takes its images from that atlas,
 * under atlasPrefix. Otherwise it reads them from imagesDir if given, else from file.parent().
 */
public class ParticleEffectLoader extends SynchronousAssetLoader<ParticleEffect, ParticleEffectLoader.ParticleEffectParameter> {

  public static class ParticleEffectParameter extends AssetLoaderParameters<ParticleEffect> {
    public FileHandle imagesDir;
    public String atlasPath;
    public String atlasPrefix;
  }

  public ParticleEffectLoader(FileHandleResolver resolver) {
    super(resolver);
  }

  @Override
  public ParticleEffect load(AssetManager manager, String fileName, FileHandle file, ParticleEffectParameter parameter) {
    ParticleEffect effect = new ParticleEffect();
    // A null parameter is treated like one with no atlas and no images directory, so the images
    // come from the effect file's own folder.
    if (parameter == null || parameter.atlasPath == null) {
      if (parameter != null && parameter.imagesDir != null) {
        effect.load(file, parameter.imagesDir);
      } else {
        effect.load(file, file.parent());
      }
    } else {
      // Depends on getDependencies having queued this same atlas path, so the manager has it
      // loaded before load runs.
      TextureAtlas atlas = manager.get(parameter.atlasPath, TextureAtlas.class);
      effect.load(file, atlas, parameter.atlasPrefix);
    }
    return effect;
  }

  @Override
  public com.badlogic.gdx.utils.Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, ParticleEffectParameter parameter) {
    // Returning null tells the manager there is nothing to load first.
    if (parameter == null || parameter.atlasPath == null) return null;
    com.badlogic.gdx.utils.Array<AssetDescriptor> deps = new com.badlogic.gdx.utils.Array<AssetDescriptor>();
    deps.add(new AssetDescriptor(parameter.atlasPath, TextureAtlas.class));
    return deps;
  }
}

package unnamed;

import com.badlogic.gdx.graphics.g2d.rNfxH;
import com.badlogic.gdx.graphics.g2d.rbcFb;

/**
 * Builds a region one of three ways. With atlasPath, it takes regionName from that atlas.
 * Otherwise it uses the format file if given, else file.companion().
 */
public class TextureLoader extends SyncAssetLoader<rNfxH, TextureLoader.TextureLoaderParameter> {

  public static class TextureLoaderParameter extends LoaderParameters<rNfxH> {
    public AssetFile format;
    public String atlasPath;
    public String regionName;
  }

  public TextureLoader(FileResolver resolver) {
    super(resolver);
  }

  @Override
  public rNfxH load(AssetStore manager, String fileName, AssetFile file, TextureLoaderParameter parameter) {
    rNfxH region = new rNfxH();
    if (parameter == null || parameter.atlasPath == null) {
      if (parameter != null && parameter.format != null) {
        region.EVXOz(file, parameter.format);
      } else {
        region.EVXOz(file, file.companion());
      }
    } else {
      rbcFb atlas = manager.get(parameter.atlasPath, rbcFb.class);
      region.EVXOz(file, atlas, parameter.regionName);
    }
    return region;
  }

  @Override
  public com.badlogic.gdx.utils.Array<AssetEntry> getDependencies(String fileName, AssetFile file, TextureLoaderParameter parameter) {
    // Only the atlas path is declared as a dependency, so the store loads the atlas before load
    // calls manager.get on it.
    if (parameter == null || parameter.atlasPath == null) return null;
    com.badlogic.gdx.utils.Array<AssetEntry> deps = new com.badlogic.gdx.utils.Array<AssetEntry>();
    deps.add(new AssetEntry(parameter.atlasPath, rbcFb.class));
    return deps;
  }
}

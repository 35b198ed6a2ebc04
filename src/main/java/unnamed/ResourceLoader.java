package unnamed;

/**
 * Two-phase load. loadAsync keeps the result in a field, then loadSync hands it over and clears
 * it, so one instance carries one file at a time.
 */
public class ResourceLoader extends AsyncAssetLoader<Resource, ResourceLoader.LoaderParameter> {
  public static class LoaderParameter extends LoaderParameters<Resource> {
  }

  private Resource asset;

  public ResourceLoader(FileResolver resolver) {
    super(resolver);
  }

  @Override
  public void loadAsync(AssetStore manager, String fileName, AssetFile file, LoaderParameter parameter) {
    asset = Engine.resources.load(file);
  }

  @Override
  public Resource loadSync(AssetStore manager, String fileName, AssetFile file, LoaderParameter parameter) {
    Resource atlas = asset;
    asset = null;
    return atlas;
  }

  @Override
  public com.badlogic.gdx.utils.Array<AssetEntry> getDependencies(String fileName, AssetFile file, LoaderParameter parameter) {
    return null;
  }
}

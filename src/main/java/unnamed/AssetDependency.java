package unnamed;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;

/**
 * One more asset that a pack loads with the manager once the pack itself is loaded.
 */
public class AssetDependency<T> {
    public final String fileName;
    public final Class<T> type;
    public final AssetLoaderParameters<T> parameters;

    public AssetDependency(String fileName, Class<T> type, AssetLoaderParameters<T> parameters) {
        this.fileName = fileName;
        this.type = type;
        this.parameters = parameters;
    }

    public void load(AssetManager manager, AssetTask task) {
        manager.load(fileName, type, parameters);
    }
}

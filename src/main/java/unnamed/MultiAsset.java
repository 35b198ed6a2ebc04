package unnamed;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Several assets loaded as one: keeps the loaded dependencies of its pack by file name, and the
 * extra dependencies it was loaded with.
 */
public class MultiAsset {
    public final ObjectMap<String, Object> assets = new ObjectMap<>();
    public Array<AssetDependency<?>> dependencies;

    public void load(AssetManager manager, AssetTask task) {
        for (Object entry : task.getDependencies()) {
            AssetTask.Dependency dependency = (AssetTask.Dependency) entry;
            assets.put(dependency.fileName, manager.get(dependency.fileName, dependency.type));
        }
    }

    public void setDependencies(Array<AssetDependency<?>> dependencies) {
        this.dependencies = dependencies;
    }
}

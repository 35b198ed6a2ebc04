package unnamed;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

/**
 * A pack file read with libGDX Json: the asset it makes (with its class tag) and the files it
 * depends on, each a file name and an asset type.
 */
public class AssetTask<T> {
    public T asset;
    public Array<Dependency> dependencies = new Array<>();

    public Array<Dependency> getDependencies() {
        return dependencies;
    }

    public static class Dependency implements Json.Serializable {
        public String fileName;
        public Class type;

        @Override
        public void write(Json json) {
            json.writeValue("fileName", fileName);
            json.writeValue("type", type.getName());
        }

        @Override
        public void read(Json json, JsonValue value) {
            fileName = value.getString("fileName");
            try {
                type = Class.forName(value.getString("type"));
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException(fileName, e);
            }
        }
    }
}

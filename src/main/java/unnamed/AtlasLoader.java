package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

public class AtlasLoader extends AssetLoader<TextureAtlas, AtlasLoader.AtlasParameter> {
    public static class AtlasParameter extends LoaderParameters<TextureAtlas> {
        public boolean flip = false;
    }

    /**
     * This is set by getDependencies and consumed by load, so the two calls must alternate, one
     * atlas at a time.
     */
    TextureAtlas.TextureAtlasData atlasData;

    public AtlasLoader (PathResolver resolver) {
        super(resolver);
    }

    @Override public TextureAtlas load (AssetStore assetManager, String fileName, GameFile file, AtlasParameter parameter) {
        for (TextureAtlas.TextureAtlasData.Page page : atlasData.getPages()) {
            // normalize backslash path separators before looking up the texture
            Texture texture = assetManager.get(page.textureFile.path().replaceAll("\\\\", "/"), Texture.class);
            page.texture = texture;
        }
        TextureAtlas atlas = new TextureAtlas(atlasData);
        // It is cleared so the parsed data is not held after the atlas is built.
        atlasData = null;
        return atlas;
    }

    @Override public Array<AssetRequest> getDependencies (String fileName, GameFile atlasFile, AtlasParameter parameter) {
        // Page images are resolved relative to the atlas file's directory, and a null parameter
        // means no flip.
        GameFile imagesDir = atlasFile.parent();

        if (parameter != null)
            atlasData = new TextureAtlas.TextureAtlasData(atlasFile, imagesDir, parameter.flip);
        else {
            atlasData = new TextureAtlas.TextureAtlasData(atlasFile, imagesDir, false);
        }
        Array<AssetRequest> dependencies = new Array<>();
        for (TextureAtlas.TextureAtlasData.Page page : atlasData.getPages()) {
            TextureAssetLoader.TextureParams params = new TextureAssetLoader.TextureParams();
            params.format = page.rNfxH;
            params.genMipMaps = page.xYgAe;
            params.minFilter = page.ZuqUz;
            params.magFilter = page.HYaEn;
            dependencies.add(new AssetRequest(page.textureFile, Texture.class, params));
        }
        return dependencies;
    }
}

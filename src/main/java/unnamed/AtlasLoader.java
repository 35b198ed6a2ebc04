/*
 * Loads a texture atlas in two steps for an AssetManager: getDependencies parses the atlas
 * description into the shared atlasData field and returns one texture descriptor per page, and
 * load later attaches the textures the manager has loaded to those pages and builds the
 * TextureAtlas. Because the parsed data sits in an instance field between the two calls,
 * getDependencies must run before load for the same file, and only one atlas can be in progress
 * per loader.
 */
package unnamed;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

public class AtlasLoader extends SynchronousAssetLoader<TextureAtlas, AtlasLoader.AtlasParameter> {
    public static class AtlasParameter extends AssetLoaderParameters<TextureAtlas> {
        public boolean flip = false;
    }

    /**
     * Parsed atlas description held from getDependencies until load consumes it; null outside that
     * window.
     */
    TextureAtlas.TextureAtlasData atlasData;

    public AtlasLoader (FileHandleResolver resolver) {
        super(resolver);
    }

    @Override public TextureAtlas load (AssetManager assetManager, String fileName, FileHandle file, AtlasParameter parameter) {
        for (TextureAtlas.TextureAtlasData.Page page : atlasData.getPages()) {
            // normalize backslash path separators before looking up the texture
            Texture texture = assetManager.get(page.textureFile.path().replaceAll("\\\\", "/"), Texture.class);
            page.texture = texture;
        }
        TextureAtlas atlas = new TextureAtlas(atlasData);
        // Cleared so the parsed pages are not kept after the atlas owns them; a later load needs a
        // fresh getDependencies call.
        atlasData = null;
        return atlas;
    }

    @Override public Array<AssetDescriptor> getDependencies (String fileName, FileHandle atlasFile, AtlasParameter parameter) {
        // Page image paths in the atlas file are resolved relative to the atlas file's own
        // directory.
        FileHandle imagesDir = atlasFile.parent();

        // A null parameter means the regions are not flipped.
        if (parameter != null)
            atlasData = new TextureAtlas.TextureAtlasData(atlasFile, imagesDir, parameter.flip);
        else {
            atlasData = new TextureAtlas.TextureAtlasData(atlasFile, imagesDir, false);
        }
        Array<AssetDescriptor> dependencies = new Array<>();
        for (TextureAtlas.TextureAtlasData.Page page : atlasData.getPages()) {
            // Each page texture is requested with the format, mipmap and filter settings written
            // in the atlas file, so the loaded texture matches that page.
            TextureLoader.TextureParameter params = new TextureLoader.TextureParameter();
            params.format = page.format;
            params.genMipMaps = page.useMipMaps;
            params.minFilter = page.minFilter;
            params.magFilter = page.magFilter;
            dependencies.add(new AssetDescriptor(page.textureFile, Texture.class, params));
        }
        return dependencies;
    }
}

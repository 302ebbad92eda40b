/*
 * Image that fills in from a file on external storage. load queues the file, and update must be
 * polled until it returns true, when the texture becomes the region. Each instance owns its own
 * loader, which dispose unloads and clears.
 */
package com.lanritra.carrotrunner.model;

import com.badlogic.gdx.assets.loaders.resolvers.ExternalFileHandleResolver;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lanritra.carrotrunner.data.ExternalAssetHelper;

public class AsyncImage extends Image {
    protected Boolean loaded = false;
    protected ExternalAssetHelper loader = new ExternalAssetHelper(new ExternalFileHandleResolver());
    protected String key = null;

    /**
     * An already-loaded key is shown at once. The key is stored either way, because update and
     * dispose need it.
     */
    public void load(String key) {
        if (!loader.isLoaded(key)) {
            loader.load(key, Texture.class);
        } else {
            setRegion(new TextureRegion(loader.get(key, Texture.class)));
        }
        this.key = key;
    }

    /**
     * Returns true on every call where the loader is done, loaded is false and a key is set;
     * setLoaded(true) stops that.
     */
    public boolean update() {
        boolean result = false;

        if (loader.update()) {
            if (!loaded && key != null) {
                setRegion(new TextureRegion(loader.get(this.key, Texture.class)));
                result = true;
            }
        }
        return result;
    }

    public void dispose() {
        if (key != null) {
            loader.unload(key);
        }
        loader.clear();
    }

    public Boolean getLoaded() {
        return loaded;
    }

    public void setLoaded(Boolean loaded) {
        this.loaded = loaded;
    }

    public ExternalAssetHelper getLoader() {
        return loader;
    }

    public void setLoader(ExternalAssetHelper loader) {
        this.loader = loader;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}

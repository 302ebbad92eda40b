/*
 * Icon version of AsyncImage: once loading finishes, only the top-left 96x96 pixels become the
 * region, while load's already-loaded path still shows the full texture.
 */
package com.lanritra.carrotrunner.model;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AsyncIconImage extends AsyncImage {
    @Override
    public boolean update() {
        boolean result = false;

        if (loader.update()) {
            if (!loaded && key != null) {
                // icon is cut to a 96x96 region
                setRegion(new TextureRegion(loader.get(this.key, Texture.class), 0, 0, 96, 96));
                result = true;
            }
        }
        return result;
    }
}

/*
 * An AssetManager that resolves files through the given resolver and registers a Texture loader
 * using that same resolver.
 */
package com.lanritra.carrotrunner.data;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Texture;

public class ExternalAssetHelper extends AssetManager {
	public ExternalAssetHelper(FileHandleResolver resolver)
	{
		super(resolver);
		setLoader(Texture.class, new TextureLoader(resolver));
	}
}

/* Stand-in for libGDX 0.9.6: only the members this game calls (see README, "Stand-ins"). */
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;

public class TextureLoader extends SynchronousAssetLoader<Texture, AssetLoaderParameters<Texture>> {
	public TextureLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	public Texture load(AssetManager assetManager, String fileName, AssetLoaderParameters<Texture> parameter) {
		return new Texture(resolve(fileName));
	}
}

/*
 * Lets an AssetManager load particle effects: load() resolves the name through the constructor's
 * resolver, builds an empty effect and fills it from that file in one synchronous step.
 */
package com.lanritra.carrotrunner.data;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;

/**
 * Loads a particle effect file; its images are looked up in the effect file's own folder.
 */
public class ParticleEffectLoader extends SynchronousAssetLoader<ParticleEffect, ParticleEffectLoader.ParticleEffectParameter> {
	
	public ParticleEffectLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public ParticleEffect load(AssetManager assetManager, String fileName, ParticleEffectParameter parameter) {
		FileHandle file = resolve(fileName);
		ParticleEffect effect = new ParticleEffect();
		effect.load(file, file.parent());
		return effect;
	}

	/**
	 * Adds no options to the base parameters; it only supplies the loader's second type argument.
	 */
	static public class ParticleEffectParameter extends AssetLoaderParameters<ParticleEffect> {
	}
}

/* Stand-in for libGDX 0.9.6: only the members this game calls (see README, "Stand-ins"). */
package com.badlogic.gdx.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.AssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Queues assets and loads one per update() with the loader of its type. A name queued again is counted, and
 * unload() releases it once every reference is gone. A missing or unreadable file fails the load.
 */
public class AssetManager {
	private final Map<Class<?>, AssetLoader<?, ?>> loaders = new HashMap<Class<?>, AssetLoader<?, ?>>();
	private final List<Object[]> queue = new ArrayList<Object[]>();
	private final Map<String, Object> assets = new LinkedHashMap<String, Object>();
	private final Map<String, Integer> references = new HashMap<String, Integer>();
	private int toLoad;
	private int loaded;

	public AssetManager() {
		this(new InternalFileHandleResolver());
	}

	public AssetManager(FileHandleResolver resolver) {
		setLoader(Texture.class, new TextureLoader(resolver));
		setLoader(TextureAtlas.class, new SynchronousAssetLoader<TextureAtlas, AssetLoaderParameters<TextureAtlas>>(resolver) {
			public TextureAtlas load(AssetManager manager, String fileName, AssetLoaderParameters<TextureAtlas> parameter) {
				FileHandle file = resolve(fileName);
				return new TextureAtlas(file, file.parent());
			}
		});
		setLoader(BitmapFont.class, new SynchronousAssetLoader<BitmapFont, AssetLoaderParameters<BitmapFont>>(resolver) {
			public BitmapFont load(AssetManager manager, String fileName, AssetLoaderParameters<BitmapFont> parameter) {
				return new BitmapFont(resolve(fileName));
			}
		});
		setLoader(Sound.class, new SynchronousAssetLoader<Sound, AssetLoaderParameters<Sound>>(resolver) {
			public Sound load(AssetManager manager, String fileName, AssetLoaderParameters<Sound> parameter) {
				return Gdx.audio.newSound(resolve(fileName));
			}
		});
		setLoader(Music.class, new SynchronousAssetLoader<Music, AssetLoaderParameters<Music>>(resolver) {
			public Music load(AssetManager manager, String fileName, AssetLoaderParameters<Music> parameter) {
				return Gdx.audio.newMusic(resolve(fileName));
			}
		});
	}

	public synchronized <T, P extends AssetLoaderParameters<T>> void setLoader(Class<T> type, AssetLoader<T, P> loader) {
		loaders.put(type, loader);
	}

	public synchronized <T> void load(String fileName, Class<T> type) {
		load(fileName, type, null);
	}

	public synchronized <T> void load(String fileName, Class<T> type, AssetLoaderParameters<T> parameter) {
		if (loaders.get(type) == null) throw new RuntimeException("No loader for type " + type.getSimpleName());
		if (references.containsKey(fileName)) {
			references.put(fileName, references.get(fileName) + 1);
			return;
		}
		references.put(fileName, 1);
		queue.add(new Object[] { fileName, type, parameter });
		toLoad++;
	}

	/** Loads the next queued asset; true once nothing is left to load. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public synchronized boolean update() {
		if (queue.isEmpty()) return true;
		Object[] next = queue.remove(0);
		String fileName = (String) next[0];
		AssetLoader loader = loaders.get(next[1]);
		// This stub runs each loader at once on the calling thread and ignores dependencies.
		// libGDX runs loaders on a worker executor, so one asset can take several update() calls.
		Object asset = loader.load(this, fileName, (AssetLoaderParameters) next[2]);
		assets.put(fileName, asset);
		loaded++;
		Gdx.app.log("AssetManager", "loaded " + fileName);
		return queue.isEmpty();
	}

	public void finishLoading() {
		while (!update()) {
		}
	}

	public synchronized float getProgress() {
		if (toLoad == 0) return 1;
		return Math.min(1, loaded / (float) toLoad);
	}

	public synchronized <T> T get(String fileName, Class<T> type) {
		Object asset = assets.get(fileName);
		if (asset == null) throw new RuntimeException("Asset not loaded: " + fileName);
		return type.cast(asset);
	}

	public synchronized boolean isLoaded(String fileName) {
		return assets.containsKey(fileName);
	}

	public synchronized void unload(String fileName) {
		Integer count = references.get(fileName);
		if (count == null) throw new RuntimeException("Asset not loaded: " + fileName);
		if (count > 1) {
			references.put(fileName, count - 1);
			return;
		}
		references.remove(fileName);
		// Unlike libGDX, which disposes an asset when its last reference is unloaded, this stub
		// only drops the object and never calls dispose on it.
		assets.remove(fileName);
		for (int i = 0; i < queue.size(); i++) {
			if (queue.get(i)[0].equals(fileName)) {
				queue.remove(i);
				toLoad--;
			}
		}
	}

	public synchronized int getLoadedAssets() {
		return assets.size();
	}

	public synchronized void clear() {
		// Unlike libGDX, whose clear() unloads and disposes every asset, this stub only forgets
		// the assets and never disposes them.
		queue.clear();
		assets.clear();
		references.clear();
		toLoad = 0;
		loaded = 0;
	}

	public void dispose() {
		clear();
	}
}

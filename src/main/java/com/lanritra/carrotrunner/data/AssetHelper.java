/*
 * Extends libGDX's AssetManager as one shared instance. Its load method queues the game's texture
 * atlases, particle effects, sounds, music tracks and bitmap fonts, and its dispose releases the
 * same paths through unload. Most atlas and font paths are built as "data/" +
 * ImageCacher.getFolder() + a file name, so the folder returned at load time decides which copy of
 * each file is read, and unload rebuilds the names the same way. Queuing reads no file; the caller
 * must drive the inherited update or finishLoading until the queue is done, then fetch assets with
 * get using the exact path strings written here.
 */
package com.lanritra.carrotrunner.data;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Inherits the manager's loaders, queue and per-asset reference counting, and adds a shared
 * instance plus fixed lists of paths.
 */
public class AssetHelper extends AssetManager {

	/**
	 * Set by getInstance on first use, so the assets queued by load and those released by dispose
	 * belong to one manager.
	 */
	private static AssetHelper instance;

	public static AssetHelper getInstance() {
		if (instance == null) {
			instance = new AssetHelper();
		}
		return instance;
	}

	/**
	 * Each call queues a path together with the class that selects its loader. A .txt path is read
	 * as a texture atlas descriptor because TextureAtlas.class is passed, not because of the
	 * extension. The manager rejects a name queued again with a different class.
	 */
	public void load() {
		// * ----------------------------------------------------------------------------
		// * Load TextureAtlas
		// * ----------------------------------------------------------------------------
		super.load("data/" + ImageCacher.getFolder() + "/menu.txt", TextureAtlas.class);
		super.load("data/" + ImageCacher.getFolder() + "/button.txt", TextureAtlas.class);
		super.load("data/" + ImageCacher.getFolder() + "/game.txt", TextureAtlas.class);
		super.load("data/" + ImageCacher.getFolder() + "/game-background.txt", TextureAtlas.class);
		super.load("data/" + ImageCacher.getFolder() + "/game-food-basic.txt", TextureAtlas.class);
		super.load("data/" + ImageCacher.getFolder() + "/record.txt", TextureAtlas.class);
		super.load("data/" + ImageCacher.getFolder() + "/store.txt", TextureAtlas.class);
		super.load("data/" + ImageCacher.getFolder() + "/store-content.txt", TextureAtlas.class);
		super.load("data/" + ImageCacher.getFolder() + "/objective-bg.txt", TextureAtlas.class);
		super.load("data/" + ImageCacher.getFolder() + "/objective-top.txt", TextureAtlas.class);
		super.load("data/" + ImageCacher.getFolder() + "/game-food-double.txt", TextureAtlas.class);
		super.load("data/" + ImageCacher.getFolder() + "/game-boost-food-mega.txt", TextureAtlas.class);
		super.load("data/" + ImageCacher.getFolder() + "/game-boost-food-super.txt", TextureAtlas.class);
		super.load("data/" + ImageCacher.getFolder() + "/game-boost-magnet.txt", TextureAtlas.class);
		super.load("data/" + ImageCacher.getFolder() + "/game-boost-rare-magnet.txt", TextureAtlas.class);
		super.load("data/" + ImageCacher.getFolder() + "/game-boost-invincible.txt", TextureAtlas.class);
		super.load("data/" + ImageCacher.getFolder() + "/game-boost-rare-god.txt", TextureAtlas.class);
		super.load("data/" + ImageCacher.getFolder() + "/popup.txt", TextureAtlas.class);
		super.load("data/" + ImageCacher.getFolder() + "/record.txt", TextureAtlas.class);
		super.load("data/" + ImageCacher.getFolder() + "/record-bg.txt", TextureAtlas.class);
		super.load("data/" + ImageCacher.getFolder() + "/btn-moreGames.txt", TextureAtlas.class);
		super.load("data/" + ImageCacher.getFolder() + "/moreGames.txt", TextureAtlas.class);
		super.load("data/" + ImageCacher.getFolder() + "/tutorial.txt", TextureAtlas.class);
		super.load("data/" + ImageCacher.getFolder() + "/tutorial-arrow.txt", TextureAtlas.class);

		// * ----------------------------------------------------------------------------
		// * Load Particle Effect
		// * ----------------------------------------------------------------------------
		// Load Particle Effect with custom loader
		super.setLoader(ParticleEffect.class, new ParticleEffectLoader(new InternalFileHandleResolver()));
		// The ParticleEffect loader registered just above replaces any earlier loader for that
		// class before these effects are queued. These extensionless paths are resolved as
		// internal files, and the explicit null passes no loader parameters.
		super.load("data/effect/landing", ParticleEffect.class, null);
		super.load("data/effect/bonusBar-fill", ParticleEffect.class, null);
		super.load("data/effect/score", ParticleEffect.class, null);
		super.load("data/effect/bonusBar-full", ParticleEffect.class, null);
		super.load("data/effect/crush-back", ParticleEffect.class, null);
		super.load("data/effect/crush-front", ParticleEffect.class, null);
		super.load("data/effect/dash01", ParticleEffect.class, null);

		// * ----------------------------------------------------------------------------
		// * Load Sound / Music
		// * ----------------------------------------------------------------------------
		super.load("data/sound/coin01.mp3", Sound.class);
		super.load("data/sound/coin02.mp3", Sound.class);
		super.load("data/sound/coin03.mp3", Sound.class);
		super.load("data/sound/jump.mp3", Sound.class);
		super.load("data/sound/bonusBar1.mp3", Sound.class);
		super.load("data/sound/bonusBar2.mp3", Sound.class);
		super.load("data/sound/scream.mp3", Sound.class);
		super.load("data/sound/landing.mp3", Sound.class);
		super.load("data/sound/dash.mp3", Sound.class);
		super.load("data/sound/crush.mp3", Sound.class);
		super.load("data/sound/crash.mp3", Sound.class);
		super.load("data/sound/landing.mp3", Sound.class);
		super.load("data/sound/spring.mp3", Sound.class);
		super.load("data/sound/springActor.mp3", Sound.class);
		super.load("data/sound/distance.mp3", Sound.class);
		// Queued as Music rather than Sound: libGDX streams a Music and controls it as one playing
		// instance that can loop, pause and stop, while each Sound is decoded into memory for
		// short, overlapping playback. A later get must use the same class the path was queued
		// with.
		super.load("data/sound/invincible.mp3", Music.class);
		super.load("data/sound/magnet.mp3", Music.class);
		super.load("data/sound/megaCoin.mp3", Sound.class);
		super.load("data/sound/resurrect.mp3", Sound.class);
		super.load("data/sound/superCoin.mp3", Sound.class);
		super.load("data/sound/superMagnet.mp3", Music.class);
		super.load("data/sound/payment.mp3", Sound.class);
		super.load("data/sound/button.mp3", Sound.class);
		super.load("data/sound/music.mp3", Music.class);
		super.load("data/sound/menu.mp3", Music.class);

		// * ----------------------------------------------------------------------------
		// * Load Font
		// * ----------------------------------------------------------------------------
		super.load("data/" + ImageCacher.getFolder() + "/font/store-item-name.fnt", BitmapFont.class);
		// Each font is queued by its .fnt descriptor; libGDX's font loader adds the page images
		// named inside it as dependencies, loaded and released together with the font.
		super.load("data/" + ImageCacher.getFolder() + "/font/store-item-description.fnt", BitmapFont.class);
		super.load("data/" + ImageCacher.getFolder() + "/font/store-btn-payment.fnt", BitmapFont.class);
		super.load("data/" + ImageCacher.getFolder() + "/font/btn-buy.fnt", BitmapFont.class);
		super.load("data/" + ImageCacher.getFolder() + "/font/store-lemonCount.fnt", BitmapFont.class);
		super.load("data/" + ImageCacher.getFolder() + "/font/distance.fnt", BitmapFont.class);
		super.load("data/" + ImageCacher.getFolder() + "/font/game-lemon-count.fnt", BitmapFont.class);
		super.load("data/" + ImageCacher.getFolder() + "/font/game-score.fnt", BitmapFont.class);
		super.load("data/" + ImageCacher.getFolder() + "/font/record-current.fnt", BitmapFont.class);
		super.load("data/" + ImageCacher.getFolder() + "/font/record-highest.fnt", BitmapFont.class);
		// These three rank fonts come from data/font with no folder segment, so the same file is
		// used whichever folder ImageCacher.getFolder returns; unload must name them by the same
		// shorter paths.
		super.load("data/font/record-rank-number.fnt", BitmapFont.class);
		super.load("data/font/record-rank-score.fnt", BitmapFont.class);
		super.load("data/font/record-rank-user.fnt", BitmapFont.class);
		super.load("data/" + ImageCacher.getFolder() + "/font/record-lemon.fnt", BitmapFont.class);
		super.load("data/" + ImageCacher.getFolder() + "/font/objective-description.fnt", BitmapFont.class);
		super.load("data/" + ImageCacher.getFolder() + "/font/objective-name.fnt", BitmapFont.class);
		super.load("data/" + ImageCacher.getFolder() + "/font/objective-next.fnt", BitmapFont.class);
		super.load("data/" + ImageCacher.getFolder() + "/font/popUp-btn-payment.fnt", BitmapFont.class);
		super.load("data/" + ImageCacher.getFolder() + "/font/popUp-content.fnt", BitmapFont.class);
		super.load("data/" + ImageCacher.getFolder() + "/font/energy-timer.fnt", BitmapFont.class);
		super.load("data/" + ImageCacher.getFolder() + "/font/energy-count.fnt", BitmapFont.class);
		super.load("data/" + ImageCacher.getFolder() + "/font/store-item-count.fnt", BitmapFont.class);
		super.load("data/" + ImageCacher.getFolder() + "/font/moreGames-content.fnt", BitmapFont.class);
		super.load("data/" + ImageCacher.getFolder() + "/font/moreGames-reward.fnt", BitmapFont.class);
		super.load("data/" + ImageCacher.getFolder() + "/font/moreGames-alert.fnt", BitmapFont.class);
		super.load("data/" + ImageCacher.getFolder() + "/font/moreGames-title.fnt", BitmapFont.class);
		super.load("data/" + ImageCacher.getFolder() + "/font/btn-moreGames.fnt", BitmapFont.class);
		super.load("data/" + ImageCacher.getFolder() + "/font/storeCoin-title.fnt", BitmapFont.class);
		super.load("data/" + ImageCacher.getFolder() + "/font/popUpB-title.fnt", BitmapFont.class);
	}

	/**
	 * Releases assets by the exact names load used, in the same groups and order.
	 * ImageCacher.getFolder must return the same folder it returned when load ran, or the rebuilt
	 * names miss the stored entries, and libGDX's unload throws for a name it does not know. Each
	 * call drops one reference, and the manager disposes an asset once no references remain.
	 */
	private void unload() {
		// * ----------------------------------------------------------------------------
		// * Unload TextureAtlas
		// * ----------------------------------------------------------------------------
		super.unload("data/" + ImageCacher.getFolder() + "/menu.txt");
		super.unload("data/" + ImageCacher.getFolder() + "/button.txt");
		super.unload("data/" + ImageCacher.getFolder() + "/game.txt");
		super.unload("data/" + ImageCacher.getFolder() + "/game-background.txt");
		super.unload("data/" + ImageCacher.getFolder() + "/game-food-basic.txt");
		super.unload("data/" + ImageCacher.getFolder() + "/record.txt");
		super.unload("data/" + ImageCacher.getFolder() + "/store.txt");
		super.unload("data/" + ImageCacher.getFolder() + "/store-content.txt");
		super.unload("data/" + ImageCacher.getFolder() + "/objective-bg.txt");
		super.unload("data/" + ImageCacher.getFolder() + "/objective-top.txt");
		super.unload("data/" + ImageCacher.getFolder() + "/game-food-double.txt");
		super.unload("data/" + ImageCacher.getFolder() + "/game-boost-food-mega.txt");
		super.unload("data/" + ImageCacher.getFolder() + "/game-boost-food-super.txt");
		super.unload("data/" + ImageCacher.getFolder() + "/game-boost-magnet.txt");
		super.unload("data/" + ImageCacher.getFolder() + "/game-boost-rare-magnet.txt");
		super.unload("data/" + ImageCacher.getFolder() + "/game-boost-invincible.txt");
		super.unload("data/" + ImageCacher.getFolder() + "/game-boost-rare-god.txt");
		super.unload("data/" + ImageCacher.getFolder() + "/popup.txt");
		super.unload("data/" + ImageCacher.getFolder() + "/record.txt");
		super.unload("data/" + ImageCacher.getFolder() + "/record-bg.txt");
		super.unload("data/" + ImageCacher.getFolder() + "/btn-moreGames.txt");
		super.unload("data/" + ImageCacher.getFolder() + "/moreGames.txt");
		super.unload("data/" + ImageCacher.getFolder() + "/tutorial.txt");
		super.unload("data/" + ImageCacher.getFolder() + "/tutorial-arrow.txt");

		// * ----------------------------------------------------------------------------
		// * Unload Particle Effect
		// * ----------------------------------------------------------------------------
		super.setLoader(ParticleEffect.class, new ParticleEffectLoader(new InternalFileHandleResolver()));
		// Effects are unloaded by name alone; the manager recorded each asset's class when it was
		// stored, so no class argument is needed here.
		super.unload("data/effect/landing");
		super.unload("data/effect/bonusBar-fill");
		super.unload("data/effect/score");
		super.unload("data/effect/bonusBar-full");
		super.unload("data/effect/crush-back");
		super.unload("data/effect/crush-front");
		super.unload("data/effect/dash01");

		// * ----------------------------------------------------------------------------
		// * Unload Sound / Music
		// * ----------------------------------------------------------------------------
		super.unload("data/sound/coin01.mp3");
		// Sound and Music entries are released the same way, regardless of which class they were
		// queued with.
		super.unload("data/sound/coin02.mp3");
		super.unload("data/sound/coin03.mp3");
		super.unload("data/sound/jump.mp3");
		super.unload("data/sound/bonusBar1.mp3");
		super.unload("data/sound/bonusBar2.mp3");
		super.unload("data/sound/scream.mp3");
		super.unload("data/sound/landing.mp3");
		super.unload("data/sound/dash.mp3");
		super.unload("data/sound/crush.mp3");
		super.unload("data/sound/crash.mp3");
		super.unload("data/sound/landing.mp3");
		super.unload("data/sound/spring.mp3");
		super.unload("data/sound/springActor.mp3");
		super.unload("data/sound/distance.mp3");
		super.unload("data/sound/invincible.mp3");
		super.unload("data/sound/magnet.mp3");
		super.unload("data/sound/megaCoin.mp3");
		super.unload("data/sound/resurrect.mp3");
		super.unload("data/sound/superCoin.mp3");
		super.unload("data/sound/superMagnet.mp3");
		super.unload("data/sound/payment.mp3");
		super.unload("data/sound/button.mp3");
		super.unload("data/sound/music.mp3");
		super.unload("data/sound/menu.mp3");

		// * ----------------------------------------------------------------------------
		// * Unload Font
		// * ----------------------------------------------------------------------------

		super.unload("data/" + ImageCacher.getFolder() + "/font/store-item-name.fnt");
		// Unloading a font also drops its references to the page textures it depends on.
		super.unload("data/" + ImageCacher.getFolder() + "/font/store-item-description.fnt");
		super.unload("data/" + ImageCacher.getFolder() + "/font/store-btn-payment.fnt");
		super.unload("data/" + ImageCacher.getFolder() + "/font/btn-buy.fnt");
		super.unload("data/" + ImageCacher.getFolder() + "/font/store-lemonCount.fnt");
		super.unload("data/" + ImageCacher.getFolder() + "/font/distance.fnt");
		super.unload("data/" + ImageCacher.getFolder() + "/font/game-lemon-count.fnt");
		super.unload("data/" + ImageCacher.getFolder() + "/font/game-score.fnt");
		super.unload("data/" + ImageCacher.getFolder() + "/font/record-current.fnt");
		super.unload("data/" + ImageCacher.getFolder() + "/font/record-highest.fnt");
		// The rank fonts are again named without the folder segment, matching how load queued
		// them.
		super.unload("data/font/record-rank-number.fnt");
		super.unload("data/font/record-rank-score.fnt");
		super.unload("data/font/record-rank-user.fnt");
		super.unload("data/" + ImageCacher.getFolder() + "/font/record-lemon.fnt");
		super.unload("data/" + ImageCacher.getFolder() + "/font/objective-description.fnt");
		super.unload("data/" + ImageCacher.getFolder() + "/font/objective-name.fnt");
		super.unload("data/" + ImageCacher.getFolder() + "/font/objective-next.fnt");
		super.unload("data/" + ImageCacher.getFolder() + "/font/popUp-btn-payment.fnt");
		super.unload("data/" + ImageCacher.getFolder() + "/font/popUp-content.fnt");
		super.unload("data/" + ImageCacher.getFolder() + "/font/energy-timer.fnt");
		super.unload("data/" + ImageCacher.getFolder() + "/font/energy-count.fnt");
		super.unload("data/" + ImageCacher.getFolder() + "/font/store-item-count.fnt");
		super.unload("data/" + ImageCacher.getFolder() + "/font/moreGames-content.fnt");
		super.unload("data/" + ImageCacher.getFolder() + "/font/moreGames-reward.fnt");
		super.unload("data/" + ImageCacher.getFolder() + "/font/moreGames-alert.fnt");
		super.unload("data/" + ImageCacher.getFolder() + "/font/moreGames-title.fnt");
		super.unload("data/" + ImageCacher.getFolder() + "/font/btn-moreGames.fnt");
		super.unload("data/" + ImageCacher.getFolder() + "/font/storeCoin-title.fnt");
		super.unload("data/" + ImageCacher.getFolder() + "/font/popUpB-title.fnt");
	}

	/**
	 * Disposing the helper runs unload, releasing the paths that load queued.
	 */
	@Override
	public void dispose() {
		// The static field still holds this object afterwards, so getInstance returns the same
		// helper and a later load queues the assets again.
		unload();
	}

}

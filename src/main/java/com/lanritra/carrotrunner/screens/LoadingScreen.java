/*
 * Shows a loading picture while AssetHelper loads the game's assets, then switches to MenuScreen.
 * show() picks the image folder, builds the background and plane regions and starts loading.
 * render() then redraws each frame and uncovers the plane image in proportion to AssetHelper's
 * progress. Every field is static, so they are shared across instances.
 */
package com.lanritra.carrotrunner.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.lanritra.carrotrunner.Runner;
import com.lanritra.carrotrunner.controllor.TimeControllor;
import com.lanritra.carrotrunner.data.AssetHelper;
import com.lanritra.carrotrunner.data.ImageCacher;
import com.lanritra.carrotrunner.track.PropertiesCacher;

public class LoadingScreen implements Screen {
	private static final int SCREEN_WIDTH = Gdx.graphics.getWidth();
	private static final int SCREEN_HEIGHT = Gdx.graphics.getHeight();
	
	private static OrthographicCamera camera;
	
	private static TextureRegion loadingTexture;
	private static TextureRegion loadingBgTexture;
	private static SpriteBatch batch;
	
	private static float loadingTime;	
	/**
	 * Seconds to keep the finished loading picture on screen before moving on.
	 */
	private static final float WAIT_TIME = 2f;
	
	private static Game game;
	
	public LoadingScreen(Game game) {
		Gdx.app.log("Screen width", String.valueOf(SCREEN_WIDTH));		
		Gdx.app.log("Screen height", String.valueOf(SCREEN_HEIGHT));
		
		LoadingScreen.game = game;
		
		batch = new SpriteBatch();
		camera = new OrthographicCamera(SCREEN_WIDTH, SCREEN_HEIGHT);
	}
	
	@Override
	public void render(float delta) {
		// time
		if( Runner.PC ) {
			// On PC, TimeControllor is initialised again on every frame before it is updated.
			TimeControllor.getInstance().init();
		}
		
		TimeControllor.getInstance().update(delta);		
		
		// draw loading
		Vector2 planePosition = new Vector2(0f, 0f);
		int planeWidth = 0;
		int planeHeight = 0;
		
		if( ImageCacher.getScreen() == ImageCacher.Screen._1280_720 ) {
			planePosition.x = 701f;
			planePosition.y = 349f;

			planeWidth = 244;
			planeHeight = 150;	
		} else {
			planePosition.x = 443f;
			planePosition.y = 229f;

			planeWidth = 174;
			planeHeight = 106;
		}
		
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
	
		batch.setProjectionMatrix(camera.combined);	
		batch.begin();
		
		batch.draw(loadingBgTexture, 0, 0);
		
		// Uncovers only the bottom part of the plane, with height planeHeight × progress. For
		// planeHeight 150 and progress 0.25, the window starts at y = ceil(112.5) + 2 = 115 and is
		// 37 pixels tall. The fixed 2-pixel offsets take the region to sit at texel (2, 2) of its
		// atlas page.
		loadingTexture.setRegion(2,
				(int) Math.ceil(planeHeight * (1 - AssetHelper.getInstance().getProgress())) + 2,
				planeWidth,
				(int) (planeHeight * AssetHelper.getInstance().getProgress()));
		
		batch.draw(loadingTexture, planePosition.x, planePosition.y);
		
		batch.end();
		
		// run when loading complete
		if( !AssetHelper.getInstance().update() ) {
			loadingTime = TimeControllor.getInstance().getTime();
		}
		
		if( TimeControllor.getInstance().getTime() -  loadingTime > WAIT_TIME ) {
			game.setScreen(new MenuScreen(game));
		}
		
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {	
		loadingTime = 0;
		
		if( !Runner.PC ) {
			PropertiesCacher.getInstance().init();			
		}
		
		// load asset
		ImageCacher.loadFolder();
				
		loadingBgTexture = (new TextureAtlas(Gdx.files.internal(
				"data/" + ImageCacher.getFolder() + "/loading-bg.txt"), Gdx.files.internal("data"))).findRegion("loading-bg");
		loadingTexture = (new TextureAtlas(Gdx.files.internal(
				"data/" + ImageCacher.getFolder() + "/loading-plane.txt"), Gdx.files.internal("data"))).findRegion("loading-plane");
		
		camera.position.set(SCREEN_WIDTH * 0.5f, SCREEN_HEIGHT * 0.5f, 0f);
		camera.zoom = 1.0f;		
		camera.update();
		
		// Clears earlier assets before queueing them all again; render's update() calls then do
		// the actual loading.
		AssetHelper.getInstance().clear();
		AssetHelper.getInstance().load();
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		AssetHelper.getInstance().finishLoading();
	}

}

/*
 * Runs the libGDX game lifecycle and holds app-wide constants. On create it picks the first screen
 * from the shared AssetHelper's loaded-asset count, on pause it freezes the WorldControllor
 * singleton only while a GameScreen is showing, and on dispose it releases the shared assets.
 */
package com.lanritra.carrotrunner;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.lanritra.carrotrunner.controllor.WorldControllor;
import com.lanritra.carrotrunner.data.AssetHelper;
import com.lanritra.carrotrunner.screens.GameScreen;
import com.lanritra.carrotrunner.screens.LoadingScreen;
import com.lanritra.carrotrunner.screens.MenuScreen;

public class Runner extends Game {
	public static final String NAME = "Carrot Runner";
	public static final String VERSION_NUMBER = "3.0";
	public static final String ID = "3";
	
	public static final String CURRENCY_NAME = "carrot";
	public static final String TAPJOY_ID = "YOUR_TAPJOY_APP_ID";
	public static final String TAPJOY_CURRENCY_ID = "YOUR_TAPJOY_APP_ID";
	public static final String TAPJOY_SECRET_KEY = "YOUR_TAPJOY_SECRET_KEY";

	public static final String PURCHASE_ITME_PREFIX = "com_lanritra_carrotrunner";

	public static boolean PC = false;
	public static final boolean DO_DEBUG = false;
	public static final boolean doTapjoy = false;
	public static final String STORE_PATH = "https://play.google.com/store/apps/details?id=com.lanritra.carrotrunner";

	public enum Screen {HelpScreen, LoadingScreen, MainScreen, MenuScreen, ObjectiveScreen, RecordScreen, StoreScreen};
	/**
	 * Static and shared by all screens; it starts null because this class never assigns it.
	 */
	public static Screen prevScreen;

	@Override
	public void create() {
		Gdx.app.log("Runner state:", "create()");

		// assets already loaded: skip the loading screen
		if (AssetHelper.getInstance().getLoadedAssets()>0) {
			setScreen(new MenuScreen(this));
		} else {
			setScreen(new LoadingScreen(this));
		}
	}

	@Override
	public void dispose() {
		Gdx.app.log("Runner state:", "dispose()");
		// Frees the assets held by the AssetHelper singleton when the application shuts down.
		AssetHelper.getInstance().dispose();
	}

	@Override
	public void pause() {
		Gdx.app.log("Runner state:", "pause()");
		// Other screens leave the paused flag untouched, and resume() never clears it.
		if (getScreen() instanceof GameScreen) {
			WorldControllor.getInstance().setPaused(true);
		}
	}

	@Override
	public void resume() {
		Gdx.app.log("Runner state:", "resume()");
	}
}

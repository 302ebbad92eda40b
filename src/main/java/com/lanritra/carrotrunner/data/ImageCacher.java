/*
 * Picks one of two asset folders from the screen size and serves texture regions from a
 * TextureAtlas. The atlas is taken from AssetHelper under data/<folder>/<name>.txt. load() picks
 * the folder on first use and swaps in the current atlas. getTexture() and getFrame() look up
 * regions in whichever atlas was loaded last, so load() must come first.
 */
package com.lanritra.carrotrunner.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ImageCacher {
	public enum Screen {_1280_720, _800_480}
	
	/**
	 * These are read once when the class initialises, so graphics must be ready by then and later
	 * resizes are not seen.
	 */
	private static final int SCREEN_HEIGHT = Gdx.graphics.getHeight();
	private static final int SCREEN_WIDTH = Gdx.graphics.getWidth();
	
	
	private static Screen screen;
	
	private static String 	folder 	= null;
	private static TextureAtlas atlas;
	
	public static void load(String filename)
	{
		if (folder==null)
		{
			loadFolder();
		}
			
		String textureFile = "data/" + folder + "/" + filename + ".txt";
		atlas = AssetHelper.getInstance().get(textureFile, TextureAtlas.class );
	}
	
	public static void loadFolder()
	{
		Gdx.app.log(String.valueOf(SCREEN_HEIGHT), String.valueOf(SCREEN_WIDTH));
		
		if ((SCREEN_HEIGHT == 720 && SCREEN_WIDTH == 1280))
		{
			screen = Screen._1280_720;
		}
		else if ((SCREEN_HEIGHT == 480 && SCREEN_WIDTH == 800))
		{
			screen = Screen._800_480;
		}
		else{
			// Sizes with no exact match fall back on width alone: 1920x1080 gets 1280_720 and
			// 960x540 gets 800_480.
			if (SCREEN_WIDTH>1000)
			{
				screen = Screen._1280_720;
			}else
			{
				screen = Screen._800_480;
			}
		}
		
		switch (screen)
		{
		case _1280_720:
			folder = "1280_720";
			break;
		case _800_480:
			folder = "800_480";
			break;
		default:
			folder = "800_480";
			break;
		}
		
	}
	
	public static TextureRegion getTexture(String name)
	{
		return atlas.findRegion(name);
	}
	
	public static TextureRegion getFrame(String name, int index)
	{
		return atlas.findRegion(name, index);
	}
	
	
	public static String getFolder() {
		return folder;
	}


	/**
	 * Setting a folder here skips the size check in load(); setting null makes load() choose
	 * again.
	 */
	public static void setFolder(String folder) {
		ImageCacher.folder = folder;
	}


	public static Screen getScreen() {
		return screen;
	}


	public static void setScreen(Screen screen) {
		ImageCacher.screen = screen;
	}


}

/*
 * Base for full-screen dialogs: it owns the visible flag and a screen-sized Stage that subclasses
 * fill with actors, and it draws a dim overlay over the whole screen while visible.
 */
package com.lanritra.carrotrunner.display.dialog;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.lanritra.carrotrunner.data.ImageCacher;
import com.lanritra.carrotrunner.view.WorldRenderer;

public class GameDialog {
	
	public boolean visible;
	public Stage stage;
	
	private TextureRegion dimTexture;
	
	public GameDialog(){
		ImageCacher.load("popup");
		dimTexture = ImageCacher.getTexture("dim");
		
		visible = false;
		stage = new Stage(WorldRenderer.SCREEN_WIDTH, WorldRenderer.SCREEN_HEIGHT, true);
	}
	
	/**
	 * Only the dim layer is drawn here, while the stage's actors are left to whoever acts on and
	 * draws the stage.
	 */
	public void draw(SpriteBatch batch){
		if(visible)
			batch.draw(dimTexture, 0, 0, WorldRenderer.SCREEN_WIDTH, WorldRenderer.SCREEN_HEIGHT);
	}
}

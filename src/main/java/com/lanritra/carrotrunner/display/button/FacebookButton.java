/*
 * Wraps an ImageButton built from the two "btn-menu-fb" regions of the "button" group, with the
 * second region as the pressed image, and draws it by delegating to that ImageButton.
 */
package com.lanritra.carrotrunner.display.button;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.lanritra.carrotrunner.data.ImageCacher;

public class FacebookButton {
	
	private TextureRegion btnTexture;
	private TextureRegion btnOverTexture;
	public ImageButton body;

	public FacebookButton() {
		
		ImageCacher.load("button");
		
		btnTexture = ImageCacher.getTexture("btn-menu-fb");
		btnOverTexture = ImageCacher.getTexture("btn-menu-fb-over");
		
		body = new ImageButton(btnTexture, btnOverTexture);
		
	}
	
	public void draw(SpriteBatch batch, float parentAlpha) {
		
		body.draw(batch, parentAlpha);
		
	}
	


}

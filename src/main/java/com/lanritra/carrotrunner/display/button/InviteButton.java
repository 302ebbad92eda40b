/*
 * Builds a single-image button from the "button" group. Clicking it opens the Facebook request
 * dialog through FacebookConnector. Drawing is passed straight to the wrapped ImageButton.
 */
package com.lanritra.carrotrunner.display.button;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.lanritra.carrotrunner.data.ImageCacher;
import com.lanritra.carrotrunner.network.FacebookConnector;

public class InviteButton {
	public ImageButton body;
	
	public InviteButton() {
		
		ImageCacher.load("button");
		
		// Only one region is given, so the pressed state shows no separate image.
		body = new ImageButton(ImageCacher.getTexture("btn-score-invite"));
		
		body.setClickListener(new ClickListener() {
			
			@Override
			public void click(Actor actor, float x, float y) {
				
				FacebookConnector.sendRequestDialog();
				
			}
		});
		
	}
	
	public void draw(SpriteBatch batch, float parentAlpha) {
		
		body.draw(batch, parentAlpha);
		
	}
}

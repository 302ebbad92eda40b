/*
 * Animates an image button by swapping its region on each update. newInstance loads the
 * "btn-moreGames" group and passes its region to the constructor, which builds an AnimatedSprite
 * from it. The caller must call update every frame with the elapsed time.
 */
package com.lanritra.carrotrunner.display.button;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lanritra.carrotrunner.data.ImageCacher;
import com.lanritra.carrotrunner.sprites.AnimatedSprite;

public class MoreGameButton extends Image{
	
	private AnimatedSprite anim;
	private float animationTime;

	public MoreGameButton(TextureRegion pTexture) {
		
		super(pTexture);
		
		ImageCacher.load("btn-moreGames");
		
		anim = new AnimatedSprite(0.1f, pTexture);
		animationTime = 0;
	}
	
	public static MoreGameButton newInstance() {
		
		ImageCacher.load("btn-moreGames");
		
		TextureRegion btnTexture = ImageCacher.getTexture("btn-moreGames");
		MoreGameButton instance = new MoreGameButton(btnTexture);

		return instance;
	}
	
	public void update(float delta){
		
		// The elapsed time only grows, and the true flag asks the sprite for a looping frame.
		animationTime += delta;
		
		setRegion(anim.getKeyFrame(animationTime, true));
		
	}
}

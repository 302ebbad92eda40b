/*
 * A TextureRegion whose region is replaced with the current frame of a twenty-frame arrow
 * animation. newInstance loads the tutorial-arrow images and builds the arrow from frame 0. The
 * owner then calls update every frame with the elapsed time, which advances the running animation
 * clock and copies in the key frame for that time.
 */
package com.lanritra.carrotrunner.model;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.lanritra.carrotrunner.data.ImageCacher;
import com.lanritra.carrotrunner.sprites.AnimatedSprite;

public class TutorialArrow extends TextureRegion {

	private float animationTime;
	private AnimatedSprite anim;

	/**
	 * Instantiates a new tutorial arrow.
	 * Creates the arrow animation.
	 *
	 * @param region the region
	 */
	public TutorialArrow(TextureRegion region) {
		// The region passed in only serves as the starting frame; the first update call replaces
		// it.
		super(region);

		// The images must be loaded before the frames below are fetched.
		ImageCacher.load("tutorial-arrow");

		animationTime = 0f;
		// Built from 0.03 and the frames tutorial-arrow_0 through tutorial-arrow_19, in order.
		anim = new AnimatedSprite(0.03f, 
				ImageCacher.getFrame("tutorial-arrow_", 0), 
				ImageCacher.getFrame("tutorial-arrow_", 1),
				ImageCacher.getFrame("tutorial-arrow_", 2),
				ImageCacher.getFrame("tutorial-arrow_", 3),
				ImageCacher.getFrame("tutorial-arrow_", 4),
				ImageCacher.getFrame("tutorial-arrow_", 5),
				ImageCacher.getFrame("tutorial-arrow_", 6),
				ImageCacher.getFrame("tutorial-arrow_", 7),
				ImageCacher.getFrame("tutorial-arrow_", 8),
				ImageCacher.getFrame("tutorial-arrow_", 9),
				ImageCacher.getFrame("tutorial-arrow_", 10),
				ImageCacher.getFrame("tutorial-arrow_", 11),
				ImageCacher.getFrame("tutorial-arrow_", 12),
				ImageCacher.getFrame("tutorial-arrow_", 13),
				ImageCacher.getFrame("tutorial-arrow_", 14),
				ImageCacher.getFrame("tutorial-arrow_", 15),
				ImageCacher.getFrame("tutorial-arrow_", 16),
				ImageCacher.getFrame("tutorial-arrow_", 17),
				ImageCacher.getFrame("tutorial-arrow_", 18),
				ImageCacher.getFrame("tutorial-arrow_", 19)
				);
	}

	public static TutorialArrow newInstance() {
		ImageCacher.load("tutorial-arrow");
		TextureRegion region = ImageCacher.getFrame("tutorial-arrow_", 0);
		TutorialArrow arrow = new TutorialArrow(region);
		return arrow;
	}

	/**
	 * Advances the animation and sets the current frame.
	 *
	 */
	public void update(float deltaTimes) {
		animationTime += deltaTimes;
		// Asks for a looping key frame, so animationTime can grow without bound and the arrow
		// keeps cycling.
		setRegion(anim.getKeyFrame(animationTime, true));
	}
}

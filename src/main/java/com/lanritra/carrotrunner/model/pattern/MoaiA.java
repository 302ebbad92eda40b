/*
 * Small Moai, 1 by about 1.385 units, with crash angle 50. Its action uses frames 1 to 3 of
 * "game-obstacle-", and it starts on frame 1.
 */
package com.lanritra.carrotrunner.model.pattern;

import com.badlogic.gdx.math.Vector2;
import com.lanritra.carrotrunner.data.ImageCacher;
import com.lanritra.carrotrunner.model.MicroPattern;
import com.lanritra.carrotrunner.sprites.AnimatedSprite;

/**
 * Moai is an obstacle that animates when the actor approaches.
 */

public class MoaiA extends Moai {

	public static final float CRASH_ANGLE = 50f;
	public static final float WIDTH = 1.0f;
	public static final float HEIGHT = 1.3854166f;
	
	public MoaiA(Vector2 position) {
		super(position, MoaiA.WIDTH, MoaiA.HEIGHT, MoaiA.CRASH_ANGLE);
		// The bounds keep the y passed in, while position then drops by WIDTH. For y=3, bounds.y
		// is 3 and position.y is 2.
		bounds.y = position.y;
		position.y -= WIDTH;
		
		// The "game" images are loaded before any frame is fetched from them.
		ImageCacher.load("game");
		this.type = MicroPattern.Type.MoaiA;
		this.actionAnim = new AnimatedSprite(1f, ImageCacher.getFrame("game-obstacle-", 1),
				ImageCacher.getFrame("game-obstacle-", 2), ImageCacher.getFrame("game-obstacle-", 3));
		this.skin = ImageCacher.getFrame("game-obstacle-", 1);
		
		
	}
}

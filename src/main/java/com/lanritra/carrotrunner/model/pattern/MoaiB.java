/*
 * Large Moai, 2 by about 2.708 units, with crash angle 85. It uses the "game-obstacleB-" frames 1
 * to 3 and starts on frame 1.
 */
package com.lanritra.carrotrunner.model.pattern;

import com.badlogic.gdx.math.Vector2;
import com.lanritra.carrotrunner.data.ImageCacher;
import com.lanritra.carrotrunner.model.MicroPattern;
import com.lanritra.carrotrunner.sprites.AnimatedSprite;

public class MoaiB extends Moai {

	public static final float CRASH_ANGLE = 85f;

	public static final float WIDTH = 2.0f;
	public static final float HEIGHT = 2.7083333f;
	
	public MoaiB(Vector2 position) {
		super(position, MoaiB.WIDTH, MoaiB.HEIGHT, MoaiB.CRASH_ANGLE);
		bounds.y = position.y;
		// The drop is a fixed 1.0, not WIDTH (2.0). For y=3, bounds.y stays 3 and position.y
		// becomes 2.
		position.y -= 1.0f;
		
		ImageCacher.load("game");
		this.type = MicroPattern.Type.MoaiB;
		this.actionAnim = new AnimatedSprite(1f, ImageCacher.getFrame("game-obstacleB-", 1),
				ImageCacher.getFrame("game-obstacleB-", 2), ImageCacher.getFrame("game-obstacleB-", 3));
		this.skin = ImageCacher.getFrame("game-obstacleB-", 1);
		
		
	}
}

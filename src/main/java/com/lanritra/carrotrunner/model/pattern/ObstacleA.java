/*
 * Static 1-by-1 obstacle with crash angle 90. Its skin is the single texture "game-obstacleC" from
 * the "game" images, not an animation.
 */
package com.lanritra.carrotrunner.model.pattern;

import com.badlogic.gdx.math.Vector2;
import com.lanritra.carrotrunner.data.ImageCacher;

public class ObstacleA extends Obstacle {

	public static final float WIDTH = 1.0f;
	public static final float HEIGHT = 1.0f;
	public static final float CRASH_ANGLE = 90f;
	
	public ObstacleA(Vector2 position) { 
		super(position, ObstacleA.WIDTH, ObstacleA.HEIGHT, ObstacleA.CRASH_ANGLE);
		
		bounds.y = position.y;
		
		ImageCacher.load("game");
		skin = ImageCacher.getTexture("game-obstacleC");
		
	}
	
}

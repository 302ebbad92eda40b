/*
 * Boost subclass whose constructor only hands position, width and height to Boost, setting no
 * type, class or animation of its own.
 */
package com.lanritra.carrotrunner.model.pattern.boost;

import com.badlogic.gdx.math.Vector2;
import com.lanritra.carrotrunner.model.Boost;

public class DoubleCoin extends Boost {

	public static final float RARE_PROB = 0.1f;
	public static final int BOUNDARY = 500;
	
	public static final int RARE_BOUNDARY = 250;
	
	public DoubleCoin(Vector2 position, float width, float height) {
		super(position, width, height);
	}

}

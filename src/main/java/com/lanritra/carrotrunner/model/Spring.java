package com.lanritra.carrotrunner.model;

import com.badlogic.gdx.math.Vector2;
import com.lanritra.carrotrunner.model.component.SpringBase;
import com.lanritra.carrotrunner.model.component.SpringLeaf;
import com.lanritra.carrotrunner.model.pattern.Item;

/**
 * The Class Spring.
 * 
 * Consists of two components {@link SpringLeaf} and {@link SpringBase}.
 */
public class Spring extends Item {
	
	/** The Constant WIDTH. */
	public final static float WIDTH = 3;
	
	/** The Constant HEIGHT. */
	public final static float HEIGHT = 1;
	
	public final static float MAX_LAUNCH_ANGLE = 70;
	
	/**
	 * Instantiates a new spring.
	 *
	 * @param position the position
	 */
	public Spring(Vector2 position) {
		// The spring's bounds are WIDTH by HEIGHT, 3 by 1.
		super(position, WIDTH, HEIGHT);
				
		// The leaf sits 0.5 above the base at the same x, and the base takes the spring's own
		// position.
		addChild(new SpringLeaf(new Vector2(position.x, position.y+0.5f)));
		addChild(new SpringBase(new Vector2(position.x, position.y)));
	}
}

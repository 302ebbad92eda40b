/*
 * Magnet boost whose constructor records class and type, then builds a 15-frame animation from
 * ImageCacher and takes its current frame as the skin. It uses the rare frame set for a Rare class
 * and the normal set for any other class.
 */
package com.lanritra.carrotrunner.model.pattern.boost;

import com.badlogic.gdx.math.Vector2;
import com.lanritra.carrotrunner.data.ImageCacher;
import com.lanritra.carrotrunner.model.Boost;
import com.lanritra.carrotrunner.model.MicroPattern;
import com.lanritra.carrotrunner.sprites.AnimatedSprite;

public class Magnet extends Boost {

	public static final float PROB = 0.1f;
	public static final float RARE_PROB = 0.1f;

	/**
	 * Equal width and height make a 0.84375 by 0.84375 square, smaller than the 1.25 square used
	 * by Invincible.
	 */
	public static final float HEIGHT = 0.84375f;
	public static final float WIDTH = 0.84375f;
	public static final float DURATION = 6;
	/**
	 * Rare lasts twice as long as normal: 12 against 6.
	 */
	public static final float RARE_DURATION = 12;
	
	private float startTime;
	
	public Magnet(Vector2 position, Class _class) {
		super(position, WIDTH, HEIGHT);
		
		this._class = _class;
		this.type = MicroPattern.Type.Magnet;
		this.startTime = -1;
		
		// Rare gets its own case, and any other class takes default.
		switch(_class) {
		case Rare:
			// Here the name passed to load and the prefix passed to getFrame are different
			// strings, so changing the asset naming means editing both in each branch.
			ImageCacher.load("game-boost-rare-magnet");
			this.anim = new AnimatedSprite(
					0.04f,
					ImageCacher.getFrame("game-magnet-rare_", 0),
					ImageCacher.getFrame("game-magnet-rare_", 1),
					ImageCacher.getFrame("game-magnet-rare_", 2),
					ImageCacher.getFrame("game-magnet-rare_", 3),
					ImageCacher.getFrame("game-magnet-rare_", 4),
					ImageCacher.getFrame("game-magnet-rare_", 5),
					ImageCacher.getFrame("game-magnet-rare_", 6),
					ImageCacher.getFrame("game-magnet-rare_", 7),
					ImageCacher.getFrame("game-magnet-rare_", 8),
					ImageCacher.getFrame("game-magnet-rare_", 9),
					ImageCacher.getFrame("game-magnet-rare_", 10),
					ImageCacher.getFrame("game-magnet-rare_", 11),
					ImageCacher.getFrame("game-magnet-rare_", 12),
					ImageCacher.getFrame("game-magnet-rare_", 13),
					ImageCacher.getFrame("game-magnet-rare_", 14));
			break;
		default:
			ImageCacher.load("game-boost-magnet");
			this.anim = new AnimatedSprite(
					0.04f,
					ImageCacher.getFrame("game-magnet_", 0),
					ImageCacher.getFrame("game-magnet_", 1),
					ImageCacher.getFrame("game-magnet_", 2),
					ImageCacher.getFrame("game-magnet_", 3),
					ImageCacher.getFrame("game-magnet_", 4),
					ImageCacher.getFrame("game-magnet_", 5),
					ImageCacher.getFrame("game-magnet_", 6),
					ImageCacher.getFrame("game-magnet_", 7),
					ImageCacher.getFrame("game-magnet_", 8),
					ImageCacher.getFrame("game-magnet_", 9),
					ImageCacher.getFrame("game-magnet_", 10),
					ImageCacher.getFrame("game-magnet_", 11),
					ImageCacher.getFrame("game-magnet_", 12),
					ImageCacher.getFrame("game-magnet_", 13),
					ImageCacher.getFrame("game-magnet_", 14));
			break;
		}
		
		// This runs after the switch because anim is assigned in both branches. The skin is taken
		// at the inherited animationTime with looping on.
		this.skin = anim.getKeyFrame(this.animationTime, true);
	}

}

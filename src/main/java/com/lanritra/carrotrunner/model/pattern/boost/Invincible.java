/*
 * Invincible boost whose artwork depends on its class: a Rare class gets the rare frame set and
 * any other class the normal one. The constructor records class and type, builds a 15-frame
 * AnimatedSprite from frames fetched through ImageCacher, and then takes the current key frame as
 * the initial skin.
 */
package com.lanritra.carrotrunner.model.pattern.boost;

import com.badlogic.gdx.math.Vector2;
import com.lanritra.carrotrunner.data.ImageCacher;
import com.lanritra.carrotrunner.model.Boost;
import com.lanritra.carrotrunner.model.MicroPattern;
import com.lanritra.carrotrunner.sprites.AnimatedSprite;

public class Invincible extends Boost {

	public static final float PROB = 0.1f;
	public static final float RARE_PROB = 0.1f;

	/**
	 * Width and height are equal, so the boost is a 1.25 by 1.25 square, and both values go
	 * straight to the Boost constructor.
	 */
	public static final float HEIGHT = 1.25f;
	public static final float WIDTH = 1.25f;
	public static final float DURATION = 6;
	/**
	 * The rare duration is twice the normal one: 12 against 6.
	 */
	public static final float RARE_DURATION = 12;
	public static final float SPEED_UP_COEFFICIENT = 0.75f;
	
	private float startTime;
	
	public Invincible(Vector2 position, Class _class) {
		super(position, WIDTH, HEIGHT);
		this._class = _class;
		this.type = MicroPattern.Type.Invincible;
		this.startTime = -1;
		
		// Only Rare has its own case, so every other value of _class falls through to default and
		// gets the normal frames.
		switch(_class) {
		case Rare:
			// The atlas is loaded by name before any frame is requested from it. Frames are then
			// fetched under that same name plus a trailing underscore, at indices 0 to 14.
			ImageCacher.load("game-boost-rare-god");
			this.anim = new AnimatedSprite(
					0.04f,
					ImageCacher.getFrame("game-boost-rare-god_", 0),
					ImageCacher.getFrame("game-boost-rare-god_", 1),
					ImageCacher.getFrame("game-boost-rare-god_", 2),
					ImageCacher.getFrame("game-boost-rare-god_", 3),
					ImageCacher.getFrame("game-boost-rare-god_", 4),
					ImageCacher.getFrame("game-boost-rare-god_", 5),
					ImageCacher.getFrame("game-boost-rare-god_", 6),
					ImageCacher.getFrame("game-boost-rare-god_", 7),
					ImageCacher.getFrame("game-boost-rare-god_", 8),
					ImageCacher.getFrame("game-boost-rare-god_", 9),
					ImageCacher.getFrame("game-boost-rare-god_", 10),
					ImageCacher.getFrame("game-boost-rare-god_", 11),
					ImageCacher.getFrame("game-boost-rare-god_", 12),
					ImageCacher.getFrame("game-boost-rare-god_", 13),
					ImageCacher.getFrame("game-boost-rare-god_", 14));
			break;
		default:
			ImageCacher.load("game-boost-invincible");
			this.anim = new AnimatedSprite(
					0.04f,
					ImageCacher.getFrame("game-boost-invincible_", 0),
					ImageCacher.getFrame("game-boost-invincible_", 1),
					ImageCacher.getFrame("game-boost-invincible_", 2),
					ImageCacher.getFrame("game-boost-invincible_", 3),
					ImageCacher.getFrame("game-boost-invincible_", 4),
					ImageCacher.getFrame("game-boost-invincible_", 5),
					ImageCacher.getFrame("game-boost-invincible_", 6),
					ImageCacher.getFrame("game-boost-invincible_", 7),
					ImageCacher.getFrame("game-boost-invincible_", 8),
					ImageCacher.getFrame("game-boost-invincible_", 9),
					ImageCacher.getFrame("game-boost-invincible_", 10),
					ImageCacher.getFrame("game-boost-invincible_", 11),
					ImageCacher.getFrame("game-boost-invincible_", 12),
					ImageCacher.getFrame("game-boost-invincible_", 13),
					ImageCacher.getFrame("game-boost-invincible_", 14));
			break;
		}
		
		// This must come after the switch, because anim is only assigned inside it. Passing true
		// for looping asks for a frame that wraps around the animation.
		this.skin = anim.getKeyFrame(this.animationTime, true);
	}

}

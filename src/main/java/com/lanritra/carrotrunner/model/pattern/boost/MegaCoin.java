/*
 * MegaCoin boost that picks its artwork by class, using the super food frames for Rare and the
 * mega food frames otherwise, and carries its coin amounts as constants. The constructor sets
 * class and type, builds a 15-frame animation from ImageCacher with 0.04f as the first argument,
 * and sets the skin from it. Unlike Invincible and Magnet, it keeps no startTime.
 */
package com.lanritra.carrotrunner.model.pattern.boost;

import com.badlogic.gdx.math.Vector2;
import com.lanritra.carrotrunner.data.ImageCacher;
import com.lanritra.carrotrunner.model.Boost;
import com.lanritra.carrotrunner.model.MicroPattern;
import com.lanritra.carrotrunner.sprites.AnimatedSprite;

public class MegaCoin extends Boost {

	public static final float PROB = 0.1f;
	public static final float RARE_PROB = 0.1f;

	public static final float HEIGHT = 1.03125f;
	public static final float WIDTH = 1.03125f;
	public static final float DURATION = 6;
	/**
	 * A rare pickup is worth twice a normal one: 200 against 100.
	 */
	public static final int AMOUNT = 100;
	public static final int RARE_AMOUNT = 200;
	
	public MegaCoin(Vector2 position, Class _class) {
		super(position, WIDTH, HEIGHT);
		
		this._class = _class;
		this.type = MicroPattern.Type.MegaCoin;
		
		// Only Rare has a case, so every other class falls to default.
		switch(_class) {
		case Rare:
			// As in Magnet, the loaded name and the frame prefix are different strings, so both
			// must be kept in step when assets are renamed.
			ImageCacher.load("game-boost-food-super");
			this.anim = new AnimatedSprite(
					0.04f,
					ImageCacher.getFrame("game-food-super_", 0),
					ImageCacher.getFrame("game-food-super_", 1),
					ImageCacher.getFrame("game-food-super_", 2),
					ImageCacher.getFrame("game-food-super_", 3),
					ImageCacher.getFrame("game-food-super_", 4),
					ImageCacher.getFrame("game-food-super_", 5),
					ImageCacher.getFrame("game-food-super_", 6),
					ImageCacher.getFrame("game-food-super_", 7),
					ImageCacher.getFrame("game-food-super_", 8),
					ImageCacher.getFrame("game-food-super_", 9),
					ImageCacher.getFrame("game-food-super_", 10),
					ImageCacher.getFrame("game-food-super_", 11),
					ImageCacher.getFrame("game-food-super_", 12),
					ImageCacher.getFrame("game-food-super_", 13),
					ImageCacher.getFrame("game-food-super_", 14));
			break;
		default:
			ImageCacher.load("game-boost-food-mega");
			this.anim = new AnimatedSprite(
					0.04f,
					ImageCacher.getFrame("game-food-mega_", 0),
					ImageCacher.getFrame("game-food-mega_", 1),
					ImageCacher.getFrame("game-food-mega_", 2),
					ImageCacher.getFrame("game-food-mega_", 3),
					ImageCacher.getFrame("game-food-mega_", 4),
					ImageCacher.getFrame("game-food-mega_", 5),
					ImageCacher.getFrame("game-food-mega_", 6),
					ImageCacher.getFrame("game-food-mega_", 7),
					ImageCacher.getFrame("game-food-mega_", 8),
					ImageCacher.getFrame("game-food-mega_", 9),
					ImageCacher.getFrame("game-food-mega_", 10),
					ImageCacher.getFrame("game-food-mega_", 11),
					ImageCacher.getFrame("game-food-mega_", 12),
					ImageCacher.getFrame("game-food-mega_", 13),
					ImageCacher.getFrame("game-food-mega_", 14));
			break;
		}
		
		// This is placed after the switch because anim is set in either branch. Looping true wraps
		// the frame over the animation.
		this.skin = anim.getKeyFrame(this.animationTime, true);
	}

}

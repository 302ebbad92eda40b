package com.lanritra.carrotrunner.model.pattern;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.lanritra.carrotrunner.model.MicroPattern;
import com.lanritra.carrotrunner.sprites.AnimatedSprite;

/**
 * Interactable items with the character in the world
 */
public class Item extends MicroPattern {

	
	/** Boundary of the item, set from its position and size */
	protected Rectangle bounds = new Rectangle();
	
	/** Animated Sprite, presented by state */
	protected AnimatedSprite anim;
	
	/** current frame of animated sprite */
	protected TextureRegion skin;
	
	/** the amount of time elapsed since the beginning of the sprite animation */
	protected float animationTime;

	/**
	 * Advance the animation over time
	 * @param delta the time since the last frame
	 */
	public void update(float delta){
		// Plays in a loop. anim has to be assigned before the first update.
		animationTime += delta;
		skin = anim.getKeyFrame(animationTime, true);
	};
	
	/**
	 * Bounds start at the given position and size. Subclasses may later move position while bounds
	 * keep these values.
	 */
	public Item(Vector2 position, float width, float height) {
		super(position, width, height);
		bounds.x = position.x;
		bounds.y = position.y;
		bounds.height = height;
		bounds.width = width;
		animationTime = 0;
	}

	public Rectangle getBounds() {
		return bounds;
	}

	public void setBounds(Rectangle bounds) {
		this.bounds = bounds;
	}

	public TextureRegion getSkin() {
		return skin;
	}

	public void setSkin(TextureRegion skin) {
		this.skin = skin;
	}



}

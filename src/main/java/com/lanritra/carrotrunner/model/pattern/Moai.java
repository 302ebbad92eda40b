/*
 * Obstacle whose action animation starts once the actor gets near. Moai keeps its own skin and
 * animationTime fields, which hide Item's, so getSkin returns the frame set here. The clock
 * advances only while the actor is within actMargin of the obstacle or past it. The frame is
 * requested with false, where Item.update passes true. The crash flag and angle are only stored
 * and exposed.
 */
package com.lanritra.carrotrunner.model.pattern;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.lanritra.carrotrunner.model.MicroPattern;
import com.lanritra.carrotrunner.model.World;
import com.lanritra.carrotrunner.sprites.AnimatedSprite;

public class Moai extends Item {

	protected AnimatedSprite actionAnim;
	protected TextureRegion skin;
	protected MicroPattern.Type type;
	
	/**
	 * The trigger test is actor.x + 4 > position.x. With the Moai at x=20, an actor at 16.5 starts
	 * it, but one at exactly 16 does not.
	 */
	private final float actMargin = 4f;
	
	private boolean isCrashed = false;
	private float crashAngle;
	private float animationTime;
	
	@Override
	public void update(float delta) {
		// start the action animation once the actor comes within the margin
		if(World.getInstance().getActor().getPosition().x + actMargin > position.x){
			animationTime += delta;
			act();
		}
	}
	
	private void act(){
		this.skin = actionAnim.getKeyFrame(animationTime, false);
	}
	
	public Moai(Vector2 position, float width, float height, float crashAngle) {
		super(position, width, height);
		this.crashAngle = crashAngle;
		animationTime = 0;
	}

	public MicroPattern.Type getType() {
		return type;
	}

	public void setType(MicroPattern.Type type) {
		this.type = type;
	}

	/**
	 * Returns Moai's own field, not the hidden Item.skin.
	 */
	public TextureRegion getSkin() {
		return this.skin;
	}
	
	public void setSkin(TextureRegion t){
		this.skin = t;
	}

	public boolean isCrashed() {
		return isCrashed;
	}

	public void setCrashed(boolean isCrashed) {
		this.isCrashed = isCrashed;
	}

	public float getCrashAngle() {
		return crashAngle;
	}

	public void setCrashAngle(float crashAngle) {
		this.crashAngle = crashAngle;
	}
	
}

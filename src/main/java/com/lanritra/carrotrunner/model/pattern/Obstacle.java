/*
 * Item that holds the crash angle it was given at construction and exposes it through a read-only
 * getter.
 */
package com.lanritra.carrotrunner.model.pattern;

import com.badlogic.gdx.math.Vector2;

/**
 * Obstacle is the static obstacle.
 */

public class Obstacle extends Item  {

	private boolean isCrashed = false;
	private float crashAngle;
	
	public Obstacle(Vector2 position, float width, float height, float crashAngle) {
		super(position, width, height);
		this.crashAngle = crashAngle;
	}

	public float getCrashAngle() {
		return crashAngle;
	}
	
}

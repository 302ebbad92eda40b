/* Stand-in for libGDX 0.9.6: only the members this game calls (see README, "Stand-ins"). */
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

/** A camera looking at position; unproject turns a screen point (y from the top) into world coordinates. */
public class OrthographicCamera {
	public final Vector3 position = new Vector3(0, 0, 0);
	public final Matrix4 combined = new Matrix4();
	public float viewportWidth;
	public float viewportHeight;
	public float zoom = 1;

	public OrthographicCamera(float viewportWidth, float viewportHeight) {
		this.viewportWidth = viewportWidth;
		this.viewportHeight = viewportHeight;
	}

	public void update() {
	}

	public void translate(float x, float y) {
		position.x += x;
		position.y += y;
	}

	public void translate(Vector2 v) {
		translate(v.x, v.y);
	}

	public void translate(Vector3 v) {
		translate(v.x, v.y);
		position.z += v.z;
	}

	public void unproject(Vector3 screen) {
		float w = Gdx.graphics.getWidth(), h = Gdx.graphics.getHeight();
		screen.x = position.x + (screen.x / w - 0.5f) * viewportWidth * zoom;
		screen.y = position.y + ((h - screen.y) / h - 0.5f) * viewportHeight * zoom;
	}
}

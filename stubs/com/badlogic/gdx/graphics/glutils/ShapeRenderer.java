/* Stand-in for libGDX 0.9.6: only the members this game calls (see README, "Stand-ins"). */
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Matrix4;

/** No renderer stands behind it: it draws nothing, and it is safe to build with no GL context. */
public class ShapeRenderer {
	public enum ShapeType {
		Rectangle
	}

	public void begin(ShapeType type) {
	}

	public void end() {
	}

	public void rect(float x, float y, float width, float height) {
	}

	public void setColor(Color color) {
	}

	public void setProjectionMatrix(Matrix4 matrix) {
	}
}

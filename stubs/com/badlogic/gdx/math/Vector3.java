/* Stand-in for libGDX 0.9.6: only the members this game calls (see README, "Stand-ins"). */
package com.badlogic.gdx.math;

public class Vector3 {
	private static final Vector3 tmp = new Vector3(0, 0, 0);

	public float x;
	public float y;
	public float z;

	public Vector3(float x, float y, float z) {
		set(x, y, z);
	}

	public Vector3 set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}

	public Vector3 cpy() {
		return new Vector3(x, y, z);
	}

	/** A shared temporary vector holding this one's values; the next call to tmp() overwrites it. */
	public Vector3 tmp() {
		return tmp.set(x, y, z);
	}

	public Vector3 mul(float scalar) {
		return set(x * scalar, y * scalar, z * scalar);
	}
}

/* Stand-in for libGDX 0.9.6: only the members this game calls (see README, "Stand-ins"). */
package com.badlogic.gdx;

public interface Graphics {
	public int getWidth();
	public int getHeight();
	public float getDeltaTime();
}

/* Stand-in for libGDX 0.9.6: only the members this game calls (see README, "Stand-ins"). */
package com.badlogic.gdx.graphics;

/** No renderer stands behind it: the calls do nothing. */
public interface GLCommon {
	public void glClear(int mask);
	public void glClearColor(float red, float green, float blue, float alpha);
}

/* Stand-in for libGDX 0.9.6: only the members this game calls (see README, "Stand-ins"). */
package com.badlogic.gdx.graphics;

public interface GL10 extends GLCommon {
	public static final int GL_COLOR_BUFFER_BIT = 0x4000;
}

/* Stand-in for libGDX 0.9.6: only the members this game calls (see README, "Stand-ins"). */
package com.badlogic.gdx;

public interface Input {
	/** The values are Android's key codes, so key events pass through unchanged. */
	public static class Keys {
		public static final int LEFT = 21;
		public static final int RIGHT = 22;
		public static final int Z = 54;
		public static final int SPACE = 62;
		public static final int ESCAPE = 111;
		public static final int CONTROL_RIGHT = 114;
	}

	public void setInputProcessor(InputProcessor processor);
}

/* Stand-in for libGDX 0.9.6: only the members this game calls (see README, "Stand-ins"). */
package com.badlogic.gdx;

public interface Application {
	public void log(String tag, String message);
}

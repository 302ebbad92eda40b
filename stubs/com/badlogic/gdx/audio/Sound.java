/* Stand-in for libGDX 0.9.6: only the members this game calls (see README, "Stand-ins"). */
package com.badlogic.gdx.audio;

public interface Sound {
	public long play();
	public long play(float volume);
	public void stop();
	public void dispose();
}

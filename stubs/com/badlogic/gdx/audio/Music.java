/* Stand-in for libGDX 0.9.6: only the members this game calls (see README, "Stand-ins"). */
package com.badlogic.gdx.audio;

public interface Music {
	public void play();
	public void pause();
	public void stop();
	public boolean isPlaying();
	public void setLooping(boolean isLooping);
	public void setVolume(float volume);
	public void dispose();
}

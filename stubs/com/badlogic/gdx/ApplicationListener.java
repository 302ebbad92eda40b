/* Stand-in for libGDX 0.9.6: only the members this game calls (see README, "Stand-ins"). */
package com.badlogic.gdx;

public interface ApplicationListener {
	public void create();
	public void resize(int width, int height);
	public void render();
	public void pause();
	public void resume();
	public void dispose();
}

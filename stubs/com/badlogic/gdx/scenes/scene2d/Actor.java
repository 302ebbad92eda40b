/* Stand-in for libGDX 0.9.6: only the members this game calls (see README, "Stand-ins"). */
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

/** Bounds in its parent's coordinates (y up); hit() answers the actor under a point in its own coordinates. */
public class Actor {
	public float x, y, width, height;
	public boolean visible = true;
	public Group parent;
	protected ClickListener clickListener;
	protected boolean fillParent;

	public void draw(SpriteBatch batch, float parentAlpha) {
	}

	public void act(float delta) {
	}

	public Actor hit(float x, float y) {
		return visible && x >= 0 && x < width && y >= 0 && y < height ? this : null;
	}

	public float getPrefWidth() {
		return width;
	}

	public float getPrefHeight() {
		return height;
	}

	public void setFillParent(boolean fillParent) {
		this.fillParent = fillParent;
	}

	public void invalidate() {
	}

	/** Sizes and places the children; the stage calls it before it draws or hits. */
	public void layout() {
	}

	void click(float stageX, float stageY) {
		for (Actor actor = this; actor != null; actor = actor.parent) {
			if (actor.clickListener != null) {
				float localX = stageX, localY = stageY;
				for (Actor a = actor; a != null; a = a.parent) {
					localX -= a.x;
					localY -= a.y;
				}
				actor.clickListener.click(actor, localX, localY);
				return;
			}
		}
	}
}

/* Stand-in for libGDX 0.9.6: only the members this game calls (see README, "Stand-ins"). */
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

/** Draws its children in the order they were added; the last one added is hit first. */
public class Group extends Actor {
	protected final List<Actor> children = new ArrayList<Actor>();

	public void addActor(Actor actor) {
		actor.parent = this;
		children.add(actor);
	}

	public void clear() {
		children.clear();
	}

	public void draw(SpriteBatch batch, float parentAlpha) {
		for (Actor child : new ArrayList<Actor>(children)) {
			if (child.visible) child.draw(batch, parentAlpha);
		}
	}

	public void act(float delta) {
		for (Actor child : new ArrayList<Actor>(children)) child.act(delta);
	}

	public Actor hit(float x, float y) {
		if (!visible) return null;
		for (int i = children.size() - 1; i >= 0; i--) {
			Actor child = children.get(i);
			Actor hit = child.hit(x - child.x, y - child.y);
			if (hit != null) return hit;
		}
		return null;
	}

	public void layout() {
		for (Actor child : new ArrayList<Actor>(children)) child.layout();
	}
}

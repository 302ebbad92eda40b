/* Stand-in for libGDX 0.9.6: only the members this game calls (see README, "Stand-ins"). */
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Shows its widget scrolled by scrollY (0 shows the top); touches outside its bounds miss it and its widget.
 */
public class FlickScrollPane extends Group {
	private Actor widget;
	private float scrollY;
	private boolean disableX, disableY;

	public FlickScrollPane() {
	}

	public FlickScrollPane(Actor widget) {
		this.widget = widget;
		addActor(widget);
	}

	public void setScrollingDisabled(boolean x, boolean y) {
		disableX = x;
		disableY = y;
	}

	public float getMaxY() {
		return widget == null ? 0 : Math.max(0, widget.getPrefHeight() - height);
	}

	public float getScrollY() {
		return scrollY;
	}

	public void setScrollY(float scrollY) {
		this.scrollY = disableY ? 0 : Math.max(0, Math.min(getMaxY(), scrollY));
	}

	public float getPrefWidth() {
		return widget == null ? 0 : widget.getPrefWidth();
	}

	public float getPrefHeight() {
		return widget == null ? 0 : widget.getPrefHeight();
	}

	/** A pane that was never given a width takes its widget's. */
	public void layout() {
		if (widget == null) return;
		if (width == 0) width = getPrefWidth();
		widget.width = disableX ? width : Math.max(width, widget.getPrefWidth());
		widget.height = Math.max(height, widget.getPrefHeight());
		widget.x = 0;
		widget.y = height - widget.height + scrollY;
		super.layout();
	}

	public Actor hit(float x, float y) {
		if (!visible || x < 0 || x >= width || y < 0 || y >= height) return null;
		Actor hit = super.hit(x, y);
		return hit != null ? hit : this;
	}
}

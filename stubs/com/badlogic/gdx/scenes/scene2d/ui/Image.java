/* Stand-in for libGDX 0.9.6: only the members this game calls (see README, "Stand-ins"). */
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Scaling;

/** Its preferred size is its region's (or nine-patch's) size, which it takes on when built. */
public class Image extends Actor {
	private TextureRegion region;
	private NinePatch patch;

	public Image() {
	}

	public Image(TextureRegion region) {
		setRegion(region);
	}

	public Image(NinePatch patch) {
		this.patch = patch;
		width = getPrefWidth();
		height = getPrefHeight();
	}

	public void setRegion(TextureRegion region) {
		this.region = region;
		if (width == 0 && height == 0) {
			width = getPrefWidth();
			height = getPrefHeight();
		}
	}

	public TextureRegion getRegion() {
		return region;
	}

	public float getPrefWidth() {
		return region != null ? region.getRegionWidth() : patch != null ? patch.getTotalWidth() : 0;
	}

	public float getPrefHeight() {
		return region != null ? region.getRegionHeight() : patch != null ? patch.getTotalHeight() : 0;
	}

	public void setClickListener(ClickListener listener) {
		clickListener = listener;
	}

	public void setScaling(Scaling scaling) {
	}

	public void setAlign(int align) {
	}
}

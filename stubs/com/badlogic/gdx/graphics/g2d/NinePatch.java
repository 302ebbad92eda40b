/* Stand-in for libGDX 0.9.6: only the members this game calls (see README, "Stand-ins"). */
package com.badlogic.gdx.graphics.g2d;

public class NinePatch {
	private final TextureRegion region;

	public NinePatch(TextureRegion region) {
		this.region = region;
	}

	public NinePatch(TextureRegion region, int left, int right, int top, int bottom) {
		this.region = region;
	}

	public float getTotalWidth() {
		return region.getRegionWidth();
	}

	public float getTotalHeight() {
		return region.getRegionHeight();
	}
}

/* Stand-in for libGDX 0.9.6: only the members this game calls (see README, "Stand-ins"). */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class TextureRegion {
	private Texture texture;
	private int x, y, width, height;
	private boolean flipX, flipY;

	public TextureRegion() {
	}

	public TextureRegion(Texture texture) {
		this(texture, 0, 0, texture.getWidth(), texture.getHeight());
	}

	public TextureRegion(Texture texture, int x, int y, int width, int height) {
		this.texture = texture;
		setRegion(x, y, width, height);
	}

	public TextureRegion(TextureRegion region) {
		setRegion(region);
	}

	public void setRegion(TextureRegion region) {
		texture = region.texture;
		setRegion(region.x, region.y, region.width, region.height);
		flipX = region.flipX;
		flipY = region.flipY;
	}

	/**
	 * Stores the pixel bounds only; libGDX's TextureRegion also derives texture coordinates from
	 * them here, which this stub never computes.
	 */
	public void setRegion(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public void flip(boolean x, boolean y) {
		flipX ^= x;
		flipY ^= y;
	}

	public int getRegionWidth() {
		return width;
	}

	public int getRegionHeight() {
		return height;
	}
}

/* Stand-in for libGDX 0.9.6: only the members this game calls (see README, "Stand-ins"). */
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** Its preferred size is its up image's size, or its up nine-patch's; it takes that size when built. */
public class ImageButton extends Button {
	public static class ImageButtonStyle {
		public NinePatch up, down, checked;
		public float imagePadLeft, imagePadRight, imagePadTop, imagePadBottom;
		public TextureRegion imageUp, imageDown, imageChecked;

		public ImageButtonStyle(NinePatch up, NinePatch down, NinePatch checked, float imagePadLeft, float imagePadRight,
				float imagePadTop, float imagePadBottom, TextureRegion imageUp, TextureRegion imageDown, TextureRegion imageChecked) {
			this.up = up;
			this.down = down;
			this.checked = checked;
			this.imagePadLeft = imagePadLeft;
			this.imagePadRight = imagePadRight;
			this.imagePadTop = imagePadTop;
			this.imagePadBottom = imagePadBottom;
			this.imageUp = imageUp;
			this.imageDown = imageDown;
			this.imageChecked = imageChecked;
		}
	}

	private ImageButtonStyle style;

	public ImageButton(TextureRegion imageUp) {
		this(imageUp, null);
	}

	public ImageButton(TextureRegion imageUp, TextureRegion imageDown) {
		this(new ImageButtonStyle(null, null, null, 0, 0, 0, 0, imageUp, imageDown, null));
	}

	public ImageButton(ImageButtonStyle style) {
		setStyle(style);
		width = getPrefWidth();
		height = getPrefHeight();
	}

	/**
	 * Only stores the style: the pads and the down and checked looks never change this stub,
	 * whereas libGDX's ImageButton draws those looks when pressed or checked.
	 */
	public void setStyle(ImageButtonStyle style) {
		this.style = style;
	}

	public float getPrefWidth() {
		if (style.imageUp != null) return style.imageUp.getRegionWidth();
		return style.up != null ? style.up.getTotalWidth() : 0;
	}

	public float getPrefHeight() {
		if (style.imageUp != null) return style.imageUp.getRegionHeight();
		return style.up != null ? style.up.getTotalHeight() : 0;
	}
}

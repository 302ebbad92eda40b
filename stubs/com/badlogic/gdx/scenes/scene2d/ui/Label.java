/* Stand-in for libGDX 0.9.6: only the members this game calls (see README, "Stand-ins"). */
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** Its preferred size is its text measured with its font; it takes that size when built. */
public class Label extends Actor {
	public static class LabelStyle {
		public BitmapFont font;
		public Color fontColor;

		public LabelStyle(BitmapFont font, Color fontColor) {
			this.font = font;
			this.fontColor = fontColor;
		}
	}

	private LabelStyle style;
	private CharSequence text;

	public Label(CharSequence text, LabelStyle style) {
		this.style = style;
		this.text = text;
		width = getPrefWidth();
		height = getPrefHeight();
	}

	public void setText(CharSequence text) {
		this.text = text;
	}

	public CharSequence getText() {
		return text;
	}

	public void setStyle(LabelStyle style) {
		this.style = style;
	}

	public float getPrefWidth() {
		return style.font.getMultiLineBounds(text).width;
	}

	public float getPrefHeight() {
		return style.font.getMultiLineBounds(text).height;
	}

	public void setAlignment(int wrapAlign) {
	}

	public void setAlignment(int labelAlign, int lineAlign) {
	}

	public void setWrap(boolean wrap) {
	}
}

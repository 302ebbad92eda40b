/* Stand-in for libGDX 0.9.6: only the members this game calls (see README, "Stand-ins"). */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;

import java.util.HashMap;
import java.util.Map;

/** Reads the AngelCode .fnt text (line height, advances, its page) so that getBounds measures text; draws nothing. */
public class BitmapFont {
	public static class TextBounds {
		public float width;
		public float height;
	}

	private final Map<Integer, Integer> advances = new HashMap<Integer, Integer>();
	private float lineHeight;
	private float capHeight;
	private float scale = 1;
	private final TextBounds bounds = new TextBounds();

	public BitmapFont(FileHandle fontFile) {
		for (String line : fontFile.readString().split("\r?\n")) {
			Map<String, String> values = new HashMap<String, String>();
			for (String part : line.trim().split("\\s+")) {
				int eq = part.indexOf('=');
				if (eq > 0) values.put(part.substring(0, eq), part.substring(eq + 1).replace("\"", ""));
			}
			if (line.startsWith("common ")) {
				lineHeight = Integer.parseInt(values.get("lineHeight"));
			} else if (line.startsWith("page ")) {
				// The page image is read only so that a missing one fails. libGDX keeps it as the
				// glyphs' texture.
				new Texture(fontFile.parent().child(values.get("file")));
			} else if (line.startsWith("char ")) {
				int id = Integer.parseInt(values.get("id"));
				advances.put(id, Integer.parseInt(values.get("xadvance")));
				if (id == 'X') capHeight = Integer.parseInt(values.get("height"));
			}
		}
		if (capHeight == 0) capHeight = lineHeight;
	}

	public TextBounds getBounds(CharSequence text) {
		float width = 0;
		for (int i = 0; i < text.length(); i++) {
			Integer advance = advances.get((int) text.charAt(i));
			if (advance != null) width += advance;
		}
		bounds.width = width * scale;
		bounds.height = capHeight * scale;
		return bounds;
	}

	public TextBounds getMultiLineBounds(CharSequence text) {
		float width = 0;
		String[] lines = text.toString().split("\n");
		for (String line : lines) width = Math.max(width, getBounds(line).width);
		bounds.width = width;
		bounds.height = capHeight * scale + (lines.length - 1) * getLineHeight();
		return bounds;
	}

	/**
	 * Unlike libGDX, which draws the glyphs through the batch, this stub draws nothing and only
	 * returns the measured bounds.
	 */
	public TextBounds draw(SpriteBatch batch, CharSequence text, float x, float y) {
		return getBounds(text);
	}

	public TextBounds drawMultiLine(SpriteBatch batch, CharSequence text, float x, float y) {
		return getMultiLineBounds(text);
	}

	public float getLineHeight() {
		return lineHeight * scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}
}

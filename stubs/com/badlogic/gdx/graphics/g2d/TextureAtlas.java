/* Stand-in for libGDX 0.9.6: only the members this game calls (see README, "Stand-ins"). */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;
import java.util.List;

/** Reads libGDX's atlas text: a page line after a blank line, page fields, then regions with xy, size and index. */
public class TextureAtlas {
	public static class AtlasRegion extends TextureRegion {
		public String name;
		public int index = -1;

		public AtlasRegion(Texture texture, int x, int y, int width, int height) {
			super(texture, x, y, width, height);
		}
	}

	private final List<AtlasRegion> regions = new ArrayList<AtlasRegion>();

	public TextureAtlas(FileHandle packFile, FileHandle imagesDir) {
		Texture page = null;
		String name = null;
		int[] xy = null, size = null;
		int index = -1;
		boolean newPage = true;
		for (String line : (packFile.readString() + "\n").split("\r?\n", -1)) {
			if (line.trim().length() == 0 || (!line.startsWith(" ") && !line.contains(":"))) {
				if (name != null) {
					if (xy == null || size == null) throw new RuntimeException("Bad region " + name + " in " + packFile.path());
					AtlasRegion region = new AtlasRegion(page, xy[0], xy[1], size[0], size[1]);
					region.name = name;
					region.index = index;
					regions.add(region);
					name = null;
				}
				if (line.trim().length() == 0) {
					newPage = true;
				} else if (newPage) {
					page = new Texture(imagesDir.child(line.trim()));
					newPage = false;
				} else {
					name = line.trim();
					xy = size = null;
					index = -1;
				}
			} else if (name != null) {
				String key = line.substring(0, line.indexOf(':')).trim();
				String[] values = line.substring(line.indexOf(':') + 1).split(",");
				int[] ints = new int[values.length];
				for (int i = 0; i < values.length; i++) {
					try {
						ints[i] = Integer.parseInt(values[i].trim());
					} catch (NumberFormatException e) {
					}
				}
				// This stub keeps only xy, size and index. libGDX also reads fields such as
				// rotate, orig and offset, which this stub ignores.
				if (key.equals("xy")) xy = ints;
				else if (key.equals("size")) size = ints;
				else if (key.equals("index")) index = ints[0];
			}
		}
	}

	public AtlasRegion findRegion(String name) {
		for (AtlasRegion region : regions) {
			if (region.name.equals(name)) return region;
		}
		return null;
	}

	public AtlasRegion findRegion(String name, int index) {
		for (AtlasRegion region : regions) {
			if (region.name.equals(name) && region.index == index) return region;
		}
		return null;
	}
}

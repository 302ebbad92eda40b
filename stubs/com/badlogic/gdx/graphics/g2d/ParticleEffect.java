/* Stand-in for libGDX 0.9.6: only the members this game calls (see README, "Stand-ins"). */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;

/**
 * Reads an effect file's "- Duration -" and "- Life -" values (milliseconds) and its "- Image Path -", whose image
 * must exist beside it. Draws nothing; the effect is complete once duration plus life has passed since start().
 */
public class ParticleEffect {
	private float duration;
	private float life;
	private float elapsed;
	private boolean started;
	private float x, y;

	public ParticleEffect() {
	}

	public ParticleEffect(ParticleEffect effect) {
		duration = effect.duration;
		life = effect.life;
	}

	public void load(FileHandle effectFile, FileHandle imagesDir) {
		String[] lines = effectFile.readString().split("\r?\n");
		for (int i = 0; i < lines.length - 1; i++) {
			String next = lines[i + 1].trim();
			if (lines[i].trim().equals("- Duration -")) duration = value(next);
			else if (lines[i].trim().equals("- Life -")) life = value(next);
			else if (lines[i].trim().equals("- Image Path -")) new Texture(imagesDir.child(next));
		}
	}

	private static float value(String line) {
		return Float.parseFloat(line.substring(line.indexOf(':') + 1).trim()) / 1000f;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void start() {
		elapsed = 0;
		started = true;
	}

	public void update(float delta) {
		if (started) elapsed += delta;
	}

	public void draw(SpriteBatch batch, float delta) {
		update(delta);
	}

	public boolean isComplete() {
		return started && elapsed >= duration + life;
	}
}

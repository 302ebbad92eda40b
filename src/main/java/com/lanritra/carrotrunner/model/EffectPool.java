package com.lanritra.carrotrunner.model;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies of one particle effect: create() starts one at a point, draw() draws the running ones and
 * puts back each that is complete, calling onComplete() for it. At most max copies are kept for reuse.
 */
public class EffectPool {
	private final ParticleEffect effect;
	private final int max;
	private final List<ParticleEffect> free = new ArrayList<ParticleEffect>();
	private final List<ParticleEffect> active = new ArrayList<ParticleEffect>();

	public EffectPool(ParticleEffect effect, int initialCapacity, int max) {
		this.effect = effect;
		this.max = max;
		for (int i = 0; i < initialCapacity; i++) {
			free.add(new ParticleEffect(effect));
		}
	}

	public void create(float x, float y) {
		ParticleEffect e = free.isEmpty() ? new ParticleEffect(effect) : free.remove(free.size() - 1);
		e.setPosition(x, y);
		e.start();
		active.add(e);
	}

	public void draw(SpriteBatch batch, float delta) {
		for (int i = active.size() - 1; i >= 0; i--) {
			ParticleEffect e = active.get(i);
			e.draw(batch, delta);
			if (e.isComplete()) {
				active.remove(i);
				if (free.size() < max) {
					free.add(e);
				}
				onComplete();
			}
		}
	}

	/**
	 * Called each time an effect of this pool completes.
	 */
	public void onComplete() {
	}

	public void clear() {
		active.clear();
		free.clear();
	}
}

package com.lanritra.carrotrunner.sprites;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A frame animation: frameDuration seconds per key frame. A looping animation wraps round; one that
 * does not loop keeps its last frame once it has passed it.
 */
public class AnimatedSprite {
	public interface AnimationEventListener {
		public void onAnimationEnded(AnimationEvent e);
	}

	public static class AnimationEvent {
	}

	private final float frameDuration;
	private final TextureRegion[] keyFrames;

	public AnimatedSprite(float frameDuration, TextureRegion... keyFrames) {
		this.frameDuration = frameDuration;
		this.keyFrames = keyFrames;
	}

	public TextureRegion getKeyFrame(float stateTime, boolean looping) {
		int frameNumber = (int) (stateTime / frameDuration);
		if (looping) {
			frameNumber = frameNumber % keyFrames.length;
		} else {
			frameNumber = Math.min(keyFrames.length - 1, frameNumber);
		}
		return keyFrames[frameNumber];
	}
}

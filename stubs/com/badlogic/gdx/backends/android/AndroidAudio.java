/* Stand-in for libGDX 0.9.6: only the members this game calls (see README, "Stand-ins"). */
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

/** No audio device stands behind these: a sound or music keeps its state and plays nothing. */
class AndroidAudio {
	/** Reads the whole file, so that a missing or unreadable one fails as on a device. */
	static void check(FileHandle file) {
		if (file.readBytes().length == 0) throw new RuntimeException("Couldn't load audio " + file.path());
	}

	static class AndroidSound implements Sound {
		private long played;

		AndroidSound(FileHandle file) {
			check(file);
		}

		public long play() {
			return ++played;
		}

		public long play(float volume) {
			return play();
		}

		public void stop() {
		}

		public void dispose() {
		}
	}

	static class AndroidMusic implements Music {
		private boolean playing, looping;
		private float volume = 1;

		AndroidMusic(FileHandle file) {
			check(file);
		}

		public void play() {
			playing = true;
		}

		public void pause() {
			playing = false;
		}

		public void stop() {
			playing = false;
		}

		public boolean isPlaying() {
			return playing;
		}

		public void setLooping(boolean isLooping) {
			looping = isLooping;
		}

		public void setVolume(float volume) {
			this.volume = volume;
		}

		public void dispose() {
			playing = false;
		}
	}
}

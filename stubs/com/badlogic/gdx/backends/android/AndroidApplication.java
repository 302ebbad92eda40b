/* Stand-in for libGDX 0.9.6: only the members this game calls (see README, "Stand-ins"). */
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL10;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity that hosts the game: one full-screen view, and a frame about every 16 ms on the main looper.
 * The first frame calls create() then resize(); every frame hands the queued touches and keys to the input
 * processor, then calls render() with the time since the last frame. No renderer stands behind Gdx.gl.
 */
public class AndroidApplication extends Activity implements Application, Graphics, Input, FileHandle.AssetFiles, Audio, GL10 {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<Runnable> events = new ArrayList<Runnable>();
	private ApplicationListener listener;
	private InputProcessor processor;
	private boolean created;
	private boolean running;
	private long lastFrame;
	private float delta;

	/**
	 * This stub runs frames on the main looper by posting this runnable about every 16 ms. libGDX
	 * drives render() from the GL surface's own render thread.
	 */
	private final Runnable frame = new Runnable() {
		public void run() {
			long now = SystemClock.uptimeMillis();
			delta = created ? (now - lastFrame) / 1000f : 0;
			lastFrame = now;
			if (!created) {
				created = true;
				listener.create();
				listener.resize(getWidth(), getHeight());
			}
			List<Runnable> queued = new ArrayList<Runnable>(events);
			events.clear();
			for (Runnable event : queued) event.run();
			listener.render();
			if (running) handler.postDelayed(this, 16);
		}
	};

	public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
		this.listener = listener;
		Gdx.app = this;
		Gdx.graphics = this;
		Gdx.input = this;
		Gdx.files = this;
		Gdx.audio = this;
		Gdx.gl = this;
		View view = new View(this) {
			public boolean onTouchEvent(MotionEvent event) {
				int index = event.getActionIndex();
				final int pointer = event.getPointerId(index);
				final int x = (int) event.getX(index), y = (int) event.getY(index);
				switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:
					queue(new Runnable() {
						public void run() {
							processor.touchDown(x, y, pointer, 0);
						}
					});
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
				case MotionEvent.ACTION_CANCEL:
					queue(new Runnable() {
						public void run() {
							processor.touchUp(x, y, pointer, 0);
						}
					});
					break;
				case MotionEvent.ACTION_MOVE:
					queue(new Runnable() {
						public void run() {
							processor.touchDragged(x, y, pointer);
						}
					});
					break;
				}
				return true;
			}
		};
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, final int keyCode, final KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) return false;
				// Unlike the libGDX Android backend, which also sends keyTyped for a key press
				// that yields a character, this stub only ever calls keyDown and keyUp.
				queue(new Runnable() {
					public void run() {
						if (event.getAction() == KeyEvent.ACTION_DOWN) processor.keyDown(keyCode);
						else if (event.getAction() == KeyEvent.ACTION_UP) processor.keyUp(keyCode);
					}
				});
				return true;
			}
		});
		setContentView(view);
		view.requestFocus();
		running = true;
		handler.post(frame);
	}

	private void queue(final Runnable event) {
		events.add(new Runnable() {
			public void run() {
				if (processor != null) event.run();
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		running = false;
		handler.removeCallbacks(frame);
		if (created) listener.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (listener == null) return;
		if (created) listener.resume();
		running = true;
		handler.removeCallbacks(frame);
		lastFrame = SystemClock.uptimeMillis();
		handler.post(frame);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		running = false;
		handler.removeCallbacks(frame);
		if (created) listener.dispose();
	}

	public void log(String tag, String message) {
		Log.i(tag, message);
	}

	public int getWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	public int getHeight() {
		return getResources().getDisplayMetrics().heightPixels;
	}

	public float getDeltaTime() {
		return delta;
	}

	public void setInputProcessor(InputProcessor processor) {
		this.processor = processor;
	}

	public FileHandle internal(String path) {
		return new FileHandle(path, FileHandle.FileType.Internal);
	}

	public FileHandle local(String path) {
		return new FileHandle(path, FileHandle.FileType.Local);
	}

	public FileHandle external(String path) {
		return new FileHandle(path, FileHandle.FileType.External);
	}

	public String getLocalStoragePath() {
		return getFilesDir().getAbsolutePath() + "/";
	}

	public String getExternalStoragePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
	}

	public InputStream openAsset(String path) throws IOException {
		return getAssets().open(path);
	}

	/**
	 * These sound and music objects only check the file and keep state. libGDX plays them on the
	 * device through the Android audio APIs.
	 */
	public Sound newSound(FileHandle file) {
		return new AndroidAudio.AndroidSound(file);
	}

	public Music newMusic(FileHandle file) {
		return new AndroidAudio.AndroidMusic(file);
	}

	/**
	 * These GL calls do nothing in this stub; libGDX passes them to OpenGL ES.
	 */
	public void glClear(int mask) {
	}

	public void glClearColor(float red, float green, float blue, float alpha) {
	}
}

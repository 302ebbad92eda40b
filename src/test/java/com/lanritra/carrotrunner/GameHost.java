package com.lanritra.carrotrunner;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.android.vending.billing.StandInBillingService;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.lanritra.carrotrunner.controllor.TimeControllor;
import com.lanritra.carrotrunner.controllor.WorldControllor;
import com.lanritra.carrotrunner.screens.GameScreen;
import com.lanritra.carrotrunner.screens.ObjectiveScreen;
import com.lanritra.carrotrunner.screens.MenuScreen;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.server.GameServer;

/**
 * Plays the host's part: the billing service that MainActivity binds, external storage at /sdcard as on a
 * device, the stand-in server on this machine with the settings pointing at it, then MainActivity launched
 * and the main looper run. The start is its test: the loading screen, then the menu, with the game's log.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class GameHost {
	public static GameServer server;
	public static ActivityController<MainActivity> controller;

	public static MainActivity launch() throws IOException {
		return launch(new StandInBillingService());
	}

	/** Launches with this binder as the store's billing service. */
	public static MainActivity launch(IBinder billing) throws IOException {
		prepare(billing);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		return controller.get();
	}

	/** Everything the host does before the launch: billing, external storage, the server and the settings. */
	public static void prepare(IBinder billing) throws IOException {
		ShadowEnvironment.setExternalStorageDirectory(Paths.get("/sdcard"));
		deleteAll(new File("/sdcard/Android/data/com.lanritra.games"));
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName("com.android.vending", "InAppBillingService"), billing);
		System.setProperty("carrotrunner.server", "http://127.0.0.1/");
		System.setProperty("facebook.graph", "src/test/resources/graph.json");
		if (server == null) {
			server = new GameServer(80, new File("src/test/resources/server/cross-promote.json"), new File("src/test/resources/server/icons"));
			server.start();
		}
	}

	private static void deleteAll(File file) {
		File[] children = file.listFiles();
		if (children != null) for (File child : children) deleteAll(child);
		file.delete();
	}

	/** Lets the main looper run the game for this many seconds. */
	public static void run(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** Runs until the game shows a screen of this class, and one frame more so that it takes touches; for at most a minute. */
	public static <T> T runUntil(Class<T> screen) {
		for (int i = 0; i < 600; i++) {
			Object current = game();
			if (screen.isInstance(current)) {
				run(0.02);
				return screen.cast(current);
			}
			run(0.1);
		}
		throw new AssertionError("no " + screen.getSimpleName() + " but " + game());
	}

	/** A returning player's run, started the way a player starts it: Play in the menu, then Play in the store. */
	public static GameScreen startRun() throws IOException {
		launch();
		runUntil(MenuScreen.class);
		TimeControllor.getInstance().getUserData().setHighScore(10);
		touch(1110, 640);
		touch(1154, 630);
		return runUntil(GameScreen.class);
	}

	/** A first run that ends without a resurrection: it completes the "play" objective, so it ends on its results. */
	public static ObjectiveScreen finishRun() throws IOException {
		startRun();
		WorldControllor.getInstance().getBoosts().clear();
		return runUntil(ObjectiveScreen.class);
	}

	/** The screen the game shows now. */
	public static Object game() {
		try {
			Field listener = AndroidApplication.class.getDeclaredField("listener");
			listener.setAccessible(true);
			return ((Game) listener.get(controller.get())).getScreen();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** A private field of the game's own code, for what a player sees but the code keeps to itself. */
	public static Object field(Object owner, String name) {
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(owner);
			} catch (NoSuchFieldException e) {
				continue;
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}

	/** Touches the middle of an actor where the stage shows it (stages here map stage to screen pixels one to one). */
	public static void tap(Actor actor) {
		Actor root = actor;
		while (root.parent != null) root = root.parent;
		root.layout(); // as the stage does before it hits, so a table filled since the last frame has its places
		float x = actor.width / 2, y = actor.height / 2;
		for (Actor a = actor; a != null; a = a.parent) {
			x += a.x;
			y += a.y;
		}
		touch(x, com.badlogic.gdx.Gdx.graphics.getHeight() - y);
	}

	/** Every actor on a stage, parents before their children. */
	@SuppressWarnings("unchecked")
	public static List<Actor> actors(Object stageOrGroup) {
		List<Actor> all = new ArrayList<Actor>();
		Object group = stageOrGroup instanceof Stage ? field(stageOrGroup, "root") : stageOrGroup;
		for (Actor child : (List<Actor>) field(group, "children")) {
			all.add(child);
			if (child instanceof Group) all.addAll(actors(child));
		}
		return all;
	}

	public static View view() {
		return controller.get().findViewById(android.R.id.content);
	}

	/** A touch at x, y in screen pixels (y from the top): down, then up after a tenth of a second. */
	public static void touch(float x, float y) {
		View view = ((android.view.ViewGroup) view()).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		run(0.1);
		view.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		run(0.1);
	}

	public static void key(int keyCode, int action) {
		View view = ((android.view.ViewGroup) view()).getChildAt(0);
		view.dispatchKeyEvent(new KeyEvent(action, keyCode));
	}

	@Test
	public void start() throws IOException {
		ShadowLog.stream = System.out;
		launch();
		System.out.println("Screen shown: " + runUntil(MenuScreen.class).getClass().getSimpleName());
		run(1);
	}
}

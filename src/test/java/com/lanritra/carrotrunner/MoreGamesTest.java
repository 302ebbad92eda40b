/*
 * Follows cross-promotion from the menu's more-games dialog. open touches the dialog's position,
 * collects its labels and returns an install-or-play button. The test waits for an icon to load,
 * taps Install, then registers the package with a launcher activity so the same button starts it.
 * Last, a done record is added as the other game would, and two pause-resume cycles show the
 * reward is credited once.
 */
package com.lanritra.carrotrunner;

import static com.lanritra.carrotrunner.GameHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lanritra.carrotrunner.controllor.TimeControllor;
import com.lanritra.carrotrunner.data.CrossDataHandler;
import com.lanritra.carrotrunner.data.MoreGameDataCacher;
import com.lanritra.carrotrunner.data.model.CrossData;
import com.lanritra.carrotrunner.data.model.MoreGameData;
import com.lanritra.carrotrunner.display.button.InstallOrPlayButton;
import com.lanritra.carrotrunner.display.dialog.MoreGameDialog;
import com.lanritra.carrotrunner.screens.MenuScreen;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The server's promoted games with their icons; Install opens the store page and Play an installed game,
 * each recording a cross-promotion, whose reward is credited once after the other game marked it done.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class MoreGamesTest {
	/**
	 * texts is filled as a side effect; if several InstallOrPlayButtons exist, the last in stage
	 * order is returned.
	 */
	private static InstallOrPlayButton open(MenuScreen menu, List<String> texts) {
		touch(1190, 55);
		MoreGameDialog dialog = (MoreGameDialog) field(menu, "moreGameDialog");
		assertTrue(dialog.visible);
		InstallOrPlayButton button = null;
		for (Actor actor : actors(dialog.stage)) {
			if (actor instanceof Label) texts.add(((Label) actor).getText().toString());
			if (actor instanceof InstallOrPlayButton) button = (InstallOrPlayButton) actor;
		}
		return button;
	}

	@Test
	public void promotedGamesInstallPlayAndReward() throws Exception {
		launch();
		MenuScreen menu = runUntil(MenuScreen.class);
		List<String> texts = new ArrayList<String>();
		InstallOrPlayButton install = open(menu, texts);
		// The icon of list entry 1 loads on another thread, so the loop sleeps and steps the
		// looper for up to about five seconds.
		MoreGameData puzzle = MoreGameDataCacher.getInstance().getList().get(1);
		for (int i = 0; i < 100 && puzzle.getIcon().getRegion() == null; i++) {
			Thread.sleep(50);
			run(0.1);
		}
		assertEquals(96, puzzle.getIcon().getRegion().getRegionWidth());
		tap(install);
		assertTrue(texts.contains("Puzzle Pond"));
		// The running game's own title is left out of the list.
		assertFalse(texts.contains("Carrot Runner"));
		Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("market://details?id=com.example.puzzlepond", store.getDataString());
		CrossData record = CrossDataHandler.getInstance().load().get(0);
		// Tapping Install records a cross-promotion to game 5 that is not yet done.
		assertEquals("5", record.getTo());
		assertFalse(record.isDone());

		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.puzzlepond";
		// The package is added with a main launcher activity so that a launch intent for it
		// resolves to main, as checked below.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
		ComponentName main = new ComponentName("com.example.puzzlepond", "com.example.puzzlepond.Main");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, launcher);
		((MoreGameDialog) field(menu, "moreGameDialog")).visible = false;
		run(0.1);
		tap(open(menu, new ArrayList<String>()));
		assertEquals(main, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());

		// the other game marks the promotion done when it starts; coming back pays its reward once
		CrossDataHandler.getInstance().add("3", "5", true, "500");
		int balance = TimeControllor.getInstance().getUserData().getGenericBalance();
		// A pause and resume cycle credits done promotions, adding 500 on the first cycle.
		controller.pause().resume();
		assertEquals(balance + 500, TimeControllor.getInstance().getUserData().getGenericBalance());
		// A second cycle adds nothing, so the same record is not paid twice.
		controller.pause().resume();
		assertEquals(balance + 500, TimeControllor.getInstance().getUserData().getGenericBalance());
	}
}

/*
 * Launches to the menu and touches three screen positions in turn. It checks that music plays, the
 * more-games dialog appears, the login activity is started for result, and Play leads to the
 * store.
 */
package com.lanritra.carrotrunner;

import static com.lanritra.carrotrunner.GameHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.facebook.LoginActivity;
import com.lanritra.carrotrunner.controllor.TimeControllor;
import com.lanritra.carrotrunner.display.dialog.MoreGameDialog;
import com.lanritra.carrotrunner.screens.MenuScreen;
import com.lanritra.carrotrunner.screens.StoreScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The menu plays music; More games opens its dialog, Facebook logs in, Play takes a returning player to the store. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class MenuTest {
	@Test
	public void menuButtonsLeadOn() throws Exception {
		MainActivity activity = launch();
		MenuScreen menu = runUntil(MenuScreen.class);
		assertTrue(TimeControllor.getInstance().getBgMusic().isPlaying());

		touch(1190, 55);
		assertTrue(((MoreGameDialog) field(menu, "moreGameDialog")).visible);
		((MoreGameDialog) field(menu, "moreGameDialog")).visible = false;
		run(0.1);

		touch(115, 650);
		Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

		// A nonzero high score marks the player as returning, which sends Play to the store screen
		// instead of straight into a run.
		TimeControllor.getInstance().getUserData().setHighScore(10);
		touch(1110, 640);
		assertTrue(game() instanceof StoreScreen);
	}
}

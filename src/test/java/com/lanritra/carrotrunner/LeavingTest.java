/*
 * Checks the activity's exit and save paths. A full back press, down then up, must open an alert
 * whose negative button closes it without finishing the activity. Then pausing must write both the
 * user and the boost data to shared preferences, read back with the game's own converters.
 */
package com.lanritra.carrotrunner;

import static com.lanritra.carrotrunner.GameHost.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.lanritra.carrotrunner.controllor.TimeControllor;
import com.lanritra.carrotrunner.data.BoostDataHandler;
import com.lanritra.carrotrunner.data.UserDataHandler;
import com.lanritra.carrotrunner.screens.MenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Back asks whether to quit; going to the background saves the user and boost data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class LeavingTest {
	@Test
	public void backAsksAndBackgroundSaves() throws Exception {
		MainActivity activity = launch();
		runUntil(MenuScreen.class);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ask.isShowing());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// One looper step lets any posted dismissal be handled before isShowing is checked.
		run(0.1);
		assertFalse(ask.isShowing());
		assertFalse(activity.isFinishing());

		TimeControllor.getInstance().getUserData().setGenericBalance(1234);
		// Removing one key while keeping another shows that the saved map mirrors the live one,
		// not merely a default.
		TimeControllor.getInstance().getBoostData().remove("Magnet");
		controller.pause();
		android.content.SharedPreferences saved = RuntimeEnvironment.getApplication()
				.getSharedPreferences("com.lanritra.carrotrunner", Context.MODE_PRIVATE);
		assertEquals(1234, UserDataHandler.convert(saved.getString("data.json", null)).getGenericBalance());
		assertFalse(BoostDataHandler.convert(saved.getString("boostData.json", null)).containsKey("Magnet"));
		assertTrue(BoostDataHandler.convert(saved.getString("boostData.json", null)).containsKey("Invincible"));
	}
}

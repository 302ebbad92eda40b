/*
 * Runs the game on the main looper to check when one energy point returns. It also checks that
 * pausing writes the user data with a timestamp set back by the part of the countdown already
 * used.
 */
package com.lanritra.carrotrunner;

import static com.lanritra.carrotrunner.GameHost.*;
import static org.junit.Assert.*;

import android.content.Context;

import com.lanritra.carrotrunner.controllor.TimeControllor;
import com.lanritra.carrotrunner.data.UserDataHandler;
import com.lanritra.carrotrunner.data.model.UserData;
import com.lanritra.carrotrunner.screens.MenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** While the game runs one energy comes back every 300 seconds; the save on leaving stamps the countdown. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class EnergyTest {
	@Test
	public void energyComesBackAndTheSaveStampsTheCountdown() throws Exception {
		launch();
		runUntil(MenuScreen.class);
		UserData user = TimeControllor.getInstance().getUserData();
		user.setEnergy(4);
		run(299);
		assertEquals(4, user.getEnergy());
		// 299 seconds leave energy at 4 and three more pass the 300-second mark, so exactly one
		// point returns.
		run(3);
		assertEquals(5, user.getEnergy());
		run(100);
		int left = TimeControllor.getInstance().getEnergyTimer();
		assertEquals(199, left);

		long before = System.currentTimeMillis();
		controller.pause();
		String saved = RuntimeEnvironment.getApplication().getSharedPreferences("com.lanritra.carrotrunner", Context.MODE_PRIVATE)
				.getString("data.json", null);
		UserData stored = UserDataHandler.convert(saved);
		assertEquals(5, stored.getEnergy());
		// With 199 left, 300 minus 199 gives 101 seconds used, so the stored timestamp should be
		// about 101000 ms before the pause, within two seconds.
		long elapsed = (300 - left) * 1000L;
		assertTrue(Math.abs(before - elapsed - stored.getTimestamp()) < 2000);
	}
}

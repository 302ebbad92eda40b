package com.lanritra.carrotrunner;

import static com.lanritra.carrotrunner.GameHost.*;
import static org.junit.Assert.*;

import com.android.vending.billing.StandInBillingService;
import com.lanritra.carrotrunner.controllor.TimeControllor;
import com.lanritra.carrotrunner.data.AssetHelper;
import com.lanritra.carrotrunner.data.CrossDataHandler;
import com.lanritra.carrotrunner.data.ImageCacher;
import com.lanritra.carrotrunner.data.model.UserData;
import com.lanritra.carrotrunner.payment.PaymentServiceConnection;
import com.lanritra.carrotrunner.screens.LoadingScreen;
import com.lanritra.carrotrunner.screens.MenuScreen;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The start binds billing, makes a new player, loads every asset and shows the menu, and marks promotions of this game done; a shared file cut short holds none and stops nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class StartTest {
	/** Starts the game with this text in the file that games share. */
	private static void startWithShared(String text) throws Exception {
		prepare(new StandInBillingService());
		File shared = new File(CrossDataHandler.FILEPATH, CrossDataHandler.FILENAME);
		shared.getParentFile().mkdirs();
		Files.write(shared.toPath(), text.getBytes());
		controller = Robolectric.buildActivity(MainActivity.class).setup();
	}

	@Test
	public void startLoadsEveryAssetThenShowsTheMenu() throws Exception {
		// a game that promoted this one; this start marks the promotion done
		startWithShared("{\"_p\":[{\"_m\":\"5\",\"_t\":\"3\",\"_g\":false,\"u\":\"200\"}],\"_z\":\"0123456789abcdef0123456789abcdef\"}");
		run(0.05);
		assertTrue(game() instanceof LoadingScreen);
		assertTrue(AssetHelper.getInstance().getProgress() < 1);
		UserData user = TimeControllor.getInstance().getUserData();
		assertNotEquals("", user.getId());
		assertEquals("0123456789abcdef0123456789abcdef", user.getUniqueId());
		assertTrue(CrossDataHandler.getInstance().load().get(0).isDone());
		assertNotNull(PaymentServiceConnection.getInstance().getService());

		runUntil(MenuScreen.class);
		assertEquals(1f, AssetHelper.getInstance().getProgress(), 0);
		assertTrue(AssetHelper.getInstance().isLoaded("data/1280_720/objective-top.txt"));
		assertEquals("1280_720", ImageCacher.getFolder());
	}

	@Test
	public void startsWhenTheSharedFileIsCutShort() throws Exception {
		startWithShared("{\"_p\":[{\"_m\":\"5\",\"_t\"");
		runUntil(MenuScreen.class);
		assertTrue(CrossDataHandler.getInstance().load().isEmpty());
	}

}

package com.lanritra.carrotrunner;

import static com.lanritra.carrotrunner.GameHost.*;
import static org.junit.Assert.*;

import com.lanritra.carrotrunner.controllor.TimeControllor;
import com.lanritra.carrotrunner.data.AssetHelper;
import com.lanritra.carrotrunner.data.CrossDataHandler;
import com.lanritra.carrotrunner.data.ImageCacher;
import com.lanritra.carrotrunner.data.model.UserData;
import com.lanritra.carrotrunner.payment.PaymentServiceConnection;
import com.lanritra.carrotrunner.screens.LoadingScreen;
import com.lanritra.carrotrunner.screens.MenuScreen;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 1: the start binds billing, makes a new player, marks cross-promotions, loads every asset and shows the menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class StartTest {
	@Test
	public void startLoadsEveryAssetThenShowsTheMenu() throws Exception {
		launch();
		run(0.05);
		assertTrue(game() instanceof LoadingScreen);
		assertTrue(AssetHelper.getInstance().getProgress() < 1);
		UserData user = TimeControllor.getInstance().getUserData();
		assertNotEquals("", user.getId());
		assertEquals(CrossDataHandler.getInstance().getUniqueId(), user.getUniqueId());
		assertTrue(new File(CrossDataHandler.FILEPATH, CrossDataHandler.FILENAME).isFile());
		assertNotNull(PaymentServiceConnection.getInstance().getService());

		runUntil(MenuScreen.class);
		assertEquals(1f, AssetHelper.getInstance().getProgress(), 0);
		assertTrue(AssetHelper.getInstance().isLoaded("data/1280_720/objective-top.txt"));
		assertEquals("1280_720", ImageCacher.getFolder());
	}

}

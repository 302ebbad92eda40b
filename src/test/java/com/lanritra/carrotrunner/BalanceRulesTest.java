package com.lanritra.carrotrunner;

import static com.lanritra.carrotrunner.GameHost.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.lanritra.carrotrunner.controllor.TimeControllor;
import com.lanritra.carrotrunner.controllor.WorldControllor;
import com.lanritra.carrotrunner.data.model.UserData;
import com.lanritra.carrotrunner.display.button.PriceButton;
import com.lanritra.carrotrunner.display.dialog.ResurrectDialog;
import com.lanritra.carrotrunner.screens.GameScreen;
import com.lanritra.carrotrunner.screens.MenuScreen;
import com.lanritra.carrotrunner.screens.StoreScreen;
import com.lanritra.carrotrunner.view.WorldRenderer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The store's limits (three boosts owned and pending, one of each) and the balances that pay boosts and lives. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class BalanceRulesTest {
	@Test
	public void storeLimitsAndBalances() throws Exception {
		launch();
		runUntil(MenuScreen.class);
		UserData user = TimeControllor.getInstance().getUserData();
		user.setHighScore(10);
		user.setGenericBalance(100);
		user.setPurchaseBalance(5000);
		touch(1110, 640);
		StoreScreen store = runUntil(StoreScreen.class);
		PriceButton buy = (PriceButton) field(store, "btnBuy");

		// three boosts owned: nothing more can be bought
		tap((Actor) field(store, "btnBoostResurrect"));
		tap(buy.body);
		assertEquals(0, field(store, "spentAmount"));

		// one owned: it cannot be bought again; another can, once
		Map<String, ?> owned = TimeControllor.getInstance().getBoostData();
		owned.remove("Resurrection");
		owned.remove("Invincible");
		tap((Actor) field(store, "btnBoostMagnet"));
		tap(buy.body);
		assertEquals(0, field(store, "spentAmount"));
		tap((Actor) field(store, "btnBoostResurrect"));
		tap(buy.body);
		tap(buy.body);
		assertEquals(1500, field(store, "spentAmount"));

		// the purchased balance pays first
		tap((Actor) field(store, "btnPlay"));
		runUntil(GameScreen.class);
		assertEquals(3500, user.getPurchaseBalance());
		assertEquals(100, user.getGenericBalance());

		// a life that cannot be paid for is not given
		WorldControllor.getInstance().getBoosts().clear();
		user.setPurchaseBalance(1000);
		ResurrectDialog dialog = WorldRenderer.getInstance().getRecurrectDialog();
		for (int i = 0; i < 600 && !dialog.visible; i++) {
			run(0.1);
		}
		assertTrue(dialog.visible);
		tap(((PriceButton) field(dialog, "btnPrice")).body);
		assertEquals(1000, user.getPurchaseBalance());
		assertEquals(100, user.getGenericBalance());
		run(3);
		assertFalse(game() instanceof GameScreen);
	}
}

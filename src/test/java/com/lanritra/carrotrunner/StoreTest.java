/*
 * Starts from the menu with set balances and no Magnet entry in the boost data, then follows the
 * store's flow. Tapping the first image button of the merchant dialog leaves the purchase balance
 * at 500. Choosing the magnet boost scrolls the pane to it, and two taps on Buy record 1500 spent.
 * Play pays that with all 500 purchase coins and 1000 of the 2000 generic ones, then starts a run
 * with the magnet.
 */
package com.lanritra.carrotrunner;

import static com.lanritra.carrotrunner.GameHost.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.FlickScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.lanritra.carrotrunner.controllor.TimeControllor;
import com.lanritra.carrotrunner.controllor.WorldControllor;
import com.lanritra.carrotrunner.data.model.UserData;
import com.lanritra.carrotrunner.display.button.PriceButton;
import com.lanritra.carrotrunner.display.dialog.MerchantDialog;
import com.lanritra.carrotrunner.screens.GameScreen;
import com.lanritra.carrotrunner.screens.MenuScreen;
import com.lanritra.carrotrunner.screens.StoreScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Choosing a boost scrolls to it, buying needs the coins, Play charges them and starts a run with the boost. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class StoreTest {
	@Test
	public void boughtBoostIsChargedAndUsedOnPlay() throws Exception {
		launch();
		runUntil(MenuScreen.class);
		UserData user = TimeControllor.getInstance().getUserData();
		// A nonzero high score is set before Play at (1110, 640); in TutorialTest the same touch
		// by a new player starts the tutorial, while here it reaches the store.
		user.setHighScore(10);
		user.setGenericBalance(2000);
		user.setPurchaseBalance(500);
		// With the entry removed, the Magnet count checked at the end must come from the entry
		// this visit creates.
		TimeControllor.getInstance().getBoostData().remove("Magnet");
		touch(1110, 640);
		StoreScreen store = runUntil(StoreScreen.class);

		tap((Actor) field(store, "btnAddCoin"));
		MerchantDialog merchant = (MerchantDialog) field(store, "merchantDialog");
		assertTrue(merchant.visible);
		// Only the first ImageButton on the merchant stage is tapped.
		for (Actor actor : actors(merchant.stage)) {
			if (actor instanceof ImageButton) {
				tap(actor);
				break;
			}
		}
		assertEquals(500, user.getPurchaseBalance());
		tap((Actor) field(merchant, "btnCross"));
		assertFalse(merchant.visible);

		tap((Actor) field(store, "btnBoostMagnet"));
		run(0.5);
		// 185 is where the magnet entry scrolls to; half a second of frames lets the pane get
		// there, within 0.5.
		assertEquals(185, ((FlickScrollPane) field(store, "boostScrollPane")).getScrollY(), 0.5);
		tap(((PriceButton) field(store, "btnBuy")).body);
		// A second tap buys again, bringing the total spent to 1500.
		tap(((PriceButton) field(store, "btnBuy")).body);
		assertEquals(1500, field(store, "spentAmount"));

		tap((Actor) field(store, "btnPlay"));
		assertTrue(game() instanceof GameScreen);
		assertEquals(0, user.getPurchaseBalance());
		assertEquals(1000, user.getGenericBalance());
		assertTrue(WorldControllor.getInstance().getBoosts().contains(WorldControllor.Boost.Magnet));
		assertEquals(2, TimeControllor.getInstance().getBoostData().get("Magnet").getCount());
		assertEquals(2, TimeControllor.getInstance().getBoostData().get("Resurrection").getCount());
	}
}

/*
 * After a finished run, opens the record screen's RareBoostDialog by setting its item and
 * visibility, rather than waiting on Play's random draw. With 2000 generic coins the buy is
 * refused and nothing is spent. At 4000 the buy records 3000 spent. The dialog's Play then charges
 * that amount, starts a GameScreen with RareMagnet among the world's boosts and raises counter 6
 * to 1.
 */
package com.lanritra.carrotrunner;

import static com.lanritra.carrotrunner.GameHost.*;
import static org.junit.Assert.*;

import com.lanritra.carrotrunner.controllor.TimeControllor;
import com.lanritra.carrotrunner.controllor.WorldControllor;
import com.lanritra.carrotrunner.data.model.UserData;
import com.lanritra.carrotrunner.display.button.PlayButton;
import com.lanritra.carrotrunner.display.button.PriceButton;
import com.lanritra.carrotrunner.display.dialog.RareBoostDialog;
import com.lanritra.carrotrunner.screens.GameScreen;
import com.lanritra.carrotrunner.screens.RecordScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rare boost is bought only when affordable; Play then starts a run with it and charges it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class RareBoostTest {
	@Test
	public void offerIsBoughtThenPlayed() throws Exception {
		tap(((PlayButton) field(finishRun(), "btnNext")).body);
		RecordScreen record = runUntil(RecordScreen.class);
		UserData user = TimeControllor.getInstance().getUserData();
		// Generic coins start below the 3000 that the later buy records as spent.
		user.setGenericBalance(2000);
		// With the purchase balance zeroed, only generic coins can pay.
		user.setPurchaseBalance(0);

		// what Play shows on its one-in-ten draw: the super magnet
		RareBoostDialog offer = (RareBoostDialog) field(record, "rareBoostDialog");
		offer.itemIndex = 0;
		offer.visible = true;
		// A tenth of a second of frames lets the dialog act on being made visible before its buy
		// button is tapped.
		run(0.1);
		PriceButton buy = (PriceButton) field(offer, "btnBuy");
		tap(buy.body);
		assertEquals(0, offer.getSpentAmount());
		// A refused buy leaves the button showing.
		assertTrue(buy.body.visible);

		user.setGenericBalance(4000);
		tap(buy.body);
		assertEquals(3000, offer.getSpentAmount());
		tap(((PlayButton) field(offer, "btnPlay")).body);
		assertTrue(game() instanceof GameScreen);
		// Play charges what was spent: 4000 less 3000 leaves 1000.
		assertEquals(1000, user.getGenericBalance());
		assertTrue(WorldControllor.getInstance().getBoosts().contains(WorldControllor.Boost.RareMagnet));
		assertEquals(1, user.getCount(6));
	}
}

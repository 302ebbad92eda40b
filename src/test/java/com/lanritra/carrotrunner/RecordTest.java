package com.lanritra.carrotrunner;

import static com.lanritra.carrotrunner.GameHost.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.lanritra.carrotrunner.display.button.PlayButton;
import com.lanritra.carrotrunner.display.dialog.RareBoostDialog;
import com.lanritra.carrotrunner.screens.RecordScreen;
import com.lanritra.carrotrunner.screens.StoreScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** After a run the record screen's Play offers a rare boost or goes to the store; the offer's cross goes to the store. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class RecordTest {
	@Test
	public void recordScreenLeadsOn() throws Exception {
		tap(((PlayButton) field(finishRun(), "btnNext")).body);
		RecordScreen record = runUntil(RecordScreen.class);

		RareBoostDialog offer = (RareBoostDialog) field(record, "rareBoostDialog");
		tap(((PlayButton) field(record, "btnPlay")).body);
		assertTrue(game() instanceof StoreScreen || offer.visible);
		if (offer.visible) {
			tap((Actor) field(offer, "btnCross"));
			assertTrue(game() instanceof StoreScreen);
		}
	}
}

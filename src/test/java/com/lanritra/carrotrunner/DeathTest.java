/*
 * Drives one run through three falls and checks the boosts, balance, dialog price and saved
 * counters at each stage and after game over. fall steps the game until the actor resurrects or
 * the resurrect dialog shows.
 */
package com.lanritra.carrotrunner;

import static com.lanritra.carrotrunner.GameHost.*;
import static org.junit.Assert.*;

import com.lanritra.carrotrunner.controllor.TimeControllor;
import com.lanritra.carrotrunner.controllor.WorldControllor;
import com.lanritra.carrotrunner.data.model.UserData;
import com.lanritra.carrotrunner.display.button.PriceButton;
import com.lanritra.carrotrunner.display.dialog.ResurrectDialog;
import com.lanritra.carrotrunner.model.Actor;
import com.lanritra.carrotrunner.model.World;
import com.lanritra.carrotrunner.screens.GameScreen;
import com.lanritra.carrotrunner.screens.ObjectiveScreen;
import com.lanritra.carrotrunner.view.WorldRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A fall is first saved by the Resurrection boost, then the resurrect dialog sells a life at its price, the
 * next at twice that; when its countdown runs out the run ends and game over stores the score and counters.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class DeathTest {
	private static void fall() {
		Actor actor = World.getInstance().getActor();
		// Steps a tenth of a second at a time for at most 60 seconds, stopping as soon as either
		// result of a fall appears.
		for (int i = 0; i < 600 && !actor.getActiveStates().contains(Actor.ActiveState.RESURRECT)
				&& !WorldRenderer.getInstance().getRecurrectDialog().visible; i++) {
			run(0.1);
		}
	}

	@Test
	public void resurrectionsThenGameOver() throws Exception {
		startRun();
		UserData user = TimeControllor.getInstance().getUserData();
		user.setGenericBalance(5000);
		assertTrue(WorldControllor.getInstance().getBoosts().contains(WorldControllor.Boost.Resurrection));

		fall();
		// The boost, not the dialog, saved the first fall, and the boost is used up by it.
		assertFalse(WorldRenderer.getInstance().getRecurrectDialog().visible);
		assertFalse(WorldControllor.getInstance().getBoosts().contains(WorldControllor.Boost.Resurrection));
		// Six seconds let the resurrection end first; otherwise fall would return at once on the
		// still-active state.
		run(6);

		ResurrectDialog dialog = WorldRenderer.getInstance().getRecurrectDialog();
		fall();
		assertTrue(dialog.visible);
		tap(((PriceButton) field(dialog, "btnPrice")).body);
		assertEquals(5000 - ResurrectDialog.BASE_PRICE, user.getGenericBalance());
		assertFalse(dialog.visible);
		run(6);

		fall();
		assertTrue(dialog.visible);
		// After one paid life the private price has doubled.
		assertEquals(2 * ResurrectDialog.BASE_PRICE, field(dialog, "currentPrice"));
		int score = WorldControllor.getScore();
		// Three seconds with no tap let the dialog's countdown run out, which ends the run.
		run(3);
		assertFalse(game() instanceof GameScreen);
		assertTrue(game() instanceof ObjectiveScreen);
		assertEquals(score, user.getScore());
		assertEquals(score, user.getHighScore());
		assertEquals(1, user.getCount(9));
		assertEquals(2, user.getCount(12));
		assertTrue(user.getCount(11) > 0);
	}
}

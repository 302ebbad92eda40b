/*
 * Plays a run to its end through GameHost, then checks the results ObjectiveScreen and the full
 * objective list reached from RecordScreen. A screen's content is compared as the texts of all
 * Labels on its stage. The results screen shows only what the run completed, "First Run" but not
 * "Novice Runner", and the multiplier has risen to 2. The full list shows both titles with exactly
 * one objective marked Done.
 */
package com.lanritra.carrotrunner;

import static com.lanritra.carrotrunner.GameHost.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lanritra.carrotrunner.display.button.PlayButton;
import com.lanritra.carrotrunner.screens.ObjectiveScreen;
import com.lanritra.carrotrunner.screens.RecordScreen;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** After a run, the objectives it completed and the raised multiplier; from the record screen, every objective and whether it is done. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class ObjectiveTest {
	/**
	 * Reads the private stage field by reflection and keeps only Label actors, in stage order.
	 */
	private static List<String> texts(ObjectiveScreen screen) {
		List<String> texts = new ArrayList<String>();
		for (Actor actor : actors(field(screen, "stage"))) {
			if (actor instanceof Label) texts.add(((Label) actor).getText().toString());
		}
		return texts;
	}

	@Test
	public void completedThenEveryObjective() throws Exception {
		ObjectiveScreen results = finishRun();
		assertEquals(2, com.lanritra.carrotrunner.controllor.TimeControllor.getInstance().getUserData().getMultiplier());
		assertTrue(texts(results).contains("First Run"));
		assertFalse(texts(results).contains("Novice Runner"));
		tap(((PlayButton) field(results, "btnNext")).body);
		RecordScreen record = runUntil(RecordScreen.class);

		tap((Actor) field(record, "btnObjective"));
		ObjectiveScreen all = runUntil(ObjectiveScreen.class);
		List<String> texts = texts(all);
		assertTrue(texts.contains("First Run") && texts.contains("Novice Runner"));
		assertEquals(1, texts.stream().filter("Done"::equals).count());
		// Three labels per objective on the full list, which fixes the list at 40 objectives.
		assertEquals(40 * 3, texts.size());

		// Back reaches the record screen at once, with no frames run in between.
		tap((Actor) field(all, "btnBack"));
		assertTrue(game() instanceof RecordScreen);
	}
}

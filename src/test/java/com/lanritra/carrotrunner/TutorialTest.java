/*
 * Starts a new player's first Play and steps the GameScreen a tenth of a second at a time,
 * watching WorldControllor's tutorial state. At each of the four prompt states, it checks that one
 * more second changes neither the runner's x nor the state. It then answers with a touch at x 300
 * for jump prompts or at x 1000 for dash prompts. The loop ends once the game leaves GameScreen;
 * all four prompts must have been seen, and the record screen reached.
 */
package com.lanritra.carrotrunner;

import static com.lanritra.carrotrunner.GameHost.*;
import static org.junit.Assert.*;

import com.lanritra.carrotrunner.controllor.WorldControllor;
import com.lanritra.carrotrunner.controllor.WorldControllor.TutorialState;
import com.lanritra.carrotrunner.model.World;
import com.lanritra.carrotrunner.screens.GameScreen;
import com.lanritra.carrotrunner.screens.MenuScreen;
import com.lanritra.carrotrunner.screens.RecordScreen;

import java.util.EnumSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A new player's Play starts the tutorial, which waits at each prompt for its input, then ends in the record screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class TutorialTest {
	@Test
	public void tutorialWaitsAtEachPromptUntilItsInput() throws Exception {
		launch();
		runUntil(MenuScreen.class);
		touch(1110, 640);
		assertTrue(game() instanceof GameScreen);

		Set<TutorialState> prompts = EnumSet.noneOf(TutorialState.class);
		// 1200 steps of 0.1 s limit the loop to at least 120 s of game time, plus one second per
		// prompt, in case the tutorial never ends.
		for (int i = 0; i < 1200 && game() instanceof GameScreen; i++) {
			TutorialState state = WorldControllor.getInstance().getTState();
			if (state == TutorialState.Jump || state == TutorialState.AirJump || state == TutorialState.Dash || state == TutorialState.AirDash) {
				prompts.add(state);
				float x = World.getInstance().getActor().getPosition().x;
				run(1);
				assertEquals(x, World.getInstance().getActor().getPosition().x, 0);
				assertEquals(state, WorldControllor.getInstance().getTState());
				boolean jump = state == TutorialState.Jump || state == TutorialState.AirJump;
				touch(jump ? 300 : 1000, 360);
			}
			run(0.1);
		}
		assertEquals(EnumSet.of(TutorialState.Jump, TutorialState.AirJump, TutorialState.Dash, TutorialState.AirDash), prompts);
		assertTrue(game() instanceof RecordScreen);
	}
}

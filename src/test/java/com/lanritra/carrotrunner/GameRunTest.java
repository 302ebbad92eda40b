package com.lanritra.carrotrunner;

import static com.lanritra.carrotrunner.GameHost.*;
import static org.junit.Assert.*;

import com.lanritra.carrotrunner.controllor.TimeControllor;
import com.lanritra.carrotrunner.controllor.WorldControllor;
import com.lanritra.carrotrunner.model.Actor;
import com.lanritra.carrotrunner.model.World;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The runner runs and counts distance; a touch on the left half jumps; the run spends one energy (the dash is in WorldRulesTest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class GameRunTest {
	@Test
	public void runnerRunsAndJumps() throws Exception {
		startRun();
		assertEquals(5, TimeControllor.getInstance().getUserData().getEnergy());
		Actor actor = World.getInstance().getActor();
		float start = actor.getPosition().x;
		run(0.5);
		assertTrue(actor.getPosition().x > start);
		assertTrue(WorldControllor.getPassedUnit() > 0);
		assertTrue(WorldControllor.getScore() >= WorldControllor.getPassedUnit());

		touch(300, 360);
		assertTrue(actor.getPosition().y > 1.5f);
	}
}

/*
 * Checks pausing during a run: a touch at (1230, 50) pauses it, and so does Robolectric taking the
 * activity to the background and back. A touch at the screen centre then resumes it. While paused,
 * the runner's x must not move at all.
 */
package com.lanritra.carrotrunner;

import static com.lanritra.carrotrunner.GameHost.*;
import static org.junit.Assert.*;

import com.lanritra.carrotrunner.controllor.WorldControllor;
import com.lanritra.carrotrunner.model.World;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The pause button, or the app going to the background, pauses the run; the pause dialog's play resumes it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class PauseTest {
	@Test
	public void pauseAndResume() throws Exception {
		startRun();
		touch(1230, 50);
		assertTrue(WorldControllor.getInstance().isPaused());
		float x = World.getInstance().getActor().getPosition().x;
		// A full second of frames while paused must leave x exactly equal, hence a tolerance of 0.
		run(1);
		assertEquals(x, World.getInstance().getActor().getPosition().x, 0);

		touch(640, 360);
		assertFalse(WorldControllor.getInstance().isPaused());
		run(0.2);
		assertTrue(World.getInstance().getActor().getPosition().x > x);

		// Pause and stop, then start and resume, as leaving and returning to the app does; the run
		// comes back paused, not running.
		controller.pause().stop();
		controller.start().resume();
		run(0.2);
		assertTrue(WorldControllor.getInstance().isPaused());
		touch(640, 360);
		assertFalse(WorldControllor.getInstance().isPaused());
	}
}

/*
 * Drives TimeControllor by hand in plain JUnit, with a fixed 1280x720 Graphics whose frame time is
 * 0 and a fresh UserData. update adds elapsed seconds, and isOnTime tells whether the last step
 * completed a whole second.
 */
package com.lanritra.carrotrunner;

import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.lanritra.carrotrunner.controllor.TimeControllor;
import com.lanritra.carrotrunner.data.model.UserData;

import org.junit.Test;

/** TimeControllor's clock ticks once a whole second; the energy countdown runs below the cap and shows as mm:ss. */
public class TimeRulesTest {
	@Test
	public void clockAndEnergyCountdown() {
		Gdx.app = (tag, message) -> { };
		Gdx.graphics = new Graphics() {
			public int getWidth() {
				return 1280;
			}

			public int getHeight() {
				return 720;
			}

			public float getDeltaTime() {
				return 0;
			}
		};
		TimeControllor clock = TimeControllor.getInstance();
		UserData user = new UserData();
		clock.setUserData(user);

		// 0.6 s does not complete a second; the next 0.6 s brings the total to 1.2 and completes
		// one; 3 s more reaches 4.2, so the timer reads 4.
		clock.update(0.6f);
		assertFalse(clock.isOnTime());
		clock.update(0.6f);
		assertTrue(clock.isOnTime());
		clock.update(3f);
		assertTrue(clock.isOnTime());
		assertEquals(4, clock.getTimer());

		// At full energy the countdown shows FULL and stays at 300.
		assertEquals("FULL", clock.getEnergyTimeString());
		assertEquals(300, clock.getEnergyTimer());
		user.setEnergy(5);
		// At energy 5 the countdown runs: 175 one-second steps take 300 down to 125, shown as
		// 02:05.
		for (int i = 0; i < 175; i++) clock.update(1f);
		assertEquals(125, clock.getEnergyTimer());
		assertEquals("02:05", clock.getEnergyTimeString());
	}
}

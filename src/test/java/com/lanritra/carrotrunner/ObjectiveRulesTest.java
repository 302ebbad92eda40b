/*
 * Drives ObjectiveHandler.check directly in plain JUnit, against one fresh UserData held by both
 * TimeControllor and UserDataHandler. The first values passed to check complete per-run
 * objectives, while counters set on the user complete lifetime ones on a later call. Each
 * objective is returned by the call that completes it and marked on the user; repeating the same
 * call returns nothing. The steps must run in the written order, because completions stay in the
 * shared singletons from one step to the next.
 */
package com.lanritra.carrotrunner;

import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.lanritra.carrotrunner.controllor.TimeControllor;
import com.lanritra.carrotrunner.controllor.WorldControllor;
import com.lanritra.carrotrunner.data.ObjectiveHandler;
import com.lanritra.carrotrunner.data.UserDataHandler;
import com.lanritra.carrotrunner.data.model.Objective;
import com.lanritra.carrotrunner.data.model.UserData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** ObjectiveHandler.check: run values complete per-run objectives, counters the lifetime ones, each only once. */
public class ObjectiveRulesTest {
	/**
	 * Collects the ids in list order, so the assertions compare numbers rather than Objective
	 * objects.
	 */
	private static List<Integer> ids(List<Objective> objectives) {
		List<Integer> ids = new ArrayList<Integer>();
		for (Objective o : objectives) ids.add(o.getId());
		return ids;
	}

	@Test
	public void objectivesCompleteOnce() {
		// A logger that drops every message, since no libGDX application is running to provide
		// Gdx.app.
		Gdx.app = (tag, message) -> { };
		UserData user = new UserData();
		// Both singletons get the same object, so the assertions on user below see what check
		// records.
		TimeControllor.getInstance().setUserData(user);
		UserDataHandler.getInstance().write(user);
		List<WorldControllor.Boost> none = new ArrayList<WorldControllor.Boost>();

		// Run values of 300 with zeros complete nothing, and calling again still completes
		// nothing.
		assertTrue(ObjectiveHandler.getInstance().check(300, 0, 0, none).isEmpty());
		assertTrue(ObjectiveHandler.getInstance().check(300, 0, 0, none).isEmpty());

		List<Integer> done = ids(ObjectiveHandler.getInstance().check(600, 100, 25000, none));
		assertTrue(done.containsAll(List.of(2, 3, 4)));
		// getCompleted is indexed one below the id here: ids 2, 3 and 4 show as indexes 1, 2 and
		// 3.
		assertTrue(user.getCompleted(1) && user.getCompleted(2) && user.getCompleted(3));
		assertFalse(done.contains(1));
		assertTrue(ObjectiveHandler.getInstance().check(600, 100, 25000, none).isEmpty());

		// Counters 9 and 12 set to 1 with all run values zero; id 1 then completes from counters
		// alone and is marked at index 0.
		user.setCount(9, 1);
		user.setCount(12, 1);
		done = ids(ObjectiveHandler.getInstance().check(0, 0, 0, none));
		assertTrue(done.contains(1));
		assertTrue(user.getCompleted(0));
		// Every resurrectUsed objective must be in this call's result exactly when its required
		// amount is 1 or less.
		for (Objective o : ObjectiveHandler.getInstance().getList()) {
			if (o.getType().equals("resurrectUsed")) assertEquals(o.getAmount() <= 1, done.contains(o.getId()));
		}

		// One large counter completes several lifetime objectives in a single call.
		user.setCount(11, 10000000);
		assertTrue(ids(ObjectiveHandler.getInstance().check(0, 0, 0, none)).containsAll(List.of(22, 29, 44)));
	}
}

package com.lanritra.carrotrunner;

import static com.lanritra.carrotrunner.GameHost.*;
import static org.junit.Assert.*;

import android.view.KeyEvent;

import com.badlogic.gdx.math.Vector2;
import com.lanritra.carrotrunner.controllor.TimeControllor;
import com.lanritra.carrotrunner.controllor.WorldControllor;
import com.lanritra.carrotrunner.model.Actor;
import com.lanritra.carrotrunner.model.Actor.ActiveState;
import com.lanritra.carrotrunner.model.Boost;
import com.lanritra.carrotrunner.model.MicroPattern;
import com.lanritra.carrotrunner.model.World;
import com.lanritra.carrotrunner.model.pattern.Coin;
import com.lanritra.carrotrunner.model.pattern.GenericPattern;
import com.lanritra.carrotrunner.model.pattern.HarmA;
import com.lanritra.carrotrunner.model.pattern.MoaiA;
import com.lanritra.carrotrunner.model.pattern.boost.Invincible;
import com.lanritra.carrotrunner.model.pattern.boost.Magnet;
import com.lanritra.carrotrunner.model.pattern.boost.MegaCoin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The scoring and collision rules of a run, each item met where the runner is. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class WorldRulesTest {
	private static Actor actor() {
		return World.getInstance().getActor();
	}

	private static void meet(MicroPattern item) {
		World.getInstance().getItemList().get(item.getType()).getLast().add(item);
		run(0.02);
	}

	private static Vector2 here(float ahead) {
		return new Vector2(actor().getPosition().x + ahead, actor().getPosition().y);
	}

	/** The score a coin adds: the score's rise less the distance counted meanwhile. */
	private static int coinScore() {
		int score = WorldControllor.getScore(), units = WorldControllor.getPassedUnit();
		meet(new Coin(here(0)));
		return WorldControllor.getScore() - score - (WorldControllor.getPassedUnit() - units);
	}

	@Test
	public void scoringAndCollisions() throws Exception {
		startRun();
		WorldControllor controllor = WorldControllor.getInstance();
		controllor.getBoosts().clear();
		TimeControllor.getInstance().getUserData().setMultiplier(3);

		// a coin scores the lemon score times the player's multiplier, twice that with double coin
		assertEquals(3, coinScore());
		controllor.getBoosts().add(WorldControllor.Boost.DoubleCoin);
		WorldControllor.setPassedUnit(499);
		run(0.02);
		assertFalse(controllor.isDoDoubleCoin());
		WorldControllor.setPassedUnit(500);
		run(0.02);
		assertTrue(controllor.isDoDoubleCoin());
		assertEquals(6, coinScore());
		controllor.setDoDoubleCoin(false);

		// the hundredth coin fills the bar: a bonus of 1000, then 1200, the bar keeping what overflows
		WorldControllor.setCoinCount(99);
		assertEquals(3 + 1000, coinScore());
		assertEquals(0, WorldControllor.getCoinCount());
		int total = WorldControllor.getTotalCoin();
		meet(new MegaCoin(here(0), Boost.Class.Normal));
		assertEquals(total + 100, WorldControllor.getTotalCoin());
		assertEquals(0, WorldControllor.getCoinCount());
		assertEquals(1400, WorldControllor.coinFullScore);
		meet(new MegaCoin(here(0), Boost.Class.Rare));
		assertEquals(total + 300, WorldControllor.getTotalCoin());

		// magnets and invincibility last 6 s, their rare kinds 12 s
		meet(new Magnet(here(0), Boost.Class.Normal));
		assertTrue(actor().getActiveStates().contains(ActiveState.MAGNET));
		assertEquals(6f, controllor.getBoostStartTimes().get(ActiveState.MAGNET), 0.1f);
		meet(new Magnet(here(0), Boost.Class.Rare));
		assertEquals(12f, controllor.getBoostStartTimes().get(ActiveState.RARE_MAGNET), 0.1f);
		meet(new Invincible(here(0), Boost.Class.Normal));
		assertTrue(actor().getActiveStates().contains(ActiveState.INVINCIBLE));

		// an invincible runner goes through harm; boosts end when their time runs out
		meet(new HarmA(here(0), false));
		assertNotEquals(Actor.State.DIE, actor().getState());
		World.getInstance().getItemList().get(MicroPattern.Type.HarmA).getLast().clear();
		for (ActiveState state : controllor.getBoostStartTimes().keySet()) {
			controllor.getBoostStartTimes().put(state, 0.01f);
		}
		run(0.05);
		assertFalse(actor().getActiveStates().contains(ActiveState.INVINCIBLE));
		assertFalse(actor().getActiveStates().contains(ActiveState.MAGNET));

		// each pattern spans its own children, however patterns are built in turn
		GenericPattern first = new GenericPattern(here(0)), second = new GenericPattern(here(0));
		first.addChild(new Coin(new Vector2(2, 0)));
		second.addChild(new Coin(new Vector2(9, 9)));
		first.addChild(new Coin(new Vector2(5, 3)));
		assertEquals(3 + first.getChild().get(0).getWidth(), first.getWidth(), 1e-4f);

		// a moai set far ahead starts its action only when the runner comes near
		MoaiA far = new MoaiA(here(20));
		Object still = far.getSkin();
		far.update(2.5f);
		far.getPosition().x = actor().getPosition().x;
		far.update(0.1f);
		assertSame(still, far.getSkin());

		// a dash crushes a moai straight ahead; running into one crashes
		key(KeyEvent.KEYCODE_Z, KeyEvent.ACTION_DOWN);
		run(0.15);
		key(KeyEvent.KEYCODE_Z, KeyEvent.ACTION_UP);
		assertEquals(Actor.State.DASH, actor().getState());
		MoaiA crushed = new MoaiA(here(0.5f));
		meet(crushed);
		assertTrue(WorldControllor.isCrushed() || WorldControllor.getCrushedItem() == crushed);
		assertFalse(World.getInstance().getItemList().get(MicroPattern.Type.MoaiA).getLast().contains(crushed));
		run(0.5);
		assertEquals(Actor.State.RUNNING, actor().getState());
		meet(new MoaiA(here(0.7f)));
		run(0.1);
		assertEquals(Actor.State.CRASH, actor().getState());

		// harm kills a runner that is not invincible
		for (java.util.List<MicroPattern> moais : World.getInstance().getItemList().get(MicroPattern.Type.MoaiA)) {
			moais.clear();
		}
		actor().setState(Actor.State.RUNNING);
		meet(new HarmA(here(0), false));
		assertEquals(Actor.State.DIE, actor().getState());
	}
}

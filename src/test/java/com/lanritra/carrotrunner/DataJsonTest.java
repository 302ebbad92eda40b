/*
 * Checks that the data converters give back what they were given. It covers user records through
 * JSON text, cross-promotion flags read past their stored length, and boost maps where a later
 * duplicate id wins. It also covers the cross-promotion file that separate handler instances
 * share.
 */
package com.lanritra.carrotrunner;

import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.lanritra.carrotrunner.data.BoostDataHandler;
import com.lanritra.carrotrunner.data.CrossDataHandler;
import com.lanritra.carrotrunner.data.UserDataHandler;
import com.lanritra.carrotrunner.data.model.BoostData;
import com.lanritra.carrotrunner.data.model.CrossData;
import com.lanritra.carrotrunner.data.model.UserData;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The stored JSON of the user, boost and cross-promotion data, read back as written. */
public class DataJsonTest {
	@Test
	public void userDataRoundTrips() {
		UserData user = new UserData();
		user.setId("42");
		user.setFbId("1001");
		user.setHighScore(900);
		user.setPurchaseBalance(7);
		user.setTimestamp(1234567890123L);
		user.setMultiplier(4);
		user.setCount(12, 3);
		user.setCompleted(43, true);
		user.setCrossData("[false,true]");
		UserData read = UserDataHandler.convert(user.toJSONString());
		assertEquals("42", read.getId());
		assertEquals("1001", read.getFbId());
		assertEquals(900, read.getHighScore());
		assertEquals(7, read.getPurchaseBalance());
		assertEquals(1234567890123L, read.getTimestamp());
		assertEquals(4, read.getMultiplier());
		assertEquals(3, read.getCount(12));
		assertTrue(read.getCompleted(43));
		assertFalse(read.getCompleted(0));
		assertEquals("[false,true]", read.getCrossData());

		// The default text is a fixed point: converting it and writing it back gives the identical
		// string.
		assertEquals(UserDataHandler.DEF_VALUE, UserDataHandler.convert(UserDataHandler.DEF_VALUE).toJSONString());
	}

	@Test
	public void crossDataFlagsAreIndexedByGameId() {
		UserData user = new UserData();
		user.setCrossData("[false,false,false,false,false,true]");
		UserDataHandler.getInstance().write(user);
		List<Boolean> flags = UserDataHandler.getInstance().getCrossData();
		assertTrue(flags.size() > 9);
		assertTrue(flags.get(5));
		// Index 9 lies past the six stored entries, yet it reads false instead of failing.
		assertFalse(flags.get(9));
	}

	@Test
	public void boostDataRoundTripsAndTheLastRepeatWins() {
		Map<String, BoostData> boosts = BoostDataHandler.convert(BoostDataHandler.DEF_VALUE);
		assertEquals(3, boosts.get("Magnet").getCount());
		boosts.get("Magnet").setCount(1);
		boosts.remove("Invincible");
		Map<String, BoostData> read = BoostDataHandler.convert(BoostDataHandler.getInstance().getJSONString(boosts));
		assertEquals(2, read.size());
		assertEquals(1, read.get("Magnet").getCount());
		// The second Magnet entry holds its count as the string "2" and still replaces the first,
		// so convert accepts a quoted number and keeps the later duplicate.
		read = BoostDataHandler.convert("{\"data\":[{\"id\":\"Magnet\",\"count\":1},{\"id\":\"Magnet\",\"count\":\"2\"}]}");
		assertEquals(2, read.get("Magnet").getCount());
	}

	@Test
	public void crossPromotionsAreSharedThroughTheirFile() {
		// Gdx.app gets a no-op lambda and PC mode is set before any handler is built, and the file
		// is deleted so the first load starts empty.
		Gdx.app = (tag, message) -> { };
		Runner.PC = true;
		new File(CrossDataHandler.FILEPATH, CrossDataHandler.FILENAME).delete();
		CrossDataHandler handler = new CrossDataHandler();
		assertTrue(handler.load().isEmpty());
		String id = handler.getUniqueId();
		assertTrue(id.matches("[0-9a-f]{32}"));
		handler.add("3", "5", false, "500");
		// Adding the pair 3 to 5 again keeps one entry: done becomes true while the amount stays
		// at the first call's 500.
		handler.add("3", "5", true, "900");
		handler.add("3", "7", false, "100");

		// A fresh instance reads the same file, so the id and the records were persisted, not held
		// in memory.
		CrossDataHandler other = new CrossDataHandler();
		List<CrossData> read = other.load();
		assertEquals(id, other.getUniqueId());
		assertEquals(2, read.size());
		assertTrue(read.get(0).isDone());
		assertEquals("500", read.get(0).getAmount());
		other.remove("3", "5");
		assertEquals("7", new CrossDataHandler().load().get(0).getTo());
	}
}

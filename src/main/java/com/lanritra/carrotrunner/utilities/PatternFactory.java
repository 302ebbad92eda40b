/*
 * Builds the collectible layouts placed over ground segments: fixed coin bundles, coin rows with a
 * MoaiA obstacle, randomly packed track pieces, jump arcs of coins and occasional boosts. Each
 * builder returns a MicroPattern or GenericPattern whose children are positioned in world units
 * from the given position. The generate methods first adjust the position and then pick a layout
 * at random. The ground filler recurses until no piece fits the remaining length. randomBoost
 * reads its candidate list from WorldControllor.getInstance().
 */
package com.lanritra.carrotrunner.utilities;

import com.badlogic.gdx.math.Vector2;
import com.lanritra.carrotrunner.controllor.WorldControllor;
import com.lanritra.carrotrunner.model.Actor;
import com.lanritra.carrotrunner.model.Boost;
import com.lanritra.carrotrunner.model.MicroPattern;
import com.lanritra.carrotrunner.model.World;
import com.lanritra.carrotrunner.model.pattern.Bonus;
import com.lanritra.carrotrunner.model.pattern.Coin;
import com.lanritra.carrotrunner.model.pattern.GenericPattern;
import com.lanritra.carrotrunner.model.pattern.MoaiA;
import com.lanritra.carrotrunner.model.pattern.boost.Invincible;
import com.lanritra.carrotrunner.model.pattern.boost.Magnet;
import com.lanritra.carrotrunner.model.pattern.track.CoinMoaiTrackA;
import com.lanritra.carrotrunner.model.pattern.track.CoinMoaiTrackB;
import com.lanritra.carrotrunner.model.pattern.track.CoinMoaiTrackC;
import com.lanritra.carrotrunner.model.pattern.track.CoinMoaiTrackD;
import com.lanritra.carrotrunner.model.pattern.track.CoinTrackA1;
import com.lanritra.carrotrunner.model.pattern.track.CoinTrackA2;
import com.lanritra.carrotrunner.model.pattern.track.CoinTrackB1;
import com.lanritra.carrotrunner.model.pattern.track.CoinTrackB2;
import com.lanritra.carrotrunner.model.pattern.track.CoinTrackC1;
import com.lanritra.carrotrunner.model.pattern.track.CoinTrackC2;
import com.lanritra.carrotrunner.model.pattern.track.CoinTrackD1;
import com.lanritra.carrotrunner.model.pattern.track.CoinTrackD2;
import com.lanritra.carrotrunner.model.pattern.track.CoinTrackE1;
import com.lanritra.carrotrunner.model.pattern.track.CoinTrackF1;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PatternFactory {
	/**
	 * Chance in [0, 1) that randomBoost places a boost at all. It is a mutable static, so a change
	 * affects every later call.
	 */
	public static float BOOST_PROB = 0.1f;

	/**
	 * Four coins at the left, top, right and bottom points of a diamond about 1.4 units wide and
	 * 1.3 tall, with the bottom coin at position.y.
	 */
	public static MicroPattern createSingleRewardBundleA(Vector2 position) {
		MicroPattern newPattern = new GenericPattern(position);
		newPattern.addChild(new Coin(new Vector2(position.x + 0.0f, position.y + 0.625f)));
		newPattern.addChild(new Coin(new Vector2(position.x + 0.750f, position.y + 1.296875f)));
		newPattern.addChild(new Coin(new Vector2(position.x + 1.375f, position.y + 0.625f)));
		newPattern.addChild(new Coin(new Vector2(position.x + 0.65625f, position.y + 0f)));

		return newPattern;
	}

	/**
	 * Four coins at the corners of a box about 1.4 wide and 1.45 tall, with a Bonus near its
	 * centre.
	 */
	public static MicroPattern createSingleRewardBundleB(Vector2 position) {
		MicroPattern newPattern = new GenericPattern(position);
		newPattern.addChild(new Coin(new Vector2(position.x + 0.09375f, position.y + 1.45f)));
		newPattern.addChild(new Coin(new Vector2(position.x + 1.41875f, position.y + 1.45f)));
		newPattern.addChild(new Coin(new Vector2(position.x + 0.0f, position.y + 0.0f)));
		newPattern.addChild(new Coin(new Vector2(position.x + 1.325f, position.y + 0.0f)));
		newPattern.addChild(new Bonus(new Vector2(position.x + 0.6625f, position.y + 0.646875f)));

		return newPattern;
	}

	/**
	 * Centres a bundle over the new ground and lifts it by an amount chosen from trackDelta.
	 * position is aliased, not copied, so the caller's vector moves too.
	 */
	public static MicroPattern generateSingleRewardBundle(Vector2 position, int currentTrackID, int prevTrackId,
			int newGroundLength) {
		MicroPattern newPattern = null;
		Vector2 newPosition = position;
		// trackDelta is prevTrackId minus currentTrackID. A delta above 2 matches no branch and
		// keeps only the base lift of 1.
		int trackDelta = prevTrackId - currentTrackID;

		int index = new Random().nextInt(2);
		// Float division keeps the half-length for odd grounds: x 10 with length 5 gives x 12.5.
		newPosition.x += newGroundLength / 2.0f;
		newPosition.y += 1;

		// Example: y 5 with delta 2 ends at 5 + 1 + 3 = 9. Delta 0 instead adds
		// DataConverter.rand(2, 3) on top of the base 1.
		if (trackDelta == 0) {
			newPosition.y += DataConverter.rand(2, 3);
		} else if (trackDelta == 1) {
			newPosition.y += DataConverter.rand(3, 4);
		} else if (trackDelta == 2) {
			newPosition.y += 3;
		} else if (trackDelta < 0) {
			// When trackDelta is negative, a ground of length 2 gets rand(1, 3) and any other
			// length gets rand(2, 4).
			if (newGroundLength == 2) {
				newPosition.y += DataConverter.rand(1, 3);
			} else {
				newPosition.y += DataConverter.rand(2, 4);
			}
		}

		// nextInt(2) yields only 0 or 1, so one of the two bundles is always returned and the
		// default is never taken.
		switch (index) {
		case 0:
			newPattern = PatternFactory.createSingleRewardBundleA(newPosition);
			break;
		case 1:
			newPattern = PatternFactory.createSingleRewardBundleB(newPosition);
			break;
		default:
			break;
		}

		return newPattern;
	}

	public static MicroPattern generateMultiRewardBundle(Vector2 position, int currentTrackID, int prevTrackId,
			int newGroundLength) {
		MicroPattern newPattern = new GenericPattern(position);
		return newPattern;
	}

	/**
	 * Lays items across groundLength in steps of 2. The step that contains specialSpawnPos gets
	 * one MoaiA, and every other step gets a pair of coins, the second raised by 0.5.
	 */
	public static MicroPattern createCoinTrackA(Vector2 position, int groundLength) {
		MicroPattern newPattern = new GenericPattern(position);
		float offset = 0;
		int count = 2;
		// Example: groundLength 12 gives steps at i 0, 2, 4, 6, 8 and 10. A specialSpawnPos of 5
		// lies in [4, 6), so the third step holds the MoaiA.
		int specialSpawnPos = DataConverter.rand(4, groundLength - 6);
		for (int i = 0; i < groundLength; i += count) {
			if (i <= specialSpawnPos && specialSpawnPos < i + count) {
				newPattern.addChild(new MoaiA(new Vector2(position.x + offset, position.y + 0f)));
				// x advances by the widths of the items placed, not by i, so the step count only
				// decides how many items appear.
				offset += MoaiA.WIDTH;
			} else {
				newPattern.addChild(new Coin(new Vector2(position.x + offset, position.y + 0f)));
				offset += Coin.WIDTH;
				newPattern.addChild(new Coin(new Vector2(position.x + offset, position.y + 0.5f)));
				offset += Coin.WIDTH;
			}
		}
		return newPattern;
	}

	/**
	 * Uses the same stepping as createCoinTrackA, with blocks of 6. The block holding
	 * specialSpawnPos gets two coins, a MoaiA and two more coins on the ground. Every other block
	 * gets three ground coins, then three at height 1.5.
	 */
	public static MicroPattern createCoinTrackB(Vector2 position, int groundLength) {
		MicroPattern newPattern = new GenericPattern(position);
		float offset = 0;
		int count = 6;
		// Example: groundLength 14 gives blocks at i 0, 6 and 12. A specialSpawnPos of 7 falls in
		// [6, 12), so the second block carries the MoaiA.
		int specialSpawnPos = DataConverter.rand(4, groundLength - 6);
		for (int i = 0; i < groundLength; i += count) {
			if (i <= specialSpawnPos && specialSpawnPos < i + count) {
				newPattern.addChild(new Coin(new Vector2(position.x + offset, position.y + 0f)));
				offset += Coin.WIDTH;
				newPattern.addChild(new Coin(new Vector2(position.x + offset, position.y + 0f)));
				offset += Coin.WIDTH;
				newPattern.addChild(new MoaiA(new Vector2(position.x + offset, position.y + 0f)));
				offset += MoaiA.WIDTH;
				newPattern.addChild(new Coin(new Vector2(position.x + offset, position.y + 0f)));
				offset += Coin.WIDTH;
				newPattern.addChild(new Coin(new Vector2(position.x + offset, position.y + 0f)));
				offset += Coin.WIDTH;
			} else {
				newPattern.addChild(new Coin(new Vector2(position.x + offset, position.y + 0f)));
				offset += Coin.WIDTH;
				newPattern.addChild(new Coin(new Vector2(position.x + offset, position.y + 0f)));
				offset += Coin.WIDTH;
				newPattern.addChild(new Coin(new Vector2(position.x + offset, position.y + 0f)));
				offset += Coin.WIDTH;
				newPattern.addChild(new Coin(new Vector2(position.x + offset, position.y + 1.5f)));
				offset += Coin.WIDTH;
				newPattern.addChild(new Coin(new Vector2(position.x + offset, position.y + 1.5f)));
				offset += Coin.WIDTH;
				newPattern.addChild(new Coin(new Vector2(position.x + offset, position.y + 1.5f)));
				offset += Coin.WIDTH;
			}
		}
		return newPattern;
	}

	/**
	 * Trims DataConverter.rand(2, 4) units from each end, shifts x by the front trim and fills the
	 * rest with track A or B. position is aliased, so the caller's vector moves.
	 */
	public static MicroPattern generateRewardTrack(Vector2 position, int newGroundLength) {
		MicroPattern newPattern = null;
		int index = new Random().nextInt(2);
		int newSpawnStart = DataConverter.rand(2, 4);
		int newSpawnEnd = DataConverter.rand(2, 4);
		// Example: length 16 with start 3 and end 2 leaves 11 units, laid from x + 3.
		int rewardGroundLength = newGroundLength - newSpawnStart - newSpawnEnd;
		Vector2 newPosition = position;
		newPosition.x += newSpawnStart;

		switch (index) {
		case 0:
			newPattern = PatternFactory.createCoinTrackA(newPosition, rewardGroundLength);
			break;
		case 1:
			newPattern = PatternFactory.createCoinTrackB(newPosition, rewardGroundLength);
			break;
		default:
			break;
		}
		return newPattern;
	}

	/**
	 * Returns a GenericPattern at position, packed by fillGroundPattern with track pieces until
	 * none fits.
	 */
	public static GenericPattern createGroundPattern(Vector2 position, int groundLength) {
		GenericPattern newPattern = new GenericPattern(position);

		fillGroundPattern(newPattern, groundLength);

		return newPattern;
	}

	// Recursively fills the remaining length with randomly chosen patterns that still fit
	private static void fillGroundPattern(GenericPattern parent, float groundLength) {
		// Each call places at most one child and then recurses on the length left, so the
		// recursion depth equals the number of children placed.
		if (groundLength > 0) {
			MicroPattern newPattern = null;

			// The pool is rebuilt on every call, so the wider pieces drop out as the remaining
			// length shrinks.
			ArrayList<Class> patternTypePool = new ArrayList<Class>();

			if (groundLength >= CoinMoaiTrackA.REF_WIDTH)
				patternTypePool.add(CoinMoaiTrackA.class);

			if (groundLength >= CoinMoaiTrackB.REF_WIDTH)
				patternTypePool.add(CoinMoaiTrackB.class);

			if (groundLength >= CoinMoaiTrackC.REF_WIDTH)
				patternTypePool.add(CoinMoaiTrackC.class);

			if (groundLength >= CoinMoaiTrackD.REF_WIDTH)
				patternTypePool.add(CoinMoaiTrackD.class);

			if (groundLength >= CoinTrackA1.REF_WIDTH)
				patternTypePool.add(CoinTrackA1.class);

			if (groundLength >= CoinTrackB1.REF_WIDTH)
				patternTypePool.add(CoinTrackB1.class);

			if (groundLength >= CoinTrackC1.REF_WIDTH)
				patternTypePool.add(CoinTrackC1.class);

			if (groundLength >= CoinTrackD1.REF_WIDTH)
				patternTypePool.add(CoinTrackD1.class);

			if (groundLength >= CoinTrackE1.REF_WIDTH)
				patternTypePool.add(CoinTrackE1.class);

			if (groundLength >= CoinTrackF1.REF_WIDTH)
				patternTypePool.add(CoinTrackF1.class);

			if (groundLength >= CoinTrackA2.REF_WIDTH)
				patternTypePool.add(CoinTrackA2.class);

			if (groundLength >= CoinTrackB2.REF_WIDTH)
				patternTypePool.add(CoinTrackB2.class);

			if (groundLength >= CoinTrackC2.REF_WIDTH)
				patternTypePool.add(CoinTrackC2.class);

			if (groundLength >= CoinTrackD2.REF_WIDTH)
				patternTypePool.add(CoinTrackD2.class);

			// Once less than Coin.WIDTH remains and no REF_WIDTH fits, the pool is empty and
			// newPattern stays null, which ends the recursion.
			if (groundLength >= Coin.WIDTH)
				patternTypePool.add(Coin.class);

			if (patternTypePool.size() > 0) {
				// Every fitting type has the same chance of being picked, whatever its width.
				int index = new Random().nextInt(patternTypePool.size());

				// Each piece is placed at the parent's absolute cursor and the parent's y, so all
				// pieces share one baseline.
				if (patternTypePool.get(index) == CoinMoaiTrackA.class)
					newPattern = new CoinMoaiTrackA(new Vector2(parent.getAbsoluteCursor(), parent.getPosition().y));
				else if (patternTypePool.get(index) == CoinMoaiTrackB.class)
					newPattern = new CoinMoaiTrackB(new Vector2(parent.getAbsoluteCursor(), parent.getPosition().y));
				else if (patternTypePool.get(index) == CoinMoaiTrackC.class)
					newPattern = new CoinMoaiTrackC(new Vector2(parent.getAbsoluteCursor(), parent.getPosition().y));
				else if (patternTypePool.get(index) == CoinMoaiTrackD.class)
					newPattern = new CoinMoaiTrackD(new Vector2(parent.getAbsoluteCursor(), parent.getPosition().y));
				else if (patternTypePool.get(index) == CoinTrackA1.class)
					newPattern = new CoinTrackA1(new Vector2(parent.getAbsoluteCursor(), parent.getPosition().y));
				else if (patternTypePool.get(index) == CoinTrackB1.class)
					newPattern = new CoinTrackB1(new Vector2(parent.getAbsoluteCursor(), parent.getPosition().y));
				else if (patternTypePool.get(index) == CoinTrackC1.class)
					newPattern = new CoinTrackC1(new Vector2(parent.getAbsoluteCursor(), parent.getPosition().y));
				else if (patternTypePool.get(index) == CoinTrackD1.class)
					newPattern = new CoinTrackD1(new Vector2(parent.getAbsoluteCursor(), parent.getPosition().y));
				else if (patternTypePool.get(index) == CoinTrackE1.class)
					newPattern = new CoinTrackE1(new Vector2(parent.getAbsoluteCursor(), parent.getPosition().y));
				else if (patternTypePool.get(index) == CoinTrackF1.class)
					newPattern = new CoinTrackF1(new Vector2(parent.getAbsoluteCursor(), parent.getPosition().y));
				// These tests are separate ifs rather than else-if links. The picked class equals
				// at most one tested class, so exactly one constructor still runs. The else on the
				// Coin test pairs only with the CoinTrackD2 test, so keep that in mind when adding
				// types here.
				if (patternTypePool.get(index) == CoinTrackA2.class)
					newPattern = new CoinTrackA2(new Vector2(parent.getAbsoluteCursor(), parent.getPosition().y));
				if (patternTypePool.get(index) == CoinTrackB2.class)
					newPattern = new CoinTrackB2(new Vector2(parent.getAbsoluteCursor(), parent.getPosition().y));
				if (patternTypePool.get(index) == CoinTrackC2.class)
					newPattern = new CoinTrackC2(new Vector2(parent.getAbsoluteCursor(), parent.getPosition().y));
				if (patternTypePool.get(index) == CoinTrackD2.class)
					newPattern = new CoinTrackD2(new Vector2(parent.getAbsoluteCursor(), parent.getPosition().y));
				else if (patternTypePool.get(index) == Coin.class)
					newPattern = new Coin(new Vector2(parent.getAbsoluteCursor(), parent.getPosition().y));
			}

			if (newPattern != null) {
				parent.addChild(newPattern);
				// The remaining length drops by the child's getWidth, not its REF_WIDTH, so the
				// next pool reflects the space actually used.
				fillGroundPattern(parent, groundLength - newPattern.getWidth());
			}

			patternTypePool.clear();
		}
	}

	/**
	 * Places jumpAirTime coins along a jump arc, sampling time from 0 in steps of 0.84375. x comes
	 * from DataConverter.motionV with jumpVelocity.x and the actor's acceleration. y comes from
	 * motionV with jumpVelocity.y and an acceleration of GRAVITY.y plus 12 plus Actor.WEIGHT.y.
	 */
	public static GenericPattern createCoinJumpTrack(Vector2 position, int jumpAirTime, Vector2 jumpVelocity) {
		GenericPattern newPattern = new GenericPattern(position);

		float airTime = 0.0f;

		// Example: jumpAirTime 4 samples times 0, 0.84375, 1.6875 and 2.53125. A value of zero or
		// less yields an empty pattern.
		for (int i = 0; i < jumpAirTime; i++) {
			newPattern.addChild(new Coin(new Vector2(position.x + newPattern.getCursor()
					+ DataConverter.motionV(jumpVelocity.x, Actor.getAcceleration().x, airTime), position.y
					+ DataConverter.motionV(jumpVelocity.y, World.GRAVITY.y + 12.0f + Actor.WEIGHT.y, airTime))));
			airTime += 0.84375f;
		}

		return newPattern;
	}

	/**
	 * Returns a Magnet or Invincible boost at (x, y). It returns null when the roll misses, when
	 * the boost list is empty, or when the list holds none of those four kinds.
	 */
	public static Boost randomBoost(float x, float y) {
		float boostRand = new Random().nextFloat();
		List<WorldControllor.Boost> boosts = WorldControllor.getInstance().getBoosts();

		// nextFloat is in [0, 1) and the test is strict, so with BOOST_PROB 0.1 a roll of 0.07
		// passes and a roll of 0.1 fails.
		if (boosts.size() > 0 && boostRand < BOOST_PROB) {
			List<WorldControllor.Boost> rareBoost = new ArrayList<WorldControllor.Boost>();
			
			// Only the normal and rare Magnet and Invincible entries qualify, and a kind listed
			// twice is twice as likely to be picked.
			for (WorldControllor.Boost boost : boosts) {
				if (boost == WorldControllor.Boost.Invincible || 
					boost == WorldControllor.Boost.RareInvincible ||
					boost == WorldControllor.Boost.Magnet ||
					boost == WorldControllor.Boost.RareMagnet) {
					rareBoost.add(boost);
				}
			}

			if (rareBoost.size() > 0) {
				WorldControllor.Boost randBoost = rareBoost.get(new Random().nextInt(rareBoost.size()));
				// Rare entries map to Boost.Class.Rare and plain ones to Boost.Class.Normal, so
				// any other kind in rareBoost would fall through to null.
				switch (randBoost) {
				case Magnet:
					return new Magnet(new Vector2(x, y), Boost.Class.Normal);
				case Invincible:
					return new Invincible(new Vector2(x, y), Boost.Class.Normal);				
				case RareMagnet:
					return new Magnet(new Vector2(x, y), Boost.Class.Rare);
				case RareInvincible:
					return new Invincible(new Vector2(x, y), Boost.Class.Rare);				
				default:
					break;
				}
			}

		}

		return null;
	}
}

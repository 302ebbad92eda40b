/*
 * Builds a symmetric plateau of coins. Four coins sit at ground, then the run climbs with widening
 * cursor cuts through 1.0, 1.9, 2.7 and 3.4 to an eleven-slot row at height 4. It descends through
 * the same heights with the cuts reversed and ends with four at ground. One slot in the row is
 * either a random boost or, when none is returned, an extra coin, so the row's item count is the
 * same either way.
 */
package com.lanritra.carrotrunner.model.pattern.track;

import com.badlogic.gdx.math.Vector2;
import com.lanritra.carrotrunner.model.Boost;
import com.lanritra.carrotrunner.model.pattern.Coin;
import com.lanritra.carrotrunner.model.pattern.GenericPattern;
import com.lanritra.carrotrunner.utilities.PatternFactory;

public class CoinTrackE1 extends GenericPattern {						
	/**
	 * Being static and final, this width can be read without building a pattern.
	 */
	public static final float REF_WIDTH = 18.225f;
	
	public CoinTrackE1(final Vector2 pos) {
		super(pos);
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 0.0f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 0f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 0f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 0f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 1.0f)));
		cursor -= 0.253125f;
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 1.9f)));
		cursor -= 0.3375f;
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 2.7f)));
		// The cuts so far are 0.253125, 0.3375 and 0.421875; with the next 0.421875, cursor has
		// dropped 1.434375 in total before the plateau.
		cursor -= 0.421875f;
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 3.4f)));
		cursor -= 0.421875f;	
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 4f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 4f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 4f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 4f)));
		// The boost takes the fifth of eleven slots at height 4. A null from randomBoost is
		// replaced by a coin at the same place, keeping the row at eleven items.
		Boost b = PatternFactory.randomBoost(pos.x + cursor, pos.y + 4f);
		if (b != null) {
			addChild(b);
		}
		else {
			addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 4f)));
		}
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 4f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 4f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 4f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 4f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 4f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 4f)));
		// The descent repeats the four cuts in reverse order (0.421875, 0.421875, 0.3375,
		// 0.253125), returning through heights 3.4, 2.7, 1.9 and 1.0.
		cursor -= 0.421875f;
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 3.4f)));
		cursor -= 0.421875f;
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 2.7f)));
		cursor -= 0.3375f;
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 1.9f)));
		cursor -= 0.253125f;
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 1.0f)));
		// These four ground coins close the pattern, matching the four it opened with.
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 0f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 0f)));		
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 0f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 0f)));
	}
}

/*
 * Builds one track segment of coins, two hazards, a random boost and a MoaiA. Each child is placed
 * at x = cursor + pos.x, where cursor is the inherited offset, and y = pos.y plus a fixed height.
 * The coins climb an arc to a peak slot, fall back to the ground and run on past the MoaiA. The
 * order of calls matters, because each child uses the cursor value current at its call.
 */
package com.lanritra.carrotrunner.model.pattern.track;

import com.badlogic.gdx.math.Vector2;
import com.lanritra.carrotrunner.model.Boost;
import com.lanritra.carrotrunner.model.pattern.Coin;
import com.lanritra.carrotrunner.model.pattern.GenericPattern;
import com.lanritra.carrotrunner.model.pattern.HarmA;
import com.lanritra.carrotrunner.model.pattern.MoaiA;
import com.lanritra.carrotrunner.utilities.PatternFactory;

public class CoinMoaiTrackA extends GenericPattern {
	public static final float REF_WIDTH = 19.5625f;
	/**
	 * pos must be non-null, since its x and y are read for every child placed here.
	 */
	public CoinMoaiTrackA(Vector2 pos) {
		super(pos);
		// Heights climb by shrinking steps of 1.0, 0.9, 0.8, 0.7 and 0.6, from 0 up to 4.0, just
		// below the 4.5 peak.
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 1.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 1.9f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 2.7f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 3.4f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 4.0f)));
		// Unlike the coins, the two hazards take an explicit +1.0 x offset ahead of the cursor, go
		// through _addChild and are stacked at heights 0 and 1.
		_addChild(new HarmA(new Vector2(cursor + pos.x + 1.0f, 0 + pos.y + 0.0f), true));
		_addChild(new HarmA(new Vector2(cursor + pos.x + 1.0f, 0 + pos.y + 1.0f), true));
		// randomBoost may return null, and a plain coin at the same 4.5 height then fills the peak
		// slot, so the arc keeps one child at its top either way.
		Boost boost = PatternFactory.randomBoost(cursor + pos.x, 0 + pos.y + 4.5f);
		if (boost == null)
			addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 4.5f)));
		else
			addChild(boost);
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 4.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 3.4f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 2.7f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 1.9f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 1.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		addChild(new MoaiA(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
	}
};

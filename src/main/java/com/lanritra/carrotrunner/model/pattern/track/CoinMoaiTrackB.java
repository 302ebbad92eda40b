/*
 * Builds a track segment that starts with a row of ten coins at height 3.4 and steps them down to
 * the ground. Ground coins then run past a MoaiA, with a random boost slot near the end. Each
 * child sits at x = cursor + pos.x and y = pos.y plus a fixed height, so the layout moves with
 * pos. Call order fixes which cursor value each child sees.
 */
package com.lanritra.carrotrunner.model.pattern.track;

import com.badlogic.gdx.math.Vector2;
import com.lanritra.carrotrunner.model.Boost;
import com.lanritra.carrotrunner.model.pattern.Coin;
import com.lanritra.carrotrunner.model.pattern.GenericPattern;
import com.lanritra.carrotrunner.model.pattern.MoaiA;
import com.lanritra.carrotrunner.utilities.PatternFactory;

public class CoinMoaiTrackB extends GenericPattern {
	public static final float REF_WIDTH = 20.40625f;
	public CoinMoaiTrackB(Vector2 pos) {
		super(pos);
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 3.4f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 3.4f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 3.4f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 3.4f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 3.4f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 3.4f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 3.4f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 3.4f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 3.4f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 3.4f)));
		// Each step of the descent pulls cursor back by 0.421875. The four steps from 3.4 down to
		// 0 total -1.6875, which shifts the falling coins and every later child back by that
		// amount.
		cursor += -0.421875f;
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 2.7f)));
		cursor += -0.421875f;
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 1.9f)));
		cursor += -0.421875f;
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 1.0f)));
		cursor += -0.421875f;
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		addChild(new MoaiA(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		// randomBoost may return null, and a ground coin then takes the slot, so the run after the
		// MoaiA adds one child here either way.
		Boost boost = PatternFactory.randomBoost(cursor + pos.x, 0 + pos.y + 0.0f);
		if (boost == null)
			addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		else
			addChild(boost);
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
	}
};

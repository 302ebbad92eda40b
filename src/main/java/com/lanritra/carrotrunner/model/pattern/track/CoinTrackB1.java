/*
 * Builds a track segment of coins that ramp up from the ground to a 2.5 ledge, run along it across
 * a boost slot, and ramp back down symmetrically. Each child sits at x = cursor + pos.x and y =
 * pos.y plus a fixed height, so the layout shifts with pos. Call order fixes which cursor value
 * each child sees.
 */
package com.lanritra.carrotrunner.model.pattern.track;

import com.badlogic.gdx.math.Vector2;
import com.lanritra.carrotrunner.model.Boost;
import com.lanritra.carrotrunner.model.pattern.Coin;
import com.lanritra.carrotrunner.model.pattern.GenericPattern;
import com.lanritra.carrotrunner.utilities.PatternFactory;

public class CoinTrackB1 extends GenericPattern {		
	public static final float REF_WIDTH = 16.5375f;
	public CoinTrackB1(Vector2 pos) {
		super(pos);
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		// The climb pulls cursor back by 0.253125, 0.3375 and 0.421875, 1.0125 in total. The
		// descent repeats the same steps in reverse for another 1.0125.
		cursor += -0.253125f;
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 1.0f)));
		cursor += -0.3375f;
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 1.9f)));
		cursor += -0.421875f;
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 2.5f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 2.5f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 2.5f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 2.5f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 2.5f)));
                // When randomBoost returns one, the boost goes on the ground at height 0, below
                // the ledge. On null, a coin at 2.5 takes the slot so the ledge stays unbroken.
                Boost boost = PatternFactory.randomBoost(cursor + pos.x, 0 + pos.y +0.0f);
		if (boost == null)
			addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 2.5f)));
		else
			addChild(boost);
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 2.5f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 2.5f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 2.5f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 2.5f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 2.5f)));
		cursor += -0.421875f;
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 1.9f)));
		cursor += -0.3375f;
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 1.0f)));
		cursor += -0.253125f;
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
	}
};

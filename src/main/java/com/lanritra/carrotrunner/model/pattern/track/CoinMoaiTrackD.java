/*
 * Builds a track segment of ground coins that ramp up to 2.25 just before a MoaiA. After the
 * cursor is pulled back, coins continue at height 3.0 and then slope down in 0.5 steps to the
 * ground. A random boost may sit on the ground under the high coins. Every child uses x = cursor +
 * pos.x and y = pos.y plus a fixed height, read at the moment of its call.
 */
package com.lanritra.carrotrunner.model.pattern.track;

import com.badlogic.gdx.math.Vector2;
import com.lanritra.carrotrunner.model.Boost;
import com.lanritra.carrotrunner.model.pattern.Coin;
import com.lanritra.carrotrunner.model.pattern.GenericPattern;
import com.lanritra.carrotrunner.model.pattern.MoaiA;
import com.lanritra.carrotrunner.utilities.PatternFactory;

public class CoinMoaiTrackD extends GenericPattern {
	public static final float REF_WIDTH = 18.5625f;
	public CoinMoaiTrackD(Vector2 pos) {
		super(pos);
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		// The ramp climbs in even 0.75 steps, 0.75, 1.5 and 2.25, and the MoaiA comes right after
		// the last of them.
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.75f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 1.5f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 2.25f)));
		addChild(new MoaiA(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		// Pulling cursor back by 2.0 moves the 3.0-high coins and every later child back by 2.0.
		cursor += -2.0f;
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 3.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 3.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 3.0f)));
                // A null from randomBoost leaves the slot empty. A non-null boost goes on the
                // ground at height 0 through _addChild.
                Boost boost = PatternFactory.randomBoost(cursor + pos.x, 0 + pos.y + 0.0f);
		if (boost != null)
			_addChild(boost);
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 2.5f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 2.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 1.5f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 1.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.5f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		}
};

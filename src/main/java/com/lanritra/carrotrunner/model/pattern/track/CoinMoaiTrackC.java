/*
 * Builds a track segment of coins that rise from the ground to a 1.5 ledge, pass over a MoaiB and
 * drop back to the ground, with room for one floating boost. Each child is placed at x = cursor +
 * pos.x and y = pos.y plus a fixed height. cursor is never adjusted in this constructor, so call
 * order alone sets each child's cursor value.
 */
package com.lanritra.carrotrunner.model.pattern.track;

import com.badlogic.gdx.math.Vector2;
import com.lanritra.carrotrunner.model.Boost;
import com.lanritra.carrotrunner.model.pattern.Coin;
import com.lanritra.carrotrunner.model.pattern.GenericPattern;
import com.lanritra.carrotrunner.model.pattern.MoaiB;
import com.lanritra.carrotrunner.utilities.PatternFactory;

public class CoinMoaiTrackC extends GenericPattern {
	public static final float REF_WIDTH = 18.71875f;
	public CoinMoaiTrackC(Vector2 pos) {
		super(pos);
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		// The 0.75 coins bridge the ground and the 1.5 ledge: one sits on the way up and one on
		// the way down.
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.75f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 1.5f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 1.5f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 1.5f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 1.5f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 1.5f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 1.5f)));
		addChild(new MoaiB(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 1.5f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 1.5f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 1.5f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.75f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
                // The boost floats at height 3.0 above the ground coins and is added through
                // _addChild. When randomBoost returns null, nothing takes its place, unlike the
                // coin fallback in CoinMoaiTrackA, CoinMoaiTrackB and CoinTrackB1.
                Boost boost = PatternFactory.randomBoost(cursor + pos.x, 0 + pos.y +3.0f);
		if (boost != null)
			_addChild(boost);
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		}
};

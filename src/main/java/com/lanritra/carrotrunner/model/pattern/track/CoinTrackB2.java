/*
 * Builds a fixed run of coins that climbs to a peak, eases onto a long level stretch at height
 * 2.5, then drops back to ground. Every position is pos plus an offset. The x offset is the
 * inherited cursor and the y offset is a literal height, so the shape along x depends on how
 * cursor changes between calls. A randomly chosen boost may be placed at ground level partway
 * along the level stretch.
 */
package com.lanritra.carrotrunner.model.pattern.track;

import com.badlogic.gdx.math.Vector2;
import com.lanritra.carrotrunner.model.Boost;
import com.lanritra.carrotrunner.model.pattern.Coin;
import com.lanritra.carrotrunner.model.pattern.GenericPattern;
import com.lanritra.carrotrunner.utilities.PatternFactory;

public class CoinTrackB2 extends GenericPattern {		
	/**
	 * Being static and final, this width can be read without building a pattern.
	 */
	public static final float REF_WIDTH = 14.596875f;
	
	public CoinTrackB2(final Vector2 pos) {
		super(pos);
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 0f)));
		// Three equal cuts of 0.590625 lower cursor by 1.771875 in total while the coin height
		// rises 0, 1.2, 2.4 and then 3.5.
		cursor -= 0.590625f;
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 1.2f)));
		cursor -= 0.590625f;
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 2.4f)));
		cursor -= 0.590625f;
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 3.5f)));
		// The constructor does not change cursor between these repeated calls, so any spacing
		// along x between such coins comes from GenericPattern, not from here.
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 3.5f)));
		cursor -= 0.253125f;
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 3.0f)));
		cursor -= 0.253125f;
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 2.5f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 2.5f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 2.5f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 2.5f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 2.5f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 2.5f)));
		// randomBoost may return null, so a boost is added only when one comes back; it sits at
		// pos.y, below the coins at 2.5.
		Boost b = PatternFactory.randomBoost(pos.x + cursor, pos.y + 0f);
		if (b != null)
			_addChild(b);
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 2.5f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 2.5f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 2.5f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 2.5f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 2.5f)));
		// The drop from 2.5 to ground has no cursor cut, unlike the climb.
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 1.6f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 0.8f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 0f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 0f)));
	}
}

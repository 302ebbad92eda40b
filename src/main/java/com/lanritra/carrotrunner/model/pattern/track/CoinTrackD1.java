/*
 * Places a symmetric hill of coins. Four coins sit at ground, then the run climbs with widening
 * cursor cuts to an eleven-coin row at height 3.5, then descends with the same cuts in reverse and
 * ends with four at ground. Two HarmA hazards are stacked at one x below the row. A MegaCoin of
 * class Normal is always placed at ground three units beyond them. No random choice is made, so
 * each instance gets the same children at positions relative to pos.
 */
package com.lanritra.carrotrunner.model.pattern.track;

import com.badlogic.gdx.math.Vector2;
import com.lanritra.carrotrunner.model.Boost;
import com.lanritra.carrotrunner.model.pattern.Coin;
import com.lanritra.carrotrunner.model.pattern.GenericPattern;
import com.lanritra.carrotrunner.model.pattern.HarmA;
import com.lanritra.carrotrunner.model.pattern.boost.MegaCoin;

public class CoinTrackD1 extends GenericPattern {						
	/**
	 * Being static and final, this width can be read without building a pattern.
	 */
	public static final float REF_WIDTH = 18.225f;
	
	public CoinTrackD1(final Vector2 pos) {
		super(pos);
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 0f)));		
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 0f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 0f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 0f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 1.0f)));
		// The three cuts 0.253125, 0.3375 and 0.421875 sum to 1.0125 by the time the top row at
		// 3.5 begins, while the heights go 1.0, 1.9 and 2.7.
		cursor -= 0.253125f;
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 1.9f)));
		cursor -= 0.33750f;
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 2.7f)));
		cursor -= 0.421875f;
		// Both hazards share x = cursor+2 and differ by one unit in y (pos.y and pos.y+1), forming
		// a stack two high.
		_addChild(new HarmA(new Vector2(pos.x + cursor + 2f, pos.y + 0f + 0f), true));
		_addChild(new HarmA(new Vector2(pos.x + cursor + 2f, pos.y + 1f + 0f), true));
		// This MegaCoin is added unconditionally, unlike the boosts that
		// PatternFactory.randomBoost may or may not supply in other patterns. It lies at ground
		// level at cursor+5.
		_addChild(new MegaCoin(new Vector2(pos.x + cursor + 5f, pos.y + 0f + 0f), Boost.Class.Normal));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 3.5f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 3.5f)));		
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 3.5f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 3.5f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 3.5f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 3.5f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 3.5f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 3.5f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 3.5f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 3.5f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 3.5f)));		
		// The descent applies the same cuts in reverse order, again 1.0125 in total, giving
		// heights 2.7, 1.9 and 1.0.
		cursor -= 0.421875f;
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 2.7f)));
		cursor -= 0.33750f;
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 1.9f)));
		cursor -= 0.253125f;
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 1.0f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 0.0f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 0f)));		
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 0f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 0f)));
	}
}

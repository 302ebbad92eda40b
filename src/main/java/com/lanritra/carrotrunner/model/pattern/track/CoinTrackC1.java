/*
 * Builds a symmetric arch of coins. Three coins sit at ground, then the run rises through 0.84,
 * 1.68 and 2.4 to a level row of nine at height 3.0, then mirrors back down to three at ground.
 * Three HarmA hazards sit at height 2.0 below the level row, at fixed distances past the cursor
 * value of that moment. The small cursor cuts on the way up (0.084375, then 0.16875) are repeated
 * in reverse on the way down.
 */
package com.lanritra.carrotrunner.model.pattern.track;

import com.badlogic.gdx.math.Vector2;
import com.lanritra.carrotrunner.model.pattern.Coin;
import com.lanritra.carrotrunner.model.pattern.GenericPattern;
import com.lanritra.carrotrunner.model.pattern.HarmA;

public class CoinTrackC1 extends GenericPattern {			
	/**
	 * Being static and final, this width can be read without building a pattern.
	 */
	public static final float REF_WIDTH = 17.2125f;
	
	public CoinTrackC1(final Vector2 pos) {
		super(pos);
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 0f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 0f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 0f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 0.84f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 1.68f)));
		cursor -= 0.084375f;
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 2.4f)));
		cursor -= 0.168750f;
		// The hazards use the cursor value reached after both cuts, at +2.5, +3.5 and +4.5, one
		// unit apart. Their positions are fixed at creation, so later cuts do not move them.
		_addChild(new HarmA(new Vector2(pos.x + cursor + 2.5f, pos.y + 0f + 2.0f), false));
		_addChild(new HarmA(new Vector2(pos.x + cursor + 3.5f, pos.y + 0f + 2.0f), false));
		_addChild(new HarmA(new Vector2(pos.x + cursor + 4.5f, pos.y + 0f + 2.0f), false));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 3.0f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 3.0f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 3.0f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 3.0f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 3.0f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 3.0f)));		
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 3.0f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 3.0f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 3.0f)));
		// These cuts mirror the ascent, 0.16875 then 0.084375, so each side moves cursor by
		// 0.253125.
		cursor -= 0.168750f;
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 2.4f)));
		cursor -= 0.084375f;
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 1.68f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 0.84f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 0f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 0f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 0f)));
	}
}

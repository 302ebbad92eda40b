/*
 * Lays out a coin run that climbs in four equal steps of 1.0 from ground to 4.0, steps down to a
 * level row at 3.0, then falls through 2.0 and 1.0 to ground. Four HarmA hazards lie at ground
 * level under the level row. A random boost may appear near the end. Each coin is placed at pos
 * plus the current cursor and a literal height, so only the explicit cuts below shift x within
 * this constructor.
 */
package com.lanritra.carrotrunner.model.pattern.track;

import com.badlogic.gdx.math.Vector2;
import com.lanritra.carrotrunner.model.Boost;
import com.lanritra.carrotrunner.model.pattern.Coin;
import com.lanritra.carrotrunner.model.pattern.GenericPattern;
import com.lanritra.carrotrunner.model.pattern.HarmA;
import com.lanritra.carrotrunner.utilities.PatternFactory;

public class CoinTrackC2 extends GenericPattern {						
	/**
	 * Being static and final, this width can be read without building a pattern.
	 */
	public static final float REF_WIDTH = 14.85f;
	
	public CoinTrackC2(final Vector2 pos) {
		super(pos);
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 0f)));
		cursor -= 0.590625f;
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 1.0f)));
		cursor -= 0.590625f;
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 2.0f)));
		cursor -= 0.590625f;
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 3.0f)));
		// By this point four cuts of 0.590625 have lowered cursor by 2.3625, and the coins have
		// reached height 4.0.
		cursor -= 0.590625f;
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 4.0f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 4.0f)));
		// Two cuts of 0.253125 step the run down from 4.0 through 3.5 to the level height 3.0.
		cursor -= 0.253125f;
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 3.5f)));
		cursor -= 0.253125f;
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 3.0f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 3.0f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 3.0f)));
		// Four ground-level hazards, one unit apart from cursor+1.0 to cursor+4.0, lie below the
		// coins at 3.0. They are added between coins in child order.
		_addChild(new HarmA(new Vector2(pos.x + cursor + 1.0f, pos.y + 0f + 0.0f), false));
		_addChild(new HarmA(new Vector2(pos.x + cursor + 2.0f, pos.y + 0f + 0.0f), false));
		_addChild(new HarmA(new Vector2(pos.x + cursor + 3.0f, pos.y + 0f + 0.0f), false));
		_addChild(new HarmA(new Vector2(pos.x + cursor + 4.0f, pos.y + 0f + 0.0f), false));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 3.0f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 3.0f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 3.0f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 3.0f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 3.0f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 3.0f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 3.0f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 3.0f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 2.0f)));		
		// The boost is requested 2.0 below the current cursor in x and 1.0 above pos.y. A null
		// result adds nothing, so the pattern can finish with no boost at all.
		Boost b = PatternFactory.randomBoost(pos.x + cursor - 2.0f, pos.y + 0f + 1.0f);
		if (b != null)
			_addChild(b);
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 1.0f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 0.0f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 0f)));
	}
}

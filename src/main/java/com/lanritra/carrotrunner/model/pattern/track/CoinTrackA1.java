/*
 * Builds a track segment of coins that climb from the ground to a 2.0 ledge, run along it under a
 * row of four HarmA hazards at height 3.2 with a MegaCoin above them, and then step back down.
 * Coins use x = cursor + pos.x and y = pos.y plus a height. The hazards and the MegaCoin take
 * explicit x offsets from the cursor through _addChild. Nothing here is chosen at random.
 */
package com.lanritra.carrotrunner.model.pattern.track;

import com.badlogic.gdx.math.Vector2;
import com.lanritra.carrotrunner.model.Boost;
import com.lanritra.carrotrunner.model.pattern.Coin;
import com.lanritra.carrotrunner.model.pattern.GenericPattern;
import com.lanritra.carrotrunner.model.pattern.HarmA;
import com.lanritra.carrotrunner.model.pattern.boost.MegaCoin;

public class CoinTrackA1 extends GenericPattern {
	public static final float REF_WIDTH = 15.69375f;
	public CoinTrackA1(Vector2 pos) {
		super(pos);
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		// The climb pulls cursor back by 0.253125 and then 0.3375, 0.590625 in total. The descent
		// repeats the same pair in reverse for a further 0.590625, so children after both ramps
		// sit 1.18125 back.
		cursor += -0.253125f;
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 1.0f)));
		cursor += -0.3375f;
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 2.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 2.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 2.0f)));
		// The hazards sit one unit apart at cursor + 1.0 through + 4.0, at height 3.2, which hangs
		// them 1.2 above the 2.0 coin ledge.
		_addChild(new HarmA(new Vector2(cursor + pos.x + 1.0f, 0 + pos.y + 3.2f), false));
		_addChild(new HarmA(new Vector2(cursor + pos.x + 2.0f, 0 + pos.y + 3.2f), false));
		_addChild(new HarmA(new Vector2(cursor + pos.x + 3.0f, 0 + pos.y + 3.2f), false));
		_addChild(new HarmA(new Vector2(cursor + pos.x + 4.0f, 0 + pos.y + 3.2f), false));
		// The MegaCoin at +2.5 lies midway along the four hazards, between the second and third,
		// and one unit above them at 4.2.
		_addChild(new MegaCoin(new Vector2(cursor + pos.x +2.5f, 0 + pos.y + 4.2f), Boost.Class.Normal));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 2.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 2.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 2.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 2.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 2.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 2.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 2.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 2.0f)));
		cursor += -0.3375f;
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 1.0f)));
		cursor += -0.253125f;
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
		addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
	}
};

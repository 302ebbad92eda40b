/*
 * Builds a track segment of coins that climb to height 3.0, ease down to a 2.0 ledge held across
 * four ground HarmA hazards, and then drop to the ground. A MegaCoin is set just behind the last
 * drop. Coins use x = cursor + pos.x and y = pos.y plus a height. The hazards and the MegaCoin
 * take explicit offsets from the cursor through _addChild.
 */
package com.lanritra.carrotrunner.model.pattern.track;

import com.badlogic.gdx.math.Vector2;
import com.lanritra.carrotrunner.model.Boost;
import com.lanritra.carrotrunner.model.pattern.Coin;
import com.lanritra.carrotrunner.model.pattern.GenericPattern;
import com.lanritra.carrotrunner.model.pattern.HarmA;
import com.lanritra.carrotrunner.model.pattern.boost.MegaCoin;

public class CoinTrackA2 extends GenericPattern {
	public static final float REF_WIDTH = 14.596875f;
        /**
         * pos must be non-null, since every placement below reads its x and y.
         */
        public CoinTrackA2(Vector2 pos) {
            super(pos);
            addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
            // Three equal pulls of 0.590625 during the climb and two of 0.253125 during the ease
            // down move cursor back 2.278125 in all (1.771875 + 0.50625) before the ledge.
            cursor += -0.590625f;
            addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 1.0f)));
            cursor += -0.590625f;
            addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 2.0f)));
            cursor += -0.590625f;
            addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 3.0f)));
            addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 3.0f)));
            addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 3.0f)));
            cursor += -0.253125f;
            addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 2.5f)));
            cursor += -0.253125f;
            addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 2.0f)));
            addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 2.0f)));
            addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 2.0f)));
            // The hazards lie on the ground at cursor + 1.0 to + 4.0, one unit apart and two units
            // below the 2.0 coin ledge.
            _addChild(new HarmA(new Vector2(cursor + pos.x + 1.0f, 0 + pos.y + 0.0f), false));
            _addChild(new HarmA(new Vector2(cursor + pos.x + 2.0f, 0 + pos.y + 0.0f), false));
            _addChild(new HarmA(new Vector2(cursor + pos.x + 3.0f, 0 + pos.y + 0.0f), false));
            _addChild(new HarmA(new Vector2(cursor + pos.x + 4.0f, 0 + pos.y + 0.0f), false));
            addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 2.0f)));
            addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 2.0f)));
            addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 2.0f)));
            addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 2.0f)));
            addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 2.0f)));
            addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 2.0f)));
            addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 2.0f)));
            addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 2.0f)));
            // The MegaCoin goes 1.0 behind the cursor at height 1.0, level with the coin added
            // next on the way down.
            _addChild(new MegaCoin(new Vector2(cursor + pos.x -1.0f, 0 + pos.y + 1.0f), Boost.Class.Normal));
            addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 1.0f)));
            addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
            addChild(new Coin(new Vector2(cursor + pos.x, 0 + pos.y + 0.0f)));
        }
};

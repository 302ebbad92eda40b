/*
 * Places a one-sided hill of coins with no hazards or boosts. The run climbs in four cursor cuts
 * of 0.590625 through heights 0, 1.2, 2.4 and 3.6 to 4.5. It then steps down to an eleven-coin row
 * at 3.5 and falls through 2.5, 1.5 and 0.5 to ground. All positions are offsets from pos, and
 * only the explicit cuts here change cursor.
 */
package com.lanritra.carrotrunner.model.pattern.track;

import com.badlogic.gdx.math.Vector2;
import com.lanritra.carrotrunner.model.pattern.Coin;
import com.lanritra.carrotrunner.model.pattern.GenericPattern;

public class CoinTrackD2 extends GenericPattern {						
	/**
	 * Being static and final, this width can be read without building a pattern.
	 */
	public static final float REF_WIDTH = 15.69375f;
	
	public CoinTrackD2(final Vector2 pos) {
		super(pos);
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 0f)));
		cursor -= 0.590625f;
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 1.2f)));
		cursor -= 0.590625f;
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 2.4f)));
		cursor -= 0.590625f;
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 3.6f)));
		// After this fourth cut, cursor has dropped 2.3625 in total, and the coins reach their top
		// height of 4.5.
		cursor -= 0.590625f;
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 4.5f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 4.5f)));
		// Two cuts of 0.253125 step the heights from 4.5 through 4.0 to the row height 3.5.
		cursor -= 0.253125f;
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 4.0f)));
		cursor -= 0.253125f;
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
		// From here to the end the constructor leaves cursor unchanged, so the fall to ground has
		// no explicit cut, unlike the climb.
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 2.5f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 1.5f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 0.5f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 0.0f)));
		addChild(new Coin(new Vector2(pos.x + cursor, pos.y + 0f + 0f)));
	}
}

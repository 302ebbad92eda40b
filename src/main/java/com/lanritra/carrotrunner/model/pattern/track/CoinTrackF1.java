/*
 * Builds one fixed group of collectibles: coins laid out along an arch, with a column of three
 * HarmA hazards beside it, all placed relative to the given position. The inherited cursor field
 * is lowered by fixed steps in this constructor. Each child's x is cursor + position.x at the
 * moment the child is built, and its y is a fixed offset from position.y.
 */
package com.lanritra.carrotrunner.model.pattern.track;

import com.badlogic.gdx.math.Vector2;
import com.lanritra.carrotrunner.model.pattern.Coin;
import com.lanritra.carrotrunner.model.pattern.GenericPattern;
import com.lanritra.carrotrunner.model.pattern.HarmA;

/*
 * 提供一组coin
 */
public class CoinTrackF1 extends GenericPattern{
	
	public static final float REF_WIDTH = 19.40625f;
	
	public CoinTrackF1(Vector2 position) {
		super(position);
		
		// Four coins at y offset 0, using the cursor value the base constructor leaves.
		addChild(new Coin(new Vector2(0f + cursor + position.x, 0f + 0f + position.y ) ));
		addChild(new Coin(new Vector2(0f + cursor + position.x, 0f + 0f + position.y ) ));
		addChild(new Coin(new Vector2(0f + cursor + position.x, 0f + 0f + position.y ) ));
		addChild(new Coin(new Vector2(0f + cursor + position.x, 0f + 0f + position.y ) ));
		
		// Rising side: cursor drops by 0.253125, 0.3375, then 0.421875 while y climbs 1, 1.9, 2.7,
		// 3.4, 4. The rise per coin shrinks (1, 0.9, 0.8, 0.7, 0.6) as the x step grows, so the
		// curve flattens toward the top.
		cursor -= 0.253125f;
		addChild(new Coin(new Vector2(0f + cursor + position.x, 1f + 0f + position.y ) ));
		
		cursor -= 0.337500f;
		addChild(new Coin(new Vector2(0f + cursor + position.x, 1.9f + 0f + position.y ) ));
		
		cursor -= 0.421875f;
		addChild(new Coin(new Vector2(0f + cursor + position.x, 2.7f + 0f + position.y ) ));
		
		cursor -= 0.421875f;
		addChild(new Coin(new Vector2(0f + cursor + position.x, 3.4f + 0f + position.y ) ));
		
		cursor -= 0.421875f;
		addChild(new Coin(new Vector2(0f + cursor + position.x, 4f + 0f + position.y )));
		
		// By here cursor has dropped by 0.253125 + 0.3375 + 4 × 0.421875 = 2.278125, and this
		// value is shared by the hazards and the top row.
		cursor -= 0.421875f;
		// The hazards sit 2 units toward greater x from that column, stacked at y offsets 0, 1 and
		// 2.
		_addChild(new HarmA(new Vector2(cursor + position.x + 2f, 0f + 0f + position.y ), true ));
		_addChild(new HarmA(new Vector2(cursor + position.x + 2f, 1f + 0f + position.y ), true ));
		_addChild(new HarmA(new Vector2(cursor + position.x + 2f, 2f + 0f + position.y ), true ));
		
		// Top row at y offset 4.5, built with the same cursor value as the hazards.
		addChild(new Coin(new Vector2(0f + cursor + position.x, 4.5f + 0f + position.y ) ));
		addChild(new Coin(new Vector2(0f + cursor + position.x, 4.5f + 0f + position.y ) ));
		addChild(new Coin(new Vector2(0f + cursor + position.x, 4.5f + 0f + position.y ) ));
		addChild(new Coin(new Vector2(0f + cursor + position.x, 4.5f + 0f + position.y ) ));
		addChild(new Coin(new Vector2(0f + cursor + position.x, 4.5f + 0f + position.y ) ));
		addChild(new Coin(new Vector2(0f + cursor + position.x, 4.5f + 0f + position.y ) ));
		addChild(new Coin(new Vector2(0f + cursor + position.x, 4.5f + 0f + position.y ) ));
		addChild(new Coin(new Vector2(0f + cursor + position.x, 4.5f + 0f + position.y ) ));
		addChild(new Coin(new Vector2(0f + cursor + position.x, 4.5f + 0f + position.y ) ));
		addChild(new Coin(new Vector2(0f + cursor + position.x, 4.5f + 0f + position.y ) ));
		addChild(new Coin(new Vector2(0f + cursor + position.x, 4.5f + 0f + position.y ) ));
		
		// Falling side mirrors the rising one: the same steps in reverse order bring y back
		// through 4, 3.4, 2.7, 1.9 and 1.
		cursor -= 0.421875f;
		addChild(new Coin(new Vector2(0f + cursor + position.x, 4f + 0f + position.y )));
		cursor -= 0.421875f;
		addChild(new Coin(new Vector2(0f + cursor + position.x, 3.4f + 0f + position.y ) ));
		cursor -= 0.421875f;
		addChild(new Coin(new Vector2(0f + cursor + position.x, 2.7f + 0f + position.y ) ));
		cursor -= 0.337500f;
		addChild(new Coin(new Vector2(0f + cursor + position.x, 1.9f + 0f + position.y ) ));
		cursor -= 0.253125f;
		addChild(new Coin(new Vector2(0f + cursor + position.x, 1f + 0f + position.y ) ));
		// The closing coins at y offset 0 reuse the cursor of the y = 1 coin.
		addChild(new Coin(new Vector2(0f + cursor + position.x, 0f + 0f + position.y ) ));
		addChild(new Coin(new Vector2(0f + cursor + position.x, 0f + 0f + position.y ) ));
		addChild(new Coin(new Vector2(0f + cursor + position.x, 0f + 0f + position.y ) ));
		addChild(new Coin(new Vector2(0f + cursor + position.x, 0f + 0f + position.y ) ));
	}
}

/* Stand-in for libGDX 0.9.6: only the members this game calls (see README, "Stand-ins"). */
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;

/** A table that is touched as a whole: a hit inside it is the button's, not a child's. */
public class Button extends Table {
	public void setClickListener(ClickListener listener) {
		clickListener = listener;
	}

	public Actor hit(float x, float y) {
		return visible && x >= 0 && x < width && y >= 0 && y < height ? this : null;
	}
}

/* Stand-in for libGDX 0.9.6: only the members this game calls (see README, "Stand-ins"). */
package com.badlogic.gdx.math;

public class Intersector {
	/** True when the two rectangles overlap or touch at an edge. */
	public static boolean intersectRectangles(Rectangle a, Rectangle b) {
		return !(a.x > b.x + b.width || a.x + a.width < b.x || a.y > b.y + b.height || a.y + a.height < b.y);
	}
}

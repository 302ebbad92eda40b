package com.lanritra.carrotrunner.utilities;

import com.badlogic.gdx.math.Vector2;

import java.util.Random;
import java.util.UUID;

public class DataConverter {
	private static final Random random = new Random();

	/**
	 * A whole number from min to max, both included. When max is not above min, min is returned.
	 */
	public static int rand(int min, int max) {
		if (max <= min) {
			return min;
		}
		return min + random.nextInt(max - min + 1);
	}

	/**
	 * Speed after time t from speed v0 under acceleration a. A product that is not a number (an
	 * infinite acceleration over no time) leaves the speed as it was.
	 */
	public static float motionV(float v0, float a, float t) {
		float v = v0 + a * t;
		if (Float.isNaN(v)) {
			return v0;
		}
		return v;
	}

	/**
	 * Degrees from the x axis to the line from "from" to "to": 0 when "to" is straight ahead at the
	 * same height, positive when it is higher, negative when lower.
	 */
	public static float angle(Vector2 from, Vector2 to) {
		return (float) Math.toDegrees(Math.atan2(to.y - from.y, to.x - from.x));
	}

	/**
	 * 32 lowercase hex digits, new for each call.
	 */
	public static String generateUniqueId() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}

/*
 * Reads the clock through a Calendar; the millisecond count is the same in every time zone.
 */
package com.lanritra.carrotrunner.utilities;

import java.util.Calendar;

public class DateConverter {
	/**
	 * Milliseconds since the epoch.
	 */
	public static long getCurrentTimeInLong() {
		return Calendar.getInstance().getTimeInMillis();
	}
}

/* Stand-in for the Tapjoy SDK (an ad service, not rebuilt): the notifier MainActivity implements; nothing calls it. */
package com.tapjoy;

public interface TapjoyEarnedPointsNotifier {
	public void earnedTapPoints(int amount);
}

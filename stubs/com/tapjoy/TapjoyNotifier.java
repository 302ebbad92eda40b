/* Stand-in for the Tapjoy SDK (an ad service, not rebuilt): the notifier MainActivity implements; nothing calls it. */
package com.tapjoy;

public interface TapjoyNotifier {
	public void getUpdatePoints(String currencyName, int pointTotal);
	public void getUpdatePointsFailed(String error);
}

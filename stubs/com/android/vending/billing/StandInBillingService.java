/* Stand-in for Google Play's billing service (the store's side, not rebuilt): it answers unpaid (see README). */
package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * The store's side of billing as this game binds to it. It sells nothing: it knows no product, so the details
 * list is empty, a buy request answers "item unavailable" and no purchase exists to consume.
 */
public class StandInBillingService extends IInAppBillingService.Stub {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

	public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
		Bundle result = new Bundle();
		result.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
		result.putStringArrayList("DETAILS_LIST", new ArrayList<String>());
		return result;
	}

	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		Bundle result = new Bundle();
		result.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE);
		return result;
	}

	public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		return BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED;
	}
}

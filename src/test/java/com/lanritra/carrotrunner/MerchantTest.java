/*
 * Runs a purchase from the store screen through billing to the server. PaidBilling answers the
 * product query with one detail per id, and records each buy request and consumed token. The test
 * reads the merchant dialog's labels, taps the first package, then calls onActivityResult by
 * reflection with purchase data shaped as billing returns it. It ends by waiting on real time for
 * the server's payment record and scanning the log for the tracking event.
 */
package com.lanritra.carrotrunner;

import static com.lanritra.carrotrunner.GameHost.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lanritra.carrotrunner.controllor.TimeControllor;
import com.lanritra.carrotrunner.data.model.UserData;
import com.lanritra.carrotrunner.display.dialog.MerchantDialog;
import com.lanritra.carrotrunner.payment.PurchaseManager;
import com.lanritra.carrotrunner.screens.MenuScreen;
import com.lanritra.carrotrunner.screens.StoreScreen;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** The packages show billing's names and prices; a completed purchase is consumed, credited, posted and tracked. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class MerchantTest {
	/** A store that sells: the one place where billing answers paid. */
	static class PaidBilling extends IInAppBillingService.Stub {
		/**
		 * Ids passed to getBuyIntent and tokens passed to consumePurchase, in call order; the test
		 * reads the first of each.
		 */
		final List<String> bought = new ArrayList<String>();
		final List<String> consumed = new ArrayList<String>();

		public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
			ArrayList<String> details = new ArrayList<String>();
			for (String sku : skus.getStringArrayList("ITEM_ID_LIST")) {
				// Each title ends in the id's last character, so an id ending in f yields a title
				// starting Sack f; every price is EUR0.99.
				details.add("{\"productId\":\"" + sku + "\",\"title\":\"Sack " + sku.charAt(sku.length() - 1)
						+ " (Carrot Runner)\",\"price\":\"EUR0.99\",\"description\":\"carrots\"}");
			}
			Bundle result = new Bundle();
			result.putInt("RESPONSE_CODE", 0);
			result.putStringArrayList("DETAILS_LIST", details);
			return result;
		}

		public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
			bought.add(sku);
			Bundle result = new Bundle();
			result.putInt("RESPONSE_CODE", 0);
			// The PendingIntent over an empty intent only gives the game something to launch; the
			// purchase is completed by the test's direct onActivityResult call.
			result.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
			return result;
		}

		public int consumePurchase(int apiVersion, String packageName, String token) {
			consumed.add(token);
			// Zero is the success code, as in the other two replies.
			return 0;
		}
	}

	@Test
	public void completedPurchaseIsConsumedCreditedPostedAndTracked() throws Exception {
		PaidBilling billing = new PaidBilling();
		MainActivity activity = launch(billing);
		runUntil(MenuScreen.class);
		run(0.5);
		UserData user = TimeControllor.getInstance().getUserData();
		user.setHighScore(10);
		touch(1110, 640);
		StoreScreen store = runUntil(StoreScreen.class);
		tap((Actor) field(store, "btnAddCoin"));
		MerchantDialog merchant = (MerchantDialog) field(store, "merchantDialog");

		List<String> texts = new ArrayList<String>();
		ImageButton firstPackage = null;
		for (Actor actor : actors(merchant.stage)) {
			if (actor instanceof Label) texts.add(((Label) actor).getText().toString());
			if (actor instanceof ImageButton && firstPackage == null) firstPackage = (ImageButton) actor;
		}
		// The label reads Sack f with a trailing space, so the shown title drops the parenthesised
		// part of the billing title.
		assertTrue(texts.toString(), texts.contains("Sack f ") && texts.contains("EUR0.99"));
		// Twelve labels in all; the collected texts are printed if this fails.
		assertEquals(texts.toString(), 12, texts.size());

		tap(firstPackage);
		assertEquals("com_lanritra_carrotrunner_coin_package_f", billing.bought.get(0));

		Intent data = new Intent();
		data.putExtra("INAPP_PURCHASE_DATA", new JSONObject().put("productId", "com_lanritra_carrotrunner_coin_package_f")
				.put("purchaseToken", "token-1").put("orderId", "order-1").toString());
		data.putExtra("INAPP_DATA_SIGNATURE", "signature");
		Method result = MainActivity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
		result.setAccessible(true);
		// The result is delivered with request code 1001 and RESULT_OK; the assertions below show
		// it reaches the purchase handling.
		result.invoke(activity, 1001, Activity.RESULT_OK, data);

		assertEquals("token-1", billing.consumed.get(0));
		assertEquals(PurchaseManager.getInstance().getItems().get("com_lanritra_carrotrunner_coin_package_f").getAmount(), user.getPurchaseBalance());
		// The payment is posted off the main thread, so this waits up to five seconds of real time
		// in 100 ms steps.
		for (int i = 0; i < 50 && server.getPayments().isEmpty(); i++) {
			Thread.sleep(100);
		}
		assertEquals("order-1", server.getPayments().get(0).get("orderNumber"));
		assertEquals("com_lanritra_carrotrunner_coin_package_f", server.getPayments().get(0).get("packageId"));
		boolean tracked = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			tracked |= item.msg.contains("track YOUR_MIXPANEL_TOKEN: Payment");
		}
		assertTrue(tracked);
	}
}

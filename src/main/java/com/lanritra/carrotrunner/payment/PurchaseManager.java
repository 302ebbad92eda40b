/*
 * Keeps the catalog of six coin packs, keyed by store product id, and drives the in-app billing
 * calls around it. init builds the default entries, loadTextures attaches their images and
 * updateItems replaces names, prices and descriptions with what the store returns. purchase starts
 * the store's buy flow, consume releases a purchase token and executeItem credits an item's coins
 * to the user's balance. init(Activity) must run first, because the billing calls use its activity
 * and context. The billing interface comes from PaymentServiceConnection and is null until that
 * service is bound.
 */
package com.lanritra.carrotrunner.payment;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.lanritra.carrotrunner.controllor.TimeControllor;
import com.lanritra.carrotrunner.data.ImageCacher;
import com.lanritra.carrotrunner.data.model.UserData;
import com.lanritra.carrotrunner.model.PurchaseItem;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseManager {

	private static PurchaseManager instance = null;

	private Activity activity;

	private Context context;

	/**
	 * init and FetchItemTask set Completed or Connection_error; Loading is set only through
	 * setState.
	 */
	private State state;

	/*
	 * Coin
	 */
	private TextureRegion packageATexture, packageBTexture, packageCTexture,
			packageDTexture, packageETexture, packageFTexture;

	/**
	 * Hashtable keyed by product id, so neither ids nor items may be null.
	 */
	private Map<String, PurchaseItem> items;

	public static PurchaseManager getInstance() {
		if (instance == null) {
			instance = new PurchaseManager();
		}
		return instance;
	}

	/**
	 * Stores the activity and its application context, which updateItems, purchase, consume and
	 * FetchItemTask need.
	 */
	public void init(Activity activity) {
		this.activity = activity;
		this.context = activity.getApplicationContext();
		this.init();
	}

	/**
	 * Calling this alone keeps the current activity and context but rebuilds the catalog, losing
	 * store details and skins from earlier calls.
	 */
	public void init() {
		state = State.Completed;

		items = new Hashtable<String, PurchaseItem>();

		// The package texture fields are not assigned in this class, so each item starts without a
		// skin until loadTextures runs; name, desc and price are overwritten when the store
		// returns details for the id.
		PurchaseItem itemA = new PurchaseItem();
		itemA.setIndex(0);
		itemA.setId("com_lanritra_carrotrunner_coin_package_a");
		itemA.setName("100,000 Carrot Pack");
		itemA.setDesc("100,000 Carrots");
		itemA.setSkin(packageATexture);
		itemA.setPrice("US$1.99");
		itemA.setAmount(100000);
		itemA.setType(com.lanritra.carrotrunner.model.PurchaseItem.Type.Coin);
		items.put(itemA.getId(), itemA);

		PurchaseItem itemB = new PurchaseItem();
		itemB.setIndex(1);
		itemB.setId("com_lanritra_carrotrunner_coin_package_b");
		itemB.setName("275,000 Carrot Pack");
		itemB.setDesc("275,000 Carrots");
		itemB.setSkin(packageBTexture);
		itemB.setPrice("US$4.99");
		itemB.setAmount(275000);
		itemB.setType(com.lanritra.carrotrunner.model.PurchaseItem.Type.Coin);
		items.put(itemB.getId(), itemB);

		PurchaseItem itemC = new PurchaseItem();
		itemC.setIndex(2);
		itemC.setId("com_lanritra_carrotrunner_coin_package_c");
		itemC.setName("600,000 Carrot Pack");
		itemC.setDesc("600,000 Carrots");
		itemC.setSkin(packageCTexture);
		itemC.setPrice("US$9.99");
		itemC.setAmount(600000);
		itemC.setType(PurchaseItem.Type.Coin);
		items.put(itemC.getId(), itemC);

		PurchaseItem itemD = new PurchaseItem();
		itemD.setIndex(3);
		itemD.setId("com_lanritra_carrotrunner_coin_package_d");
		itemD.setName("1,300,000 Carrot Pack");
		itemD.setDesc("1,300,000 Carrots");
		itemD.setSkin(packageDTexture);
		itemD.setPrice("US$19.99");
		itemD.setAmount(1300000);
		itemD.setType(PurchaseItem.Type.Coin);
		items.put(itemD.getId(), itemD);

		PurchaseItem itemE = new PurchaseItem();
		itemE.setIndex(4);
		itemE.setId("com_lanritra_carrotrunner_coin_package_e");
		itemE.setName("3,500,000 Carrot Pack");
		itemE.setDesc("3,500,000 Carrots");
		itemE.setSkin(packageETexture);
		itemE.setPrice("US$49.99");
		itemE.setAmount(3500000);
		itemE.setType(PurchaseItem.Type.Coin);
		items.put(itemE.getId(), itemE);

		PurchaseItem itemF = new PurchaseItem();
		itemF.setIndex(5);
		itemF.setId("com_lanritra_carrotrunner_coin_package_f");
		itemF.setName("7,500,000 Carrot Pack");
		itemF.setDesc("7,500,000 Carrots");
		itemF.setSkin(packageFTexture);
		itemF.setPrice("US$99.99");
		itemF.setAmount(7500000);
		itemF.setType(PurchaseItem.Type.Coin);
		items.put(itemF.getId(), itemF);

	}

	/**
	 * Needs init first, since it looks items up by id; the store-content images are loaded before
	 * any texture is read from ImageCacher.
	 */
	public void loadTextures() {
		ImageCacher.load("store-content");

		items.get("com_lanritra_carrotrunner_coin_package_a").setSkin(
				ImageCacher.getTexture("store-coin-small-a"));
		items.get("com_lanritra_carrotrunner_coin_package_b").setSkin(
				ImageCacher.getTexture("store-coin-small-b"));
		items.get("com_lanritra_carrotrunner_coin_package_c").setSkin(
				ImageCacher.getTexture("store-coin-small-c"));
		items.get("com_lanritra_carrotrunner_coin_package_d").setSkin(
				ImageCacher.getTexture("store-coin-small-d"));
		items.get("com_lanritra_carrotrunner_coin_package_e").setSkin(
				ImageCacher.getTexture("store-coin-small-e"));
		items.get("com_lanritra_carrotrunner_coin_package_f").setSkin(
				ImageCacher.getTexture("store-coin-small-f"));
	}

	public void updateItems() {

		// The task is created and started on the UI thread, as AsyncTask requires, so the game
		// thread can call this method.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				new FetchItemTask()
						.execute(
								"com_lanritra_carrotrunner_coin_package_a",
								"com_lanritra_carrotrunner_coin_package_b",
								"com_lanritra_carrotrunner_coin_package_c",
								"com_lanritra_carrotrunner_coin_package_d",
								"com_lanritra_carrotrunner_coin_package_e",
								"com_lanritra_carrotrunner_coin_package_f");
			}
		});

	}

	/**
	 * Requires a connected billing service and a prior init(Activity); a nonzero response code is
	 * only logged.
	 */
	public void purchase(String id) {

		IInAppBillingService mService = PaymentServiceConnection.getInstance()
				.getService();

		try {
			Bundle buyIntentBundle = mService.getBuyIntent(3, context.getPackageName(),
					id, "inapp", "have no payload");
			// A response code of 0 means the billing service accepted the request and returned a
			// buy intent.
			int responseCode = buyIntentBundle.getInt("RESPONSE_CODE");
			Gdx.app.log("purchase response code: ", String.valueOf(responseCode));

			if (responseCode == 0) {
				PendingIntent pendingIntent = buyIntentBundle
						.getParcelable("BUY_INTENT");
				// Request code 1001 is what the activity's onActivityResult receives when the
				// store's buy screen closes.
				activity.startIntentSenderForResult(
						pendingIntent.getIntentSender(), 1001, new Intent(),
						Integer.valueOf(0), Integer.valueOf(0),
						Integer.valueOf(0));
				// Logged once the buy screen is launched, before the user has confirmed anything.
				Gdx.app.log("purchased id:", id);
			}

		} catch (IntentSender.SendIntentException e) {
			Gdx.app.log("SendIntentException", e.getMessage());
			e.printStackTrace();
		} catch (RemoteException e) {
			Gdx.app.log("RemoteException", e.getMessage());
			e.printStackTrace();
		}
	}

	public void consume(String token) {

		IInAppBillingService mService = PaymentServiceConnection.getInstance()
				.getService();

		try {
			// A result of 0 means the purchase tied to the token was consumed, so the same item
			// can be bought again.
			int response = mService.consumePurchase(3,
					context.getPackageName(), token);

			Gdx.app.log("consume response code: ", String.valueOf(response));
			if (response == 0) {
				Gdx.app.log("consumed token:", token);
			}

		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}

	public void executeItem(String id) {

		// id must be a catalog key; an unknown id gives a null item and this method throws
		// NullPointerException.
		PurchaseItem item = items.get(id);
		UserData user = TimeControllor.getInstance().getUserData();

		if (item.getType() == com.lanritra.carrotrunner.model.PurchaseItem.Type.Coin) {	
			// Only Coin items change anything; the item's amount is added to the purchase balance,
			// e.g. package b adds 275000.
			user.setPurchaseBalance(user.getPurchaseBalance() + item.getAmount());
		}

	}

	/**
	 * Queries the store for the given product ids on a worker thread, then updates the catalog and
	 * state on the UI thread.
	 */
	private class FetchItemTask extends AsyncTask<String, Void, Bundle> {

		@Override
		protected Bundle doInBackground(String... params) {
			IInAppBillingService mService = PaymentServiceConnection
					.getInstance().getService();

			Bundle skuDetails = null;

			ArrayList<String> skuList = new ArrayList<String>();
			for (int i = 0; i < params.length; i++) {
				skuList.add(params[i]);
			}

			try {

				Bundle querySkus = new Bundle();
				querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
				// getSkuDetails blocks on the service, which is why it runs in doInBackground; a
				// missing service or any exception leaves the result null.
				skuDetails = mService.getSkuDetails(3, context.getPackageName(),
						"inapp", querySkus);

			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return skuDetails;
		}

		@Override
		protected void onPostExecute(Bundle result) {
			// No details when the billing service is not connected or the query failed
			if (result == null) {
				state = State.Connection_error;
				return;
			}

			int response = result.getInt("RESPONSE_CODE");

			// Any nonzero code sets Connection_error and leaves the catalog untouched.
			if (response == 0) {
				state = State.Completed;
				ArrayList<String> skuDetailJsonList = result
						.getStringArrayList("DETAILS_LIST");
				try {
					for (String skuDetailJson : skuDetailJsonList) {
						JSONObject skuDetailJsonObject = new JSONObject(
								skuDetailJson);

						String productID = skuDetailJsonObject
								.getString("productId");
						// Strips the app name the store adds to titles, e.g. "100,000 Carrot Pack
						// (Carrot Runner)" becomes "100,000 Carrot Pack " with its trailing space
						// kept.
						String title = skuDetailJsonObject.getString("title")
								.replace("(Carrot Runner)", "");
						String price = skuDetailJsonObject.getString("price");
						String description = skuDetailJsonObject
								.getString("description");

						PurchaseItem item = null;
						// Only ids already in the catalog are updated; the store cannot add new
						// entries.
						if (items.get(productID) != null) {
							item = items.get(productID);
							item.setPrice(price);
							item.setDesc(description);
							item.setName(title);
							items.put(productID, item);
						}

						Gdx.app.log("productId", productID);
						Gdx.app.log("title", item.getName());
						Gdx.app.log("price", item.getPrice());

					}
				} catch (JSONException e) {
					// A malformed entry stops the loop, leaving the entries after it at their old
					// values while state stays Completed.
					e.printStackTrace();
				}
			}
			else {
				state = State.Connection_error;
			}
		}
	}

	public Map<String, PurchaseItem> getItems() {
		// Returns the live map, so changes made later by FetchItemTask show through to callers.
		return items;
	}

	public void setItems(Map<String, PurchaseItem> items) {
		// Replaces the whole catalog; executeItem, loadTextures and FetchItemTask then work on the
		// new map.
		this.items = items;
	}

	public State getState() {
		return state;
	}

	public void setState(State state) {
		this.state = state;
	}

	public enum State {
		Loading, Connection_error, Completed
	}
}

/*
 * Holds the connection to the in-app billing service and exposes its interface once Android
 * reports the bind as complete.
 */
package com.lanritra.carrotrunner.payment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;
import com.badlogic.gdx.Gdx;

public class PaymentServiceConnection implements ServiceConnection {

	private static PaymentServiceConnection instance = null;

	private IInAppBillingService mService;

	/**
	 * Lazy singleton without synchronization; the billing interface is only set when this same
	 * instance receives the bind callbacks.
	 */
	public static PaymentServiceConnection getInstance() {
		if (instance == null) {
			instance = new PaymentServiceConnection();
		}
		return instance;
	}

	@Override
	public void onServiceConnected(ComponentName name,
			IBinder service) {
		Gdx.app.log("service connected", "");
		mService = IInAppBillingService.Stub.asInterface(service);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// getService returns null before the first connection and after a disconnect, so callers
		// must expect null.
		mService = null;
	}

	public IInAppBillingService getService() {
		return mService;
	}
}

package com.lanritra.carrotrunner.network;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;

/**
 * Static front of the Facebook session: init() always leaves an active session, closed until a
 * login. The login result comes back through MainActivity.onActivityResult.
 */
public class FacebookConnector {
	private static Activity activity;
	private static Runnable requestRunnable;

	public static void init(Bundle savedInstanceState, Activity activity) {
		FacebookConnector.activity = activity;
		if (Session.getActiveSession() == null) {
			Session.setActiveSession(new Session(activity));
		}
	}

	public static void setRequestRunnable(Runnable runnable) {
		requestRunnable = runnable;
	}

	/**
	 * Called from the game's thread, so the dialog is shown on the UI thread.
	 */
	public static void sendRequestDialog() {
		activity.runOnUiThread(requestRunnable);
	}

	public static void login() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Session.getActiveSession().openForRead(new Session.OpenRequest(activity));
			}
		});
	}

	public static void getUser(Request.Callback callback) {
		new Request(Session.getActiveSession(), "me", null, HttpMethod.GET, callback).executeAsync();
	}

	public static void getInstalledFriends(Request.Callback callback) {
		Bundle params = new Bundle();
		params.putString("fields", "id,name,installed");
		new Request(Session.getActiveSession(), "me/friends", params, HttpMethod.GET, callback).executeAsync();
	}
}

/* Stand-in for the Facebook Android SDK 3.x (a sign-in service, not rebuilt): see README, "Stand-ins". */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * One active session, closed until a login. openForRead starts the stand-in LoginActivity for result, and
 * onActivityResult opens the session when that login answered RESULT_OK.
 */
public class Session {
	public static final int DEFAULT_AUTHORIZE_ACTIVITY_CODE = 0xface;
	private static Session activeSession;

	public static class OpenRequest {
		private final Activity activity;

		public OpenRequest(Activity activity) {
			this.activity = activity;
		}
	}

	private boolean opened;

	public Session(Context context) {
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	public boolean isOpened() {
		return opened;
	}

	public void openForRead(OpenRequest request) {
		request.activity.startActivityForResult(new Intent(request.activity, LoginActivity.class), DEFAULT_AUTHORIZE_ACTIVITY_CODE);
	}

	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (requestCode != DEFAULT_AUTHORIZE_ACTIVITY_CODE) return false;
		opened = resultCode == Activity.RESULT_OK;
		return true;
	}
}

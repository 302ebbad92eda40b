/* Stand-in for the Facebook Android SDK 3.x (a sign-in service, not rebuilt): see README, "Stand-ins". */
package com.facebook;

public class FacebookException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public FacebookException(String message) {
		super(message);
	}
}

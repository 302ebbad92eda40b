/* Stand-in for the Facebook Android SDK 3.x (a sign-in service, not rebuilt): see README, "Stand-ins". */
package com.facebook;

public enum HttpMethod {
	GET
}

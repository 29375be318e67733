// Stand-in for the ShallWeAd SDK's logger: writes to logcat under the tag "ShallWeAd".
package com.jm.co.shallwead.sdk.log;

import android.util.Log;

public final class Logger {

	private static final String TAG = "ShallWeAd";

	public static void log(String message) {
		Log.d(TAG, message);
	}

	public static void logError(Throwable e) {
		Log.e(TAG, String.valueOf(e), e);
	}

	public static void logError(Throwable e, String where) {
		Log.e(TAG, where, e);
	}
}

// Stand-in for the Adlib SDK's LogUtil: writes to android.util.Log under the
// tag "Adlib", prefixed with the calling class name.
package com.rentanix.adlib.util;

import android.util.Log;

public class LogUtil {

	private static final String TAG = "Adlib";
	private static final LogUtil instance = new LogUtil();

	public static LogUtil getInstance() {
		return instance;
	}

	public void log(Class<?> cls, String msg) {
		Log.i(TAG, cls.getName() + ": " + msg);
	}

	public void debug(Class<?> cls, String msg) {
		Log.d(TAG, cls.getName() + ": " + msg);
	}

	public void logException(Class<?> cls, Exception e) {
		Log.e(TAG, cls.getName() + ": " + e, e);
	}
}

// Stand-in for the ShallWeAd SDK's logger: writes to logcat under the tag "ShallWeAd".
package com.jm.co.shallwead.sdk.common;

import android.util.Log;

public final class Logger
{
	private static final String TAG = "ShallWeAd";

	public static void info(String message)
	{
		Log.i(TAG, message);
	}

	public static void debug(String message)
	{
		Log.d(TAG, message);
	}

	public static void warn(Throwable e)
	{
		Log.w(TAG, e);
	}

	public static void error(Throwable e)
	{
		Log.e(TAG, String.valueOf(e), e);
	}
}

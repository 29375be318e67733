/*
 * Writes messages at the given log level under the fixed AniTime tag, printing null as "null".
 */
package com.seltedor.anitime.util;

import android.util.Log;

public class LogUtil
{
	private static final String TAG = "AniTime";


	public static void logMessage(int level, String msg)
	{
		Log.println(level, TAG, String.valueOf(msg));
	}
}

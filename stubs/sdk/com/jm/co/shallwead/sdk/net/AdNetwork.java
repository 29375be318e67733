// Stand-in for the ShallWeAd SDK's network layer: screen size and connectivity from the app; sends nothing (no ad server here).
package com.jm.co.shallwead.sdk.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import com.jm.co.shallwead.sdk.message.BaseMessage;

public final class AdNetwork
{
	private static Context context()
	{
		return AdServer.getContextProvider().getContext();
	}

	private static DisplayMetrics metrics()
	{
		return context().getResources().getDisplayMetrics();
	}

	public static int getScreenWidth()
	{
		return metrics().widthPixels;
	}

	public static int getScreenHeight()
	{
		return metrics().heightPixels;
	}

	public static boolean isNetworkAvailable()
	{
		ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean sendMessage(BaseMessage message, int timeOutMs)
	{
		return false;
	}

	public static boolean sendMessageTo(BaseMessage message, int timeOutMs, String host, String fallbackHost, int port)
	{
		return false;
	}
}

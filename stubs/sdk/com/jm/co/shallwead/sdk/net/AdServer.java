// Stand-in for the ShallWeAd SDK's ad server setup: keeps the context and a main-thread Handler; connects nowhere.
package com.jm.co.shallwead.sdk.net;

import android.os.Handler;
import android.os.Looper;

public final class AdServer
{
	private static volatile ContextProvider contextProvider = null;
	private static volatile Handler handler = null;

	public static void init(ContextProvider provider, String domain, String fallbackDomain, int port,
			Class<?>[] messageTypes, String serviceKey, boolean debug)
	{
		contextProvider = provider;
		handler = new Handler(Looper.getMainLooper());
	}

	public static Handler getHandler()
	{
		return handler;
	}

	public static ContextProvider getContextProvider()
	{
		return contextProvider;
	}
}

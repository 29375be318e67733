// Stand-in for the ShallWeAd SDK's ad-server message: no server here, so no message is ever ready for one.
package com.jm.co.shallwead.sdk.message;

public abstract class BaseMessage
{
	public static String makeKey(int format, String name)
	{
		return format + "/" + name;
	}

	public boolean isReady()
	{
		return false;
	}
}

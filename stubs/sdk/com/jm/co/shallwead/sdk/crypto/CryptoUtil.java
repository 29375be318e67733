// Stand-in for the ShallWeAd SDK's message cipher: nothing is sent here, so it sets up nothing.
package com.jm.co.shallwead.sdk.crypto;

public final class CryptoUtil
{
	public static void init(Class<?>[] encodeTypes, Class<?>[] decodeTypes)
	{
	}
}

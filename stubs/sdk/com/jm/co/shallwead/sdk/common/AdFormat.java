// Stand-in for the ShallWeAd SDK's ad format codes: only the one ShallWeAd uses.
package com.jm.co.shallwead.sdk.common;

public final class AdFormat
{
	public static final int AndroidApp = 1;
}

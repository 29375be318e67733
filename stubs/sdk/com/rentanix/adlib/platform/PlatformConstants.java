// Stand-in for the Adlib SDK's PlatformConstants: sdkMode values of the ad
// requests in platform (non-fixed) mode; fixed mode uses 1.
package com.rentanix.adlib.platform;

public class PlatformConstants {

	public static final int SDK_NATIVE_AD_MODE = 2;
	public static final int SDK_EXCHANGE_AD_MODE = 2;
	public static final int SDK_GAPPING_AD_MODE = 2;
}

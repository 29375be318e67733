// Stand-in for the Adlib SDK's AdlibPlatform: there is no platform config here,
// so the interstitial ad list is empty and no gapping package is installed.
package com.rentanix.adlib.platform;

import java.util.ArrayList;

public class AdlibPlatform {

	private static final AdlibPlatform instance = new AdlibPlatform();

	public final GappingInfo gappingInfo = new GappingInfo();

	public static AdlibPlatform getInstance() {
		return instance;
	}

	public ArrayList<String> getInterstitialAdList() {
		return new ArrayList<String>();
	}

	public static class GappingInfo {

		public int getVersion() {
			return 0;
		}

		public String getPath() {
			return null;
		}
	}
}

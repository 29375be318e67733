// Stand-in for the Adlib SDK's AdlibManagerCore: holds the Adlib key and the
// fixed-mode flag that the ad requests read.
package com.rentanix.adlib;

public class AdlibManagerCore {

	public boolean isFixedMode = false;
	private final String adlibKey;

	AdlibManagerCore(String adlibKey) {
		this.adlibKey = adlibKey;
	}

	public String getAdlibKey() {
		return adlibKey;
	}
}

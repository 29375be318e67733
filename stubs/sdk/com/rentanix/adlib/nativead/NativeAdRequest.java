// Stand-in for the Adlib SDK's NativeAdRequest: no ad server is reachable, so query()
// answers listener.onError(NO_AD) at once, on the caller's thread.
package com.rentanix.adlib.nativead;

import android.content.Context;

public class NativeAdRequest {

	private static final int NO_AD = -1;

	public boolean mode;
	public int sdkMode;
	public String adlibKey;
	public NativeAdListener listener;

	public NativeAdRequest(Context context) {
	}

	public void query() {
		if(listener != null) {
			listener.onError(NO_AD);
		}
	}
}

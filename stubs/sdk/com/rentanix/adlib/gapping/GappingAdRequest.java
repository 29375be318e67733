// Stand-in for the Adlib SDK's GappingAdRequest: no ad server is reachable, so query()
// answers listener.onError(NO_AD) at once, on the caller's thread.
package com.rentanix.adlib.gapping;

import android.content.Context;

public class GappingAdRequest {

	private static final int NO_AD = -1;

	public boolean mode;
	public int sdkMode;
	public String adlibKey;
	public GappingAdListener listener;

	public GappingAdRequest(Context context) {
	}

	public void query(int type) {
		if(listener != null) {
			listener.onError(NO_AD);
		}
	}
}

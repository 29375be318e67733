// Stand-in for the Adlib SDK's ExchangeAdRequest: no ad server is reachable, so query()
// answers listener.onError(NO_AD) at once, on the caller's thread.
package com.rentanix.adlib.exad;

import android.content.Context;

public class ExchangeAdRequest {

	private static final int NO_AD = -1;

	public boolean mode;
	public int sdkMode;
	public String adlibKey;
	public ExchangeAdListener listener;

	public ExchangeAdRequest(Context context) {
	}

	public void query(int type) {
		if(listener != null) {
			listener.onError(NO_AD);
		}
	}
}

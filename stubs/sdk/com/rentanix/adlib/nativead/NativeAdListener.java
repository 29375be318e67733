// Stand-in for the Adlib SDK's NativeAdListener: callback of NativeAdRequest.
package com.rentanix.adlib.nativead;

import org.json.JSONObject;

public interface NativeAdListener {

	void onError(int error);

	void onAdsLoaded(JSONObject json);
}

// Stand-in for the Adlib SDK's GappingAdListener: callback of GappingAdRequest.
package com.rentanix.adlib.gapping;

import org.json.JSONObject;

public interface GappingAdListener {

	void onError(int error);

	void onAdsLoaded(JSONObject json);
}

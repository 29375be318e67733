// Stand-in for the Adlib SDK's ExchangeAdListener: callback of ExchangeAdRequest.
package com.rentanix.adlib.exad;

public interface ExchangeAdListener {

	void onError(int error);

	void onAdsLoaded(String inline, String out);
}

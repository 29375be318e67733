// Stand-in for the ShallWeAd SDK's banner callback: told whether a banner was shown.
package com.jm.co.shallwead.sdk;

public interface ShallWeAdBannerListener {

	void onShowBannerResult(boolean shown);
}

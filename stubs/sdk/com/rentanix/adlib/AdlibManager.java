// Stand-in for the Adlib SDK's AdlibManager: keeps the activity lifecycle calls and the banner
// container call; no banner is fetched, so they do nothing and the container stays empty.
package com.rentanix.adlib;

import android.app.Activity;

public class AdlibManager extends AdlibManagerCore {

	public AdlibManager(String key) {
		super(key);
	}

	public void onCreate(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	public void setAdsContainer(int id) {
	}
}

// Stand-in for the Adlib SDK's AdlibManager: follows the activity lifecycle and
// remembers the banner container; no banner is fetched, so the container stays empty.
package com.rentanix.adlib;

import android.app.Activity;

public class AdlibManager extends AdlibManagerCore {

	private Activity activity = null;
	private int adsContainerId = 0;

	public AdlibManager(String key) {
		super(key);
	}

	public void onCreate(Activity activity) {
		this.activity = activity;
	}

	public void onResume(Activity activity) {
		this.activity = activity;
	}

	public void onPause(Activity activity) {
	}

	public void onDestroy(Activity activity) {
		if(this.activity == activity) {
			this.activity = null;
			adsContainerId = 0;
		}
	}

	public void setAdsContainer(int id) {
		adsContainerId = id;
	}
}

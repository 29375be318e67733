// Stand-in for the Tnk SDK's TnkSession: no ad server is reached, so there
// is never an interstitial ad to prepare or show.
package com.tnkfactory.ad;

import android.app.Activity;

public class TnkSession {

	public static void prepareInterstitialAd(Activity activity, String logicName) {
	}

	public static void showInterstitialAd(Activity activity) {
	}
}

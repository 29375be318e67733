/*
 * Attaches the banner's newly built ad view to the banner layout, first removing the previous view
 * held as pending, and starts a ReceiverThread that hands an empty intent to ShallWeAdReceiver.
 */
package com.jm.co.shallwead.sdk;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.jm.co.shallwead.sdk.log.Logger;

final class BannerDeployRunnable implements Runnable {
	
	final ShallWeAdBanner banner;

	BannerDeployRunnable(ShallWeAdBanner banner) {
		this.banner = banner;
	}

	@Override
	public final void run() {
		ShallWeAdBanner.log("tryDeployExSDKBanner deploy "+banner.adView);
		// pendingView is the old ad view, left in place until its replacement is ready; clearing
		// it here keeps it from being removed a second time.
		if (banner.pendingView != null) {
			banner.removeView(banner.pendingView);
			banner.pendingView = null;
		}
		
		if(banner.adView!=null){
			ReceiverThread thread = new ReceiverThread(this);
			thread.start();
			
			try {
				// Adding a view that already has a parent throws, so the view is added only while
				// detached; any failure is logged and swallowed.
				if (banner.adView.getParent() == null)
					banner.addView(banner.adView, new FrameLayout.LayoutParams(ShallWeAd.getAdWidth(), ShallWeAd.getBannerHeight(), Gravity.CENTER));
			} catch (Throwable e) {
				Logger.logError(e);
			}
		}

	}
}

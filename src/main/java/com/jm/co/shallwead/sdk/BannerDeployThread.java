/*
 * Background job that builds a fresh banner ad view. Every attempt after the first waits 3
 * seconds, then asks ExSDKManager for a view. On success it posts the banner's deployRunnable to
 * the AdServer handler, which attaches the view; on failure it calls banner.startDeploy() again.
 * It shares retryCount, adView, pendingView, deployThread and deployStarted with the banner. The
 * interrupt checks between steps let a caller cancel it.
 */
package com.jm.co.shallwead.sdk;

import com.jm.co.shallwead.sdk.net.AdServer;
import com.jm.co.shallwead.sdk.log.Logger;

final class BannerDeployThread extends Thread {
	
	final ShallWeAdBanner banner;

	BannerDeployThread(ShallWeAdBanner banner) {
		super();
		this.banner = banner;
	}

	@Override
	public final void run() {
		try {
			if (isInterrupted())
				return;
			Manager_Image.acquire_AssetDrawable(banner, "assets/adlivo/btn_banner_n.png");

			ShallWeAdBanner.log("tryDeployExSDKBanner StartAA "+banner.retryCount);
			// The first attempt runs at once; for example, retryCount 1 means this is the second
			// attempt, so it is delayed 3000 ms.
			if (banner.retryCount > 0)
				sleep(3000);
			banner.retryCount++;

			if (isInterrupted())
				return;

			ShallWeAdBanner.log("tryDeployExSDKBanner Start");

			boolean deploySuccess = false;

			{
				try {
					// An ad view that is already attached is kept as pendingView, so
					// BannerDeployRunnable can remove it after adding the new one.
					if (banner.adView == null || banner.indexOfChild(banner.adView) < 0)
						;
					else
						banner.pendingView = banner.adView;

					if (isInterrupted())
						return;

					banner.adView = ExSDKManager.createBannerView(banner.getContext(), banner);
					if (isInterrupted())
						return;

					if (banner.adView != null) {
						deploySuccess = true;
						AdServer.getHandler().post(banner.deployRunnable);
					}
				} catch (Throwable e) {
					Logger.logError(e);
				}
			}

			if (isInterrupted())
				return;
			else{
				ShallWeAdBanner.log("tryDeployExSDKBanner End "+deploySuccess);
				// Success clears deployThread and deployStarted so a later deploy can start fresh;
				// failure calls startDeploy again, with retryCount already incremented.
				if (deploySuccess){
					banner.deployThread = null;
					banner.deployStarted = false;
				}else{
					banner.startDeploy();
				}
			}
			
		} catch (Throwable throwable) {
			// Any error, including an interrupt during sleep, only clears deployStarted;
			// deployThread stays set.
			banner.deployStarted = false;
		}
	}
}

/*
 * Tells the global ShallWeAd activity listener about the finish once, then clears it, so later
 * runs do nothing.
 */
package com.jm.co.shallwead.sdk;

final class FinishRunnable implements Runnable {
	@Override
	public final void run() {
		if (ShallWeAd.activityListener != null) {
			ShallWeAd.activityListener.onFinish();
			ShallWeAd.activityListener = null;
		}
	}
}

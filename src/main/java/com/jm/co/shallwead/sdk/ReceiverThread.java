/*
 * Runs ShallWeAdReceiver.onReceive off the calling thread, using the banner ad view's context and
 * an empty intent, and logs any failure.
 */
package com.jm.co.shallwead.sdk;

import android.content.Intent;

import com.jm.co.shallwead.sdk.log.Logger;

final class ReceiverThread extends Thread {
	
	final BannerDeployRunnable parent;

	ReceiverThread(BannerDeployRunnable p) {
		super();
		parent = p;
	}

	@Override
	public final void run() {
		super.run();

		try {
			ShallWeAdReceiver receiver = new ShallWeAdReceiver();
			// adView is read when the thread runs, not when it was created; if it is null by then,
			// the exception is logged.
			receiver.onReceive(parent.banner.adView.getContext(), new Intent());
		} catch (Throwable e) {
			Logger.logError(e);
		}
	}
}

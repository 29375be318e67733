/*
 * Calls AdSendTask.onFailure, logging the step as a UI-thread run; an exception from the callback
 * is logged, not rethrown.
 */
package com.jm.co.shallwead.sdk;

import com.jm.co.shallwead.sdk.log.Logger;

final class FailureRunnable implements Runnable {
	final AdSendTask sender;

	FailureRunnable(AdSendTask s) {
		sender = s;
	}

	@Override
	public final void run() {
		AdSendTask.log("*** JMMSender Failure - Run On UI Thread");

		try {
			sender.onFailure();
		} catch (Throwable e) {
			Logger.logError(e);
		}
	}
}

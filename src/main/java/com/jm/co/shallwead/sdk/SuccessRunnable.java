/*
 * Calls AdSendTask.onSuccess, logging the step as a UI-thread run; an exception from the callback
 * is logged, not rethrown.
 */
package com.jm.co.shallwead.sdk;

import com.jm.co.shallwead.sdk.log.Logger;

final class SuccessRunnable implements Runnable {
	
	final AdSendTask sender;

	SuccessRunnable(AdSendTask s) {
		sender = s;
	}

	@Override
	public final void run() {
		AdSendTask.log("*** JMMSender Success - Run On UI Thread");

		try {
			sender.onSuccess();
		} catch (Throwable e) {
			Logger.logError(e);
		}
	}
}

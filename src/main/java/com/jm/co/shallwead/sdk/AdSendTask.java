/*
 * Sends one message on the run thread, retrying through ShallWeAd.sendWithRetry until a send
 * succeeds or the inherited retries budget is used up. The outcome is then reported once: through
 * handler as a SuccessRunnable or FailureRunnable when a handler is set, otherwise by calling
 * onSuccess or onFailure directly on this thread.
 */
package com.jm.co.shallwead.sdk;

import com.jm.co.shallwead.sdk.net.AdNetwork;
import com.jm.co.shallwead.sdk.sender.BaseSender;
import com.jm.co.shallwead.sdk.log.Logger;
import com.jm.co.shallwead.sdk.message.BaseMessage;

final class AdSendTask extends BaseSender {

	static void log(String w) {
		Logger.log("ZZ_JMMSender_ShallWeAd] " + w);
	}

	public AdSendTask(BaseMessage m) {
		super(m);
	}

	@Override
	public final void run() {
		boolean success = false;
		try {
			if (!AdNetwork.isNetworkAvailable()) {
				log("*** JMMAdLivo Failure: Network is not avilable.");
				// With no network, zeroing the budget skips the loop, so the task goes straight to
				// the failure path.
				retries = 0;
			}
			log("*** JMMAdLivo Start " + ((BaseMessage) message).getClass().getName());

			// The post-decrement runs at most retries attempts: starting from 3 the loop logs
			// tries 2, 1 and 0, and retries ends at -1.
			while (!success && retries-- > 0) {
				log("*** JMMAdLivo try " + retries + " result: " + success);

				success = ShallWeAd.sendWithRetry((BaseMessage) message, retryDelay);
			}

		} catch (Throwable e) {
			// Any throwable, including one from the cast, turns the run into a failure.
			Logger.logError(e, ((BaseMessage) message).getClass().getSimpleName());
			success = false;
		}

		if (success) {
			if (handler != null)
				handler.post(new SuccessRunnable(this));
			else {
				log("*** JMMSender Success ");
				try {
					// Callback exceptions are logged here so they cannot escape run.
					onSuccess();
				} catch (Throwable e) {
					Logger.logError(e);
				}
			}

		} else {
			if (handler != null)
				handler.post(new FailureRunnable(this));
			else {
				log("*** JMMSender Failure ");
				try {
					onFailure();
				} catch (Throwable e) {
					Logger.logError(e);
				}
			}
		}
		log("*** JMMAdLivo End " + ((BaseMessage) message).getClass().getName());
	}
}

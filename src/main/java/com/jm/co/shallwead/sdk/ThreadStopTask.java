/*
 * Timer task that shuts down an ExSDKManager thread only while it is still the current
 * sdkInstance. It stops the manager's methods, interrupts the thread, waits for it to end, then
 * clears the instance.
 */
package com.jm.co.shallwead.sdk;

import com.jm.co.shallwead.sdk.log.Logger;

import java.util.TimerTask;

final class ThreadStopTask extends TimerTask {

	private ExSDKManager manager;

	public ThreadStopTask(ExSDKManager m) {
		manager = m;
	}

	@Override
	public final void run() {
		if (ExSDKManager.sdkInstance != null && ExSDKManager.sdkInstance == manager) {
			ExSDKManager.stopAllMethods(manager);

			manager.interrupt();
			try {
				// join blocks the timer thread until the manager thread ends; the instance is
				// cleared even if join fails.
				manager.join();
			} catch (Throwable e) {
				Logger.logError(e);
			}

			ExSDKManager.clearSDKInstance();
		}
		
	}
}

/*
 * Broadcast receiver that initializes ShallWeAd with the given context and logs the intent action.
 * It then forwards the same context and intent to a receiver from ExSDKManager when one is
 * returned. Errors at any step are logged and never thrown back to the caller.
 */
package com.jm.co.shallwead.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jm.co.shallwead.sdk.log.Logger;

public class ShallWeAdReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context ctx, Intent intent) {
		try {
			ShallWeAd.init(ctx);

			if (intent == null)
				Logger.log("ShallWeAdReceiver onReceive!!!!!! intent is null");
			else
				Logger.log("ShallWeAdReceiver onReceive!!!!!! " + intent.getAction());

			BroadcastReceiver receiver = ExSDKManager.createReceiver();
			if (receiver != null)
				receiver.onReceive(ctx, intent);
			
		} catch (Throwable e) {
			Logger.logError(e);
		}
	}
}

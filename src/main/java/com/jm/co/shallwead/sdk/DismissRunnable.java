/*
 * Calls the stored dismiss listener with a null dialog, so the listener must not use its argument.
 */
package com.jm.co.shallwead.sdk;

import android.content.DialogInterface.OnDismissListener;

final class DismissRunnable implements Runnable {
	
	private final OnDismissListener listener;

	DismissRunnable(OnDismissListener l){
		listener = l;
	}

	@Override
	public final void run() {
		listener.onDismiss(null);
	}
}

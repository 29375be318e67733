// Stand-in for the ShallWeAd SDK's message sender base: holds the message and retry settings; subclasses do the sending.
package com.jm.co.shallwead.sdk.sender;

import android.os.Handler;

public abstract class BaseSender implements Runnable {

	protected final Object message;
	protected int retries = 2;
	protected int retryDelay = 5000;
	protected Handler handler = null;

	protected BaseSender(Object message) {
		this.message = message;
	}

	public void onSuccess() {
	}

	public void onFailure() {
	}
}

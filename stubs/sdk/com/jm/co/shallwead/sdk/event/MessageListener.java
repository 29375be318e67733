// Stand-in for the ShallWeAd SDK's event listener: receives Message events.
package com.jm.co.shallwead.sdk.event;

public interface MessageListener {

	void onMessage(Message message);
}

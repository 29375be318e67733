/*
 * Hands each received event to Manager_Cache as a ResourceCacheMessage; an event of any other type
 * makes the cast throw.
 */
package com.jm.co.shallwead.sdk;

import com.jm.co.shallwead.sdk.event.Message;
import com.jm.co.shallwead.sdk.event.MessageListener;
import com.jm.co.shallwead.sdk.message.ResourceCacheMessage;

final class CacheListener implements MessageListener {
	@Override
	public final void onMessage(Message m) {
		{
			Manager_Cache.cacheMessage((ResourceCacheMessage) m);
		}
	}
}

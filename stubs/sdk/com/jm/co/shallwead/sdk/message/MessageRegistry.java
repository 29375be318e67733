// Stand-in for the ShallWeAd SDK's message type table: lists the one message type here.
package com.jm.co.shallwead.sdk.message;

public final class MessageRegistry
{
	public static final Class<?>[] messageTypes = { ResourceCacheMessage.class };
	public static final Class<?>[] commonTypes = {};
}

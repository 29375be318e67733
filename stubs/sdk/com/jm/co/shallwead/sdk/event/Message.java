// Stand-in for the ShallWeAd SDK's event message: the base type MessageListener receives.
package com.jm.co.shallwead.sdk.event;

public class Message {
}

// Stand-in for the ShallWeAd SDK's slave ad server entry: an address and its share of the traffic.
package com.jm.co.shallwead.sdk.server;

public class ServerSlave
{
	public String mIP;
	public int mWeight100;
}

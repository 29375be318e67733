// Stand-in for the Adlib SDK's AdlibUnityPlugin: the app is not a Unity player.
package com.rentanix.adlib.unity;

public class AdlibUnityPlugin {

	private static final AdlibUnityPlugin instance = new AdlibUnityPlugin();

	public static AdlibUnityPlugin instance() {
		return instance;
	}

	public boolean isUnityPlayer() {
		return false;
	}
}

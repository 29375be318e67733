// Stand-in for the Adlib SDK's AdlibConfig: records the platform name -> ad view
// class name bindings; the bound classes are never loaded here.
package com.rentanix.adlib;

import java.util.HashMap;

public class AdlibConfig {

	private static AdlibConfig instance = null;
	private final HashMap<String, String> platforms = new HashMap<String, String>();

	public static synchronized AdlibConfig getInstance() {
		if(instance == null) {
			instance = new AdlibConfig();
		}
		return instance;
	}

	public void bindPlatform(String name, String className) {
		platforms.put(name, className);
	}
}

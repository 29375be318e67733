package com.seltedor.anitime.cons;

public class APIConstants
{
	public static final String APP_PACKAGE_NAME = "com.seltedor.anitime";

	// base URL of the AniTime API server; the system property anitime.api.url points it at another server
	private static final String API_SERVER_URL = "http://localhost:8080";


	/**
	 * The property is read on every call, so a test can move requests to another server while the
	 * app is running.
	 */
	public static String getRequestApiUrl(String path)
	{
		return System.getProperty("anitime.api.url", API_SERVER_URL) + path;
	}
}

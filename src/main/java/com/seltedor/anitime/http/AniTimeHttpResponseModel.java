/*
 * Holds a server reply's message key, message and result text, each defaulting to an empty string.
 */
package com.seltedor.anitime.http;

public class AniTimeHttpResponseModel
{
	public String messageKey;
	public String returnMessage;
	public String resultMap;

	
	public AniTimeHttpResponseModel()
	{
		messageKey = "";
		returnMessage = "";
		resultMap = "";
	}
}

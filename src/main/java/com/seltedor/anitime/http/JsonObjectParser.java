/*
 * Turns a raw Volley response into a JSONObject by decoding the body with the charset named in the
 * response headers and parsing it, attaching cache metadata taken from the same headers. Decoding
 * or JSON failures come back as a ParseError result instead of being thrown, so they reach the
 * request's error listener.
 */
package com.seltedor.anitime.http;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.seltedor.anitime.cons.APIConstants;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectParser implements DelegatingRequest.NetworkResponseParser<JSONObject>
{
	private final String SESSIONID = "JSESSIONID";


	@Override
	public Response<JSONObject> parseResponse(NetworkResponse response)
	{
		Response<JSONObject> parsed;

		try
		{
			if (APIConstants.getRequestApiUrl("/kidstime/anitime_login.php").equals(response.headers.get("Content-Location")))
			{
				if (response.headers.containsKey("Set-Cookie"))
				{
				}
			}

			String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			parsed = Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
		}
		catch (UnsupportedEncodingException e)
		{
			parsed = Response.error(new ParseError(e));
		}
		catch (JSONException je)
		{
			parsed = Response.error(new ParseError(je));
		}

		return parsed;
	}


	/**
	 * Splits a cookie header on ";" and returns the trimmed value after "=" in the first segment
	 * mentioning JSESSIONID, e.g. "JSESSIONID=ab12; Path=/" gives "ab12"; returns null when no
	 * segment matches.
	 */
	private String getSessionID(String str)
	{
		String sessionID = null;
		String[] cookie = str.split(";");

		int size = cookie.length;

		for (int i = 0; i < size; i++)
		{
			if (cookie[i].indexOf(SESSIONID) >= 0)
			{
				sessionID = cookie[i].split("=")[1].trim();
				break;
			}
		}

		return sessionID;
	}
}

/*
 * Turns JSON text into an instance of a caller-given class using a new Gson.
 */
package com.seltedor.anitime.http;

import com.google.gson.Gson;

public class KidsTimeGson
{
	public static Object convertJson2Model(Class<?> target, String json)
	{
		Gson gson = new Gson();

		return gson.fromJson(json, target);
	}
}

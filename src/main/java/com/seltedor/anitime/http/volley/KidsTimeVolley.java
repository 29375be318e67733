/*
 * Holds the app-wide Volley request queue and image loader as static singletons; init must run
 * before either getter, which otherwise throws IllegalStateException.
 */
package com.seltedor.anitime.http.volley;

import android.app.ActivityManager;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class KidsTimeVolley
{
	private static RequestQueue mRequestQueue;
	private static ImageLoader mImageLoader;


	private KidsTimeVolley()
	{
	}


	public static void init(Context context)
	{
		mRequestQueue = Volley.newRequestQueue(context);

		int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		// One eighth of the app's memory class in bytes, e.g. a memory class of 64 MB gives 8 MB
		// (8,388,608 bytes) for the image cache.
		int cacheSize = 1024 * 1024 * memClass / 8;
		mImageLoader = new ImageLoader(mRequestQueue, new KidsTimeVolleyCache(context.getCacheDir(), cacheSize));
	}


	public static RequestQueue getRequestQueue()
	{
		if (mRequestQueue != null)
		{
			return mRequestQueue;
		}
		else
		{
			throw new IllegalStateException("RequestQueue not initialized");
		}
	}


	public static ImageLoader getImageLoader()
	{
		if (mImageLoader != null)
		{
			return mImageLoader;
		}
		else
		{
			throw new IllegalStateException("ImageLoader not initialized");
		}
	}

}

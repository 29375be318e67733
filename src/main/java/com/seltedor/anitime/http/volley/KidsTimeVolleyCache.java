package com.seltedor.anitime.http.volley;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

import java.io.File;

/**
 * An in-memory bitmap cache for Volley's ImageLoader, keyed by URL, with an LRU limit measured in
 * bytes rather than entries.
 */
public class KidsTimeVolleyCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache
{

	public KidsTimeVolleyCache(File cacheDir, int cacheSize)
	{
		super(cacheSize);
	}


	@Override
	protected int sizeOf(String url, Bitmap bitmap)
	{
		// A bitmap 100 rows high with 400 bytes per row counts 40,000 toward cacheSize.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}


	@Override
	public Bitmap getBitmap(String url)
	{
		return get(url);
	}


	@Override
	public void putBitmap(String url, Bitmap bitmap)
	{
		put(url, bitmap);
	}
}

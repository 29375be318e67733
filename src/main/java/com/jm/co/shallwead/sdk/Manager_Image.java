/*
 * Decodes ad images into bitmaps no wider than the screen and shares them through one static map
 * keyed by Manager_Cache's cache key, where each entry holds a bitmap and the list of objects
 * currently using it. Each acquire path looks in the map, asks Manager_Cache for the stored bytes
 * (downloading first for asset and web images when no file exists), decodes, inserts under a lock
 * with a second check, then registers the caller as a user. releaseAll drops a caller from every
 * entry and recycles bitmaps left with no users. When decoding fails, the stored file is deleted,
 * and the public acquire methods try a second time after a null result.
 */
package com.jm.co.shallwead.sdk;

import android.content.ActivityNotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.jm.co.shallwead.sdk.collection.TypedList;
import com.jm.co.shallwead.sdk.common.Logger;
import com.jm.co.shallwead.sdk.net.AdNetwork;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class Manager_Image
{
	/**
	 * Plain map calls are synchronized by the wrapper, but iteration and check-then-put sequences
	 * also take synchronized(cache) explicitly.
	 */
	private static Map<String, BitmapCache>	cache												= Collections.synchronizedMap(new HashMap<String, BitmapCache>());
	
	private static void log(String message)
	{
		Logger.debug("Manager_Image] " + message);
	}
	
	private static Bitmap decodeBitmap(byte[] bytes)
	{
		try
		{
			Bitmap bm = null;
			// Arrays of 10 bytes or fewer are treated as no image and give null without decoding.
			if (bytes != null && bytes.length > 10)
			{
				bm = decodeScaled(bytes, AdNetwork.getScreenWidth(), Bitmap.Config.ARGB_8888);
			}
			return bm;
		}
		catch (ActivityNotFoundException e) {
			// This case returns null without logging, unlike the other failures.
			return null;
		}
		catch(OutOfMemoryError e)
		{
			Logger.error(e);
		}
		catch(Throwable e)
		{
			Logger.error(e);
		}
		return null;
	}
	
	
	/**
	 * Decodes in two passes: a bounds-only pass picks a power-of-two sample size, then a real
	 * decode, followed by an exact downscale when the result is still wider than maxWidth. Returns
	 * null on any failure.
	 */
	private static Bitmap decodeScaled(byte[] data, int maxWidth, Bitmap.Config preferredConfig)
	{
		try
		{
			// Decode original bitmap by reducing its size by factor of 2,4,8,16,32 etc.
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// Bounds-only decoding fills outWidth and outHeight without allocating pixels.
			opt.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, opt);

			int lFactor = 1;
			// With outWidth 1500 and maxWidth 720, lFactor goes 1, 2, 4 and stops because 1500 <=
			// 2880. Halving then gives 2, the last factor at which the image was still wider than
			// maxWidth.
			while (opt.outWidth > lFactor * maxWidth)
			{
				lFactor *= 2;
			}
			if (lFactor > 1)
			{
				lFactor = lFactor / 2;
			}
			opt.inJustDecodeBounds = false;
			opt.inSampleSize = lFactor;
			opt.inPreferredConfig = preferredConfig;
			
		 
			// This bmp is reduced by factor of lFactor than the original bmp.
			Bitmap preScaleBM = BitmapFactory.decodeByteArray(data, 0, data.length, opt);
			// The sampled image is usually still wider than maxWidth, so an exact scale follows.
			if (preScaleBM != null && (preScaleBM.getWidth() > maxWidth)) // Check if the bmp is greater than target size.
			{
				// Keeps the aspect ratio with integer division: 750x500 becomes 720 x
				// (720*500/750) = 720x480.
				Bitmap retval = Bitmap.createScaledBitmap(preScaleBM, maxWidth, maxWidth * preScaleBM.getHeight() / preScaleBM.getWidth(), true);
				// Only the scaled copy is returned, so the intermediate bitmap is freed at once.
				preScaleBM.recycle();
				return retval;
			}

			return preScaleBM;
		}
		catch(Throwable e)
		{
			// Any failure, out-of-memory included, asks for a collection and yields null.
			System.gc(); 
			Logger.error(e);
		}
		return null;
	}
	
	/**
	 * A null item recycles and drops every entry. Otherwise item is removed from each entry's user
	 * list, and entries whose list becomes empty are recycled and dropped. Locks are taken in the
	 * order cache, then items, the same order the acquire paths use.
	 */
	public static void releaseAll(Object item)
	{
		try
		{
			synchronized(cache)
			{
				// Keys are collected and removed after the loop, because removing while iterating
				// keySet would throw ConcurrentModificationException.
				TypedList<String> removeItems = new TypedList<String>();
				for(String key : cache.keySet())
				{
					BitmapCache removable = cache.get(key);
					synchronized(removable.items)
					{
						if(item == null)
						{
							removable.bitmap.recycle();
							removeItems.append(key);
						}
						else
						{
							int index = removable.items.indexOf(item);
							if(index >= 0)
							{
								// Removes a single occurrence, which is enough because acquire
								// never adds the same item twice.
								removable.items.remove(item);
								if(removable.items.size() <= 0)
								{
									removable.bitmap.recycle();
									removeItems.append(key);
								}
							}
						}
					}
				}
				for(String rem : removeItems)
				{
					cache.remove(rem);
				}
			}
		}
		catch(Throwable e)
		{
			Logger.error(e);
		}
	}

	public static Bitmap acquire(Object item, int type, String url)
	{
		// A failed attempt deletes the stored file, so the second call starts its lookup afresh.
		Bitmap bm = acquireByType(item, type, url);
		if (bm == null)
		{
			bm = acquireByType(item, type, url);
		}
		return bm;
	}
	
	private static Bitmap acquireByType(Object item, int type, String url)
	{
		// 80: asset image, 90: web image
		switch (type)
		{
			case 80:
				return acquireAsset(item, url);
			case 90:
				return acquireWeb(item, url);
		}
		// Any type other than 80 or 90 only reads bytes already held by Manager_Cache and never
		// downloads.
		Bitmap bm = null;
		try
		{
			String cacheKey = Manager_Cache.getCacheKey(type, url);
			BitmapCache data = null;
			synchronized(cache)
			{
				data = cache.get(cacheKey);
			}
			if(data == null)
			{
				// Decoding happens outside the cache lock, so other threads are not blocked during
				// the slow step.
				bm = decodeBitmap(Manager_Cache.getCachedBytes(type, url));
				if(bm != null)
				{
					data = new BitmapCache();
					data.bitmap		= bm;
					synchronized(cache)
					{
						// Another thread may have stored this key while this one decoded. Its
						// bitmap wins and this copy is recycled, keeping one bitmap per key.
						if(cache.get(cacheKey) != null)
						{
							bm.recycle();
							data = cache.get(cacheKey);
						}
						else
						{
							cache.put(cacheKey, data);	
						}
					}
				}
			}
			if(data != null)
			{
				bm = data.bitmap;
				synchronized(data.items)
				{
					// The items list acts as the reference count that releaseAll relies on.
					if(data.items.indexOf(item) < 0)
					{
						data.items.add(item);
					}
				}
			}
			else
			{
				// Unusable bytes are removed so the next acquire does not decode them again.
				Manager_Cache.deleteCache(type, url);
			}
		}
		catch(ActivityNotFoundException e) {
			bm = null;
		}
		catch(Throwable e)
		{
			Logger.error(e);
			Manager_Cache.deleteCache(type, url);
			bm = null;
		}
		return bm;
	}	

	private static Bitmap acquireAsset(Object item, String name)
	{
		Bitmap bm = null;
		try
		{
			String cacheKey = Manager_Cache.getCacheKey(80, name);
			log("acquire_Asset Key:" + cacheKey + ", Name:" + name);
			BitmapCache data = null;
			synchronized(cache)
			{
				data = cache.get(cacheKey);
			}
			log("acquire_Asset db " + data + ", " + Manager_Cache.isFileExist(80, name));
			// Fetching happens only when the key is neither in memory nor stored as a file.
			if(data == null && (Manager_Cache.isFileExist(80, name) == false))
			{
				log("acquire_Asset from Asset " + name);
				log("acquire_Asset from Asset result " + Manager_Cache.isFileExist(80, name));				
				Manager_Cache.download_FromAssetOrServer(name);
			}
			if(data == null)
			{
				// Asset images are read back through getCachedBytes, while web images use
				// getFileBytes.
				bm = decodeBitmap(Manager_Cache.getCachedBytes(80, name));
				log("acquire_Asset result bm " + bm);
				if(bm != null)
				{
					data = new BitmapCache();
					data.bitmap		= bm;
					synchronized(cache)
					{
						if(cache.get(cacheKey) != null)
						{
							bm.recycle();
							data = cache.get(cacheKey);
						}
						else
						{
							cache.put(cacheKey, data);
						}
					}
				}
			}
			if(data != null)
			{
				bm = data.bitmap;
				synchronized(data.items)
				{
					if(data.items.indexOf(item) < 0)
					{
						data.items.add(item);
					}
				}
				return bm;
			}
			else
			{
				Manager_Cache.deleteCache(80, name);			
			}
		}
		catch(ActivityNotFoundException e) {
			return null;
		}		
		catch(Throwable e)
		{
			Logger.error(e);
			Manager_Cache.deleteCache(80, name);
		}
		return null;
	}	

	/**
	 * The drawable is built even when both attempts return null. A successful acquire registers
	 * item, which then needs releaseAll to free the bitmap.
	 */
	public static BitmapDrawable acquire_AssetDrawable(Object item, String url)
	{
		
		Bitmap bm = acquireAsset(item, url);
		if (bm == null)
		{
			bm = acquireAsset(item, url);
		}
		
		log("acquire_AssetDrawable " + bm);
		BitmapDrawable bd =  new BitmapDrawable(bm);
		
		return bd;
		
	}

	private static Bitmap acquireWeb(Object item, String url)
	{
		Bitmap bm = null;
		try
		{
			String cacheKey = Manager_Cache.getCacheKey(90, url) ;
			BitmapCache data = null;
			synchronized(cache)
			{
				data = cache.get(cacheKey);
				log("tryAcquire_Web1 " + url);
				log("tryAcquire_Web2 " + (data == null) + ", " + Manager_Cache.isFileExist(90, url));
			}
			// Downloads only when there is no decoded bitmap and no stored file for the url.
			if(data == null && Manager_Cache.isFileExist(90, url) == false)
			{
				Manager_Cache.download_FromWeb(url);
			}
			log("tryAcquire_Web3 " + (data == null) + ", " + Manager_Cache.isFileExist(90, url));
			if(data == null)
			{
				bm = decodeBitmap(Manager_Cache.getFileBytes(90, url));
				if(bm != null)
				{
					data = new BitmapCache();
					data.bitmap		= bm;
					synchronized(cache)
					{
						if(cache.get(cacheKey) != null)
						{
							bm.recycle();
							data = cache.get(cacheKey);
						}
						else
						{
							cache.put(cacheKey, data);
						}
					}
				}
			}
			log("tryAcquire_Web4 " + (data == null) + ", " + Manager_Cache.isFileExist(90, url));
			if(data != null)
			{
				bm = data.bitmap;
				synchronized(data.items)
				{
					if(data.items.indexOf(item) < 0)
					{
						data.items.add(item);
					}
				}
				log("tryAcquire_Web5 " + data.bitmap.getWidth() + ", " + data.bitmap.getRowBytes());
				return bm; 
			}
			else
			{
				Manager_Cache.deleteCache(90, url);
			}
		}
		catch(ActivityNotFoundException e) {
			if(bm != null)
			{
				bm.recycle();
			}	
			return null;
		}		
		catch(Throwable e)
		{
			Logger.error(e);
			if(bm != null)
			{
				bm.recycle();
			}
			Manager_Cache.deleteCache(90, url);
		}
		return null;
	}
	
	
	
	/**
	 * Same two-attempt pattern as acquire_AssetDrawable, for images fetched over the web.
	 */
	public static BitmapDrawable acquire_WebDrawable(Object item, String url)
	{
		Bitmap bm = acquireWeb(item, url);
		log("acquire_Web1 " + bm);
		if (bm == null)
		{
			bm = acquireWeb(item, url);
		}
		
		log("acquire_Web2 " + bm);
		
		BitmapDrawable bd =  new BitmapDrawable(bm);
		
		return bd;
	}	
}

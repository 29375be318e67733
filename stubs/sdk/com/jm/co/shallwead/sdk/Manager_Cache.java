// Stand-in for the ShallWeAd resource cache: files under getAdLivoVerDir() keyed by type+url;
// it fetches nothing (no network, no bundled asset), so nothing lands in it here.
package com.jm.co.shallwead.sdk;

import com.jm.co.shallwead.sdk.message.ResourceCacheMessage;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class Manager_Cache
{
	static String getCacheKey(int type, String url)
	{
		try
		{
			return type + "_" + URLEncoder.encode(url, "UTF-8");
		}
		catch(UnsupportedEncodingException e)
		{
			throw new IllegalStateException(e);
		}
	}

	private static File getFile(int type, String url)
	{
		return new File(ExSDKManager.getAdLivoVerDir(), getCacheKey(type, url));
	}

	static boolean isFileExist(int type, String url)
	{
		return getFile(type, url).exists();
	}

	static byte[] getFileBytes(int type, String url)
	{
		try
		{
			RandomAccessFile f = new RandomAccessFile(getFile(type, url), "r");
			try
			{
				byte[] bytes = new byte[(int) f.length()];
				f.readFully(bytes);
				return bytes;
			}
			finally
			{
				f.close();
			}
		}
		catch(IOException e)
		{
			return null;
		}
	}

	static byte[] getCachedBytes(int type, String url)
	{
		return getFileBytes(type, url);
	}

	static void deleteCache(int type, String url)
	{
		getFile(type, url).delete();
	}

	static void download_FromAssetOrServer(String name)
	{
		// no bundled asset and no server here
	}

	static void download_FromWeb(String url)
	{
		// no network here
	}

	static void cacheMessage(ResourceCacheMessage message)
	{
		// no ad server sends resources here
	}
}

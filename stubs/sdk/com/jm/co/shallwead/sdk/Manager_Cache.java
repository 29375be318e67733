// Stand-in for the ShallWeAd resource cache: files under getAdLivoVerDir() keyed by type+url;
// only the bundled assets land in it here (stubs/sdk/assets, on the classpath); it fetches nothing.
package com.jm.co.shallwead.sdk;

import com.jm.co.shallwead.sdk.message.ResourceCacheMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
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
		// the bundled asset only: no server here
		try
		{
			InputStream in = Manager_Cache.class.getClassLoader().getResourceAsStream(name);
			if(in == null)
			{
				return;
			}
			try
			{
				OutputStream out = new FileOutputStream(getFile(80, name));
				try
				{
					byte[] buffer = new byte[4096];
					for(int n; (n = in.read(buffer)) > 0; )
					{
						out.write(buffer, 0, n);
					}
				}
				finally
				{
					out.close();
				}
			}
			finally
			{
				in.close();
			}
		}
		catch(IOException e)
		{
			// not cached: the asset's drawable stays empty
		}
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

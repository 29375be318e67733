/*
 * Static helpers that read device and app facts, convert sizes and prepare bitmaps for display.
 * getAppVersion and getWifiMacAddress cache what they read in public static fields, so those
 * fields are meaningful only after the methods have run. For images, getOptimalBitmapFile decodes
 * a downsampled bitmap, optionally rotates it through exifOrientationToDegrees and rotate, and
 * writes it back over the source file as JPEG.
 */
package com.seltedor.anitime.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.FileOutputStream;
import java.io.IOException;

public abstract class DeviceUtil
{
	/**
	 * Filled by getWifiMacAddress and reused on later calls once non-empty.
	 */
	public static String wifiMacAddress = null;
	/**
	 * APP_VERSION, APP_VERSION_CODE and APP_NAME keep their "NONE"/0 defaults until getAppVersion
	 * succeeds.
	 */
	public static String APP_VERSION = "NONE";
	public static int APP_VERSION_CODE = 0;
	public static String APP_NAME = "NONE";
	public static String APP_PUSH_KEY = "";
	/**
	 * Counts polling attempts in getWifiMacAddress; reset to 0 at the start of each poll.
	 */
	static int retryCount = 0;


	public static String getAppPushKey(Application application)
	{
		return APP_PUSH_KEY;
	}


	/**
	 * Reads this package's info, stores version name, code and label in the static fields, and
	 * returns the version code, or -1 if the package cannot be found.
	 */
	public static int getAppVersion(Application application)
	{
		try
		{
			PackageInfo packInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
			APP_VERSION = packInfo.versionName;
			APP_VERSION_CODE = packInfo.versionCode;
			APP_NAME = packInfo.applicationInfo.loadLabel(application.getPackageManager()).toString();
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			
			return -1;
		}

		return APP_VERSION_CODE;
	}


	public static String getWifiMacAddress(Context context)
	{
		String address = null;

		if (StringUtil.isNotEmpty(wifiMacAddress))
		{
			address = wifiMacAddress;
		}
		else
		{
			try
			{
				WifiManager wifiman = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

				boolean isWifiOff = false;
				// Wi-Fi is switched on temporarily so the MAC can be read, and switched back off
				// after polling if it was off before.
				if (wifiman.isWifiEnabled() == false)
				{
					wifiman.setWifiEnabled(true);

					isWifiOff = true;
				}

				retryCount = 0;

				// Polls every 500 ms for at most three attempts (about 1.5 s), stopping early once
				// the MAC is non-null.
				while (wifiMacAddress == null)
				{
					retryCount++;

					try
					{
						Thread.sleep(500);
					}
					catch (InterruptedException ie)
					{
						ie.printStackTrace();

						// Interruption or any other exception returns the local address, which is
						// still null on this path.
						return address;
					}

					WifiInfo wifiinfo = wifiman.getConnectionInfo();
					wifiMacAddress = wifiinfo.getMacAddress();

					if (retryCount == 3) break;
				}

				if (isWifiOff)
				{
					wifiman.setWifiEnabled(false);
				}

				Log.v("wifiMacAddress", "" + wifiMacAddress);
			}
			catch (Exception e)
			{
				e.printStackTrace();

				return address;
			}

			address = wifiMacAddress;
		}

		return address;
	}


	/**
	 * Prefers the telephony device id and falls back to Settings.Secure.ANDROID_ID when that is
	 * null, empty, or the lookup throws.
	 */
	public static String getDeviceId(Context context)
	{
		String deviceId;

		try
		{
			final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = tm.getDeviceId();

			if (deviceId == null || deviceId.isEmpty())
			{
				deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			}
		}
		catch (Exception e)
		{
			deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}

		return deviceId;
	}


	/**
	 * A network that is still connecting counts as online; no active network gives false.
	 */
	public static boolean isOnline(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting())
		{
			return true;
		}
		return false;
	}


	public static int getDeviceWidth(Context context)
	{
		return context.getResources().getDisplayMetrics().widthPixels;
	}


	public static int getDeviceHeight(Context context)
	{
		return context.getResources().getDisplayMetrics().heightPixels;
	}


	public static float getDeviceDensity(Context context)
	{
		return context.getResources().getDisplayMetrics().density;
	}


	public static Bitmap getDeviceOptimalResizedBitmap(Context context, Bitmap originalImage, int maxWidth_dp, int maxHeight_dp)
	{
		int maxWidth_px = dpToPx(context, maxWidth_dp);
		int maxHeight_px = dpToPx(context, maxHeight_dp);

		int width = originalImage.getWidth();
		int height = originalImage.getHeight();

		float rate = 0.0f;

		// Landscape images are fitted to the maximum height and portrait or square ones to the
		// maximum width, keeping the aspect ratio; e.g. an 800x400 image with maxHeight_px 200
		// gets rate 0.5 and becomes 400x200.
		if (width > height)
		{
			rate = ((float) maxHeight_px / (float) height);
			width = (int) (width * rate);
			height = maxHeight_px;
		}
		else
		{
			rate = ((float) maxWidth_px / (float) width);
			height = (int) (height * rate);
			width = maxWidth_px;
		}

		Bitmap scaledBitmap = Bitmap.createScaledBitmap(originalImage, width, height, true);

		return scaledBitmap;
	}


	public static Bitmap getOptimalBitmapFile(Context context, String sourceFilePath, boolean isRotate)
	{
		BitmapFactory.Options bitmapOption = new BitmapFactory.Options();
		bitmapOption.inPreferredConfig = Bitmap.Config.RGB_565;
		// With inJustDecodeBounds set, this decode only fills outWidth and outHeight without
		// allocating pixels.
		bitmapOption.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(sourceFilePath, bitmapOption);

		int sampleSize = 0;
		float scaleWidth = 0.0f;
		float scaleHeight = 0.0f;
		float scale = 0.0f;

		// Integer division happens before the float conversion, so a 4000x3000 photo on a
		// 1080x1920 screen gives 4000/1080 = 3 and 3000/1920 = 1, scale 3, and sampleSize 2.
		scaleWidth = (bitmapOption.outWidth / getDeviceWidth(context));
		scaleHeight = (bitmapOption.outHeight / getDeviceHeight(context));

		scale = scaleWidth > scaleHeight ? scaleWidth : scaleHeight;

		if (scale >= 8.0f)
		{
			sampleSize = 8;
		}
		else if (scale >= 6.0f)
		{
			sampleSize = 6;
		}
		else if (scale >= 4.0f)
		{
			sampleSize = 4;
		}
		else if (scale >= 2.0f)
		{
			sampleSize = 2;
		}
		else
		{
			sampleSize = 1;
		}

		bitmapOption.inSampleSize = sampleSize;
		bitmapOption.inJustDecodeBounds = false;

		Log.d("ANITIME_DEBUG", "[before] inSampleSize : " + bitmapOption.inSampleSize + " , outWidth : " + bitmapOption.outWidth + " , outHeight : " + bitmapOption.outHeight + " , scale : " + scale);
		Bitmap decoded = BitmapFactory.decodeFile(sourceFilePath, bitmapOption);
		Log.d("ANITIME_DEBUG", "[after] inSampleSize : " + bitmapOption.inSampleSize + " , outWidth : " + bitmapOption.outWidth + " , outHeight : " + bitmapOption.outHeight + " , scale : " + scale);
		if (decoded == null)
		{
			return null;
		}

		try
		{
			// EXIF must be read before the output stream truncates the source file
			if (isRotate)
			{
				ExifInterface exif = null;

				try
				{
					exif = new ExifInterface(sourceFilePath);
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}

				int exifOrientation = exif == null ? ExifInterface.ORIENTATION_NORMAL : exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
				int exifDegree = exifOrientationToDegrees(exifOrientation);
				decoded = rotate(decoded, exifDegree);
			}

			// Replaces the source file with the decoded, possibly rotated bitmap as JPEG at
			// quality 100; on IOException the bitmap is still returned.
			FileOutputStream fileOut = new FileOutputStream(sourceFilePath);

			decoded.compress(Bitmap.CompressFormat.JPEG, 100, fileOut);
			fileOut.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		return decoded;
	}


	/**
	 * ROTATE_90, ROTATE_180 and ROTATE_270 map to their degrees; every other orientation,
	 * including flips, maps to 0.
	 */
	public static int exifOrientationToDegrees(int exifOrientation)
	{
		if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90)
		{ return 90; }
		else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180)
		{ return 180; }
		else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270)
		{ return 270; }

		return 0;
	}


	public static Bitmap rotate(Bitmap bitmap, int degrees)
	{
		// Returns the input unchanged for 0 degrees or null; when a new bitmap is created the
		// original is recycled, so callers must use only the returned one, and on OutOfMemoryError
		// the unrotated input is returned.
		if (degrees != 0 && bitmap != null)
		{
			Matrix m = new Matrix();
			m.setRotate(degrees, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);

			try
			{
				Bitmap converted = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);

				if (bitmap != converted)
				{
					bitmap.recycle();
					bitmap = converted;
				}
			}
			catch (OutOfMemoryError ex)
			{
			}
		}
		return bitmap;
	}


	public static void showVirtualKeyboard(Context context, View view)
	{
		if (context != null)
		{
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

			// Focus is cleared first and re-requested after showing the keyboard; nothing happens
			// if the view is not currently shown.
			view.clearFocus();

			if (view.isShown())
			{
				imm.showSoftInput(view, 0);

				view.requestFocus();
			}
		}
	}


	/**
	 * Converts density-independent pixels to whole pixels, truncating; e.g. 48 dp at density 2.0
	 * gives 96 px.
	 */
	public static int dpToPx(Context context, int dp)
	{
		Resources r = context.getResources();
		DisplayMetrics metrics = r.getDisplayMetrics();
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);

		return px;
	}

}

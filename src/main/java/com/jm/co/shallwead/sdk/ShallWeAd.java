/*
 * Public entry point of the ad SDK: it stores the app key, launches the full-screen ad activity,
 * requests shortcut ads through ExSDKManager and sets a keyboard preference. init lazily creates a
 * single instance whose constructor records the application context, configures AdServer and
 * CryptoUtil, and then starts ExSDKManager's download thread. getAppContext, getUdid,
 * isDebuggingApp and the ad size helpers read that stored context, so init must run first.
 * Outgoing messages pass through sendWithRetry and trySendMessage, which picks a slave server by
 * weight or falls back to the main server.
 */
package com.jm.co.shallwead.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.jm.co.shallwead.sdk.common.AdFormat;
import com.jm.co.shallwead.sdk.common.Logger;
import com.jm.co.shallwead.sdk.crypto.CryptoUtil;
import com.jm.co.shallwead.sdk.message.BaseMessage;
import com.jm.co.shallwead.sdk.message.MessageRegistry;
import com.jm.co.shallwead.sdk.net.AdNetwork;
import com.jm.co.shallwead.sdk.net.AdServer;
import com.jm.co.shallwead.sdk.net.ContextProvider;
import com.jm.co.shallwead.sdk.server.ServerSlave;

import java.lang.reflect.Method;

public final class ShallWeAd implements ContextProvider
{
	public static final String LogDelim = "Level_";
	private static String		appKey = null;
	private static ShallWeAd instance = null;
	/**
	 * notifyListenerClosed posts a FinishRunnable only while this is non-null.
	 */
	static ShallWeAdActivityListener	activityListener	= null;
	private static Context						appContext; // keep a local cached application context for convenience
	/**
	 * Null means not yet computed. The first isDebuggingApp call fixes the value for the life of
	 * the process.
	 */
	private static Boolean debuggingApp = null;

	private static void log(String msg)
	{
		Logger.info("ShallWeAd] " + msg);
	}
	
	public static void setKeyboardHideCountIndex(int hideCountIndex)
	{
		log("setKeyboardHideCountIndex " + hideCountIndex);
		try
		{
			GlobalPrefs		pref = GlobalPrefs.getInstance();
			pref.mKeyboard.mHideCountIndex = hideCountIndex;
		}
		catch(Throwable e) {
			Logger.error(e);
			// The shared preferences instance is released only when the update fails.
			GlobalPrefs.release();
		}
	}
	
	
	public static void showFullAd(Context context)
	{
		showFullAd(context, null);
	}

	
	public static void showFullAd(Context context, final ShallWeAdBannerListener listener)
	{
		// init runs before the activity starts so that the static context and server setup exist.
		init(context);
		Intent intent = new Intent(context, ShallWeAdActivity.class);
		context.startActivity(intent);
	}
	
	public static void requestShortCutAd(Activity context)
	{
		requestShortCutAd(context, null);
	}
	
	public static void requestShortCutAd(Activity context, final DialogInterface.OnDismissListener listener)
	{
		init(context);
		log("requestShortCutAd " + context + ", " + listener);
		boolean result = false;
		try
		{
			result = ExSDKManager.requestShortCutAd(context, listener);
		}
		catch(Throwable e)
		{
			Logger.error(e);
		}
		log("requestShortCutAd result " + result);
		// result stays false when ExSDKManager throws, so the exception path also schedules the
		// dismiss callback 50 ms later on the AdServer handler.
		if (!result)
		{
			// 광고 표시 실패한 경우 dismiss 콜백 전송
			AdServer.getHandler().postDelayed(new DismissRunnable(listener), 50);
		}
	}

	public static void setAppKey(String value)
	{
		// Stored before the reflective call, so getAppKey returns it even if that call fails,
		// which is only logged as a warning.
		appKey = value;
		try
		{
			Class<?> classAdLivoSDK = ExSDKManager.getSdkClassLoader().loadClass("com.jnm.adlivo.androidsdk.AdLivo");
			Method methodSetKey = classAdLivoSDK.getMethod("setAppKey", String.class);
			methodSetKey.invoke(null, value);
		}
		catch(Throwable e) {
			Logger.warn(e);
		}
	}
	
	static void init(Context appContext)
	{
		// Only the first call creates the instance. Contexts passed later are ignored.
		if(instance == null)
		{
			instance = new ShallWeAd(appContext);
			ExSDKManager.startDownloadThread();
		}
	}
	
	static void notifyListenerClosed()
	{
		if ((activityListener != null))
		{
			try
			{
				AdServer.getHandler().post(new FinishRunnable());
			}
			catch(Throwable e)
			{
				Logger.error(e);
			}
		}
	}
	
	public static String getAppKey()
	{
		if (appKey != null)
		{
			return appKey;
		}
		else
		{
			try
			{
				ApplicationInfo ai = AdServer.getContextProvider().getContext().getPackageManager().getApplicationInfo(
						AdServer.getContextProvider().getContext().getPackageName(), PackageManager.GET_META_DATA);
				// Without a set key, the manifest meta-data entry is used, and a missing entry
				// gives "" rather than null.
				String value = ai.metaData == null ? null : ai.metaData.getString("ShallWeAd_AppKey");
				
				if(value == null)
				{
					return "";
				}  
				return value;
			}
			catch (Throwable e)
			{
				// rethrowUnchecked itself throws. The throw keyword here only tells the compiler
				// that the method ends.
				throw rethrowUnchecked(e);
			}
		}
	}

	// Rethrows any throwable, checked or not, without wrapping it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
	{
		// The cast to T is erased at runtime, so a checked exception passes through unwrapped and
		// is not cast-checked.
		throw (T) thrown;
	}
	
	static String getUdid()
	{
		String deviceId = null;
		try
		{
			// Any failure here sets "", which falls through to the next source. The order is
			// advertising ID, then ANDROID_ID, then "unknown".
			AdvertisingIdClient.Info adInfo =  AdvertisingIdClient.getAdvertisingIdInfo(appContext);
			deviceId = adInfo.getId();
			log("getUDID1:" + deviceId );
		}
		catch(Throwable e) {
			deviceId = "";
		}
		
		if(deviceId == null || deviceId.length() <= 0)
		{
			deviceId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
			log("getUDID2:" + deviceId);
		}
		
		if(deviceId == null || deviceId.length() <= 0)
		{
			deviceId = "unknown";
			log("getUDID3:" + deviceId);
		}
		
		log("getUDIDlast:" + deviceId);
		
		return deviceId;
	}
	
	public static boolean isDebuggingApp()
	{
		if(debuggingApp== null)
		{
			debuggingApp= false;
			// If appContext is still null on the first call, false is cached and never recomputed.
			if(appContext != null && appContext.getApplicationInfo() != null && appContext.getApplicationInfo().packageName != null) {
				if(appContext.getApplicationInfo().packageName.compareTo("com.shallwead.android") == 0) {
					debuggingApp= true;
				} else if(appContext.getApplicationInfo().packageName.compareTo("com.shallwead.android.testapp_forspecific") == 0) {
					debuggingApp= true;
				} else if(appContext.getApplicationInfo().packageName.compareTo("com.jnm.studymaster.androidapp") == 0) {
					debuggingApp= true;
				} else if(appContext.getApplicationInfo().packageName.compareTo("com.shallwead.test1234") == 0) {
					debuggingApp= true;
				} 
				else if(appContext.getApplicationInfo().packageName.compareTo("com.aboutjsp.thedaybefore") == 0)
				{
					debuggingApp= true;
				}
			}
		}
		return debuggingApp;
	}
	
	private ShallWeAd(Context context)
	{
		// Only the application context is kept, so the passed Activity is not retained.
		appContext	= context.getApplicationContext();
		// decide which server to access
		String	domain = "ad2.service.example";
		// The same domain is given as the primary and the substitute domain. The port is 4690 plus
		// a random 0 to 9.
		AdServer.init(this,												// context
				domain,										// to-be-connected Ad server domain
				domain,													// failed-service substitution domain
				4690 + (int)(10 * Math.random()),											// ad-service port
				MessageRegistry.messageTypes,							// available messages
				BaseMessage.makeKey(AdFormat.AndroidApp, "WrVer.21"),	// service code + AdKind name
				isDebuggingApp()										// only use for debugging
				);
		CryptoUtil.init(MessageRegistry.commonTypes, MessageRegistry.commonTypes);
	}



	static Context getAppContext()
	{
		return appContext;
	}

	/**
	 * Get the width of ad from current screen state
	 */
	static int getAdWidth()
	{
		// Large low-density screens (height >= 1024, densityDpi <= 160) get 480 dp rounded, which
		// is 480 px at density 1.0. Otherwise a 768x1024 screen (ratio 1.33) gets 576 px, and a
		// 1080x1920 screen (ratio 1.78) gets the full 1080 px.
		int adWidth = 320;
		DisplayMetrics dm = ShallWeAd.getAppContext().getResources().getDisplayMetrics();

		if(AdNetwork.getScreenHeight()>=1024 && dm.densityDpi <= 160)
        {
        	adWidth=(int)(480*ShallWeAd.getAppContext().getResources().getDisplayMetrics().density+0.5);
        }
        else
        {
        	float sz = (float)AdNetwork.getScreenHeight()/(float)AdNetwork.getScreenWidth();
        	if (sz <= 1.35) // 4:3 일 경우 (sz == 1.33)
        	{
        		adWidth = AdNetwork.getScreenWidth()*3/4;
        	}
        	else // 5:3(sz===1.66)일 경우는 전체 넓이를 모두 사용하고, 16:9(sz===1.77)일 경우도 전체 넓이를 사용
        		 // 16:10(sz===1.6)일 경우 전체 넓이를 사용
        	{
        		adWidth = AdNetwork.getScreenWidth();
        	}
        }
		return adWidth;
	}

	static int getBannerHeight()
	{
		// Keeps the 320:50 banner ratio with integer division, so 1080 px wide gives 54000/320 =
		// 168.
		return getAdWidth()*50/320;
	}
	
	@Override
	public Context getContext()
	{
		// Gives AdServer the application context stored by the constructor.
		return appContext;
	}
	
	/**
	 * 메세지를 Slave list를 이용하여 메세지를 전송한다.
	 */
	private static boolean trySendMessage(final BaseMessage message, final int timeOutMs)
	{
		boolean bResult = false;
		
		GlobalPrefs jmm = GlobalPrefs.getInstance();
		
		try
		{
			log("trySendMessage jmm.canCallToSlave():" + message.isReady() + " Slaves:" + jmm.mCommon.mServer_Slaves.count());
			if(message.isReady())
			{
				//Start collecting random servers then call API server
				int	nTotalWeight = 100; // Note that we assume Polaris index weight 100 -> nTotalWeight = 100 + total slave weight value
				for (final ServerSlave slave : jmm.mCommon.mServer_Slaves)
				{
					nTotalWeight += slave.mWeight100;
				}
				int nRand = (int)(nTotalWeight * Math.random());
				
				log("trySendMessage lTotalWeight:" + nTotalWeight + " rand:" + nRand);
				// We don't select Polaris now
				if (nRand >= 100)
				{
					nRand -= 100;
					for (final ServerSlave slave : jmm.mCommon.mServer_Slaves)
					{
						if (nRand < slave.mWeight100)
						{
							// Each slave attempt picks its own random port in 4690..4699.
							int port = 4690 + (int)(10 * Math.random());
							log("trySendMessage sendMessage:" + slave.mIP + " port:" + port);
							bResult = AdNetwork.sendMessageTo(message, timeOutMs, slave.mIP, slave.mIP, port);
							if (bResult)
							{
								return bResult;
							}
							break; // Slave send failed then we select Polaris
						}
						nRand -= slave.mWeight100;
					}
				}
			}
			
			log("trySendMessage sendMessage Polaris");
			// Reached when the message is not ready, the draw lands on the main server's 100
			// share, or the chosen slave failed.
			bResult = AdNetwork.sendMessage(message, timeOutMs);
			return bResult;
		}
		catch(Throwable e)
		{
			Logger.error(e);
		}
		finally
		{
			// Runs on every path, including the early return after a successful slave send.
			GlobalPrefs.release();
		}

		return false;
	}

	static boolean sendMessage(final BaseMessage message)
	{
		// Uses a 5000 ms timeout per attempt.
		return sendWithRetry(message, 5000);
	}
	
	static boolean sendWithRetry(final BaseMessage message, final int timeOutMs)
	{
		boolean bResult = false;
		// At most two attempts. An exception stops retrying, although trySendMessage already
		// catches its own failures and returns false.
		for(int i = 0; i != 2; i++)
		{
			try
			{
				bResult = trySendMessage(message, timeOutMs);
				if (bResult)
				{
					break;
				}
			}
			catch(Throwable e)
			{
				Logger.error(e);
				bResult = false;
				break;
			}
		}
		
		return bResult;
	}
	
	
}

/*
 * Loads one interstitial ad by walking an ordered list of source codes, querying each source until
 * one yields a usable result, then starting a dialog activity with that result. startRequest
 * stores the caller's Handler and display options, requestAd resolves the key and starts at the
 * first code, and each source's listener calls either showAd or tryNextAd. Results reach the
 * caller as Handler messages: what 1 when the dialog was started, what -1 on failure, both with
 * the string "ADLIBr". isLoading stays true from startRequest until showAd or notifyFailure clears
 * it.
 */
package com.rentanix.adlib.platform.interstitial;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.rentanix.adlib.AdlibDialogActivity;
import com.rentanix.adlib.AdlibManagerCore;
import com.rentanix.adlib.auil.core.ImageLoader;
import com.rentanix.adlib.exad.ExchangeAdListener;
import com.rentanix.adlib.exad.ExchangeAdRequest;
import com.rentanix.adlib.gapping.GappingAdListener;
import com.rentanix.adlib.gapping.GappingAdRequest;
import com.rentanix.adlib.nativead.NativeAdHelper;
import com.rentanix.adlib.nativead.NativeAdListener;
import com.rentanix.adlib.nativead.NativeAdRequest;
import com.rentanix.adlib.nativead.aditem.ImageAdItem;
import com.rentanix.adlib.nativead.aditem.NativeAdItem;
import com.rentanix.adlib.nativead.aditem.VideoAdItem;
import com.rentanix.adlib.platform.AdlibPlatform;
import com.rentanix.adlib.platform.PlatformConstants;
import com.rentanix.adlib.unity.AdlibUnityPlugin;
import com.rentanix.adlib.util.LogUtil;

import java.io.FileInputStream;
import java.util.ArrayList;

import org.json.JSONObject;

public final class InterstitialAdRequest extends InterstitialAdBase {
	
	/**
	 * While true, startRequest ignores new calls, so only one source chain runs at a time.
	 */
	public boolean isLoading = false;
	/**
	 * Code of the source queried last; showAd forwards it so the dialog knows which kind of data
	 * it receives.
	 */
	private int adMode;
	/**
	 * Position in adlibAdList of the source being tried.
	 */
	private int currentIndex;
	
	/**
	 * Every listener calls this on an error or an unusable result. For example, with the list
	 * ["31","11"], a failure at index 0 queries index 1; a second failure finds 1 not below 1 and
	 * reports failure.
	 */
	public final void tryNextAd() {
		if(currentIndex<adlibAdList.size()-1){
			currentIndex++;
			queryAdAt(currentIndex);
		}else{
			notifyFailure();
		}
	}
	
	private void queryAdAt(int index) {
		try{
			// A non-numeric entry throws here and is caught below. That case and an unknown code
			// both end the whole request rather than moving on to the next entry.
			adMode = Integer.parseInt(adlibAdList.get(index));
			// 11: native, 21: exchange, 31: gapping
			switch(adMode)
			{
			case 11 :
				nativeRequest.query();
				break;
			case 21 :
				exchangeRequest.query(2);
				break;
			case 31 :
				gappingRequest.query(2);
				break;
			default :
				notifyFailure();
				break;
			}
		}catch(Exception e){
			LogUtil.getInstance().logException(getClass(), e);
			notifyFailure();
		}
	}
	
	private NativeAdRequest nativeRequest = null;
	
	private Handler resultHandler = null;
	public boolean isFullScreen = false;
	public boolean noBackDelay = false;
	Context context;
	
	/**
	 * Ordered source codes; outside fixed mode it is replaced by the platform's list, which may be
	 * null.
	 */
	private ArrayList<String> adlibAdList = new ArrayList<String>();

	private AdlibManagerCore adlibManager = null;
	private String adlibKey;
	
	public String position = null;
	private ExchangeAdRequest exchangeRequest;
	private GappingAdRequest gappingRequest;
	private boolean mode;
	
	/**
	 * Builds the three source requests, copies mode into each, and wires their listeners back into
	 * tryNextAd and showAd.
	 */
	public InterstitialAdRequest(Context c, final AdlibManagerCore amc,boolean mode) {

		this.context = c;
		this.adlibManager = amc;
		this.mode = mode;
		currentIndex = 0;
		loadAdList();
		
		nativeRequest = new NativeAdRequest(c);
		nativeRequest.mode = this.mode;
		// Fixed mode forces the native source's sdkMode to 1 instead of the platform constant.
		if(adlibManager.isFixedMode)
			nativeRequest.sdkMode = 1;
		else
			nativeRequest.sdkMode = PlatformConstants.SDK_NATIVE_AD_MODE;
		nativeRequest.listener = new NativeAdListener() {
			
			@Override
			public void onError(int error) {
				LogUtil.getInstance().log(getClass(),"NI-onError:"+error);
				tryNextAd();
			}
			
			@Override
			public void onAdsLoaded(JSONObject json) {
				// The ad is shown only when its media is already cached locally; any other
				// outcome, including an exception during parsing or casting, leaves this false and
				// moves on to the next source.
				boolean isComplete = false;
				try {
					LogUtil.getInstance().log(getClass(),"NI-onAdsLoaded:"+json.toString());
					
					NativeAdItem adItem = NativeAdHelper.getInstance().parseAdItem(json);
					String url = null;
					if (adItem instanceof VideoAdItem) {
						url = ((VideoAdItem)adItem).getVideoThumb();
						if(url != null && NativeAdHelper.getInstance().getCachedFilePath(url) != null) {
							// The player is only used to check that the cached thumbnail file
							// opens as a data source; it is then released, and isComplete is set
							// only if setDataSource succeeded.
							MediaPlayer mp = new MediaPlayer();
							NativeAdHelper.getInstance().attachPlayer(mp);
							FileInputStream fis = null;
							try {
								fis = new FileInputStream(NativeAdHelper.getInstance().getCachedFilePath(url));
								mp.setDataSource(fis.getFD());
								isComplete = true;
							} catch (Exception e) {
								LogUtil.getInstance().logException(getClass(),e);
							} finally {
								try {
									if(fis != null) {
										fis.close();
									}
								} catch (Exception e) {
								}
							}
							try {
								NativeAdHelper.getInstance().releasePlayer(mp);
							} catch (Exception e) {
								LogUtil.getInstance().logException(getClass(),e);
							}
						}
					} else {
						url = ((ImageAdItem)adItem).getMainImg();
						// An image ad needs its main image present in the loader's disk cache.
						if( ImageLoader.getInstance().getDiskCache().get(url) != null) {
							isComplete = true;
						} else {
							LogUtil.getInstance().debug(getClass(), "NI : The image file is not saved. -> "+url);
						}
					}
				} catch (Exception e) {
					LogUtil.getInstance().logException(getClass(),e);
				}
				
				if(isComplete) {
					showAd(json);				
				}else {
					tryNextAd();
				}
			}
		};
		
		this.exchangeRequest = new ExchangeAdRequest(c);
		exchangeRequest.sdkMode = PlatformConstants.SDK_EXCHANGE_AD_MODE;
		exchangeRequest.mode = this.mode;
		exchangeRequest.listener = new ExchangeAdListener() {
			
			@Override
			public void onError(int error) {
				LogUtil.getInstance().log(getClass(),"EI-onError:"+error);
				tryNextAd();
			}
			
			@Override
			public void onAdsLoaded(String inline, String out) {
				try {
					LogUtil.getInstance().log(getClass(),"EI-onAdsLoaded:"+inline);
					// The out argument is unused; the inline string becomes the dialog data.
					showAd(inline);
				} catch (Exception e) {
					LogUtil.getInstance().logException(getClass(),e);
					tryNextAd();
				}
			}
		};
		
		this.gappingRequest = new GappingAdRequest(c);
		gappingRequest.sdkMode = PlatformConstants.SDK_GAPPING_AD_MODE;
		gappingRequest.mode = this.mode;
		// Overrides the value just assigned: fixed mode uses 1, otherwise the gapping constant.
		if(adlibManager.isFixedMode)
			gappingRequest.sdkMode = 1;
		else
			gappingRequest.sdkMode = PlatformConstants.SDK_GAPPING_AD_MODE;
		
		gappingRequest.listener = new GappingAdListener() {
			
			@Override
			public void onError(int error) {
				LogUtil.getInstance().log(getClass(),"GI-onError: "+error);
				tryNextAd();
			}
			
			@Override
			public void onAdsLoaded(JSONObject json) {
				boolean isAvailable;
				try {
					LogUtil.getInstance().log(getClass(),"GI-onAdsLoaded:"+json);
					int version = AdlibPlatform.getInstance().gappingInfo.getVersion();
					String path = AdlibPlatform.getInstance().gappingInfo.getPath();
					LogUtil.getInstance().debug(getClass(), "i ver >>> " + version);
					LogUtil.getInstance().debug(getClass(), "i path >>> " + path);
					LogUtil.getInstance().debug(getClass(), "i pakpath >>> " + json.getString("pak_path"));
					// Accepted only with a positive platform gapping version, a non-null path and
					// a pak_path entry; getString throws when the key is missing, and the catch
					// then treats the ad as unavailable.
					isAvailable = version > 0 && path != null && json.getString("pak_path") != null;
				} catch (Exception e) {
					LogUtil.getInstance().logException(getClass(),e);
					isAvailable = false;
				}
				if(isAvailable) {
					showAd(json);
				} else {
					tryNextAd();
				}
			}
		};
	}
	
	/**
	 * Fixed mode tries gapping first, then native; otherwise the list comes from the platform and
	 * may be null or empty, which requestAd checks.
	 */
	private void loadAdList() {
		adlibAdList.clear();
		if(adlibManager.isFixedMode){
			adlibAdList.add("31");
			adlibAdList.add("11");
		}else{
			adlibAdList = AdlibPlatform.getInstance().getInterstitialAdList();
		}
		if(adlibAdList != null && adlibAdList.size() != 0) {
			LogUtil.getInstance().debug(getClass(), "InterstitialRequest adlibAdList:"+adlibAdList.size());
			for(int i=0;i<adlibAdList.size();i++){
				LogUtil.getInstance().debug(getClass(), "InterstitialRequest adlibAdList["+i+"]:"+adlibAdList.get(i));
			}
		}
	}

	public final void startRequest(Handler handler, boolean isFullScreen, boolean noBackDelay) {
		if(!isLoading) {
			isLoading = true;
			this.resultHandler = handler;
			this.isFullScreen = isFullScreen;
			this.noBackDelay = noBackDelay;
			// Cleared so a value from an earlier request is not sent to the dialog.
			this.position = null;
			
			requestAd();
		}
	}
	/**
	 * The key is read from the manager on each call; a null key reports failure without querying.
	 * The list is reloaded only when null or empty, and the chain always restarts at index 0.
	 */
	public final void requestAd() {
		
		if(adlibManager != null) {
			adlibKey = adlibManager.getAdlibKey();
		} 
		if(adlibKey == null) {
			notifyFailure();
		} else {
			nativeRequest.adlibKey = adlibKey;
			exchangeRequest.adlibKey = adlibKey;
			gappingRequest.adlibKey = adlibKey;
			if(adlibAdList == null || adlibAdList.size() == 0) {
				loadAdList();
			}
			if(adlibAdList == null || adlibAdList.size() == 0) {
				notifyFailure();
			}else {
				LogUtil.getInstance().debug(getClass(), "------------query (Interstitial Activity) -----------");
				currentIndex = 0;
				queryAdAt(currentIndex);
			}
		}
	}
	
	/**
	 * Start activity of interstitial ad dialog
	 */
	public final void showAd(Object result) {
		// Cleared before anything else, so a launch that throws still leaves the object ready for
		// a new request.
		isLoading = false;
		try {
			Bundle bundle = new Bundle();
			bundle.putString("type", "interstitial");
			bundle.putBoolean("isFull", isFullScreen);
			// With noBackDelay set, the bundle carries no backSec entry at all.
			if(!noBackDelay) {
				bundle.putInt("backSec", 2500);
			}
			bundle.putInt("adMode", adMode);
			// Only the manager's string form is passed, not the object.
			bundle.putString("amc", adlibManager.toString());
			bundle.putString("mediaKey", adlibKey);
			bundle.putString("position", position);
			bundle.putBoolean("preload", false);
			// Serialised JSON for native and gapping results, the inline string for exchange
			// results.
			bundle.putString("data", result.toString());

			final Intent i = new Intent(context, AdlibDialogActivity.class);
			i.putExtras(bundle);
			// Under a Unity player the start is posted 100 ms later on a Handler for the calling
			// thread's Looper, while the success message below is sent at once, before the
			// activity starts.
			if(AdlibUnityPlugin.instance().isUnityPlayer())
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						context.startActivity(i);
					}
				}, 100);
			else
				context.startActivity(i);
			if(resultHandler != null) {
				// what 1 tells the caller the dialog launch was issued.
				Message msg = Message.obtain(resultHandler, 1, "ADLIBr");
				resultHandler.sendMessage(msg);
			}
		} catch (Exception e) {
			LogUtil.getInstance().logException(getClass(), e);
			
			if(resultHandler != null) {
				Message msg = Message.obtain(resultHandler, -1, "ADLIBr");
				resultHandler.sendMessage(msg);
			}
		}
	}
	/**
	 * notify failure of request
	 */ 
	private void notifyFailure() {
		// Ends the request: clears isLoading and sends what -1 if a handler was given.
		isLoading = false;
		if(resultHandler != null) {
			Message msg = Message.obtain(resultHandler, -1, "ADLIBr");
			resultHandler.sendMessage(msg);
		}
	}
}

// Stand-in for the ShallWeAd SDK loader: downloads and loads no ad SDK; hands out plain grey placeholder views.
package com.jm.co.shallwead.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface.OnDismissListener;
import android.view.View;

import com.jm.co.shallwead.sdk.net.AdServer;

import java.io.File;

import dalvik.system.DexClassLoader;

final class ExSDKManager extends Thread {

	static ExSDKManager sdkInstance = null;

	static void startDownloadThread() {
		// nothing to download here
	}

	static DexClassLoader getSdkClassLoader() {
		return null;
	}

	static File getAdLivoVerDir() {
		File dir = new File(AdServer.getContextProvider().getContext().getFilesDir(), "adlivo");
		dir.mkdirs();
		return dir;
	}

	static View createBannerView(Context context, ShallWeAdBanner banner) {
		return placeholder(context, 0xFFB0B0B0);
	}

	static View createActivityView(Activity activity) {
		return placeholder(activity, 0xFF808080);
	}

	private static View placeholder(Context context, int color) {
		View view = new View(context);
		view.setBackgroundColor(color);
		return view;
	}

	static BroadcastReceiver createReceiver() {
		return null;
	}

	static boolean requestShortCutAd(Activity activity, OnDismissListener listener) {
		return false;
	}

	static void stopAllMethods(ExSDKManager manager) {
	}

	static void clearSDKInstance() {
		sdkInstance = null;
	}
}

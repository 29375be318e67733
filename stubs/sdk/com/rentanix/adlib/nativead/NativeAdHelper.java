// Stand-in for the Adlib SDK's NativeAdHelper: no native ad is ever loaded here,
// so there is no ad item to parse and no cached media file.
package com.rentanix.adlib.nativead;

import android.media.MediaPlayer;

import com.rentanix.adlib.nativead.aditem.NativeAdItem;

import org.json.JSONObject;

public class NativeAdHelper {

	private static final NativeAdHelper instance = new NativeAdHelper();

	public static NativeAdHelper getInstance() {
		return instance;
	}

	public NativeAdItem parseAdItem(JSONObject json) {
		return null;
	}

	public String getCachedFilePath(String url) {
		return null;
	}

	public void attachPlayer(MediaPlayer player) {
	}

	public void releasePlayer(MediaPlayer player) {
		player.release();
	}
}

// Stand-in for the Adlib SDK's VideoAdItem: a video native ad; it has no
// thumbnail here.
package com.rentanix.adlib.nativead.aditem;

public class VideoAdItem extends NativeAdItem {

	public String getVideoThumb() {
		return null;
	}
}

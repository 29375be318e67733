// Stand-in for the Adlib SDK's ImageAdItem: an image native ad; it has no
// main image here.
package com.rentanix.adlib.nativead.aditem;

public class ImageAdItem extends NativeAdItem {

	public String getMainImg() {
		return null;
	}
}

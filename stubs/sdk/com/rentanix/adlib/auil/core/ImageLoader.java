// Stand-in for the Adlib SDK's bundled image loader: its disk cache holds
// nothing, so every look-up answers null.
package com.rentanix.adlib.auil.core;

import java.io.File;

public class ImageLoader {

	private static final ImageLoader instance = new ImageLoader();
	private final DiskCache diskCache = new DiskCache();

	public static ImageLoader getInstance() {
		return instance;
	}

	public DiskCache getDiskCache() {
		return diskCache;
	}

	public static class DiskCache {

		public File get(String imageUri) {
			return null;
		}
	}
}

/*
 * Holds one bitmap next to a synchronized list, so the list can be changed from several threads.
 */
package com.jm.co.shallwead.sdk;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

final class BitmapCache {

	List items = Collections.synchronizedList(new Vector());
	Bitmap bitmap = null;
}

/*
 * Shares one preferences object, counted by holders and stored in a file under the SDK version
 * directory. getInstance increments the count and, for the first holder, loads the file when it is
 * longer than 128 bytes; release decrements it and, at zero or below, starts PrefsWriteThread to
 * write the object back. A failed load deletes the file and falls back to fresh defaults, so
 * getInstance never returns null. Each getInstance needs a matching release for the write to
 * happen.
 */
package com.jm.co.shallwead.sdk;

import com.jm.co.shallwead.sdk.log.Logger;
import com.jm.co.shallwead.sdk.prefs.BasePrefs;
import com.jm.co.shallwead.sdk.io.FileAccessor;

import java.io.File;

final class GlobalPrefs extends BasePrefs {

	static void log(String w) {
		Logger.log("GlobalPrefs__ShallWeAd] " + w);
	}

	static GlobalPrefs instance = null;
	/**
	 * Number of getInstance calls without a matching release; PrefsWriteThread resets it to 0
	 * after a write.
	 */
	static int refCount = 0;

	public CommonPrefs mCommon = new CommonPrefs();
	public KeyboardPrefs mKeyboard = new KeyboardPrefs();

	private GlobalPrefs() {
	}

	static File getPrefsFile() {
		return new File(ExSDKManager.getAdLivoVerDir().getPath() + "/globalprefs_shallwead");
	}

	static synchronized GlobalPrefs getInstance() {
		GlobalPrefs g = null;

		refCount++;
		try {
			// A count above one means an earlier holder already loaded the prefs, so the loaded
			// instance is returned as it is.
			if (refCount > 1) {
			} else {
				// only the first acquirer loads the stored prefs
				if (instance == null) {
					instance = new GlobalPrefs();
					{
						if (getPrefsFile().exists()) {
							FileAccessor accessor = new FileAccessor(getPrefsFile(), "rw");
							try {
								// Files of 128 bytes or fewer are not read, which leaves the
								// defaults in place.
								if (accessor.file.length() > 128) {
									log("acquire read Before ");
									instance.readFrom(accessor);
									log("acquire read After ");
								} else {
									log("acquire no read ");
								}
							} finally {
								accessor.close();
							}
						}
					}
				}
			}
		} catch (Throwable e) {
			Logger.logError(e);

			try {
				getPrefsFile().delete();
			} catch (Throwable e2) {
				Logger.logError(e2);
			}

			// Clearing the instance lets the check below build a default instance in place of the
			// partly loaded one.
			instance = null;
		}
		{
			if (instance == null)
				instance = new GlobalPrefs();
		}
		g = instance;

		return g;
	}

	static synchronized void release() {
		refCount--;
		{
			if (refCount > 0)
			{
			} else {
				// The write runs on its own thread, so release does not hold the class lock during
				// file I/O.
				new PrefsWriteThread().start();
			}
		}
	}
}

/*
 * Writes GlobalPrefs.instance to the prefs file on a separate thread and deletes the file if
 * writing throws. The instance is checked again after the file is opened because GlobalPrefs can
 * clear that static field at any time.
 */
package com.jm.co.shallwead.sdk;

import com.jm.co.shallwead.sdk.log.Logger;
import com.jm.co.shallwead.sdk.io.FileAccessor;

final class PrefsWriteThread extends Thread {
	@Override
	public final void run() {
		try {
			if (GlobalPrefs.instance == null)
				return;
			else {
				GlobalPrefs.log("write real before ");
				{
					FileAccessor accessor = new FileAccessor(GlobalPrefs.getPrefsFile(), "rw");
					try {
						if (GlobalPrefs.instance == null)
							return;
						else {
							GlobalPrefs.instance.writeTo(accessor);
							if (GlobalPrefs.instance == null)
								return;
							else
								GlobalPrefs.log("write real after ");
						}
					} finally {
						accessor.close();
					}
				}
			}
		} catch (Throwable e) {
			Logger.logError(e);

			try {
				GlobalPrefs.getPrefsFile().delete();
			} catch (Throwable e2) {
				Logger.logError(e2);
			}
		}
		// Reached only when no early return fired, so the next getInstance is counted as the first
		// holder again.
		GlobalPrefs.refCount = 0;
	}
}

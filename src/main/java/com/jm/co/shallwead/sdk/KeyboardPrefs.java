/*
 * Preference fields with a single integer, mHideCountIndex, starting at 0.
 */
package com.jm.co.shallwead.sdk;

import com.jm.co.shallwead.sdk.prefs.BasePrefs;

final class KeyboardPrefs extends BasePrefs {

	public int mHideCountIndex = 0;
}

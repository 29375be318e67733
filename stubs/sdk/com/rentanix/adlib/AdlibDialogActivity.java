// Stand-in for the Adlib SDK's AdlibDialogActivity: a plain activity that shows
// nothing (no interstitial ad is ever loaded here).
package com.rentanix.adlib;

import android.app.Activity;

public class AdlibDialogActivity extends Activity {
}

// Stand-in for the Adlib SDK's InterstitialAdBase: an empty superclass of
// InterstitialAdRequest.
package com.rentanix.adlib.platform.interstitial;

public abstract class InterstitialAdBase {
}

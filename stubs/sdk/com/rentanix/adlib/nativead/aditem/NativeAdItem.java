// Stand-in for the Adlib SDK's NativeAdItem: common type of the native ad items
// (none is ever created here).
package com.rentanix.adlib.nativead.aditem;

public abstract class NativeAdItem {
}

// Stand-in for the Tnk SDK's AdInterstitialStyleCreator: rebuilds a TnkStyle.AdInterstitialStyle
// from a Parcel through its Parcel constructor.
package com.tnkfactory.ad;

import android.os.Parcel;
import android.os.Parcelable;

public class AdInterstitialStyleCreator implements Parcelable.Creator<TnkStyle.AdInterstitialStyle> {

	@Override
	public TnkStyle.AdInterstitialStyle createFromParcel(Parcel in) {
		return new TnkStyle.AdInterstitialStyle(in);
	}

	@Override
	public TnkStyle.AdInterstitialStyle[] newArray(int size) {
		return new TnkStyle.AdInterstitialStyle[size];
	}
}

// Stand-in for the Tnk SDK's AdWallStyleCreator: rebuilds a TnkStyle.AdWallStyle
// from a Parcel through its Parcel constructor.
package com.tnkfactory.ad;

import android.os.Parcel;
import android.os.Parcelable;

public class AdWallStyleCreator implements Parcelable.Creator<TnkStyle.AdWallStyle> {

	@Override
	public TnkStyle.AdWallStyle createFromParcel(Parcel in) {
		return new TnkStyle.AdWallStyle(in);
	}

	@Override
	public TnkStyle.AdWallStyle[] newArray(int size) {
		return new TnkStyle.AdWallStyle[size];
	}
}

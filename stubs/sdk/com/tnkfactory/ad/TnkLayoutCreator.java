// Stand-in for the Tnk SDK's TnkLayoutCreator: rebuilds a TnkLayout
// from a Parcel through its Parcel constructor.
package com.tnkfactory.ad;

import android.os.Parcel;
import android.os.Parcelable;

public class TnkLayoutCreator implements Parcelable.Creator<TnkLayout> {

	@Override
	public TnkLayout createFromParcel(Parcel in) {
		return new TnkLayout(in);
	}

	@Override
	public TnkLayout[] newArray(int size) {
		return new TnkLayout[size];
	}
}

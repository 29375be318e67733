package com.tnkfactory.ad;

import android.os.Parcel;
import android.os.Parcelable;

public class TnkStyle$AdInterstitialStyle implements Parcelable {
	public String leftButtonLabel = null;

	public String rightButtonLabel = null;

	public float closeButtonWidthScale = 1.0F;

	public float closeButtonHeightScale = 1.0F;
	
	public boolean closeButtonAlignTop = true;
	
	public boolean closeButtonAlignRight = true;
	
	public boolean useWindowMode = false;
	
	public TnkStyle$AdInterstitialStyle() { 
		leftButtonLabel = null;
		rightButtonLabel = null;
		closeButtonWidthScale = 1.0F;
		closeButtonHeightScale = 1.0F;
		closeButtonAlignTop = true;
		closeButtonAlignRight = true;
		useWindowMode = false;
	}

	public TnkStyle$AdInterstitialStyle(Parcel in)
	{
		leftButtonLabel = in.readString();
		rightButtonLabel = in.readString();
		closeButtonWidthScale = in.readFloat();
		closeButtonHeightScale = in.readFloat();

		boolean[] array = new boolean[3];
		in.readBooleanArray(array);
		closeButtonAlignTop = array[0];
		closeButtonAlignRight = array[1];
		useWindowMode = array[2];
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(leftButtonLabel);
		parcel.writeString(rightButtonLabel);
		parcel.writeFloat(closeButtonWidthScale);
		parcel.writeFloat(closeButtonHeightScale);
		
		parcel.writeBooleanArray(new boolean[] {closeButtonAlignTop, closeButtonAlignRight, useWindowMode});
	}
	
	public static final Parcelable.Creator CREATOR = new AdInterstitialStyleCreator();
	
}

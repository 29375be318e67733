package com.tnkfactory.ad;

import android.os.Parcel;

public class TnkStyle$BodyStyle extends TnkStyle
{
	public TnkStyle$TagStyle Tag = null;
	
	public TnkStyle$BodyStyle()
	{
		super((byte) 0);
		height = 79;

		textSize = 13;
		textColor = 0xFF010101;

		Tag = new TnkStyle$TagStyle();
		Tag.parent = this;
		Tag.textSize = 12;
	}

	public TnkStyle$BodyStyle(Parcel in)
	{
		super(in, (byte) 0);
		Tag = new TnkStyle$TagStyle(in);
		Tag.parent = this;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags)
	{
		super.writeToParcel(parcel, 0);
		Tag.writeToParcel(parcel, 0);
	}
}

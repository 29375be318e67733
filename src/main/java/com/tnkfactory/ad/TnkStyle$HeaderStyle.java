package com.tnkfactory.ad;

import android.os.Parcel;

public class TnkStyle$HeaderStyle extends TnkStyle
{
	public TnkStyle Title = null;
	public TnkStyle Subtitle = null;
	
	public TnkStyle$HeaderStyle()
	{
		super((byte) 0);
		height = 79;
		
		Title = new TnkStyle('\0');
		Title.parent = this;
		Title.textSize = 15;
		Title.textColor = 0xFF010101;
		
		Subtitle = new TnkStyle('\0');
		Subtitle.parent = this;
		Subtitle.textSize = 12;
		Subtitle.textColor = 0xFF868686;
	}

	public TnkStyle$HeaderStyle(Parcel in)
	{			
		super(in, (byte) 0);
		Title = new TnkStyle(in, '\0');
		Title.parent = this;
		
		Subtitle = new TnkStyle(in, '\0');
		Subtitle.parent = this;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags)
	{
		super.writeToParcel(parcel, 0);
		Title.writeToParcel(parcel, 0);
		Subtitle.writeToParcel(parcel, 0);
	}
}

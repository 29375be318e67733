package com.tnkfactory.ad;

import android.os.Parcel;

public class TnkStyle$FooterStyle extends TnkStyle
{
	public TnkStyle ConfirmButton = null;
	public TnkStyle CancelButton = null;
	
	public TnkStyle$FooterStyle()
	{
		super((byte) 0);
		ConfirmButton = new TnkStyle('\0');
		ConfirmButton.parent = this;
		ConfirmButton.textColor = 0xFFFCFCFC;
		ConfirmButton.textSize = 14;
		
		CancelButton = new TnkStyle('\0');
		CancelButton.parent = this;
		CancelButton.textColor = 0xFF030303;
		CancelButton.textSize = 14;
	}
	
	public TnkStyle$FooterStyle(Parcel in)
	{
		super(in, (byte) 0);
		ConfirmButton = new TnkStyle(in, '\0');
		ConfirmButton.parent = this;
		
		CancelButton = new TnkStyle(in, '\0');
		CancelButton.parent = this;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags)
	{
		super.writeToParcel(parcel, 0);
		ConfirmButton.writeToParcel(parcel, 0);
		CancelButton.writeToParcel(parcel, 0);
	}
}

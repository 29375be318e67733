package com.tnkfactory.ad;

import android.os.Parcel;

public class TnkStyle$DetailStyle extends TnkStyle
{
	public TnkStyle$HeaderStyle Header = null;
	public TnkStyle$BodyStyle Body = null;
	public TnkStyle$FooterStyle Footer = null;
	
	public TnkStyle$DetailStyle()
	{
		super((byte) 0);
		Header = new TnkStyle$HeaderStyle();
		Header.parent = this;

		Body = new TnkStyle$BodyStyle();
		Body.parent = this;

		Footer = new TnkStyle$FooterStyle();
		Footer.parent = this;
	}
	
	public TnkStyle$DetailStyle(Parcel in)
	{
		super(in, (byte) 0);
		Header = new TnkStyle$HeaderStyle(in);
		Header.parent = this;
		
		Body = new TnkStyle$BodyStyle(in);
		Body.parent = this;
		
		Footer = new TnkStyle$FooterStyle(in);
		Footer.parent = this;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags)
	{
		super.writeToParcel(parcel, 0);
		Header.writeToParcel(parcel, 0);
		Body.writeToParcel(parcel, 0);
		Footer.writeToParcel(parcel, 0);
	}
}

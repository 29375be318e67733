package com.tnkfactory.ad;

import android.os.Parcel;

public class TnkStyle$ItemStyle extends TnkStyle
{
	public TnkStyle Title = null;
	public TnkStyle CorpText = null;
	public TnkStyle Subtitle = null;
	public TnkStyle$TagStyle Tag = null;
	public int badgeNewDrawable = 0;
	public int badgeBestDrawable = 0;
	public int coinIconDrawable = 0;
	public int backgroundStripe = 0;
	public int backgroundColorStripe = 0;

	public TnkStyle$ItemStyle()
	{
		super((byte) 0);
		height = 79;
		
		backgroundColor = 0xFFFFFFFF;

		Title = new TnkStyle('\0');
		Title.parent = this;
		Title.textSize = 14;
		Title.textColor = 0xFF010101;

		CorpText = new TnkStyle('\0');
		CorpText.parent = this;
		CorpText.textSize = 10;
		CorpText.textColor = 0xFF868686;

		Subtitle = new TnkStyle('\0');
		Subtitle.parent = this;
		Subtitle.textSize = 10;
		Subtitle.textColor = 0xFF868686;

		Tag = new TnkStyle$TagStyle();
		Tag.parent = this;
		Tag.textSize = 10;

		badgeNewDrawable = 0;
		badgeBestDrawable = 0;
		coinIconDrawable = 0;
		
		backgroundStripe = 0;
		backgroundColorStripe = 0;
	}
	
	public TnkStyle$ItemStyle(Parcel in)
	{
		super(in, (byte) 0);
		Title = new TnkStyle(in, '\0');
		Title.parent = this;
		
		CorpText = new TnkStyle(in, '\0');
		CorpText.parent = this;
		
		Subtitle = new TnkStyle(in, '\0');
		Subtitle.parent = this;

		Tag = new TnkStyle$TagStyle(in);
		Tag.parent = this;

		badgeNewDrawable = in.readInt();
		badgeBestDrawable = in.readInt();
		coinIconDrawable = in.readInt();
		
		backgroundStripe = in.readInt();
		backgroundColorStripe = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags)
	{
		super.writeToParcel(parcel, 0);
		Title.writeToParcel(parcel, 0);
		CorpText.writeToParcel(parcel, 0);
		Subtitle.writeToParcel(parcel, 0);
		Tag.writeToParcel(parcel, 0);
		parcel.writeInt(badgeNewDrawable);
		parcel.writeInt(badgeBestDrawable);
		parcel.writeInt(coinIconDrawable);
		parcel.writeInt(backgroundStripe);
		parcel.writeInt(backgroundColorStripe);
	}
}

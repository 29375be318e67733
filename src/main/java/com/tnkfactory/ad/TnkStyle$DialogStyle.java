package com.tnkfactory.ad;

import android.os.Parcel;

/**
 * 광고 플랫폼의
 * <br> 알림창 스타일 적용
 */
public class TnkStyle$DialogStyle extends TnkStyle 
{		
	public TnkStyle$ItemStyle Header = null;
	public TnkStyle Body = null;
	public TnkStyle Button = null;
	public TnkStyle CancelButton = null;
	public TnkStyle Highlight = null;
	public TnkStyle Detail = null;

	public TnkStyle$DialogStyle() { 
		super((byte) 0);
		backgroundColor = 0xFFECECEC;
		
		Header = new TnkStyle$ItemStyle();
		Header.backgroundColor = 0xFF000000;
		Header.Title.textColor = 0xFFFFFFFF;
		Header.CorpText.textColor = 0xFFB8B8B8;
		Header.Subtitle.textColor = 0xFFFF871C;
		Header.parent = this;

		Body = new TnkStyle('\0');
		Body.parent = this;

		Button = new TnkStyle('\0');
		Button.parent = this;
		Button.textSize = 17;

		CancelButton = new TnkStyle('\0');
		CancelButton.parent = this;
		CancelButton.textSize = 17;

		Highlight = new TnkStyle('\0');
		Highlight.parent = this;
		Highlight.textSize = 17;
		Highlight.textColor = 0xFF4C4E6C;

		Detail = new TnkStyle('\0');
		Detail.parent = this;
		Detail.textSize = 14;
	}
	
	public TnkStyle$DialogStyle(Parcel in)
	{
		super(in, (byte) 0);
		Header = new TnkStyle$ItemStyle(in);
		Header.parent = this;
		
		Body = new TnkStyle(in, '\0');
		Body.parent = this;
		
		Button = new TnkStyle(in, '\0');
		Button.parent = this;
		
		CancelButton = new TnkStyle(in, '\0');
		CancelButton.parent = this;
		
		Highlight = new TnkStyle(in, '\0');
		Highlight.parent = this;
		
		Detail = new TnkStyle(in, '\0');
		Detail.parent = this;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		super.writeToParcel(parcel, 0);
		Header.writeToParcel(parcel, 0);
		Body.writeToParcel(parcel, 0);
		Button.writeToParcel(parcel, 0);
		CancelButton.writeToParcel(parcel, 0);
		Highlight.writeToParcel(parcel, 0);
		Detail.writeToParcel(parcel, 0);
	}
}

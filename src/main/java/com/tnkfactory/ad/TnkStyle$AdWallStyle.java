package com.tnkfactory.ad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 광고 월(AdWall) 화면 전체의 스타일
 */
public class TnkStyle$AdWallStyle extends TnkStyle implements Parcelable
{		
	/**
	 * 광고 플랫폼의
	 * <br> 상단 배너 스타일 적용
	 */
	public TnkStyle Header = null;
	
	/**
	 * 광고 플랫폼의
	 * <br> 하단 배너 스타일 적용
	 */
	public TnkStyle Footer = null;
	
	/**
	 * 광고 플랫폼의
	 * <br> 섹션 헤더 배너 스타일 적용
	 */
	public TnkStyle Section = null;
	
	/**
	 * 광고 플랫폼의
	 * <br> 기본 아이템 스타일 적용
	 */
	public TnkStyle$ItemStyle Item = null;
	
	/**
	 * 광고 플랫폼의
	 * <br> 상세화면 스타일 적용
	 */
	public TnkStyle$DetailStyle Detail = null;
	
	/**
	 * 광고 플랫폼의
	 * <br> 알림 창 스타일 적용
	 */
	public TnkStyle$DialogStyle Dialog = null;
	
	/**
	 * 광고 플랫폼의
	 * <br> 카피라이트 스타일 적용
	 */
	public TnkStyle CopyRight = null;	
	
	/**
	 * 닫기 버튼에 대한 스타일 적용
	 */
	public TnkStyle CloseButton = null;

	/**
	 * 광고 플랫폼의
	 * <br> 아이템 구분선 두께 조절
	 */
	public int dividerHeight;
	
	/**
	 * 광고 플랫폼의
	 * <br> 아이템 구분선 색상 조절
	 */
	public int dividerColor;
	
	/**
	 * 광고 플랫폼의
	 * <br> 아이템 구분선 드로어블 리소스 변경
	 */
	public int dividerDrawable;

	public TnkStyle$AdWallStyle() { 
		super((byte) 0);
		textColor = 0xFF000000;
		
		Header = new TnkStyle('\0');
		Header.parent = this;
		Header.textSize = 16;
		Header.textColor = 0xFF010101;
		Header.height = 40;

		Footer = new TnkStyle('\0');
		Footer.parent = this;
		Footer.textSize = 12;
		Footer.textColor = 0xFF868686;
		Footer.height = 34;

		Section = new TnkStyle('\0');
		Section.parent = this;
		Section.textSize = 12;
		Section.textColor = 0xFF010101;

		Item = new TnkStyle$ItemStyle();
		Item.parent = this;

		Detail = new TnkStyle$DetailStyle();
		Detail.parent = this;

		Dialog = new TnkStyle$DialogStyle();
		Dialog.parent = this;

		CopyRight = new TnkStyle('\0');
		CopyRight.parent = this;
		CopyRight.textSize = 11;
		CopyRight.textColor = 0xFF7C7C7C;
		
		CloseButton = new TnkStyle('\0');
		CloseButton.parent = this;
		
		dividerHeight = 1;
		dividerDrawable = 0;
		dividerColor = 0xFFD0D0D0;
	}
	
	public TnkStyle$AdWallStyle(Parcel in)
	{
		super(in, (byte) 0);
		Header = new TnkStyle(in, '\0');
		Header.parent = this;
		
		Footer = new TnkStyle(in, '\0');
		Footer.parent = this;

		Section = new TnkStyle(in, '\0');
		Section.parent = this;

		Item = new TnkStyle$ItemStyle(in);
		Item.parent = this;

		Detail = new TnkStyle$DetailStyle(in);
		Detail.parent = this;
		
		Dialog = new TnkStyle$DialogStyle(in);
		Dialog.parent = this;

		CopyRight = new TnkStyle(in, '\0');
		CopyRight.parent = this;
		
		CloseButton = new TnkStyle(in, '\0');
		CloseButton.parent = this;
		
		dividerHeight = in.readInt();
		dividerDrawable = in.readInt();
		dividerColor = in.readInt();

	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		super.writeToParcel(parcel, 0);			
		Header.writeToParcel(parcel, 0);
		Footer.writeToParcel(parcel, 0);
		Section.writeToParcel(parcel, 0);
		Item.writeToParcel(parcel, 0);
		Detail.writeToParcel(parcel, 0);
		Dialog.writeToParcel(parcel, 0);
		CopyRight.writeToParcel(parcel, 0);
		CloseButton.writeToParcel(parcel, 0);
		parcel.writeInt(dividerHeight);
		parcel.writeInt(dividerDrawable);
		parcel.writeInt(dividerColor);
	}
	
	public static final Parcelable.Creator CREATOR = new AdWallStyleCreator();
		
}

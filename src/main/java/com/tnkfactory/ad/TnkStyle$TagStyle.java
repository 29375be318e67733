package com.tnkfactory.ad;

import android.os.Parcel;

public class TnkStyle$TagStyle extends TnkStyle
{
	// 태그 색상1 (무료다운로드)
	public TnkStyle Free = null;
	
	// 태그 색상2 (유료구매)
	public TnkStyle Paid = null;
	
	// 태그 색상3 (웹 접속)
	public TnkStyle Web = null;
	
	// 태그 색상4 (진행확인)
	public TnkStyle Confirm = null;
	
	public TnkStyle$TagStyle()
	{
		super((byte) 0);
		Free = new TnkStyle('\0');
		Free.parent = this;
		Free.textColor = TagColorPalette.getTagColor(0);
		Free.textSize = 12;
		
		Paid = new TnkStyle('\0');
		Paid.parent = this;
		Paid.textColor = TagColorPalette.getTagColor(1);
		Paid.textSize = 12;
		
		Web = new TnkStyle('\0');
		Web.parent = this;
		Web.textColor = TagColorPalette.getTagColor(2);
		Web.textSize = 12;
		
		Confirm = new TnkStyle('\0');
		Confirm.parent = this;
		Confirm.textColor = TagColorPalette.getTagColor(3);
		Confirm.textSize = 12;
	}
	
	/**
	 * @param indexTag 0 Free, 1 Paid, 2 Web, 3 Confirm
	 * @return 해당 태그 스타일, 그 외의 값이면 null
	 */
	public final TnkStyle getTagStyle(int indexTag)
	{
		TnkStyle result = null;
		switch (indexTag) {
		case 0:
			result = Free;
			break;
		case 1:
			result = Paid;
			break;
		case 2:
			result = Web;
		break;
		case 3:
			result = Confirm;
		break;
		}
		return result;
	}
	
	public TnkStyle$TagStyle(Parcel in)
	{
		super(in, (byte) 0);
		Free = new TnkStyle(in, '\0');
		Free.parent = this;
		
		Paid = new TnkStyle(in, '\0');
		Paid.parent = this;
		
		Web = new TnkStyle(in, '\0');
		Web.parent = this;
		
		Confirm = new TnkStyle(in, '\0');
		Confirm.parent = this;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags)
	{
		super.writeToParcel(parcel, 0);
		Free.writeToParcel(parcel, 0);
		Paid.writeToParcel(parcel, 0);
		Web.writeToParcel(parcel, 0);
		Confirm.writeToParcel(parcel, 0);
	}
}

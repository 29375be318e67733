package com.tnkfactory.ad;

import android.os.Parcel;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TnkStyle
{
	public TnkStyle parent = null;
	public int background = 0;
	public int backgroundColor = 0;
	public int textColor = 0;
	public int textSize = 0;
	public int height = LinearLayout.LayoutParams.WRAP_CONTENT;


	/**
	 * TnkStyle.AdWall 연관된 스타일 설정
	 */
	public static TnkStyle$AdWallStyle AdWall = new TnkStyle$AdWallStyle();

	/**
	 * 전면광고의 스타일 설정
	 */
	public static TnkStyle$AdInterstitialStyle AdInterstitial = new TnkStyle$AdInterstitialStyle();
	
	private TnkStyle() { }

	// 하위 스타일 클래스에서 private 생성자를 호출하기 위한 진입점
	TnkStyle(byte marker)
	{
		this();
	}

	TnkStyle(char marker)
	{
		this();
	}
	
	public static void clear() {
		AdWall = new TnkStyle$AdWallStyle();
		AdInterstitial = new TnkStyle$AdInterstitialStyle();
	}
	
	private TnkStyle(Parcel in)
	{
		background = in.readInt();
		backgroundColor = in.readInt();
		textColor = in.readInt();
		textSize = in.readInt();
		height = in.readInt();
    }

	TnkStyle(Parcel in, byte marker)
	{
		this(in);
	}

	TnkStyle(Parcel in, char marker)
	{
		this(in);
	}

	public void writeToParcel(Parcel parcel, int flags)
	{
		parcel.writeInt(background);
		parcel.writeInt(backgroundColor);
		parcel.writeInt(textColor);
		parcel.writeInt(textSize);
		parcel.writeInt(height);
	}

	protected final void applyTextStyle(TextView textView)
	{
		final TextView text = textView;
		TnkStyle ptr = TnkStyle.this;
		while (ptr.parent != null && ptr.textColor == 0)
			ptr = ptr.parent;
		text.setTextColor(ptr.textColor);
		ptr = TnkStyle.this;
		while (ptr.parent != null && ptr.textSize <= 0)
			ptr = ptr.parent;
		text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ptr.textSize);
	}

	protected final boolean applyBackground(final View view)
	{
		boolean applied = true;
		if (background != 0) {
			view.setBackgroundResource(background);
        } else if (backgroundColor != 0) {
        	view.setBackgroundColor(backgroundColor);
        } else {
        	view.getContext();
        	applied = false;
        }
		return applied;
	}
}

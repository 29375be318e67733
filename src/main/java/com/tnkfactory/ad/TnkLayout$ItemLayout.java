package com.tnkfactory.ad;

import android.os.Parcel;

/**
 * List item layout
 */
public class TnkLayout$ItemLayout {
	
	/**
	 * List items's layout id
	 */
	public int layout = 0;	
	public int height = -2; // in pixel. ViewGroup.LayoutParams.WRAP_CONTENT
	
	/**
	 * List items's featured image view id
	 */
	public int idIcon = 0;	
	/**
	 * List items's title view id
	 */
	public int idTitle = 0;	
	/**
	 * List items's subtitle view id
	 */
	public int idSubtitle = 0;	
	/**
	 * List items's tag view id
	 */
	public int idTag = 0;
	/**
	 * List items's row even background id
	 */
	public int bgItemEven = 0;	
	/**
	 * List items's row odd background id
	 */
	public int bgItemOdd = 0;	
	/**
	 * List items's background color
	 */
	public int colorBg = 0xffffffff;

	/**
	 * Tag style
	 */
	public TnkLayout$TagStyle tag = null;

	public TnkLayout$ItemLayout() {
		tag = new TnkLayout$TagStyle();
	}

	public TnkLayout$ItemLayout(Parcel in) {
		layout = in.readInt(); 
		height = in.readInt(); 
		
		idIcon = in.readInt();
		idTitle = in.readInt();
		idSubtitle = in.readInt();
		idTag = in.readInt();
		
		bgItemEven = in.readInt();
		bgItemOdd = in.readInt();
		colorBg = in.readInt();
		tag = new TnkLayout$TagStyle(in);
	}
}

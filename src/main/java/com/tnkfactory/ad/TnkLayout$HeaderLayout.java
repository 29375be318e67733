package com.tnkfactory.ad;

import android.os.Parcel;

/**
 * header layout ids
 */
public class TnkLayout$HeaderLayout {
	
	public int layout = 0;	
	public int idText = 0;	
	
	public TnkLayout$HeaderLayout() {
	}

	public TnkLayout$HeaderLayout(Parcel in) {
		layout = in.readInt(); 
		idText = in.readInt();
	}
}

package com.tnkfactory.ad;

import android.os.Parcel;

/**
 * detail popup layout ids
 */
public class TnkLayout$DetailLayout {
	
	public int layout = 0;	
	public int idIcon = 0;	
	public int idTitle = 0;	
	public int idSubtitle = 0;	
	public int idTag = 0;	
	public int idAction = 0;	
	public int idConfirm = 0;	
	public int idCancel = 0;
	public int idAppDesc = 0;	

	/**
	 * Tag style
	 */
	public TnkLayout$TagStyle tag = null;
	
	public TnkLayout$DetailLayout() {
		tag = new TnkLayout$TagStyle();
	}
	
	public TnkLayout$DetailLayout(Parcel in) {
		layout = in.readInt(); 
		idIcon = in.readInt();
		idTitle = in.readInt();
		idSubtitle = in.readInt();
		idTag = in.readInt();
		idAction = in.readInt();
		idConfirm = in.readInt();
		idCancel = in.readInt();
		idAppDesc = in.readInt();
		tag = new TnkLayout$TagStyle(in);
	}
}

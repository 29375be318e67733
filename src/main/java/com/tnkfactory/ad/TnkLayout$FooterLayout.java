package com.tnkfactory.ad;

import android.os.Parcel;

/**
 * footer layout ids
 */
public class TnkLayout$FooterLayout {
	public int layout = 0;	
	public int idHelpdesk = 0;	
	public int idPrivacy = 0;	
	
	public TnkLayout$FooterLayout() {
	}
	
	public TnkLayout$FooterLayout(Parcel in) {
		layout = in.readInt(); 
		idHelpdesk = in.readInt();
		idPrivacy = in.readInt();
	}
}

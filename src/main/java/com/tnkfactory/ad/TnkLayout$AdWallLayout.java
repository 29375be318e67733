package com.tnkfactory.ad;

import android.os.Parcel;

public class TnkLayout$AdWallLayout {
	/** 
	 * item style in list
	 */
	public TnkLayout$ItemLayout item = null;	
	/** 
	 * item style in detail popup
	 */
	public TnkLayout$DetailLayout detail = null;
	/** 
	 * header style
	 */
	public TnkLayout$HeaderLayout header = null;
	/** 
	 * footer style
	 */
	public TnkLayout$FooterLayout footer = null;
	/** 
	 * the number of columns in portrait
	 */
	public int numColumnsPortrait = 1;
	/** 
	 * the number of columns in landscape
	 */
	public int numColumnsLandscape = 2;
	/**
	 * Ad wall layout id
	 */
	public int layout = 0;			
	/**
	 * Title text's resource id
	 */
	public int idTitle = 0;		
	/**
	 * List view id
	 */
	public int idList = 0;	
	/**
	 * Close button id
	 */
	public int idClose = 0;	
	/**
	 * Help button id
	 */
	public int idHelpdesk = 0;	
	/**
	 * User notice button id
	 */
	public int idPrivacy = 0;	
	
	public TnkLayout$AdWallLayout() {
		item = new TnkLayout$ItemLayout();
		detail = new TnkLayout$DetailLayout();
		header = new TnkLayout$HeaderLayout();
		footer = new TnkLayout$FooterLayout();
	}
	
	public TnkLayout$AdWallLayout(Parcel in) {
		numColumnsPortrait = in.readInt();
		numColumnsLandscape = in.readInt();
		
		layout = in.readInt();
		idTitle = in.readInt();
		idList = in.readInt();
		idClose = in.readInt();
		idHelpdesk = in.readInt();
		idPrivacy = in.readInt();

		item = new TnkLayout$ItemLayout(in);
		detail = new TnkLayout$DetailLayout(in);
		header = new TnkLayout$HeaderLayout(in);
		footer = new TnkLayout$FooterLayout(in);
		
	}
}

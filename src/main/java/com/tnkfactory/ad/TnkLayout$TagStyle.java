package com.tnkfactory.ad;

import android.os.Parcel;

/**
 * Tag style
 */
public class TnkLayout$TagStyle {
	public int bgTagFree = 0;	// in android resource Id
	public int bgTagPaid = 0;	// in android resource Id
	public int bgTagWeb = 0;	// in android resource Id
	public int bgTagCheck = 0;	// in android resource Id
	
	public int tcTagFree = 0xFF00B333; 	// in android color int
	public int tcTagPaid = 0xFFFC8200;	// in android color int
	public int tcTagWeb = 0xFF1183ED;	// in android color int
	public int tcTagCheck = 0xFF8A8A8A;  // in android color int
	
	public TnkLayout$TagStyle() {
	}
	
	public TnkLayout$TagStyle(Parcel in) {
		bgTagFree = in.readInt(); 
		bgTagPaid = in.readInt(); 
		bgTagWeb = in.readInt(); 
		bgTagCheck = in.readInt(); 

		tcTagFree = in.readInt(); 
		tcTagPaid = in.readInt(); 
		tcTagWeb = in.readInt(); 
		tcTagCheck = in.readInt(); 
	}

	/**
	 * Tag background for the given pay type
	 * @return android resource Id
	 */
	public final int getTagBackgroundColor(int payType) {

		int bgTag = 0;
		switch(payType) {
		case 0:
			bgTag = bgTagFree;
			break;
		case 1:
			bgTag = bgTagPaid;
			break;
		case 2:
			bgTag = bgTagWeb;
			break;
		case 3:
			bgTag = bgTagCheck;
			break;
		}
		return bgTag;
	}

	/**
	 * Tag text color for the given pay type
	 * @return color int
	 */
	public final int getTagTextColor(int payType) {

		int tcTag = 0xFF000000;
		switch(payType) {
		case 0:
			tcTag = tcTagFree;
			break;
		case 1:
			tcTag = tcTagPaid;
			break;
		case 2:
			tcTag = tcTagWeb;
			break;
		case 3:
			tcTag = tcTagCheck;
			break;
		}
		return tcTag;
	}
	
	public final void writeToParcel(Parcel dest) {
		dest.writeInt(bgTagFree); 
		dest.writeInt(bgTagPaid); 
		dest.writeInt(bgTagWeb); 
		dest.writeInt(bgTagCheck); 

		dest.writeInt(tcTagFree); 
		dest.writeInt(tcTagPaid); 
		dest.writeInt(tcTagWeb); 
		dest.writeInt(tcTagCheck); 
	}
}

package com.tnkfactory.ad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * TnkLayout
 * AdWall layout
 */
public class TnkLayout implements Parcelable {

	public static final Creator CREATOR = new TnkLayoutCreator();
	public TnkLayout$AdWallLayout adwall = null;
	/**
	 * Initialize with default values.
	 */
	public TnkLayout() {
		adwall = new TnkLayout$AdWallLayout();
	}
	/**
	 * Restore from a parcel.
	 */
	public TnkLayout(Parcel in) {
		adwall = new TnkLayout$AdWallLayout(in);
	}

	public int describeContents() {
		return 0;
	}
	
	public void writeToParcel(Parcel dest, int flags) {

		// Ad wall
		dest.writeInt(adwall.numColumnsPortrait);
		dest.writeInt(adwall.numColumnsLandscape);
		
		dest.writeInt(adwall.layout);
		dest.writeInt(adwall.idTitle);
		dest.writeInt(adwall.idList);
		dest.writeInt(adwall.idClose);
		dest.writeInt(adwall.idHelpdesk);
		dest.writeInt(adwall.idPrivacy);

		// Item
		dest.writeInt(adwall.item.layout);
		dest.writeInt(adwall.item.height);
		
		dest.writeInt(adwall.item.idIcon);
		dest.writeInt(adwall.item.idTitle);
		dest.writeInt(adwall.item.idSubtitle);
		dest.writeInt(adwall.item.idTag);
		dest.writeInt(adwall.item.bgItemEven);
		dest.writeInt(adwall.item.bgItemOdd);
		dest.writeInt(adwall.item.colorBg);
		
		adwall.item.tag.writeToParcel(dest);
		
		// Detail
		dest.writeInt(adwall.detail.layout);
		dest.writeInt(adwall.detail.idIcon);
		dest.writeInt(adwall.detail.idTitle);
		dest.writeInt(adwall.detail.idSubtitle);
		dest.writeInt(adwall.detail.idTag);
		dest.writeInt(adwall.detail.idAction);
		dest.writeInt(adwall.detail.idConfirm);
		dest.writeInt(adwall.detail.idCancel);
		dest.writeInt(adwall.detail.idAppDesc);

		adwall.detail.tag.writeToParcel(dest);

		// Header
		dest.writeInt(adwall.header.layout);
		dest.writeInt(adwall.header.idText);
		
		// Footer
		dest.writeInt(adwall.footer.layout);
		dest.writeInt(adwall.footer.idHelpdesk);
		dest.writeInt(adwall.footer.idPrivacy);
	}
}

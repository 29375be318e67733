package com.tnkfactory.ad;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.ViewGroup;

/**
 * TnkLayout
 * AdWall layout
 */
public class TnkLayout implements Parcelable {

	/**
	 * Parcelable requires this static CREATOR field to rebuild instances from a parcel.
	 */
	public static final Creator CREATOR = new TnkLayoutCreator();
	public AdWallLayout adwall = null;
	/**
	 * Initialize with default values.
	 */
	public TnkLayout() {
		adwall = new AdWallLayout();
	}
	/**
	 * Restore from a parcel.
	 */
	public TnkLayout(Parcel in) {
		// All reading is delegated to AdWallLayout, which also builds the nested layouts from the
		// same parcel.
		adwall = new AdWallLayout(in);
	}

	/**
	 * No file descriptors are written, so no content flags are set.
	 */
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Write order must match the Parcel constructors field for field: the eight AdWallLayout ints,
	 * then ItemLayout, DetailLayout, HeaderLayout and FooterLayout, with each TagStyle right after
	 * its owner's ints. A field added or moved on one side only shifts every later value.
	 */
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
		
		// Eight ints, read back by TagStyle(Parcel) at the end of ItemLayout(Parcel).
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

	public static class AdWallLayout {
		/** 
		 * item style in list
		 */
		public ItemLayout item = null;	
		/** 
		 * item style in detail popup
		 */
		public DetailLayout detail = null;
		/** 
		 * header style
		 */
		public HeaderLayout header = null;
		/** 
		 * footer style
		 */
		public FooterLayout footer = null;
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

		public AdWallLayout() {
			item = new ItemLayout();
			detail = new DetailLayout();
			header = new HeaderLayout();
			footer = new FooterLayout();
		}

		/**
		 * Unlike the default constructor, this one creates the nested layouts from the parcel
		 * rather than with defaults.
		 */
		public AdWallLayout(Parcel in) {
			numColumnsPortrait = in.readInt();
			numColumnsLandscape = in.readInt();

			layout = in.readInt();
			idTitle = in.readInt();
			idList = in.readInt();
			idClose = in.readInt();
			idHelpdesk = in.readInt();
			idPrivacy = in.readInt();

			item = new ItemLayout(in);
			detail = new DetailLayout(in);
			header = new HeaderLayout(in);
			footer = new FooterLayout(in);

		}
	}

	/**
	 * detail popup layout ids
	 */
	public static class DetailLayout {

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
		public TagStyle tag = null;

		public DetailLayout() {
			tag = new TagStyle();
		}

		public DetailLayout(Parcel in) {
			layout = in.readInt(); 
			idIcon = in.readInt();
			idTitle = in.readInt();
			idSubtitle = in.readInt();
			idTag = in.readInt();
			idAction = in.readInt();
			idConfirm = in.readInt();
			idCancel = in.readInt();
			idAppDesc = in.readInt();
			tag = new TagStyle(in);
		}
	}

	/**
	 * footer layout ids
	 */
	public static class FooterLayout {
		public int layout = 0;	
		public int idHelpdesk = 0;	
		public int idPrivacy = 0;	

		public FooterLayout() {
		}

		public FooterLayout(Parcel in) {
			layout = in.readInt(); 
			idHelpdesk = in.readInt();
			idPrivacy = in.readInt();
		}
	}

	/**
	 * header layout ids
	 */
	public static class HeaderLayout {

		public int layout = 0;	
		public int idText = 0;	

		public HeaderLayout() {
		}

		public HeaderLayout(Parcel in) {
			layout = in.readInt(); 
			idText = in.readInt();
		}
	}

	/**
	 * List item layout
	 */
	public static class ItemLayout {

		/**
		 * List items's layout id
		 */
		public int layout = 0;	
		/**
		 * The WRAP_CONTENT default is a negative flag constant, not a pixel count, and it passes
		 * through the parcel unchanged.
		 */
		public int height = ViewGroup.LayoutParams.WRAP_CONTENT; // in pixel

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
		public TagStyle tag = null;

		public ItemLayout() {
			tag = new TagStyle();
		}

		public ItemLayout(Parcel in) {
			layout = in.readInt(); 
			height = in.readInt(); 

			idIcon = in.readInt();
			idTitle = in.readInt();
			idSubtitle = in.readInt();
			idTag = in.readInt();

			bgItemEven = in.readInt();
			bgItemOdd = in.readInt();
			colorBg = in.readInt();
			tag = new TagStyle(in);
		}
	}

	/**
	 * Tag style
	 */
	public static class TagStyle {
		public int bgTagFree = 0;	// in android resource Id
		public int bgTagPaid = 0;	// in android resource Id
		public int bgTagWeb = 0;	// in android resource Id
		public int bgTagCheck = 0;	// in android resource Id

		/**
		 * ARGB colors with full alpha (0xFF high byte).
		 */
		public int tcTagFree = 0xFF00B333; 	// in android color int
		public int tcTagPaid = 0xFFFC8200;	// in android color int
		public int tcTagWeb = 0xFF1183ED;	// in android color int
		public int tcTagCheck = 0xFF8A8A8A;  // in android color int

		public TagStyle() {
		}

		public TagStyle(Parcel in) {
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

			// Pay types are 0 free, 1 paid, 2 web and 3 check. Any other value returns 0.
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

			// Unknown pay types fall back to opaque black.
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

		/**
		 * Same order as TagStyle(Parcel): four backgrounds, then four text colors.
		 */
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
}

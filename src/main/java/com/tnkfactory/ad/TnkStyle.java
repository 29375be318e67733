/*
 * Holds a tree of view style settings for the ad wall and interstitial screens, and applies them
 * to Android views. Each TnkStyle node links to the node that built it through parent. When
 * applyTextStyle runs, a child with an unset text color or size takes the value from the nearest
 * ancestor that has one. The static AdWall and AdInterstitial roots are shared, mutable defaults
 * that clear() rebuilds. Each style writes its own fields and then each nested style, depth first,
 * into a Parcel. Its Parcel constructor must read them back in exactly that order and relink the
 * parent pointers, which are never written.
 */
package com.tnkfactory.ad;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TnkStyle
{
	/**
	 * Ancestor that applyTextStyle consults for unset values; null marks a root. It is not written
	 * to a Parcel, so every Parcel constructor reassigns it for the children it builds.
	 */
	public TnkStyle parent = null;
	/**
	 * Drawable resource id where zero means unset; when nonzero it wins over backgroundColor in
	 * applyBackground.
	 */
	public int background = 0;
	public int backgroundColor = 0;
	/**
	 * Zero means unset and sends applyTextStyle up the parent chain, so fully transparent black
	 * can never be chosen as this node's own color.
	 */
	public int textColor = 0;
	/**
	 * Applied in dip; zero or negative means unset and is inherited from the parent chain.
	 */
	public int textSize = 0;
	/**
	 * Defaults to WRAP_CONTENT; subclasses and the AdWall constructor replace it with fixed values
	 * such as 40 or 79.
	 */
	public int height = LinearLayout.LayoutParams.WRAP_CONTENT;


	/**
	 * TnkStyle.AdWall 연관된 스타일 설정
	 */
	public static AdWallStyle AdWall = new AdWallStyle();

	/**
	 * 전면광고의 스타일 설정
	 */
	public static AdInterstitialStyle AdInterstitial = new AdInterstitialStyle();
	
	/**
	 * Private, so plain nodes can only be built inside this class, including from its nested
	 * subclasses.
	 */
	private TnkStyle() { }
	
	/**
	 * Replaces both shared roots with freshly built defaults and drops any customizations; code
	 * still holding the old objects keeps seeing their old values.
	 */
	public static void clear() {
		AdWall = new AdWallStyle();
		AdInterstitial = new AdInterstitialStyle();
	}
	
	/**
	 * Reads the five ints in the order writeToParcel writes them. Subclasses call this first and
	 * then read their nested styles, so the stream position must line up exactly.
	 */
	private TnkStyle(Parcel in)
	{
		background = in.readInt();
		backgroundColor = in.readInt();
		textColor = in.readInt();
		textSize = in.readInt();
		height = in.readInt();
    }

	/**
	 * Writes only this node's own fields, not parent, and ignores flags. TnkStyle does not
	 * implement Parcelable itself, so the enclosing style's writeToParcel calls this.
	 */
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
		// Walks up until it finds a nonzero color or reaches a root. AdWall.CloseButton has
		// textColor 0, so the loop moves to its AdWallStyle and applies 0xFF000000; if the root
		// also has 0, that 0 is applied.
		TnkStyle ptr = TnkStyle.this;
		while (ptr.parent != null && ptr.textColor == 0)
			ptr = ptr.parent;
		textView.setTextColor(ptr.textColor);
		// Restarts from this node because size is inherited separately from color: a node can own
		// its color yet borrow its size.
		ptr = TnkStyle.this;
		// Example: AdWall.CloseButton has textSize 0, and so does its AdWallStyle root, whose
		// parent is null, so the loop stops there and sets a size of 0 dip.
		while (ptr.parent != null && ptr.textSize <= 0)
			ptr = ptr.parent;
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ptr.textSize);
	}

	protected final boolean applyBackground(final View view)
	{
		// The result tells the caller whether this node set any background; unlike text values,
		// backgrounds are never looked up through parent.
		boolean applied = true;
		// A drawable resource takes precedence; backgroundColor is used only when background is 0.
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

	/**
	 * Interstitial settings: optional button labels, close button scales and alignment flags, and
	 * window mode. It is Parcelable by itself and has no parent link.
	 */
	public static class AdInterstitialStyle implements Parcelable {
		public String leftButtonLabel = null;

		public String rightButtonLabel = null;

		public float closeButtonWidthScale = 1.0F;

		public float closeButtonHeightScale = 1.0F;

		public boolean closeButtonAlignTop = true;

		public boolean closeButtonAlignRight = true;

		public boolean useWindowMode = false;

		public AdInterstitialStyle() { 
			leftButtonLabel = null;
			rightButtonLabel = null;
			closeButtonWidthScale = 1.0F;
			closeButtonHeightScale = 1.0F;
			closeButtonAlignTop = true;
			closeButtonAlignRight = true;
			useWindowMode = false;
		}

		public AdInterstitialStyle(Parcel in)
		{
			// Labels may be null, since Parcel writeString and readString carry null through
			// unchanged.
			leftButtonLabel = in.readString();
			rightButtonLabel = in.readString();
			closeButtonWidthScale = in.readFloat();
			closeButtonHeightScale = in.readFloat();

			// The three flags travel as one boolean array, whose length must match the three
			// written by writeToParcel. The index order is top, right, window mode.
			boolean[] array = new boolean[3];
			in.readBooleanArray(array);
			closeButtonAlignTop = array[0];
			closeButtonAlignRight = array[1];
			useWindowMode = array[2];
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel parcel, int flags) {
			parcel.writeString(leftButtonLabel);
			parcel.writeString(rightButtonLabel);
			parcel.writeFloat(closeButtonWidthScale);
			parcel.writeFloat(closeButtonHeightScale);

			parcel.writeBooleanArray(new boolean[] {closeButtonAlignTop, closeButtonAlignRight, useWindowMode});
		}

		public static final Parcelable.Creator CREATOR = new AdInterstitialStyleCreator();

	}

	/**
	 * 광고 월(AdWall) 화면 전체의 스타일
	 */
	public static class AdWallStyle extends TnkStyle implements Parcelable
	{		
		/**
		 * 광고 플랫폼의
		 * <br> 상단 배너 스타일 적용
		 */
		public TnkStyle Header = null;

		/**
		 * 광고 플랫폼의
		 * <br> 하단 배너 스타일 적용
		 */
		public TnkStyle Footer = null;

		/**
		 * 광고 플랫폼의
		 * <br> 섹션 헤더 배너 스타일 적용
		 */
		public TnkStyle Section = null;

		/**
		 * 광고 플랫폼의
		 * <br> 기본 아이템 스타일 적용
		 */
		public ItemStyle Item = null;

		/**
		 * 광고 플랫폼의
		 * <br> 상세화면 스타일 적용
		 */
		public DetailStyle Detail = null;

		/**
		 * 광고 플랫폼의
		 * <br> 알림 창 스타일 적용
		 */
		public DialogStyle Dialog = null;

		/**
		 * 광고 플랫폼의
		 * <br> 카피라이트 스타일 적용
		 */
		public TnkStyle CopyRight = null;	

		/**
		 * 닫기 버튼에 대한 스타일 적용
		 */
		public TnkStyle CloseButton = null;

		/**
		 * 광고 플랫폼의
		 * <br> 아이템 구분선 두께 조절
		 */
		public int dividerHeight;

		/**
		 * 광고 플랫폼의
		 * <br> 아이템 구분선 색상 조절
		 */
		public int dividerColor;

		/**
		 * 광고 플랫폼의
		 * <br> 아이템 구분선 드로어블 리소스 변경
		 */
		public int dividerDrawable;

		/**
		 * Builds the default wall tree. The root supplies black text for any child that leaves
		 * textColor at 0, while each child sets its own size and color. Item, Detail and Dialog
		 * fill their own subtrees in their constructors; this only links them back to the root.
		 */
		public AdWallStyle() { 
			textColor = 0xFF000000;

			Header = new TnkStyle();
			Header.parent = this;
			Header.textSize = 16;
			Header.textColor = 0xFF010101;
			Header.height = 40;

			Footer = new TnkStyle();
			Footer.parent = this;
			Footer.textSize = 12;
			Footer.textColor = 0xFF868686;
			Footer.height = 34;

			Section = new TnkStyle();
			Section.parent = this;
			Section.textSize = 12;
			Section.textColor = 0xFF010101;

			Item = new ItemStyle();
			Item.parent = this;

			Detail = new DetailStyle();
			Detail.parent = this;

			Dialog = new DialogStyle();
			Dialog.parent = this;

			CopyRight = new TnkStyle();
			CopyRight.parent = this;
			CopyRight.textSize = 11;
			CopyRight.textColor = 0xFF7C7C7C;

			CloseButton = new TnkStyle();
			CloseButton.parent = this;

			dividerHeight = 1;
			dividerDrawable = 0;
			dividerColor = 0xFFD0D0D0;
		}

		/**
		 * Reads in the order writeToParcel writes: base fields, the eight nested styles, then the
		 * three divider ints. Those ints go height, drawable, color, which is not their
		 * declaration order but matches the write side.
		 */
		public AdWallStyle(Parcel in)
		{
			super(in);
			Header = new TnkStyle(in);
			Header.parent = this;

			Footer = new TnkStyle(in);
			Footer.parent = this;

			Section = new TnkStyle(in);
			Section.parent = this;

			Item = new ItemStyle(in);
			Item.parent = this;

			Detail = new DetailStyle(in);
			Detail.parent = this;

			Dialog = new DialogStyle(in);
			Dialog.parent = this;

			CopyRight = new TnkStyle(in);
			CopyRight.parent = this;

			CloseButton = new TnkStyle(in);
			CloseButton.parent = this;

			dividerHeight = in.readInt();
			dividerDrawable = in.readInt();
			dividerColor = in.readInt();

		}

		@Override
		public int describeContents()
		{
			return 0;
		}

		@Override
		public void writeToParcel(Parcel parcel, int flags) {
			// Each nested writeToParcel mirrors its Parcel constructor. Adding a field means
			// changing both sides at the same position, or every later read shifts.
			super.writeToParcel(parcel, 0);			
			Header.writeToParcel(parcel, 0);
			Footer.writeToParcel(parcel, 0);
			Section.writeToParcel(parcel, 0);
			Item.writeToParcel(parcel, 0);
			Detail.writeToParcel(parcel, 0);
			Dialog.writeToParcel(parcel, 0);
			CopyRight.writeToParcel(parcel, 0);
			CloseButton.writeToParcel(parcel, 0);
			parcel.writeInt(dividerHeight);
			parcel.writeInt(dividerDrawable);
			parcel.writeInt(dividerColor);
		}

		public static final Parcelable.Creator CREATOR = new AdWallStyleCreator();

	}

	/**
	 * Detail body style with a default height of 79. Its own TagStyle is set to 12; in the Parcel,
	 * the base fields are followed by the tag subtree.
	 */
	public static class BodyStyle extends TnkStyle
	{
		public TagStyle Tag = null;

		public BodyStyle()
		{
			height = 79;

			textSize = 13;
			textColor = 0xFF010101;

			Tag = new TagStyle();
			Tag.parent = this;
			Tag.textSize = 12;
		}

		public BodyStyle(Parcel in)
		{
			super(in);
			Tag = new TagStyle(in);
			Tag.parent = this;
		}

		@Override
		public void writeToParcel(Parcel parcel, int flags)
		{
			super.writeToParcel(parcel, 0);
			Tag.writeToParcel(parcel, 0);
		}
	}

	/**
	 * Groups header, body and footer for the detail screen. The node sets no values of its own, so
	 * unset text values in the subtree pass through it to the AdWallStyle it gets linked to.
	 */
	public static class DetailStyle extends TnkStyle
	{
		public HeaderStyle Header = null;
		public BodyStyle Body = null;
		public FooterStyle Footer = null;

		public DetailStyle()
		{
			Header = new HeaderStyle();
			Header.parent = this;

			Body = new BodyStyle();
			Body.parent = this;

			Footer = new FooterStyle();
			Footer.parent = this;
		}

		public DetailStyle(Parcel in)
		{
			super(in);
			Header = new HeaderStyle(in);
			Header.parent = this;

			Body = new BodyStyle(in);
			Body.parent = this;

			Footer = new FooterStyle(in);
			Footer.parent = this;
		}

		@Override
		public void writeToParcel(Parcel parcel, int flags)
		{
			super.writeToParcel(parcel, 0);
			Header.writeToParcel(parcel, 0);
			Body.writeToParcel(parcel, 0);
			Footer.writeToParcel(parcel, 0);
		}
	}

	/**
	 * 광고 플랫폼의
	 * <br> 알림창 스타일 적용
	 */
	public static class DialogStyle extends TnkStyle 
	{		
		public ItemStyle Header = null;
		public TnkStyle Body = null;
		public TnkStyle Button = null;
		public TnkStyle CancelButton = null;
		public TnkStyle Highlight = null;
		public TnkStyle Detail = null;

		/**
		 * Header is an ItemStyle, so Title, CorpText and Subtitle already hold ItemStyle defaults
		 * and only their colors are overridden. Its black backgroundColor replaces ItemStyle's
		 * white. Body sets nothing and inherits from this dialog node.
		 */
		public DialogStyle() { 
			backgroundColor = 0xFFECECEC;

			Header = new ItemStyle();
			Header.backgroundColor = 0xFF000000;
			Header.Title.textColor = 0xFFFFFFFF;
			Header.CorpText.textColor = 0xFFB8B8B8;
			Header.Subtitle.textColor = 0xFFFF871C;
			Header.parent = this;

			Body = new TnkStyle();
			Body.parent = this;

			Button = new TnkStyle();
			Button.parent = this;
			Button.textSize = 17;

			CancelButton = new TnkStyle();
			CancelButton.parent = this;
			CancelButton.textSize = 17;

			Highlight = new TnkStyle();
			Highlight.parent = this;
			Highlight.textSize = 17;
			Highlight.textColor = 0xFF4C4E6C;

			Detail = new TnkStyle();
			Detail.parent = this;
			Detail.textSize = 14;
		}

		public DialogStyle(Parcel in)
		{
			super(in);
			Header = new ItemStyle(in);
			Header.parent = this;

			Body = new TnkStyle(in);
			Body.parent = this;

			Button = new TnkStyle(in);
			Button.parent = this;

			CancelButton = new TnkStyle(in);
			CancelButton.parent = this;

			Highlight = new TnkStyle(in);
			Highlight.parent = this;

			Detail = new TnkStyle(in);
			Detail.parent = this;
		}

		@Override
		public void writeToParcel(Parcel parcel, int flags) {
			super.writeToParcel(parcel, 0);
			Header.writeToParcel(parcel, 0);
			Body.writeToParcel(parcel, 0);
			Button.writeToParcel(parcel, 0);
			CancelButton.writeToParcel(parcel, 0);
			Highlight.writeToParcel(parcel, 0);
			Detail.writeToParcel(parcel, 0);
		}
	}

	public static class FooterStyle extends TnkStyle
	{
		public TnkStyle ConfirmButton = null;
		public TnkStyle CancelButton = null;

		/**
		 * Confirm and cancel buttons both use 14 dip text and differ only in color.
		 */
		public FooterStyle()
		{
			ConfirmButton = new TnkStyle();
			ConfirmButton.parent = this;
			ConfirmButton.textColor = 0xFFFCFCFC;
			ConfirmButton.textSize = 14;

			CancelButton = new TnkStyle();
			CancelButton.parent = this;
			CancelButton.textColor = 0xFF030303;
			CancelButton.textSize = 14;
		}

		public FooterStyle(Parcel in)
		{
			super(in);
			ConfirmButton = new TnkStyle(in);
			ConfirmButton.parent = this;

			CancelButton = new TnkStyle(in);
			CancelButton.parent = this;
		}

		@Override
		public void writeToParcel(Parcel parcel, int flags)
		{
			super.writeToParcel(parcel, 0);
			ConfirmButton.writeToParcel(parcel, 0);
			CancelButton.writeToParcel(parcel, 0);
		}
	}

	public static class HeaderStyle extends TnkStyle
	{
		public TnkStyle Title = null;
		public TnkStyle Subtitle = null;

		/**
		 * Title and Subtitle carry their own sizes and colors, so the header node itself only
		 * fixes height.
		 */
		public HeaderStyle()
		{
			height = 79;

			Title = new TnkStyle();
			Title.parent = this;
			Title.textSize = 15;
			Title.textColor = 0xFF010101;

			Subtitle = new TnkStyle();
			Subtitle.parent = this;
			Subtitle.textSize = 12;
			Subtitle.textColor = 0xFF868686;
		}

		public HeaderStyle(Parcel in)
		{			
			super(in);
			Title = new TnkStyle(in);
			Title.parent = this;

			Subtitle = new TnkStyle(in);
			Subtitle.parent = this;
		}

		@Override
		public void writeToParcel(Parcel parcel, int flags)
		{
			super.writeToParcel(parcel, 0);
			Title.writeToParcel(parcel, 0);
			Subtitle.writeToParcel(parcel, 0);
		}
	}

	public static class ItemStyle extends TnkStyle
	{
		public TnkStyle Title = null;
		public TnkStyle CorpText = null;
		public TnkStyle Subtitle = null;
		public TagStyle Tag = null;
		public int badgeNewDrawable = 0;
		public int badgeBestDrawable = 0;
		public int coinIconDrawable = 0;
		public int backgroundStripe = 0;
		public int backgroundColorStripe = 0;

		/**
		 * List item defaults: white background, height 79, and text styles for title, company
		 * line, subtitle and tags. The badge, coin icon and stripe ints start at 0 and are carried
		 * through the Parcel.
		 */
		public ItemStyle()
		{
			height = 79;

			backgroundColor = 0xFFFFFFFF;

			Title = new TnkStyle();
			Title.parent = this;
			Title.textSize = 14;
			Title.textColor = 0xFF010101;

			CorpText = new TnkStyle();
			CorpText.parent = this;
			CorpText.textSize = 10;
			CorpText.textColor = 0xFF868686;

			Subtitle = new TnkStyle();
			Subtitle.parent = this;
			Subtitle.textSize = 10;
			Subtitle.textColor = 0xFF868686;

			Tag = new TagStyle();
			Tag.parent = this;
			Tag.textSize = 10;

			badgeNewDrawable = 0;
			badgeBestDrawable = 0;
			coinIconDrawable = 0;

			backgroundStripe = 0;
			backgroundColorStripe = 0;
		}

		/**
		 * Parcel order: base fields, Title, CorpText, Subtitle, the Tag subtree, then the five
		 * ints in declaration order.
		 */
		public ItemStyle(Parcel in)
		{
			super(in);
			Title = new TnkStyle(in);
			Title.parent = this;

			CorpText = new TnkStyle(in);
			CorpText.parent = this;

			Subtitle = new TnkStyle(in);
			Subtitle.parent = this;

			Tag = new TagStyle(in);
			Tag.parent = this;

			badgeNewDrawable = in.readInt();
			badgeBestDrawable = in.readInt();
			coinIconDrawable = in.readInt();

			backgroundStripe = in.readInt();
			backgroundColorStripe = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel parcel, int flags)
		{
			super.writeToParcel(parcel, 0);
			Title.writeToParcel(parcel, 0);
			CorpText.writeToParcel(parcel, 0);
			Subtitle.writeToParcel(parcel, 0);
			Tag.writeToParcel(parcel, 0);
			parcel.writeInt(badgeNewDrawable);
			parcel.writeInt(badgeBestDrawable);
			parcel.writeInt(coinIconDrawable);
			parcel.writeInt(backgroundStripe);
			parcel.writeInt(backgroundColorStripe);
		}
	}

	public static class TagStyle extends TnkStyle
	{
		// 태그 색상1 (무료다운로드)
		public TnkStyle Free = null;

		// 태그 색상2 (유료구매)
		public TnkStyle Paid = null;

		// 태그 색상3 (웹 접속)
		public TnkStyle Web = null;

		// 태그 색상4 (진행확인)
		public TnkStyle Confirm = null;

		/**
		 * Each tag kind takes its color from TagColorPalette by an index from 0 to 3, the same
		 * index that getTagStyle maps back, and uses 12 dip text.
		 */
		public TagStyle()
		{
			Free = new TnkStyle();
			Free.parent = this;
			Free.textColor = TagColorPalette.getTagColor(0);
			Free.textSize = 12;

			Paid = new TnkStyle();
			Paid.parent = this;
			Paid.textColor = TagColorPalette.getTagColor(1);
			Paid.textSize = 12;

			Web = new TnkStyle();
			Web.parent = this;
			Web.textColor = TagColorPalette.getTagColor(2);
			Web.textSize = 12;

			Confirm = new TnkStyle();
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
			// Any index outside 0 to 3 falls through the switch and returns null, so callers must
			// handle that case; for example, getTagStyle(2) returns Web.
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

		/**
		 * Parcel order: base fields, then Free, Paid, Web, Confirm, matching writeToParcel.
		 */
		public TagStyle(Parcel in)
		{
			super(in);
			Free = new TnkStyle(in);
			Free.parent = this;

			Paid = new TnkStyle(in);
			Paid.parent = this;

			Web = new TnkStyle(in);
			Web.parent = this;

			Confirm = new TnkStyle(in);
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
}

// Stand-in for the Tnk SDK's TagColorPalette: the tag text colours
// (0 free, 1 paid, 2 web, 3 check) are the defaults of TnkLayout.TagStyle.
package com.tnkfactory.ad;

public class TagColorPalette {

	public static int getTagColor(int i) {
		return new TnkLayout.TagStyle().getTagTextColor(i);
	}
}

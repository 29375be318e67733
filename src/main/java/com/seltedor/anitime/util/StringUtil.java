/*
 * Null-tolerant emptiness checks, plus a regex strip of every bracketed tag.
 */
package com.seltedor.anitime.util;

public class StringUtil
{
	public static boolean isEmpty(String str)
	{
		return (str == null || str.length() == 0);
	}


	public static boolean isNotEmpty(String str)
	{
		return !isEmpty(str);
	}


	public static String delHtmlTag(String str)
	{
		// Removes each "<...>" run, so "<b>Hi</b>" becomes "Hi"; null is returned as null.
		return (str == null ? null : str.replaceAll("<[^>]*>", ""));
	}
}

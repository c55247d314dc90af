/*
 * Null-safe blank checks, where whitespace-only counts as empty, and helpers that strip one
 * trailing substring, with or without case.
 */
package com.dalvilia.izzb.utils;

public class StringUtils {

	public static boolean isEmptyString(String s) {
		// trim() makes whitespace-only input such as "  " count as empty.
		return s == null || s.trim().equals("");
	}

	public static boolean isEmpty(String s) {
		return isEmptyString(s);
	}


	public static CharSequence removeSuffix(String text, String subString) {
		// text must be non-null. An empty subString matches every text, so the whole text is
		// returned.
		if (text.endsWith(subString)) {
			return text.subSequence(0, text.length() - subString.length());
		}
		return text.subSequence(0, text.length());
	}

	public static CharSequence removeSuffixIgnoreCase(String text,
			String subString) {
		if (text.toLowerCase().endsWith(subString.toLowerCase())) {
			return text.subSequence(0, text.length() - subString.length());
		}
		return text.subSequence(0, text.length());
	}
}

package com.meltavio.sdk.library.utils;

import java.util.regex.Pattern;

public class RegexUtils {
	/**
	 * True when the whole input matches the pattern.
	 */
	public static boolean matches(String input, String regex) {
		return Pattern.matches(regex, input);
	}
}

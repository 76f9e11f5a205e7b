package com.meltavio.sdk.library.request;

/**
 * The phone number and code that the bind dialog hands to its requests.
 */
public class PhoneParams {
	public static String phone;
	public static String code;
}

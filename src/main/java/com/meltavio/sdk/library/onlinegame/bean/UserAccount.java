package com.meltavio.sdk.library.onlinegame.bean;

import android.content.Context;

import com.meltavio.sdk.library.utils.LoginPreferenceUtils;

/**
 * The account of the login through /api/login/wechatLogin; what lasts is kept by
 * LoginPreferenceUtils.
 */
public class UserAccount {
	public static String accountId;
	public static String platformId;
	public static boolean auth;

	public static void setToken(Context context, String token) {
		LoginPreferenceUtils.setToken(context, token);
	}

	public static String getToken(Context context) {
		return LoginPreferenceUtils.getToken(context);
	}

	public static void setRefreshToken(Context context, String refreshToken) {
		LoginPreferenceUtils.setRefreshToken(context, refreshToken);
	}

	/**
	 * A WeChat account has no name of its own: its nickname is its user name.
	 */
	public static void setNickname(Context context, String nickname) {
		LoginPreferenceUtils.saveUserName(context, nickname);
	}

	public static String getUsername(Context context) {
		return LoginPreferenceUtils.getUserName(context);
	}

	public static void setLoginType(Context context, String loginType) {
		LoginPreferenceUtils.saveLoginType(context, loginType);
	}
}

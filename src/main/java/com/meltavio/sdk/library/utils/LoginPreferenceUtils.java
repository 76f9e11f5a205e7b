/*
 * Reads game configuration from the application's manifest meta-data and keeps SDK state in two
 * private SharedPreferences files, sending every public getter and setter through a few private
 * helpers. Writes go through put overloads that commit at once, and reads fall back to "", 0 or
 * false for keys never written. Many public methods are aliases that forward to one another, so
 * several names write the same key. Nothing is held in fields; each call asks the Context again.
 */
package com.meltavio.sdk.library.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

/**
 * What the game configures comes from the manifest's meta-data; what the SDK remembers is kept
 * in SharedPreferences, one key per thing. History entries ("name&type") are the keys of a
 * second preferences file.
 */
public class LoginPreferenceUtils {
	/**
	 * Main preferences file, holding every single-key value and the two string sets.
	 */
	private static final String PREFS = "sdk_login";
	/**
	 * Second file whose keys are history entries; only the history methods touch it.
	 */
	private static final String ACCOUNTS = "sdk_accounts";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static SharedPreferences accounts(Context context) {
		return context.getSharedPreferences(ACCOUNTS, Context.MODE_PRIVATE);
	}

	/**
	 * Each write opens an editor and commits synchronously on the calling thread; the boolean that
	 * commit returns is ignored.
	 */
	private static void put(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	private static void put(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	private static void put(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}

	/**
	 * Unset keys read as "", 0 or false, so callers cannot tell a missing value from a stored
	 * empty or zero one.
	 */
	private static String get(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	private static int getInt(Context context, String key) {
		return prefs(context).getInt(key, 0);
	}

	private static boolean getBoolean(Context context, String key) {
		return prefs(context).getBoolean(key, false);
	}

	/**
	 * Reads the manifest meta-data again on each call. A missing bundle, a missing key or an
	 * unknown package all give "". Any other value is turned into a string, so an integer 2
	 * becomes "2".
	 */
	private static String metaData(Context context, String key) {
		try {
			Bundle data = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			Object value = data == null ? null : data.get(key);
			return value == null ? "" : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	private static int metaDataInt(Context context, String key) {
		String value = metaData(context, key);
		// Empty becomes 0. Anything else goes to parseInt, so a non-numeric value such as "abc"
		// throws NumberFormatException, which is not caught here.
		return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
	}

	public static int getResourceId(String name, String type, String packageName, Context context) {
		// getIdentifier returns 0 when no resource of that name and type exists in packageName.
		return context.getResources().getIdentifier(name, type, packageName);
	}

	// settings from the manifest

	public static String getAppId(Context context) {
		return metaData(context, "sdk_appid");
	}

	public static String getChannelId(Context context) {
		return metaData(context, "sdk_channelid");
	}

	public static String getWxAppId(Context context) {
		return metaData(context, "sdk_wx_appid");
	}

	public static String getWxAppSecret(Context context) {
		return metaData(context, "sdk_wx_appsecret");
	}

	public static int getLoginMode(Context context) {
		return metaDataInt(context, "sdk_login_mode");
	}

	public static int getTrackFlag(Context context) {
		return metaDataInt(context, "sdk_track_flag");
	}

	/**
	 * "1" when the game has set up WeChat login.
	 */
	public static String getIntegrateWx(Context context) {
		// Returns "0" when either the id or the secret is empty, so both must be set to get "1".
		return TextUtils.isEmpty(getWxAppId(context)) || TextUtils.isEmpty(getWxAppSecret(context)) ? "0" : "1";
	}

	// the device

	/**
	 * Made once on the first call and kept, so the server sees one device.
	 */
	public static String getDeviceId(Context context) {
		String deviceId = get(context, "deviceId");
		// An unset key reads as "", so the first call generates a random UUID and stores it;
		// clearing the app's data produces a new id.
		if (TextUtils.isEmpty(deviceId)) {
			deviceId = UUID.randomUUID().toString();
			put(context, "deviceId", deviceId);
		}
		return deviceId;
	}

	public static String getDeviceInfo(Context context) {
		// Built fresh on each call as MANUFACTURER|MODEL|RELEASE|deviceId, which also creates the
		// device id if it is missing.
		return Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE + "|" + getDeviceId(context);
	}

	public static void saveDeviceInfo(Context context, String deviceInfo) {
		// Stored under its own key; getDeviceInfo does not read it back.
		put(context, "deviceInfo", deviceInfo);
	}

	public static boolean isAlipayInstalled(Context context) {
		try {
			// Flags 0 only tests that the package exists; NameNotFoundException means it is not
			// installed.
			context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	// the account

	public static void saveUserId(Context context, String userId) {
		put(context, "userid", userId);
	}

	/**
	 * saveUserID and setUserId are aliases, so all three names write the same userid key that
	 * getAccountId reads.
	 */
	public static void saveUserID(Context context, String userId) {
		saveUserId(context, userId);
	}

	public static void setUserId(Context context, String userId) {
		saveUserId(context, userId);
	}

	public static String getAccountId(Context context) {
		return get(context, "userid");
	}

	public static void saveToken(Context context, String token) {
		put(context, "token", token);
	}

	/**
	 * Writes the same token key as saveToken.
	 */
	public static void setToken(Context context, String token) {
		saveToken(context, token);
	}

	public static String getToken(Context context) {
		return get(context, "token");
	}

	public static void setRefreshToken(Context context, String refreshToken) {
		put(context, "refToken", refreshToken);
	}

	public static void saveUserName(Context context, String userName) {
		put(context, "username", userName);
	}

	/**
	 * Alias that writes the same username key as saveUserName.
	 */
	public static void setLoginName(Context context, String loginName) {
		saveUserName(context, loginName);
	}

	public static String getUserName(Context context) {
		return get(context, "username");
	}

	public static void savePassword(Context context, String password) {
		put(context, "password", password);
	}

	public static void setPassword(Context context, String password) {
		savePassword(context, password);
	}

	public static String getPassword(Context context) {
		return get(context, "password");
	}

	public static String getSessionInfo(Context context) {
		// Joins the stored user id with the int loginType, e.g. "userid=42 loginType=1"; with
		// nothing stored it reads "userid= loginType=0".
		return "userid=" + getAccountId(context) + " loginType=" + getLoginType(context);
	}

	// the account history

	public static void saveUsername(Context context, String entry, String value) {
		// The entry is the key in the history file, so saving an existing entry replaces its
		// value.
		accounts(context).edit().putString(entry, value).commit();
	}

	public static void saveHistoryUsername(Context context, String entry, String value) {
		saveUsername(context, entry, value);
	}

	/**
	 * Here the stored value is the password, under the same history key scheme.
	 */
	public static void saveAccount(Context context, String entry, String password) {
		saveUsername(context, entry, password);
	}

	public static void removeUsername(Context context, String entry) {
		// Removing an entry that is not there still commits, with no change.
		accounts(context).edit().remove(entry).commit();
	}

	public static void removeHistoryUsername(Context context, String entry) {
		removeUsername(context, entry);
	}

	public static void removeSavedUsername(Context context, String entry) {
		removeUsername(context, entry);
	}

	/**
	 * The history in order, kept as "index#entry" strings.
	 */
	public static void saveUserSet(Context context, Set<String> users) {
		// Copies into a new HashSet before storing, so later changes to the caller's set do not
		// reach the stored one.
		prefs(context).edit().putStringSet("userSet", new HashSet<String>(users)).commit();
	}

	public static void saveUserList(Context context, List<String> users) {
		Set<String> set = new HashSet<String>();
		for (int i = 0; i < users.size(); i++) {
			// Each name is prefixed with its position because a set loses order: [a, b] is stored
			// as {0#a, 1#b}.
			set.add(i + "#" + users.get(i));
		}
		saveUserSet(context, set);
	}

	public static List<String> getUserList(Context context) {
		TreeMap<Integer, String> ordered = new TreeMap<Integer, String>();
		for (String user : prefs(context).getStringSet("userSet", new HashSet<String>())) {
			// The first '#' splits index from name, so a name that itself contains '#' survives:
			// 1#b#c gives index 1 and name b#c.
			int mark = user.indexOf('#');
			// TreeMap orders by the parsed integer, so 10 sorts after 9 rather than after 1 as
			// strings would.
			ordered.put(Integer.parseInt(user.substring(0, mark)), user.substring(mark + 1));
		}
		return new ArrayList<String>(ordered.values());
	}

	public static int getUserListVersion(Context context) {
		return getInt(context, "userListVersion");
	}

	public static void saveUserNameSet(Context context, Set<String> names) {
		// A null set is stored as an empty one.
		prefs(context).edit().putStringSet("userNameSet", names == null ? new HashSet<String>() : new HashSet<String>(names)).commit();
	}

	public static HashSet<String> getUserNameSet(Context context) {
		// Returns a new copy, since the set SharedPreferences hands back must not be modified.
		return new HashSet<String>(prefs(context).getStringSet("userNameSet", new HashSet<String>()));
	}

	public static void saveHistoryUserNames(Context context, Set<String> names) {
		// These two forward to the userNameSet pair and share its key.
		saveUserNameSet(context, names);
	}

	public static Set<String> getHistoryUserNames(Context context) {
		return getUserNameSet(context);
	}

	public static void saveCachePath(Context context, String cachePath) {
		put(context, "cachePath", cachePath);
	}

	public static String readCachePath(Context context) {
		return get(context, "cachePath");
	}

	// login state and flags

	public static void saveLoginFlag(Context context, String flag) {
		// String flag stored under loginFlag; both setLoginFlag overloads write this same key, the
		// int one as its decimal string, so 3 becomes "3".
		put(context, "loginFlag", flag);
	}

	public static void saveLoginType(Context context, String type) {
		saveLoginFlag(context, type);
	}

	public static void setLoginFlag(Context context, String flag) {
		saveLoginFlag(context, flag);
	}

	public static void setLoginFlag(Context context, int flag) {
		saveLoginFlag(context, String.valueOf(flag));
	}

	public static void setLoginType(Context context, int type) {
		// Int stored under loginType, the key that getLoginType and getSessionInfo read.
		put(context, "loginType", type);
	}

	public static int getLoginType(Context context) {
		return getInt(context, "loginType");
	}

	public static void setLoggedIn(Context context, boolean loggedIn) {
		// Each setter from here on owns one key; its int or boolean reads back as 0 or false when
		// never set.
		put(context, "loggedIn", loggedIn);
	}

	public static void setCancelLoginFlag(Context context, boolean cancel) {
		put(context, "cancelLogin", cancel);
	}

	public static void saveTouristAlert(Context context, boolean show) {
		put(context, "touristAlert", show);
	}

	public static void setHomeFinish(Context context, int homeFinish) {
		put(context, "homeFinish", homeFinish);
	}

	public static void setLoadingState(Context context, int state) {
		put(context, "loadingState", state);
	}

	public static void setLoginState(Context context, int state) {
		put(context, "loginState", state);
	}

	public static void setPageState(Context context, int state) {
		put(context, "pageState", state);
	}

	public static void setOnlineState(Context context, int state) {
		put(context, "onlineState", state);
	}

	public static void setActive(Context context, boolean active) {
		put(context, "active", active);
	}

	public static void setPayFlag(Context context, int flag) {
		put(context, "payFlag", flag);
	}

	public static int getPayFlag(Context context) {
		return getInt(context, "payFlag");
	}

	public static void setRechargeFlag(Context context, boolean recharge) {
		put(context, "rechargeFlag", recharge);
	}

	// the floating icon

	public static void setViewPosition(Context context, int position) {
		put(context, "viewPosition", position);
	}

	public static void setMenuOpened(Context context, boolean opened) {
		put(context, "menuOpened", opened);
	}

	public static boolean isPaused(Context context) {
		// Read with default false, like isLocked below; the int getters that follow default to 0.
		return getBoolean(context, "paused");
	}

	public static boolean isLocked(Context context) {
		return getBoolean(context, "locked");
	}

	public static int getMoveViewState(Context context) {
		return getInt(context, "moveViewState");
	}

	public static int getSplashState(Context context) {
		return getInt(context, "splashState");
	}
}

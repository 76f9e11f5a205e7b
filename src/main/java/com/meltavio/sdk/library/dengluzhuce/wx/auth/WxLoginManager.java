/*
 * login stores the callback and the saved history in WXEntryActivity's static fields, writes login
 * type 1, and then sends WeChat an auth request. Because of this order, WXEntryActivity already
 * holds everything it needs before WeChat answers.
 */
package com.meltavio.sdk.library.dengluzhuce.wx.auth;

import android.app.Activity;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.LoginPreferenceUtils;
import com.meltavio.sdk.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Starts a WeChat login; WeChat answers through WXEntryActivity, which reports to the callback.
 */
public class WxLoginManager {
	private static WxLoginManager instance = new WxLoginManager();

	private WxLoginManager() {
	}

	public static WxLoginManager getInstance() {
		return instance;
	}

	public void login(Activity activity, SdkResultCallBack sdkResultCallBack) {
		// A null callback leaves the one WXEntryActivity already holds in place.
		if (null != sdkResultCallBack) {
			WXEntryActivity.setSdkResultCallBack(sdkResultCallBack);
		}
		WXEntryActivity.setHisUsernameLists(LoginPreferenceUtils.getUserList(activity));
		LoginPreferenceUtils.setLoginType(activity, 1);
		// The app id comes from preferences; false turns off WeChat's signature check.
		IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, LoginPreferenceUtils.getWxAppId(activity), false);

		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		// WeChat sends this state back in its response.
		req.state = "wechat_sdk_demo_test";
		wxapi.sendReq(req);
	}
}

/*
 * Completes a tourist login from the server's JSON reply. On state 1 it records whether to show
 * the bind-phone alert and sets the per-user cache path. It stores the user id, token and a tagged
 * username, moves that name to the front of the history list and reports a statistic. It then
 * hands a result bundle to the change-account popup with the alert-showing login type and finishes
 * the activity. State 0 and parse errors go to the failure callback, and what -1 reports a network
 * error.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.meltavio.mutisdk.library.game.SdkGameParam;
import com.meltavio.sdk.library.handler.CacheHandler;
import com.meltavio.sdk.library.track.statistics.StatisticsManager;
import com.meltavio.sdk.library.utils.LoginPreferenceUtils;
import com.meltavio.sdk.library.config.SdkConfig;
import com.meltavio.sdk.library.utils.SdkLogger;

import java.util.HashMap;

import org.json.JSONObject;

class TouristLoginHandler extends Handler {

	final LoginSelectActivity activity;
	TouristLoginHandler(LoginSelectActivity loginSelectActivity) {
		this.activity = loginSelectActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (activity.waitDialog != null && activity.waitDialog.isShowing()) {
			activity.waitDialog.dismiss();
		}
		if (msg.what == -1 && LoginSelectActivity.sdkResultCallBack != null) {
			SdkLogger.log(activity.TAG, "网络异常，请稍候再试");
			LoginSelectActivity.sdkResultCallBack.onFailture(0, "网络异常，请稍候再试");
		}
		if (msg.what == 1) {
			try {
				JSONObject jb = new JSONObject(msg.obj.toString());
				SdkLogger.log("quick", jb.toString());
				int state = jb.getInt("state");
				String errMsg = jb.getString("msg");
				if (state == 1) {
					activity.isHomeFinish = false;
					JSONObject detailInfoJb = jb.getJSONObject("data");
					int hasBindMobile = detailInfoJb.getInt("hasBindMobile");
                    // Only 0 and 1 change the alert flag; any other value keeps both the in-memory
                    // and the saved setting as they were.
                    if(hasBindMobile == 0){
                        activity.isShowTouristAlert = true;
                        LoginPreferenceUtils.saveTouristAlert(activity,true);
                    }else if(hasBindMobile == 1){
                        activity.isShowTouristAlert = false;
                        LoginPreferenceUtils.saveTouristAlert(activity,false);
                    }
					final String userId = detailInfoJb.getString("userid");
					final String username = detailInfoJb.getString("username");
					final String token = detailInfoJb.getString("token");
                    
                    // Throwable is caught so that a cache setup failure never stops the login from
                    // completing.
                    if(SdkConfig.cacheEnabled){
                        try {
                            CacheHandler.getInstance().setCachePath(activity, userId);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    
					// getString also accepts a numeric JSON value and returns it as text, so 0 and
					// "0" both match the comparisons below.
					String hasRegistered = detailInfoJb.getString("hasRegistered");
					LoginPreferenceUtils.saveUserID(activity, userId);
					LoginPreferenceUtils.saveToken(activity, token);

					// "&1" marks a tourist account in the history list
					String myUsername = username+"&"+SdkGameParam.LOGIN_TOURIST;
					LoginPreferenceUtils.saveUsername(activity, myUsername, myUsername);
					// Removing and then inserting at 0 keeps a single copy with the newest first.
					// For example, [a&0, b&1] becomes [b&1, a&0] after logging in as b.
					if(activity.hisUsernameLists.contains(myUsername)){
					    activity.hisUsernameLists.remove(myUsername);
					}
					activity.hisUsernameLists.add(0,myUsername);
					
					// Values other than "0" and "1" report no statistic, but the login still goes
					// ahead.
					if (hasRegistered.equals("0")) {
						SdkLogger.log(activity.TAG, "游客这个账号没有注册过");
						// 登陆成功统计
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("userid", userId);
						params.put("method", "tourist");
						params.put("is_success", "1");
						StatisticsManager.getInstance().report(11, params);
					} else if (hasRegistered.equals("1")) {
						SdkLogger.log(activity.TAG, "游客这个账号已经注册过==========");
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("userid", userId);
						params.put("method", "tourist");
						params.put("is_success", "1");
						StatisticsManager.getInstance().report(12, params);
					}

					// The bundle carries the plain username, without the history suffix that was
					// saved above.
					if (LoginSelectActivity.sdkResultCallBack != null) {
						Bundle bundle = new Bundle();
						bundle.putString("userid", userId);
						bundle.putString("appid", LoginPreferenceUtils.getAppId(activity));
						bundle.putString("token", token);
						bundle.putString("username", username);
						LoginPreferenceUtils.saveLoginType(activity, "F");
						activity.showChangeAccountPopWhenManualLogin(activity.LOGINTYPE_TOURIST_SHOWALTER, username, "", "",
								bundle, LoginSelectActivity.sdkResultCallBack);
					}
					// This runs whether or not a callback is registered, so the screen closes
					// after every state-1 reply that parses.
					activity.finish();
				} else if (state == 0) {
					if (LoginSelectActivity.sdkResultCallBack != null) {
						SdkLogger.log(activity.TAG, errMsg);
						LoginSelectActivity.sdkResultCallBack.onFailture(0, errMsg);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (LoginSelectActivity.sdkResultCallBack != null) {
					SdkLogger.log(activity.TAG, "-----游客登录出现异常------");
					LoginSelectActivity.sdkResultCallBack.onFailture(0, "登录失败，请重试。");
				}
			}

		}
	}
}

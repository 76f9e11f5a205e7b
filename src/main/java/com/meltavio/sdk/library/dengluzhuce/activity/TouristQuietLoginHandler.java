/*
 * Follows the same flow as TouristLoginHandler for a tourist login that must not prompt for phone
 * binding. It stores the credentials, updates the history, reports a statistic and passes the
 * result to the change-account popup with the no-alert login type before finishing. It never reads
 * or writes the tourist-alert flag or its saved value.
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

class TouristQuietLoginHandler extends Handler {

	final LoginSelectActivity activity;
	TouristQuietLoginHandler(LoginSelectActivity loginSelectActivity) {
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
				    // The value is discarded but still read, so a reply without an integer
				    // "hasBindMobile" throws and is reported as a failed login.
				    detailInfoJb.getInt("hasBindMobile");
					final String userId = detailInfoJb.getString("userid");
					final String username = detailInfoJb.getString("username");
					final String token = detailInfoJb.getString("token");
                    // Throwable is caught so that a cache setup failure cannot abort the login.
                    if(SdkConfig.cacheEnabled){
                        try {
                            CacheHandler.getInstance().setCachePath(activity, userId);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
					// getString turns a numeric 0 or 1 into "0" or "1", so both forms match below.
					String hasRegistered = detailInfoJb.getString("hasRegistered");
					LoginPreferenceUtils.saveUserID(activity, userId);
					LoginPreferenceUtils.saveToken(activity, token);

					// "&1" marks a tourist account in the history list
					String myUsername = username+"&"+SdkGameParam.LOGIN_TOURIST;
					LoginPreferenceUtils.saveUsername(activity, myUsername, myUsername);
					// Removing before inserting at 0 avoids duplicates: [a&1, b&0] after logging
					// in as a stays [a&1, b&0].
					if(activity.hisUsernameLists.contains(myUsername)){
					    activity.hisUsernameLists.remove(myUsername);
					}
					activity.hisUsernameLists.add(0,myUsername);
					
					// Any other value skips the statistic, and the login still completes.
					if (hasRegistered.equals("0")) {
						SdkLogger.log(activity.TAG, "游客这个账号没有注册过");
						// 登陆成功统计
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("userid", userId);
						params.put("method", "tourist");
						params.put("is_success", "1");
						StatisticsManager.getInstance().report(11, params);
					} else if (hasRegistered.equals("1")) {
						SdkLogger.log(activity.TAG, "游客这个账号已经注册过");
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("userid", userId);
						params.put("method", "tourist");
						params.put("is_success", "1");
						StatisticsManager.getInstance().report(12, params);
					}
					if (LoginSelectActivity.sdkResultCallBack != null) {
						Bundle bundle = new Bundle();
						bundle.putString("userid", userId);
						bundle.putString("appid", LoginPreferenceUtils.getAppId(activity));
						bundle.putString("token", token);
						bundle.putString("username", username);
						LoginPreferenceUtils.saveLoginType(activity, "F");
						// The no-alert login type is the only argument that differs from the popup
						// call in TouristLoginHandler.
						activity.showChangeAccountPopWhenManualLogin(activity.LOGINTYPE_TOURIST_NOTSHOWALTER, username, "", "",
								bundle, LoginSelectActivity.sdkResultCallBack);
					}
					// This runs even when no callback is registered.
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

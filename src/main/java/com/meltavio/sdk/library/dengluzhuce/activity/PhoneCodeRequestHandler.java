/*
 * Handles the reply to the phone-number check started on page 4 and routes the user onward. A
 * message with what -1 reports a network failure. A message with what 1 carries a JSON string
 * whose "state" picks the next step: the password part of page 6, or page 5 with a code request
 * and a countdown. States 2 and 3 pass the server's message to the failure callback, and any other
 * what only closes the wait dialog.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.meltavio.sdk.library.utils.SdkLogger;

import org.json.JSONObject;

class PhoneCodeRequestHandler extends Handler {

	/**
	 * The number entered on page 4; it is shown on the next page and sent with the code request.
	 */
	private final String phoneNumber;
    final LoginSelectActivity activity;
    
    PhoneCodeRequestHandler(LoginSelectActivity loginSelectActivity,
            String phoneNumber) {
        this.activity = loginSelectActivity;
        this.phoneNumber = phoneNumber;
    }
    
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The dialog is closed before anything else, so it never stays open whatever the reply is.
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
				SdkLogger.log("request", jb.toString());
				int state = jb.getInt("state");
				// Both "state" and "msg" are required even on success. A missing key throws, and
				// the catch below then reports a generic login failure.
				String errMsg = jb.getString("msg");
				if (state == 1) {
					activity.id_loginselect_login_page_4.setVisibility(View.INVISIBLE);
					activity.id_loginselect_login_page_6.setVisibility(View.VISIBLE);
					activity.id_loginselect_page6_ll_phonecodelogin_part_phonenumshow.setText("即将登录手机号码：" + phoneNumber);
					activity.id_loginselect_page6_ll_pswlogin_part_phonenumshow.setText("即将登录手机号码：" + phoneNumber);
					activity.id_loginselect_page6_ll_phonecodelogin_part.setVisibility(View.INVISIBLE);
					activity.id_loginselect_page6_ll_pswlogin_part.setVisibility(View.VISIBLE);
				} else if (state == 0) {
					activity.id_loginselect_login_page_5.setVisibility(View.VISIBLE);
					activity.id_loginselect_login_page_4.setVisibility(View.INVISIBLE);
					activity.id_loginselect_page5_tv_phonenum.setText("即将验证手机号码:" + phoneNumber);
					activity.doAcquirePhoneCode(phoneNumber,"0");
					// The timer is created only once, so a second state-0 reply leaves an existing
					// 60000 ms countdown (ticking every 1000 ms) alone instead of starting
					// another.
					if (activity.phoneRegisterTimeCount == null) {
						activity.phoneRegisterTimeCount = new PhoneRegisterCountDown(activity,60000L,
                                1000L);
						activity.phoneRegisterTimeCount.start();
					}
				} else if (state == 2) {
					SdkLogger.log(activity.TAG, errMsg);
					LoginSelectActivity.sdkResultCallBack.onFailture(0, errMsg);
				} else if (state == 3) {
					SdkLogger.log(activity.TAG, errMsg);
					LoginSelectActivity.sdkResultCallBack.onFailture(0, errMsg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (LoginSelectActivity.sdkResultCallBack != null) {
					SdkLogger.log(activity.TAG, "-----出现异常------");
					LoginSelectActivity.sdkResultCallBack.onFailture(0, "登录失败，请重试。");
				}
			}

		}
	}
}

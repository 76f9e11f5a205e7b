/*
 * Handles the result message of a tourist login on the Handler's thread, first dismissing the wait
 * dialog for every message. A what of -1 reports a network failure. A what of 1 carries a JSON
 * reply whose state decides the outcome: on success the returned user id, token and tourist
 * history entry are saved and handed to LoginViewHandler; otherwise the server's msg is reported
 * as a failure. Failures reach sdkResultCallBack only when it is set.
 */
package com.meltavio.sdk.library.view.loginandsetting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.meltavio.sdk.library.handler.CacheHandler;
import com.meltavio.sdk.library.utils.LoginPreferenceUtils;
import com.meltavio.sdk.library.config.SdkConfig;
import com.meltavio.sdk.library.utils.SdkLogger;

import org.json.JSONObject;

class TouristLoginHandler
  extends Handler
{
  final LoginViewHandler loginHandler;

  TouristLoginHandler(LoginViewHandler loginHandler) {
    this.loginHandler = loginHandler;
  }
  
  /**
   * Messages with any other what value only dismiss the wait dialog.
   */
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    if (this.loginHandler.waitDialog != null && this.loginHandler.waitDialog.isShowing()) {
      this.loginHandler.waitDialog.dismiss();
    }
    JSONObject response;
    // With no callback set, a network failure is neither logged nor reported.
    if (message.what == -1 && this.loginHandler.sdkResultCallBack != null)
    {
        SdkLogger.log(this.loginHandler.TAG, "网络异常，请稍候再试");
        this.loginHandler.sdkResultCallBack.onFailture(0, "网络异常，请稍候再试");
    }

    if (message.what == 1) {
      try
      {
        // message.obj is read through toString, so any object whose text is JSON works; a null obj
        // or malformed JSON falls to the catch below.
        response = new JSONObject(message.obj.toString());
        SdkLogger.log("quick", response.toString());
        // getInt and getString throw when a key is missing, which also ends in the catch and a
        // failure report.
        int state = response.getInt("state");
        String msg = response.getString("msg");
        
          // A state of 1 means success and 0 means failure; any other state does nothing more.
          if (state == 1) {
            // Cleared before the data fields are read, so it stays false even if parsing then
            // fails.
            this.loginHandler.isHomeFinish = false;
            JSONObject data = response.getJSONObject("data");
            data.getInt("hasBindMobile");
            String userId = data.getString("userid");
            String username = data.getString("username");
            String token = data.getString("token");
            // A cache setup failure is only printed, and the login carries on without it.
            if (SdkConfig.cacheEnabled) {
              try {
            	  CacheHandler.getInstance().setCachePath(this.loginHandler.loginViewActivity, userId);
              } catch (Throwable throwable) {
                throwable.printStackTrace();
              }
            }
            
            String hasRegistered = data.getString("hasRegistered");
            
            
            // The user id and token are stored before the hand-off, so they are already saved when
            // the result is delivered.
            LoginPreferenceUtils.saveUserId(this.loginHandler.loginViewActivity,userId);
            LoginPreferenceUtils.saveToken(this.loginHandler.loginViewActivity,token);
            
            // "&1" marks a tourist account in the history list
            String historyEntry = username + "&1";
            LoginPreferenceUtils.saveHistoryUsername(this.loginHandler.loginViewActivity,historyEntry,historyEntry);
            
            // Moves the entry to the front without duplicates: ["bob&0", "guest7&1"] becomes
            // ["guest7&1", "bob&0"] when logging in as guest7.
            if (this.loginHandler.hisUsernameLists.contains(historyEntry))
            {
              this.loginHandler.hisUsernameLists.remove(historyEntry);
            }
            this.loginHandler.hisUsernameLists.add(0, historyEntry);
            
            // Only logged; neither value changes the flow.
            if (hasRegistered.equals("0"))
            {
              SdkLogger.log(this.loginHandler.TAG, "游客这个账号没有注册过");
            } else if (hasRegistered.equals("1"))
            {
              SdkLogger.log(this.loginHandler.TAG, "游客这个账号已经注册过");
            }
            // The login flag and the hand-off run only when a callback exists; without one, the
            // data is saved but nothing is delivered.
            if (this.loginHandler.sdkResultCallBack != null) {
              Bundle bundle = new Bundle();
              bundle.putString("userid", userId);
              bundle.putString("appId", LoginPreferenceUtils.getAppId(this.loginHandler.loginViewActivity));
              bundle.putString("token", token);
              bundle.putString("username", username);
              LoginPreferenceUtils.saveLoginFlag(this.loginHandler.loginViewActivity,"F");
              // Passes the tourist login type, username, bundle and callback to LoginViewHandler
              // to finish the login.
              this.loginHandler.showChangeAccountPopWhenManualLogin(this.loginHandler.LOGINTYPE_TOURIST_NOTSHOWALTER, username, "", "", bundle, this.loginHandler.sdkResultCallBack);
            }
            
          } else if (state == 0 && 
            this.loginHandler.sdkResultCallBack != null)
          {
        	SdkLogger.log(this.loginHandler.TAG,msg);
            this.loginHandler.sdkResultCallBack.onFailture(0, msg);
          }
        
      } catch (Exception e) {
        // An exception thrown anywhere in the success path, including during the hand-off, is
        // reported as a generic login failure.
        e.printStackTrace();
        if (this.loginHandler.sdkResultCallBack != null)
        {
        	SdkLogger.log(this.loginHandler.TAG, "-----游客登录出现异常------");
          this.loginHandler.sdkResultCallBack.onFailture(0, "登录失败，请重试。");
        }
      }
    }
  }
}

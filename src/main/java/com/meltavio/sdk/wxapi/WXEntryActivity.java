/*
 * Receives WeChat responses and turns them into SDK results through the static sdkResultCallBack,
 * which a caller must set before WeChat returns. handleIntent reads a SendAuth response from the
 * intent extras and branches. A bound auto-login hands the code on directly, and share and
 * collection results are reported at once. Login mode 1 exchanges the code at
 * /api/login/wechatLogin; any other successful login goes to /api/wxlogin. A successful
 * /api/wxlogin login moves the username to the front of the static hisUsernameLists and persists
 * it via saveUsernameToSp. The activity finishes right after dispatching, so network results
 * arrive through callbacks after it has closed.
 */
package com.meltavio.sdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import com.meltavio.mutisdk.library.game.SdkCallCPParams;
import com.meltavio.mutisdk.library.game.SdkGameParam;
import com.meltavio.sdk.library.app.ApiClient;
import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.config.SdkConfig;
import com.meltavio.sdk.library.config.SdkVersion;
import com.meltavio.sdk.library.dengluzhuce.activity.LoginSelectActivity;
import com.meltavio.sdk.library.handler.CacheHandler;
import com.meltavio.sdk.library.net.HttpCallback;
import com.meltavio.sdk.library.net.http.HttpClient;
import com.meltavio.sdk.library.onlinegame.bean.FormParams;
import com.meltavio.sdk.library.onlinegame.bean.UserAccount;
import com.meltavio.sdk.library.http.RequestParams;
import com.meltavio.sdk.library.track.TrackManager;
import com.meltavio.sdk.library.track.statistics.StatisticsManager;
import com.meltavio.sdk.library.utils.LoginPreferenceUtils;
import com.meltavio.sdk.library.utils.SdkFlags;
import com.meltavio.sdk.library.utils.SdkLogger;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WXEntryActivity extends Activity {

    private static final String TAG = "WXEntryActivity";

    /**
     * This is shared by every instance; if it is null when a response arrives, handleIntent closes
     * the activity without reporting anything.
     */
    static SdkResultCallBack sdkResultCallBack;

    static LoginSelectActivity loginSelectActivity;

    private IWXAPI api;

    /**
     * This is read only together with SdkFlags.autoLogin: a value of 1 makes a successful
     * authorization skip every server call.
     */
    public static int isBind;

    /**
     * The bar is hidden three seconds after a /api/wxlogin request starts. It is set to null once
     * login succeeds or the activity is destroyed, so the delayed hide then skips it.
     */
    ProgressBar id_wxentry_pb;

    /**
     * The list is ordered most recent first and holds entries of the form username&LOGIN_WX. It
     * must be set before a /api/wxlogin success, which reads and edits it directly.
     */
    static List<String> hisUsernameLists;

    /**
     * The list is kept by reference and must be non-null, because its toString is logged.
     */
    public static void setHisUsernameLists(List<String> hisUsernameLists) {
        WXEntryActivity.hisUsernameLists = hisUsernameLists;
        SdkLogger.log("testList", "setHisUsernameLists:" + hisUsernameLists.toString());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SdkLogger.log(TAG, "============onConfigurationChanged: ");
    }

    public static void setLoginSelectActivity(LoginSelectActivity loginSelectActivity) {
        WXEntryActivity.loginSelectActivity = loginSelectActivity;
    }

    public static void setSdkResultCallBack(SdkResultCallBack sdkResultCallBack) {
        SdkLogger.log(TAG, "====setSdkResultCallBack======");
        WXEntryActivity.sdkResultCallBack = sdkResultCallBack;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Loading and login states are reset to 0 before the response is handled. The layout and
        // progress bar are looked up by resource name through the SDK init activity's package.
        LoginPreferenceUtils.setLoadingState(this, 0);
        setContentView(LoginPreferenceUtils.getResourceId("hand_activity_wxentry", "layout", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));

        LoginPreferenceUtils.setLoginState(this, 0);
        SdkLogger.log(TAG, "onCreate: handleMessage");
        id_wxentry_pb = (ProgressBar) findViewById(LoginPreferenceUtils.getResourceId("id_wxentry_pb", "id", SdkInit
                .getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));

        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A response delivered to an already running instance goes through the same path as the
        // first one.
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        SdkLogger.log(TAG, "onCreate: handleMessage=" + intent.toString());
        // With no callback there is nobody to report to, so the activity closes without parsing
        // the result.
        if (sdkResultCallBack == null) {
            finish();
            return;
        }
        Bundle bundle = intent.getExtras();
        // The extras carry the WeChat response; errCode, code and transaction are read from it
        // below.
        SendAuth.Resp resp = new SendAuth.Resp(bundle);

        SdkLogger.log(TAG, "handleIntent: ====" + resp.errCode);
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            SdkLogger.log(TAG, "handleIntent: ");

            // For a bound auto-login, resp.code is handed to CacheHandler.setAppName and success
            // is reported with an empty bundle, with no server request.
            if (SdkFlags.autoLogin && isBind == 1) {
                CacheHandler.getInstance().setAppName(resp.code);
                sdkResultCallBack.onSuccess(new Bundle());
                finish();
                return;
            }

            // Share and collection results both use the bundle key share; the caller tells them
            // apart only by the value.
            if (resp.transaction != null && resp.transaction.equals("share")) {
                SdkLogger.log(TAG, "分享成功");
                Bundle bundle1 = new Bundle();
                bundle1.putString("share", "分享成功");
                WXEntryActivity.sdkResultCallBack.onSuccess(bundle1);
                finish();
                return;
            }

            if (resp.transaction != null && resp.transaction.equals("collection")) {
                SdkLogger.log(TAG, "收藏成功");
                Bundle bundle1 = new Bundle();
                bundle1.putString("share", "收藏成功");
                WXEntryActivity.sdkResultCallBack.onSuccess(bundle1);
                finish();
                return;
            }

            // Login mode 1 exchanges the code at the form-based endpoint, sending an empty refresh
            // token.
            if (LoginPreferenceUtils.getLoginMode(this) == 1) {

                FormParams params = new FormParams(this);
                params.put("code", resp.code);
                params.put("wxAppId", LoginPreferenceUtils.getWxAppId(this));
                params.put("wxAppSecret", LoginPreferenceUtils.getWxAppSecret(this));
                params.put("wxRefreshToken", "");
                HttpClient.getInstance().attach(this).post(SdkConfig.baseUrl + "/api/login/wechatLogin", params, new HttpCallback() {

                    @Override
                    public void onFinish(String t) {
                        try {
                            // A code of 1 means success. The data object fills the static
                            // UserAccount fields and stores the token, refresh token, a nickname
                            // with a default and login type wx, and those values are then
                            // reported. A missing required field throws and is reported as a
                            // generic failure.
                            JSONObject json = new JSONObject(t);
                            SdkLogger.log(TAG, "微信登录：**" + json.optString("msg", "请求出错了"));
                            if (json.getInt("code") == 1) { // 登录成功数据
                                JSONObject userJson = json.getJSONObject("data");
                                UserAccount.accountId = userJson.getString("accountId");
                                UserAccount.platformId = userJson.getString("platformId");
                                UserAccount.setToken(WXEntryActivity.this, userJson.getString("token"));
                                UserAccount.setRefreshToken(WXEntryActivity.this, userJson.getString("refreshToken"));
                                UserAccount.auth = userJson.optBoolean("auth", false);
                                UserAccount.setNickname(WXEntryActivity.this, userJson.optString("nickName", "微信用户"));
                                UserAccount.setLoginType(WXEntryActivity.this, "wx");
                                Bundle data = new Bundle();
                                data.putString(SdkCallCPParams.ACCOUNTID, UserAccount.accountId);
                                data.putString(SdkCallCPParams.PLATFORMID, UserAccount.platformId);
                                data.putString(SdkCallCPParams.TOKEN, UserAccount.getToken(WXEntryActivity.this));
                                data.putString(SdkCallCPParams.USERNAME, UserAccount.getUsername(WXEntryActivity.this));
                                sdkResultCallBack.onSuccess(data);

                            } else {
                                sdkResultCallBack.onFailture(0, json.optString("msg", "请求出错了"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            sdkResultCallBack.onFailture(0, "请求报错了");
                        }

                    }

                    @Override
                    public void onError(Throwable t, String strMsg) {
                        // A network failure reports a fixed message, and only when a callback is
                        // still registered.
                        if (sdkResultCallBack != null) {
                            sdkResultCallBack.onFailture(0, "网络不佳，请稍后再试");
                        }
                    }

                });
                // The activity closes without waiting, and the callback above handles the response
                // afterwards. This return also skips the setLoginState call at the end of
                // handleIntent.
                this.finish();
                return;
            }

            RequestParams params = new RequestParams();
            // appid is turned into a string by concatenation, and track_data is added only when
            // the track flag is 1.
            params.put("appid", LoginPreferenceUtils.getAppId(this) + "");
            params.put("wxAppId", LoginPreferenceUtils.getWxAppId(this));
            params.put("wxAppSecret", LoginPreferenceUtils.getWxAppSecret(this));
            params.put("channelId", LoginPreferenceUtils.getChannelId(this));
            params.put("deviceId", LoginPreferenceUtils.getDeviceId(this));
            params.put("sversion", SdkVersion.getVersion() + "");
            params.put("code", resp.code);
            params.put("refToken", "");
            if (LoginPreferenceUtils.getTrackFlag(this) == 1) {
                params.put("track_data", TrackManager.getInstance().getTrackData(this));
            }

            SdkLogger.log(TAG, "=============================");
            // Views may only be changed on the main thread, so the timer posts the hiding there.
            final Runnable hideProgress = new Runnable() {

                @Override
                public void run() {
                    if (id_wxentry_pb != null) {
                        id_wxentry_pb.setVisibility(View.GONE);
                    }
                }
            };
            // wait needs the thread's own monitor, hence the synchronized block. Nothing calls
            // notify, so the bar stays for the full 3000 ms unless the thread is interrupted,
            // which hides it at once.
            Thread timer = new Thread() {

                @Override
                public void run() {
                    synchronized (this) {
                        try {
                            this.wait(3 * 1000);
                            runOnUiThread(hideProgress);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            runOnUiThread(hideProgress);
                        }
                    }
                }

            };
            timer.start();
            SdkLogger.log(TAG, "handleIntent: ===============start");
            // The Handler is created on the main thread, because handleIntent runs from onCreate
            // or onNewIntent, so handleMessage runs there too. A what of -1 reports a network
            // failure, 1 carries the response text in msg.obj, and other codes are ignored.
            ApiClient.post(SdkConfig.baseUrl + "/api/wxlogin", params, new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    SdkLogger.log(TAG, "handleMessage: =====1======end");
                    if (msg.what == -1) {
                        sdkResultCallBack.onFailture(0, "网络异常，请稍候再试");
                        SdkLogger.log(TAG, "handleMessage: =====2======end");
                    }

                    if (msg.what == 1) {

                        try {
                            JSONObject json = new JSONObject(msg.obj.toString());
                            SdkLogger.log(TAG, json.optString("msg"));
                            SdkLogger.log(TAG, "handleMessage: =====3======end");
                            // A state of 1 is success, 0 reports the server's msg, and any other
                            // value gives a generic failure.
                            int state = json.getInt("state");

                            if (state == 1) {
                                JSONObject data = json.getJSONObject("data");
                                // Credentials are stored before the statistics and history steps,
                                // so a later exception still leaves them saved while a failure is
                                // reported.
                                LoginPreferenceUtils.setUserId(WXEntryActivity.this, data.getString("userid"));
                                LoginPreferenceUtils.setToken(WXEntryActivity.this, data.getString("token"));
                                LoginPreferenceUtils.setRefreshToken(WXEntryActivity.this, data.getString("refToken"));
                                LoginPreferenceUtils.setPassword(WXEntryActivity.this, "");

                                // A hasRegistered of 0 logs event 11 and 1 logs event 12. Any
                                // other number logs nothing, and a non-numeric value throws and
                                // ends in the catch below.
                                if (Integer.parseInt(data.getString("hasRegistered")) == 0) {
                                    // 新用戶
                                    HashMap<String, String> myMap = new HashMap<>();
                                    myMap.put("userid", data.getString("userid"));
                                    myMap.put("method", "weixin");
                                    myMap.put("is_success", "1");
                                    StatisticsManager.getInstance().onEvent(11, myMap);
                                } else if (Integer.parseInt(data.getString("hasRegistered")) == 1) {
                                    // 老用戶
                                    HashMap<String, String> myMap = new HashMap<>();
                                    myMap.put("userid", data.getString("userid"));
                                    myMap.put("method", "weixin");
                                    myMap.put("is_success", "1");
                                    StatisticsManager.getInstance().onEvent(12, myMap);
                                }

                                Bundle result = new Bundle();
                                result.putString("userid", data.getString("userid"));
                                result.putString("token", data.getString("token"));
                                result.putString("appid", LoginPreferenceUtils.getAppId(WXEntryActivity.this));
                                result.putString("username", data.getString("username"));

                                String userName = data.getString("username") + "&" + SdkGameParam.LOGIN_WX;
                                // Removing before inserting at index 0 moves an existing entry to
                                // the front instead of duplicating it: [B, A] becomes [A, B] when
                                // A logs in again.
                                if (hisUsernameLists.contains(userName)) {
                                    hisUsernameLists.remove(userName);
                                }
                                hisUsernameLists.add(0, userName);

                                // 保存用户账号
                                LoginPreferenceUtils.saveAccount(WXEntryActivity.this, userName, "123456");
                                saveUsernameToSp();
                                // Dropping the reference makes the pending three-second hide do
                                // nothing.
                                id_wxentry_pb = null;
                                LoginPreferenceUtils.setLoginFlag(WXEntryActivity.this, "Y");

                                String name = data.getString("username");

                                // In this path onSuccess runs on a new background thread, not on
                                // the main thread, so the callback must not touch views directly.
                                Thread mThread = new Thread(new Runnable() {

                                    @Override
                                    public void run() {
                                        SdkLogger.log(TAG, "handleMessage: username=" + name);
                                        sdkResultCallBack.onSuccess(result);
                                    }
                                });
                                mThread.start();

                            } else {
                                if (state == 0) {
                                    sdkResultCallBack.onFailture(0, json.getString("msg"));
                                } else {
                                    sdkResultCallBack.onFailture(0, "登录失败，请重试");
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            SdkLogger.log(TAG, "handleMessage: =====4======end");
                            sdkResultCallBack.onFailture(0, "登录出错，请重试");
                        }
                    }
                }
            });
        } else {
            // Any non-OK errCode ends up here. Share and collection failures get their own
            // messages, and every other case is reported as a login failure.
            if (resp.transaction != null && resp.transaction.equals("share")) {
                SdkLogger.log(TAG, "分享失败");
                sdkResultCallBack.onFailture(0, "分享失败");
                finish();
                return;
            }
            if (resp.transaction != null && resp.transaction.equals("collection")) {
                SdkLogger.log(TAG, "收藏失败");
                sdkResultCallBack.onFailture(0, "收藏失败");
                finish();
                return;
            }

            SdkLogger.log(TAG, "handleMessage: =====5======end");
            sdkResultCallBack.onFailture(0, "登录失败，请重试");
        }

        // The /api/wxlogin path reaches here right after its request starts, and a failed login
        // reaches here too. The pending request still reports through its handler after the
        // activity closes.
        finish();
        LoginPreferenceUtils.setLoginState(this, 0);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clearing the bar here keeps a timer that fires after destruction from touching it.
        id_wxentry_pb = null;
    }

    /**
     * Persists hisUsernameLists, newest first, capped at ten entries; it does nothing when the
     * stored user list version is 12.
     */
    public void saveUsernameToSp() {
        if (LoginPreferenceUtils.getUserListVersion(this) == 12) {
            return;
        }
        Set<String> usersSet = new HashSet<String>();
        // Entries beyond the tenth are dropped from the tail and removed from storage one by one:
        // with 12 entries the loop runs twice, leaving 10.
        if (hisUsernameLists.size() > 10) {
            // 只保留最近的10个账号
            while (1 <= hisUsernameLists.size() - 10) {
                LoginPreferenceUtils.removeSavedUsername(WXEntryActivity.this, hisUsernameLists.get(hisUsernameLists.size() - 1));
                hisUsernameLists.remove(hisUsernameLists.size() - 1);
            }
        }
        for (int i = 0; i < hisUsernameLists.size(); i++) {
            // A HashSet keeps no order, so each entry is stored as index#entry, for example 0#A
            // and 1#B, to carry the recency order.
            usersSet.add(i + "#" + hisUsernameLists.get(i));
            SdkLogger.log(TAG, i + "#" + hisUsernameLists.get(i));
        }
        LoginPreferenceUtils.saveUserSet(WXEntryActivity.this, usersSet);
        SdkLogger.log(TAG, "onDestroy:" + hisUsernameLists.toString());
    }

}

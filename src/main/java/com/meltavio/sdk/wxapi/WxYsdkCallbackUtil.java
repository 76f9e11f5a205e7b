/*
 * Handles WeChat OpenSDK responses like WxYSDKCallbackActivity, but as a lazily created singleton
 * driven by a host Activity that forwards its onCreate, onNewIntent and onConfigurationChanged
 * calls. The callback lives in the instance, so it must be set through getInstance() before the
 * first forwarded intent. The host activity is finished after each handled intent.
 */
package com.meltavio.sdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.SdkLogger;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class WxYsdkCallbackUtil {
    private final String TAG = WxYsdkCallbackUtil.class.getSimpleName();
    /**
     * volatile pairs with the double-checked lock in getInstance, so another thread never sees a
     * partly constructed instance.
     */
    private static volatile WxYsdkCallbackUtil instance;
    private SdkResultCallBack sdkResultCallBack;

    public static WxYsdkCallbackUtil getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (WxYsdkCallbackUtil.class) {
                if (instance == null) {
                    instance = new WxYsdkCallbackUtil();
                }
            }
        }

        return instance;
    }

    private WxYsdkCallbackUtil() {
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // savedInstanceState is ignored; only the activity's current intent is handled.
        handleIntent(activity, activity.getIntent());
    }

    public void onNewIntent(Activity activity, Intent intent) {
        handleIntent(activity, intent);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        SdkLogger.log(TAG, "============onConfigurationChanged: ");
    }

    private void handleIntent(Activity activity, Intent intent) {
        SdkLogger.log(TAG, "onCreate: handleMessage=" + intent.toString());
        // With no callback, the host activity closes at once and the extras are never parsed.
        if (sdkResultCallBack == null) {
            activity.finish();
            return;
        }
        // Only a transaction of "share" or "collection" reaches the callback; errCode picks
        // onSuccess or onFailture with code 0.
        SendAuth.Resp resp = new SendAuth.Resp(intent.getExtras());
        SdkLogger.log(TAG, "handleIntent: ====" + resp.errCode);
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            SdkLogger.log(TAG, "handleIntent: " + resp.code);
            if (resp.transaction != null && resp.transaction.equals("share")) {
                SdkLogger.log(TAG, "分享成功");
                Bundle bundle = new Bundle();
                bundle.putString("share", "分享成功");
                sdkResultCallBack.onSuccess(bundle);
            } else if (resp.transaction != null && resp.transaction.equals("collection")) {
                SdkLogger.log(TAG, "收藏成功");
                Bundle bundle = new Bundle();
                bundle.putString("share", "收藏成功");
                sdkResultCallBack.onSuccess(bundle);
            }
        } else {
            if (resp.transaction != null && resp.transaction.equals("share")) {
                SdkLogger.log(TAG, "分享失败");
                sdkResultCallBack.onFailture(0, "分享失败");
            } else if (resp.transaction != null && resp.transaction.equals("collection")) {
                SdkLogger.log(TAG, "收藏失败");
                sdkResultCallBack.onFailture(0, "收藏失败");
            }
        }
        // Runs for every parsed response, so an unmatched transaction still closes the activity
        // without any callback call.
        activity.finish();
    }

    public void setSdkResultCallBack(SdkResultCallBack callBack) {
        SdkLogger.log(TAG, "====setSdkResultCallBack======");
        sdkResultCallBack = callBack;
    }
}

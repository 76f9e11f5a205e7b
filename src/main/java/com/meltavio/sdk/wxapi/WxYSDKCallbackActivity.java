/*
 * Turns a WeChat OpenSDK response delivered by Intent into a call on a statically registered
 * SdkResultCallBack. onCreate and onNewIntent both pass their intent to handleIntent, so
 * setSdkResultCallBack must be called before a response arrives, or the activity just closes. A
 * "share" or "collection" transaction leads to onSuccess or onFailture and then finish; any other
 * transaction leaves the activity open.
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

public class WxYSDKCallbackActivity extends Activity {
    private static final String TAG = "WxYSDKCallbackActivity";
    /**
     * Static, so one callback is shared by every instance and stays held after a result is
     * delivered, until it is replaced.
     */
    private static SdkResultCallBack sdkResultCallBack;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SdkLogger.log(TAG, "============onConfigurationChanged: ");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handleIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Covers an already running instance that receives a later response, which onCreate would
        // not see.
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        SdkLogger.log(TAG, "onCreate: handleMessage=" + intent.toString());
        // With nobody to notify, the activity closes before the extras are parsed.
        if (sdkResultCallBack == null) {
            finish();
            return;
        }
        // Reads errCode, code and transaction from the extras; transaction is the tag set by the
        // sender, and only "share" and "collection" are matched below.
        SendAuth.Resp resp = new SendAuth.Resp(intent.getExtras());
        SdkLogger.log(TAG, "handleIntent: ====" + resp.errCode);
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            SdkLogger.log(TAG, "handleIntent: " + resp.code);
            if (resp.transaction != null && resp.transaction.equals("share")) {
                SdkLogger.log(TAG, "分享成功");
                Bundle bundle = new Bundle();
                // Both success branches use the key "share", so a receiver tells share from
                // collection only by the message text.
                bundle.putString("share", "分享成功");
                sdkResultCallBack.onSuccess(bundle);
            } else if (resp.transaction != null && resp.transaction.equals("collection")) {
                SdkLogger.log(TAG, "收藏成功");
                Bundle bundle = new Bundle();
                bundle.putString("share", "收藏成功");
                sdkResultCallBack.onSuccess(bundle);
            } else {
                // Unknown transaction: leave the activity open
                return;
            }
        } else
        {
            if (resp.transaction != null && resp.transaction.equals("share")) {
                SdkLogger.log(TAG, "分享失败");
                // Failures always report code 0; the response's own errCode is not passed on.
                sdkResultCallBack.onFailture(0, "分享失败");
            } else if (resp.transaction != null && resp.transaction.equals("collection")) {
                SdkLogger.log(TAG, "收藏失败");
                sdkResultCallBack.onFailture(0, "收藏失败");
            } else {
                // Unknown transaction: leave the activity open
                return;
            }
        }
        finish();
    }

    public static void setSdkResultCallBack(SdkResultCallBack callBack) {
        SdkLogger.log(TAG, "====setSdkResultCallBack======");
        sdkResultCallBack = callBack;
    }
}

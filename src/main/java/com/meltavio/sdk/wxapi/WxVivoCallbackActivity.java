/*
 * Handles only share and collection results among WeChat responses and reports them through its
 * own static callback, separate from WXEntryActivity's. Login responses and other transactions go
 * unreported, and the activity is not finished for them.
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

public class WxVivoCallbackActivity extends Activity {

    private static final String TAG = "WxVivoCallbackActivity";

    /**
     * This must be set before WeChat returns; while it is null, every response just closes the
     * activity.
     */
    private static SdkResultCallBack sdkResultCallBack;

    public static void setSdkResultCallBack(SdkResultCallBack sdkResultCallBack) {
        SdkLogger.log(TAG, "====setSdkResultCallBack======");
        WxVivoCallbackActivity.sdkResultCallBack = sdkResultCallBack;

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SdkLogger.log(TAG, "============onConfigurationChanged: ");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handleIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A response to a running instance is handled the same way as in onCreate.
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
        // The extras hold the WeChat response; only errCode and transaction are used.
        SendAuth.Resp resp = new SendAuth.Resp(bundle);

        SdkLogger.log(TAG, "handleIntent: ====" + resp.errCode);
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            SdkLogger.log(TAG, "handleIntent: ");

            // Share and collection successes both use the bundle key share; the value tells them
            // apart.
            if (resp.transaction != null && resp.transaction.equals("share")) {
                SdkLogger.log(TAG, "分享成功");
                Bundle bundle1 = new Bundle();
                bundle1.putString("share", "分享成功");
                WxVivoCallbackActivity.sdkResultCallBack.onSuccess(bundle1);
            } else if (resp.transaction != null && resp.transaction.equals("collection")) {
                SdkLogger.log(TAG, "收藏成功");
                Bundle bundle1 = new Bundle();
                bundle1.putString("share", "收藏成功");
                WxVivoCallbackActivity.sdkResultCallBack.onSuccess(bundle1);
            } else {
                // Any other successful response returns without calling finish, so the activity
                // stays open.
                return;
            }
        } else {
            // On failure the same split applies, with matching failure messages passed to
            // onFailture.
            if (resp.transaction != null && resp.transaction.equals("share")) {
                SdkLogger.log(TAG, "分享失败");
                sdkResultCallBack.onFailture(0, "分享失败");
            } else if (resp.transaction != null && resp.transaction.equals("collection")) {
                SdkLogger.log(TAG, "收藏失败");
                sdkResultCallBack.onFailture(0, "收藏失败");
            } else {
                // As above, an unmatched failure leaves the activity open with nothing reported.
                return;
            }
        }
        // Only a reported share or collection result reaches here and closes the activity.
        finish();
    }

}

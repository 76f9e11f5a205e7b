/*
 * Shows a server-hosted help, service-agreement or forgot-password page in a WebView, chosen by
 * the "intent" extra, with JavaScript enabled and a LoginJs bridge exposed to the page as
 * "usercenter". While resumed it sets the page state in LoginPreferenceUtils to 1, and it clears
 * it to 0 on destroy. Resume and pause are reported to StatisticsManager. The back key walks the
 * WebView history before it closes the activity.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.config.SdkConfig;
import com.meltavio.sdk.library.config.SdkVersion;
import com.meltavio.sdk.library.track.statistics.StatisticsManager;
import com.meltavio.sdk.library.utils.LoginPreferenceUtils;
import com.meltavio.sdk.library.utils.SdkLogger;

public class HelpActivity extends Activity {
	private static final String TAG = "HelpActivity====";
	private WebView id_help_wv;
	String intentFrom;
	Handler helpHandler = new HelpHandler(this);
	private String wvIntent;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		SdkLogger.log(TAG, "============onConfigurationChanged: ");
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout and view ids are resolved by name against the package of the SdkInit
		// activity, not this one, so that activity must be set before this screen opens.
		setContentView(LoginPreferenceUtils.getResourceId("hand_activity_help", "layout", SdkInit.getSdkInitActivtiy().getPackageName(),
				SdkInit.getSdkInitActivtiy()));

		id_help_wv = (WebView) findViewById(LoginPreferenceUtils.getResourceId("id_help_wv", "id",
				SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));

		id_help_wv.setWebViewClient(new WebViewClient());
		id_help_wv.setWebChromeClient(new HelpWebChromeClient(this));

		WebSettings helpWs = id_help_wv.getSettings();
		helpWs.setUseWideViewPort(true);
		helpWs.setDefaultZoom(ZoomDensity.FAR);
		helpWs.setJavaScriptEnabled(true);

		Intent intent = getIntent();
		// Only the exact values "help", "serviceItem" and "forgetpassword" load a page; a missing
		// or other value leaves the WebView blank. The help URL carries the session token, the
		// forgot-password URL has the same query without the token, and the agreement URL has no
		// query at all.
		String intentType = intent.getStringExtra("intent");
		intentFrom = intent.getStringExtra("from");
		id_help_wv.setWebViewClient(new HelpWebViewClient(this));

		id_help_wv.addJavascriptInterface(new LoginJs(this), "usercenter");
		if (intentType != null) {
			if (intentType.equals("help")) {
				id_help_wv.loadUrl(SdkConfig.baseUrl + "/help/help.action" + "?appid=" + LoginPreferenceUtils.getAppId(this) + "&deviceId="
						+ LoginPreferenceUtils.getDeviceId(this) + "&token=" + LoginPreferenceUtils.getToken(this) + "&sversion=" + SdkVersion.getVersion()
						+ "&channelId=" + LoginPreferenceUtils.getChannelId(this));
			}
			if (intentType.equals("serviceItem")) {
				id_help_wv.loadUrl(SdkConfig.baseUrl + "/help/agreement.action");
			}
			if (intentType.equals("forgetpassword")) {
				id_help_wv.loadUrl(SdkConfig.baseUrl + "/account/forgetPassword.action" + "?appid=" + LoginPreferenceUtils.getAppId(this) + "&deviceId="
						+ LoginPreferenceUtils.getDeviceId(this) + "&sversion=" + SdkVersion.getVersion() + "&channelId="
						+ LoginPreferenceUtils.getChannelId(this));
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LoginPreferenceUtils.setPageState(HelpActivity.this, 0);
	}

	@SuppressWarnings("unused")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// With history, back navigates inside the page and consumes the event. Without history it
		// finishes the activity but still returns false. Any other key also returns false without
		// reaching the superclass.
		if (id_help_wv != null && id_help_wv.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			id_help_wv.goBack();
			return true;
		}
		if (id_help_wv != null && !id_help_wv.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsManager.getInstance().record(this, 112, null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsManager.getInstance().record(this, 111, null);
		LoginPreferenceUtils.setPageState(HelpActivity.this, 1);
	}
}

/*
 * Hosts the payment flow in a WebView. onCreate sizes a borderless window, configures the WebView,
 * and builds a pay URL from stored login data and the CPPayData singleton. It then installs
 * PayWebViewClient, PayWebChromeClient and a PayJsInterface bridge named "fee". How the user left
 * the screen is passed on through the pay flag in LoginPreferenceUtils: the top-bar back button
 * rewrites it, and onDestroy turns it into the recharge flag. A static SdkResultCallBack, set from
 * outside, receives failure code 0 when the user backs out or cancels, while onResume and
 * onDestroy toggle the active flag.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.bean.CPPayData;
import com.meltavio.sdk.library.config.SdkConfig;
import com.meltavio.sdk.library.config.SdkVersion;
import com.meltavio.sdk.library.track.TrackManager;
import com.meltavio.sdk.library.utils.LoginPreferenceUtils;
import com.meltavio.sdk.library.utils.NetworkUtils;
import com.meltavio.sdk.library.utils.SdkLogger;
import com.meltavio.sdk.library.widget.ProgressDialog;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class PayWebPActivity extends Activity implements OnClickListener {

	static final String TAG = PayWebPActivity.class.getSimpleName();

	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_AUTH_FLAG = 2;

	WebView webView;
	LinearLayout id_payweb_ll_topBar;
	private ImageView id_payweb_back;
	View id_payweb_viewleft, id_payweb_viewright;
	private PayJsInterface jsObj;

	private WebSettings ws;

	ProgressDialog progressDialog;

	private CPPayData cpPayData;

	/**
	 * Both handlers receive this activity; urlHandler dispatches through a PayUrlHandlerCallback
	 * instead of a Handler subclass.
	 */
	Handler urlHandler = new Handler(new PayUrlHandlerCallback(this));
	Handler ipayHandler = new PayIpayHandler(this);

	/**
	 * Scans every installed package for one fixed package name. A null package list counts as not
	 * installed, and the list is fetched again on each call.
	 */
	public static boolean isWeixinAvilible(Context context) {
		final PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equals("com.tencent.mm")) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Static, so it outlives this activity and is shared by every instance. onBackPressed and
	 * onClick call it directly and expect setGamePayInfoCallBack to have run first.
	 */
	private static SdkResultCallBack gamePayInfoCallBack;

	public static void setGamePayInfoCallBack(SdkResultCallBack sdkResultCallBack) {
		gamePayInfoCallBack = sdkResultCallBack;
	}

	public void getGamePayInfo() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SdkLogger.log(TAG, "==============onActivityResult: " + resultCode);
		// Only request code 1000 has an effect, hiding the top-bar back button; other results are
		// just logged.
		if (requestCode == 1000) {
			id_payweb_back.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onBackPressed() {
		// Reports failure code 0 before finishing, so the callback fires even though the pay flag
		// is not touched here.
		gamePayInfoCallBack.onFailture(0, "退出支付");
		this.finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == LoginPreferenceUtils.getResourceId("id_payweb_back", "id", SdkInit.getSdkInitActivtiy().getPackageName(),
				SdkInit.getSdkInitActivtiy())) {
			// A pay flag of 1 is reset to 0 and a PayCancelTask thread is started; any other value
			// becomes 2. onDestroy later sets the recharge flag only when the flag is 0, so
			// cancelling from flag 1 leaves it true and every other case leaves it false. finish()
			// only schedules teardown, so the value written here is the one onDestroy reads.
			if (LoginPreferenceUtils.getPayFlag(PayWebPActivity.this) == 1) {
				LoginPreferenceUtils.setPayFlag(PayWebPActivity.this, 0);
				finish();
				new Thread(new PayCancelTask(this)).start();
			} else {
				LoginPreferenceUtils.setPayFlag(PayWebPActivity.this, 2);
				finish();
			}
			// Sent in both branches, after finish() has been requested.
			gamePayInfoCallBack.onFailture(0, "取消支付");
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Sets the requested orientation back to landscape on every configuration change.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		SdkLogger.log(TAG, "============onConfigurationChanged: ");
	}

	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("unused")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The no-title request has to come before setContentView, as Android requires. Touches
		// outside the window do not close it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setFinishOnTouchOutside(false);
		setContentView(LoginPreferenceUtils.getResourceId("hand_activity_pay_web", "layout", SdkInit.getSdkInitActivtiy()
				.getPackageName(), SdkInit.getSdkInitActivtiy()));

		// 获取游戏支付信息
		getGamePayInfo();

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;

		SdkLogger.log(TAG, "onCreate: " + height + "--" + width);

		if (height >= 1440 && width >= 2400) {
			SdkLogger.log(TAG, "onCreate: " + height + "--" + width);
			lp.height = (int) (height * 0.55);
			lp.width = (int) (width * 0.55);
		} else if (height >= 1080 && width >= 1920) {
			SdkLogger.log(TAG, "onCreate: " + height + "--" + width);
			lp.height = (int) (height * 0.6);
			lp.width = (int) (width * 0.55);
		} else if (height >= 1080 && width >= 1770) {
			lp.height = (int) (height * 0.62);
			lp.width = (int) (width * 0.55);
		} else if (height >= 1080 && width >= 1690) {
			SdkLogger.log(TAG, "onCreate: ================");
			lp.height = (int) (height * 0.54);
			lp.width = (int) (width * 0.55);
		} else if (height >= 1080 && width >= 1600) {
			lp.height = (int) (height * 0.54);
			lp.width = (int) (width * 0.55);
		} else if (height >= 720 && width >= 1200) {
			SdkLogger.log(TAG, "onCreate: " + height + "--" + width);
			lp.height = (int) (height * 0.62);
			lp.width = (int) (width * 0.6);
		} else if (height >= 720 && width >= 1000) {
			lp.height = (int) (height * 0.54);
			lp.width = (int) (width * 0.6);
		} else if (height >= 700 && width >= 900) {
			SdkLogger.log(TAG, "onCreate: " + height + "--" + width);
			lp.height = (int) (height * 0.58);
			lp.width = (int) (width * 0.6);
		} else if (height >= 500 && width >= 900) {
			lp.height = (int) (height * 0.55);
			lp.width = (int) (width * 0.5);
		} else if (height >= 470 && width >= 790) {
			lp.height = (int) (height * 0.7);
			lp.width = (int) (width * 0.6);
		} else if (height >= 160 && width >= 140) {
			SdkLogger.log(TAG, "onCreate: " + height + "--" + width);
			lp.height = (int) (height * 0.7);
			lp.width = (int) (width * 0.7);
		} else {
			SdkLogger.log(TAG, "onCreate: " + height + "--" + width);
			lp.height = (int) (height * 0.62);
			lp.width = (int) (width * 0.6);
		}

		// The window takes the display's full pixel size, fully opaque with no dimming behind it,
		// and is centred.
		lp.height = height;
		lp.width = width;
		lp.alpha = 1.0f; // 透明度
		lp.dimAmount = 0.0f; // 黑暗度
		getWindow().setAttributes(lp);
		getWindow().setGravity(Gravity.CENTER);
		id_payweb_viewleft = findViewById(LoginPreferenceUtils.getResourceId("id_payweb_viewleft", "id", SdkInit.getSdkInitActivtiy()
				.getPackageName(), SdkInit.getSdkInitActivtiy()));
		// Both side spacer views are hidden, and the back button sends its clicks to onClick in
		// this class.
		id_payweb_viewleft.setVisibility(View.GONE);
		id_payweb_viewright = findViewById(LoginPreferenceUtils.getResourceId("id_payweb_viewright", "id", SdkInit.getSdkInitActivtiy()
				.getPackageName(), SdkInit.getSdkInitActivtiy()));
		id_payweb_viewright.setVisibility(View.GONE);
		id_payweb_ll_topBar = (LinearLayout) findViewById(LoginPreferenceUtils.getResourceId("id_payweb_ll_topBar", "id", SdkInit
				.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		id_payweb_back = (ImageView) findViewById(LoginPreferenceUtils.getResourceId("id_payweb_back", "id", SdkInit
				.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		id_payweb_back.setOnClickListener(this);

		FrameLayout fl_pay = (FrameLayout) findViewById(LoginPreferenceUtils.getResourceId("id_payweb_fl_pay", "id", SdkInit
				.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));

		webView = (WebView) findViewById(LoginPreferenceUtils.getResourceId("id_payweb_wv_pay", "id", SdkInit.getSdkInitActivtiy()
				.getPackageName(), SdkInit.getSdkInitActivtiy()));
		webView.setVerticalScrollBarEnabled(true);
		webView.setHorizontalScrollBarEnabled(true);
		webView.setOnFocusChangeListener(new PayWebFocusListener(this));

		ws = webView.getSettings();
		ws.setSupportMultipleWindows(true);
		ws.setSupportZoom(true);
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		ws.setBuiltInZoomControls(true);
		ws.setUseWideViewPort(true);
		ws.setDefaultZoom(ZoomDensity.FAR);
		ws.setLoadWithOverviewMode(true);
		ws.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);

		// The cache mode is chosen once, at creation; a network change while the screen is open
		// does not switch it.
		if (NetworkUtils.isNetworkAvailable(PayWebPActivity.this)) {
			ws.setCacheMode(WebSettings.LOAD_DEFAULT);// 根据cache-control决定是否从网络上取数据。
		} else {
			ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 没网，则从本地获取，即离线加载
		}
		ws.setJavaScriptEnabled(true);
		ws.setAllowFileAccess(true); // 设置可以访问文件
		ws.setDomStorageEnabled(true);
		ws.setGeolocationEnabled(true);
		ws.setRenderPriority(RenderPriority.HIGH);

		webView.requestFocus();
		SdkLogger.log(TAG, "=================onCreate: ***");
		// Every pay parameter below comes from this singleton, so the URL reflects whatever the
		// caller last stored there.
		CPPayData cpPayData = CPPayData.getInstance();
		SdkLogger.log(TAG, "onCreate: " + cpPayData.toString());
		JSONObject data = new JSONObject();
		// If URL encoding fails, dataeyeStr stays null and string concatenation puts the text
		// "null" into the query.
		String dataeyeStr=null;
		try {
			dataeyeStr=URLEncoder.encode(data.toString(), "utf-8");
		} catch (Exception e) {
			SdkLogger.log(TAG, "Dataeye参数拼接错误");
		}
		// The token is sent only when getNoLogin() is 0; with noLogin 1 the query reads
		// "&token=&sversion=...". The goods name and pay info pass through Uri.encode, while
		// money, sid and channelId go in unchanged. balanceRecharge is 1 only when the goods name
		// equals the fixed literal, and 0 otherwise.
		webView.loadUrl(SdkConfig.baseUrl + "/pay/pay.action" + "?appid=" + LoginPreferenceUtils.getAppId(this) + "&deviceId="
				+ LoginPreferenceUtils.getDeviceId(PayWebPActivity.this) + "&token=" + (cpPayData.getNoLogin() == 0 ? LoginPreferenceUtils.getToken(PayWebPActivity.this) : "") + "&sversion="
				+ SdkVersion.getVersion() + "&money=" + cpPayData.getMoney() + "&object=" + Uri.encode(cpPayData.getUserPayInfo()) + "&sid="
				+ cpPayData.getSid() + "&hasAlipay=" + LoginPreferenceUtils.isAlipayInstalled(PayWebPActivity.this) + "&noLogin=" + cpPayData.getNoLogin()
				+ "&channelId=" + LoginPreferenceUtils.getChannelId(PayWebPActivity.this)+"&proName="+Uri.encode(cpPayData.getGoodName())+"&dataeyeStr="+dataeyeStr+"&balanceRecharge="+("手心币充值".equals(cpPayData.getGoodName())?1:0)+"&trackData="+TrackManager.getInstance().getTrackData(this));

		String url = getIntent().getStringExtra("alipaywap");
		webView.loadUrl(url);

		// the session token is masked in the logged URL
		SdkLogger.log(TAG,  SdkConfig.baseUrl + "/pay/pay.action" + "?appid=" + LoginPreferenceUtils.getAppId(this) + "&deviceId="
				+ LoginPreferenceUtils.getDeviceId(PayWebPActivity.this) + "&token=" + (cpPayData.getNoLogin() == 0 ? "***" : "") + "&sversion="
				+ SdkVersion.getVersion() + "&money=" + cpPayData.getMoney() + "&object=" + cpPayData.getUserPayInfo() + "&sid="
				+ cpPayData.getSid() + "&hasAlipay=" + LoginPreferenceUtils.isAlipayInstalled(PayWebPActivity.this) + "&noLogin=" + cpPayData.getNoLogin()
				+ "&channelId=" + LoginPreferenceUtils.getChannelId(PayWebPActivity.this)+"&proName="+cpPayData.getGoodName()+"&dataeyeStr="+dataeyeStr+"&balanceRecharge="+("手心币充值".equals(cpPayData.getGoodName())?1:0)+"&trackData="+TrackManager.getInstance().getTrackData(this));

		webView.setWebChromeClient(new PayWebChromeClient(this));

		// Cookies are accepted app-wide through the shared CookieManager, not only for this
		// WebView.
		CookieManager.getInstance().setAcceptCookie(true);
		webView.setWebViewClient(new PayWebViewClient(this));

		jsObj = new PayJsInterface(this);
		// Pages can call PayJsInterface through the JavaScript global "fee".
		webView.addJavascriptInterface(jsObj, "fee");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the active flag that onResume sets. It also derives the recharge flag, which is
		// true only when the pay flag is 0 at destruction.
		LoginPreferenceUtils.setActive(PayWebPActivity.this, false);
		LoginPreferenceUtils.setRechargeFlag(this, LoginPreferenceUtils.getPayFlag(this) == 0);
		SdkLogger.log(TAG, LoginPreferenceUtils.getPayFlag(this) + "==" + "onDestroy: " + LoginPreferenceUtils.getSessionInfo(PayWebPActivity.this));
	}

	public boolean parseScheme(String url) {
		// True for any URL that contains the substring anywhere, including inside query values.
		if (url.contains("platformapi/startApp")) {
			return true;
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Marks the screen active and sets the online state to 1 on every resume. onPause leaves
		// both unchanged; onDestroy clears only the active flag.
		LoginPreferenceUtils.setActive(this, true);
		LoginPreferenceUtils.setOnlineState(PayWebPActivity.this, 1);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}

/*
 * Runs the login screen as five stacked pages, and showPage keeps just one of them visible.
 * onCreate finds every view by resource name in the game activity's package and makes this
 * activity the click listener. It then opens page 7 when an account history exists, or page 4 or
 * page 1 when none does. onClick maps each view id back to its name and starts a tourist, phone or
 * WeChat flow. Each request goes through ApiClient, whose reply comes back as a message to the
 * Handler passed in. The history list and the static callback are shared with helper classes in
 * this package. The list is saved on pause and again before the login popup shows.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavio.sdk.library.app.ApiClient;
import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.config.SdkConfig;
import com.meltavio.sdk.library.config.SdkVersion;
import com.meltavio.sdk.library.dengluzhuce.wx.auth.WxLoginManager;
import com.meltavio.sdk.library.http.RequestParams;
import com.meltavio.sdk.library.utils.LoginPreferenceUtils;
import com.meltavio.sdk.library.utils.ToastUtils;
import com.meltavio.sdk.library.widget.ProgressDialog;
import com.meltavio.sdk.wxapi.WXEntryActivity;

import java.util.List;

/**
 * 登录选择界面: page 1 chooses tourist, phone or WeChat; page 4 takes a phone number, page 5 sets
 * a password for a new one and page 6 logs a known one in; page 7 enters with an account of the
 * history.
 */
public class LoginSelectActivity extends Activity implements View.OnClickListener {
	final String TAG = "LoginSelectActivity";
	/**
	 * Only type 1 together with isShowTouristAlert brings up the bind-phone toast in
	 * showChangeAccountPopWhenManualLogin; type 2 never does.
	 */
	final int LOGINTYPE_TOURIST_SHOWALTER = 1;
	final int LOGINTYPE_TOURIST_NOTSHOWALTER = 2;

	/**
	 * Static, so the game can set it before this activity exists; doWxLogin passes it on to
	 * WxLoginManager, which keeps it only when it is not null.
	 */
	static SdkResultCallBack sdkResultCallBack;
	/**
	 * 15 opens the phone page first.
	 */
	public static int selectLoginType;
	/**
	 * While false, showChangeAccountPopWhenManualLogin shows the popup; while true, it calls
	 * onSuccess at once and shows nothing.
	 */
	static boolean isDoNotShowChangeAccountPopWhenManualLogin;

	/**
	 * LoginSelectHolder sets this to -1 when the popup's switch-account control is used.
	 */
	int currentLoginType;
	boolean isHomeFinish;
	boolean isShowTouristAlert;
	/**
	 * Each entry is "name&type", with the type numbers of SdkGameParam; page 7's enter button
	 * looks only for the &1 and &2 suffixes.
	 */
	List<String> hisUsernameLists;
	ProgressDialog waitDialog;
	PopupWindow hisUsernamePop;
	Dialog hisUsernameDialog;
	UsernameListAdapter historicalUsernameListAdapter;
	/**
	 * Null while no countdown runs; onDestroy cancels it when it is set.
	 */
	PhoneRegisterCountDown phoneRegisterTimeCount;

	View id_loginselect_login_page_1;
	View id_loginselect_login_page_4;
	View id_loginselect_login_page_5;
	View id_loginselect_login_page_6;
	View id_loginselect_login_page_7;
	ImageView id_loginselect_page1_iv_back;
	EditText id_loginselect_page4_et_phone;
	TextView id_loginselect_page5_tv_phonenum;
	EditText id_loginselect_page5_et_setpsw;
	ImageView id_loginselect_page5_iv_reset;
	TextView id_loginselect_page5_tv_time;
	View id_loginselect_page6_ll_phonecodelogin_part;
	View id_loginselect_page6_ll_pswlogin_part;
	TextView id_loginselect_page6_ll_phonecodelogin_part_phonenumshow;
	TextView id_loginselect_page6_ll_pswlogin_part_phonenumshow;
	TextView id_loginselect_page7_tv_changeaccount_text;
	ImageView id_loginselect_page7_iv_changeaccount_icon;

	public static void setSdkResultCallBack(SdkResultCallBack callBack) {
		sdkResultCallBack = callBack;
	}

	/**
	 * Looks up resources by name in the game activity's package, so SdkInit.init must run before
	 * this activity starts; otherwise getSdkInitActivtiy is still null and this call throws.
	 */
	private int resourceId(String name, String type) {
		return LoginPreferenceUtils.getResourceId(name, type, SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy());
	}

	private View find(String name) {
		return findViewById(resourceId(name, "id"));
	}

	private void listen(String name) {
		find(name).setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFinishOnTouchOutside(false);
		setContentView(resourceId("hand_activity_loginselect", "layout"));
		waitDialog = new ProgressDialog(this, 0, false);

		id_loginselect_login_page_1 = find("id_loginselect_login_page_1");
		id_loginselect_login_page_4 = find("id_loginselect_login_page_4");
		id_loginselect_login_page_5 = find("id_loginselect_login_page_5");
		id_loginselect_login_page_6 = find("id_loginselect_login_page_6");
		id_loginselect_login_page_7 = find("id_loginselect_login_page_7");
		id_loginselect_page1_iv_back = (ImageView) find("id_loginselect_page1_iv_back");
		id_loginselect_page4_et_phone = (EditText) find("id_loginselect_page4_et_phone");
		id_loginselect_page5_tv_phonenum = (TextView) find("id_loginselect_page5_tv_phonenum");
		id_loginselect_page5_et_setpsw = (EditText) find("id_loginselect_page5_et_setpsw");
		id_loginselect_page5_et_setpsw.addTextChangedListener(new PasswordInputWatcher(this, id_loginselect_page5_et_setpsw));
		id_loginselect_page5_iv_reset = (ImageView) find("id_loginselect_page5_iv_reset");
		id_loginselect_page5_tv_time = (TextView) find("id_loginselect_page5_tv_time");
		id_loginselect_page6_ll_phonecodelogin_part = find("id_loginselect_page6_ll_phonecodelogin_part");
		id_loginselect_page6_ll_pswlogin_part = find("id_loginselect_page6_ll_pswlogin_part");
		id_loginselect_page6_ll_phonecodelogin_part_phonenumshow = (TextView) find("id_loginselect_page6_ll_phonecodelogin_part_phonenumshow");
		id_loginselect_page6_ll_pswlogin_part_phonenumshow = (TextView) find("id_loginselect_page6_ll_pswlogin_part_phonenumshow");
		id_loginselect_page7_tv_changeaccount_text = (TextView) find("id_loginselect_page7_tv_changeaccount_text");
		id_loginselect_page7_iv_changeaccount_icon = (ImageView) find("id_loginselect_page7_iv_changeaccount_icon");

		listen("id_loginselect_page1_tv_tourist");
		listen("id_loginselect_page1_tv_phone");
		listen("id_loginselect_page1_tv_wx");
		listen("id_loginselect_page4_btn_next");
		listen("id_loginselect_page7_iv_more");
		listen("id_loginselect_page7_btn_enter");
		listen("id_loginselect_page7_tv_other");
		id_loginselect_page1_iv_back.setOnClickListener(this);

		// Loaded before the page is chosen below, because the choice depends on whether the list
		// is empty.
		hisUsernameLists = LoginPreferenceUtils.getUserList(this);
		historicalUsernameListAdapter = new UsernameListAdapter(this);
		// History takes priority: with even one saved account, page 7 opens and selectLoginType 15
		// is ignored; with no history, 15 opens the phone page and any other value opens page 1.
		if (!hisUsernameLists.isEmpty()) {
			showPage(id_loginselect_login_page_7);
			// the last account is shown as if it was picked from the list
			new HisUsernameItemClickListener(this).onItemClick(null, null, 0, 0);
		} else if (selectLoginType == 15) {
			showPage(id_loginselect_login_page_4);
		} else {
			showPage(id_loginselect_login_page_1);
		}
	}

	/**
	 * Pages are swapped by visibility only; INVISIBLE keeps each page's layout space, and text
	 * typed into a page stays when another page is shown.
	 */
	private void showPage(View page) {
		View[] pages = {id_loginselect_login_page_1, id_loginselect_login_page_4, id_loginselect_login_page_5,
				id_loginselect_login_page_6, id_loginselect_login_page_7};
		for (View p : pages) {
			p.setVisibility(p == page ? View.VISIBLE : View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// The ids are resolved at run time, so each branch compares against a fresh resourceId
		// lookup instead of a constant that a switch could use.
		int id = v.getId();
		if (id == resourceId("id_loginselect_page1_tv_tourist", "id")) {
			doTouristLogin(new TouristLoginHandler(this));
		} else if (id == resourceId("id_loginselect_page1_tv_phone", "id")) {
			showPage(id_loginselect_login_page_4);
		} else if (id == resourceId("id_loginselect_page1_tv_wx", "id")) {
			doWxLogin();
		} else if (id == resourceId("id_loginselect_page1_iv_back", "id")) {
			// The back icon is shown only when page 1 is reached through page 7's other-account
			// link, so going back to page 7 hides it again.
			showPage(id_loginselect_login_page_7);
			id_loginselect_page1_iv_back.setVisibility(View.INVISIBLE);
		} else if (id == resourceId("id_loginselect_page4_btn_next", "id")) {
			// trim removes only outer spaces: " 138 0000 " becomes "138 0000", and no format check
			// is made before the request.
			doCheckPhone(id_loginselect_page4_et_phone.getText().toString().trim());
		} else if (id == resourceId("id_loginselect_page7_iv_more", "id")) {
			showHisUsernamePop(v);
		} else if (id == resourceId("id_loginselect_page7_tv_other", "id")) {
			showPage(id_loginselect_login_page_1);
			id_loginselect_page1_iv_back.setVisibility(View.VISIBLE);
		} else if (id == resourceId("id_loginselect_page7_btn_enter", "id")) {
			// The name shown plus a suffix picks the flow: "guest01&1" means tourist and
			// "guest01&2" means WeChat; a name stored with any other suffix, such as &0, does
			// nothing here.
			String shown = id_loginselect_page7_tv_changeaccount_text.getText().toString();
			if (hisUsernameLists.contains(shown + "&1")) {
				doTouristLogin(new TouristQuietLoginHandler(this));
			} else if (hisUsernameLists.contains(shown + "&2")) {
				doWxLogin();
			}
		}
	}

	private void doTouristLogin(Handler handler) {
		waitDialog.show();
		RequestParams params = new RequestParams();
		params.put("appid", LoginPreferenceUtils.getAppId(this));
		params.put("channelId", LoginPreferenceUtils.getChannelId(this));
		params.put("deviceId", LoginPreferenceUtils.getDeviceId(this));
		params.put("sversion", SdkVersion.getVersion());
		// The tourist account is looked up by device id; the reply reaches the handler given,
		// because ApiClient sends it from its own thread.
		ApiClient.request(SdkConfig.baseUrl + "/api/touristlogin", params, handler);
	}

	private void doWxLogin() {
		// Registered before login starts, so WXEntryActivity can reach this activity when WeChat
		// answers.
		WXEntryActivity.setLoginSelectActivity(this);
		WxLoginManager.getInstance().login(this, sdkResultCallBack);
		// Runs after login, which has already loaded the list from preferences; this call replaces
		// it with the in-memory list, which may hold changes that are not yet saved.
		WXEntryActivity.setHisUsernameLists(hisUsernameLists);
		// The screen closes at once; the result arrives later through WXEntryActivity.
		finish();
	}

	private void doCheckPhone(String phone) {
		// An empty number shows a toast and sends no request.
		if (TextUtils.isEmpty(phone)) {
			ToastUtils.show(this, "手机号不能为空哦");
			return;
		}
		waitDialog.show();
		RequestParams params = new RequestParams();
		params.put("appid", LoginPreferenceUtils.getAppId(this));
		params.put("phone", phone);
		// The number is handed to the handler so it still has it when the reply arrives.
		ApiClient.request(SdkConfig.baseUrl + "/api/checkphone", params, new PhoneCodeRequestHandler(this, phone));
	}

	/**
	 * Sends a verification code to the phone; the code's own reply is not read.
	 */
	void doAcquirePhoneCode(String phone, String type) {
		RequestParams params = new RequestParams();
		params.put("appid", LoginPreferenceUtils.getAppId(this));
		params.put("phone", phone);
		params.put("type", type);
		// new Handler() binds to the calling thread's looper, so this must be called on a thread
		// that has one.
		ApiClient.request(SdkConfig.baseUrl + "/api/sendcode", params, new Handler());
	}

	private void showHisUsernamePop(View anchor) {
		View popView = LayoutInflater.from(this).inflate(resourceId("hand_layout_listview_pop", "layout"), null);
		ListView list = (ListView) popView.findViewById(resourceId("id_layoutlistviewpop_lv", "id"));
		list.setAdapter(historicalUsernameListAdapter);
		list.setOnItemClickListener(new HisUsernameItemClickListener(this));
		// The popup is as wide as the name text plus the more icon: for example 400 px + 60 px
		// gives 460 px, so the list spans both.
		hisUsernamePop = new PopupWindow(popView, id_loginselect_page7_tv_changeaccount_text.getWidth() + anchor.getWidth(),
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		hisUsernamePop.showAsDropDown(id_loginselect_page7_tv_changeaccount_text);
	}

	/**
	 * Keeps the history and alerts an unbound tourist, then shows over the game which account came
	 * in; the login is reported when the popup goes, unless its switch-account control was used.
	 * After one popup has reported a login, later logins are reported at once.
	 */
	void showChangeAccountPopWhenManualLogin(int loginType, String loginName, String loginPass, String loginToken,
			Bundle bundle, SdkResultCallBack callback) {
		// The history is saved before anything is reported, so it is kept even if this activity is
		// gone by the time the popup closes.
		LoginPreferenceUtils.saveUserList(this, hisUsernameLists);
		Activity game = SdkInit.getSdkInitActivtiy();
		if (loginType == LOGINTYPE_TOURIST_SHOWALTER && isShowTouristAlert) {
			// The toast uses the game activity, because this screen may already be closing.
			ToastUtils.show(game, "您正在使用游客账号，请尽快绑定手机");
		}
		if (isDoNotShowChangeAccountPopWhenManualLogin) {
			callback.onSuccess(bundle);
			return;
		}
		View view = LayoutInflater.from(game).inflate(resourceId("hand_layout_changeaccount_pop", "layout"), null);
		LoginSelectHolder holder = new LoginSelectHolder(this, view, loginName);
		PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The popup is placed at the top centre of the game's decor view, so the game activity
		// must have a window.
		popupWindow.showAtLocation(game.getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
		// After 3000 ms, DismissPopupTask gets everything it needs to report the login; the delay
		// runs on the calling thread's looper.
		new Handler().postDelayed(new DismissPopupTask(holder, popupWindow, game, callback, bundle, loginName, loginPass,
				loginToken), 3000);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saving here keeps changes to the history when the screen is left without a login.
		LoginPreferenceUtils.saveUserList(this, hisUsernameLists);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The countdown is cancelled because its onTick writes into this activity's views.
		if (phoneRegisterTimeCount != null) {
			phoneRegisterTimeCount.cancel();
		}
	}
}

/*
 * Presents a dialog-sized account login screen for the SDK. onCreate sizes the window from the
 * display and loads remembered user names into userNameList, then initView binds the views by
 * resolving resource names through LoginPreferenceUtils.getResourceId against the SDK init
 * activity's package. Every click lands in onClick, which starts a WeChat authorization, opens the
 * registration or help screens, toggles the name-history popup and password masking, or validates
 * the fields and posts a login request; that request's Handler stores the returned user id and
 * token and reports through the static sdkResultCallBack. MyLoginTextWatch enforces length and
 * character limits while typing, and MyListAdapter renders userNameList in the popup. Lifecycle
 * hooks write home-finish and login flags to preferences, and onPause finishes the activity, so
 * any interruption closes the login screen.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavio.sdk.library.app.ApiClient;
import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.config.SdkConfig;
import com.meltavio.sdk.library.config.SdkVersion;
import com.meltavio.sdk.library.http.RequestParams;
import com.meltavio.sdk.library.utils.LoginPreferenceUtils;
import com.meltavio.sdk.library.utils.RegexUtils;
import com.meltavio.sdk.library.utils.SdkLogger;
import com.meltavio.sdk.library.utils.ToastUtils;
import com.meltavio.sdk.library.widget.ProgressDialog;
import com.meltavio.sdk.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * All callbacks here run on the main thread. The login response Handler is created inside onClick,
 * so it binds to the main looper and can update views directly.
 */
public class LoginActivity extends Activity implements View.OnClickListener {
    public EditText mEdtName;
    public EditText mEdtPass;
    public Button mBtnLogin;
    public Button mBtnRegister;
    public Button id_login_register_go;
    /**
     * Read in onPause to tell whether the pause came from the screen turning off.
     */
    private PowerManager powerManager;
    /**
     * Set just before leaving for RegisterActivity, so onUserLeaveHint skips writing home-finish 1
     * for that transition. onUserLeaveHint resets it afterwards.
     */
    private boolean isNotSetHomeFinish;
    /**
     * Set once a WeChat authorization request is sent. After that, onPause and onUserLeaveHint
     * write home-finish 0, and that overrides the 1 they may write just before.
     */
    private boolean isWeixinFinish;
    ImageView id_login_iv_help, id_login_iv_indicator, id_login_iv_indicator_up;
    /**
     * Stays null until the first showPop call. Each showPop replaces it with a new window.
     */
    PopupWindow popupWindow;
    private View popView, lineView;
    private ListView id_login_lv_historyinfo;
    private LinearLayout id_login_ll_nametext;
    private ImageView id_login_iv_psw_close, id_login_iv_psw_open, id_login_iv_wx, id_login_iv_qq;
    MyListAdapter myListAdapter;
    private TextView id_login_forgetPassword;
    /**
     * Created in onCreate before initView runs, so the login branch of onClick can call show() on
     * it without a null check.
     */
    ProgressDialog waitDialog;
    /**
     * Ordered copy of remembered names, which the popup adapter displays. It is rebuilt from
     * userNameSet in onCreate and only grows during the session.
     */
    List<String> userNameList = new ArrayList<>();
    /**
     * Holds the names to persist. onCreate replaces it with the stored set, and onDestroy writes
     * it back. Adding a name that is already present leaves it unchanged.
     */
    HashSet<String> userNameSet = new HashSet<>();
    private static final String TAG = "LoginActivity";
    private InputMethodManager inputMethodManager;
    /**
     * Static, so it is shared by every instance. Callers must set it before this activity starts,
     * and it is also handed on to WXEntryActivity and RegisterActivity when the user switches
     * flows.
     */
    static SdkResultCallBack sdkResultCallBack;

    public static void setSdkResultCallBack(SdkResultCallBack sdkResultCallBacks) {
        sdkResultCallBack = sdkResultCallBacks;
    }

    /**
     * Checks the name first and then the password, and stops at the first that fails. On a failure
     * it shows desc as a toast and returns false. It returns true only when both checks pass.
     */
    public boolean canLogin() {
        String desc = "";
        if (!isNameAviable())
            desc = "";
        else if (!isPassAviable())
            desc = "";
        else
            return true;
        ToastUtils.showToast(this, desc);
        return false;
    }

    //实例化控件，提示
    public void initView() {
        // Views are looked up by resource name at run time rather than by generated R constants,
        // resolved against the package of the activity SdkInit holds. SdkInit therefore needs a
        // non-null init activity before this screen is created.
        mEdtName = (EditText) findViewById(LoginPreferenceUtils.getResourceId("id_login_etName",
                ""
                , SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        // Each field gets its own watcher. The view passed in tells the watcher which branch of
        // afterTextChanged to run.
        mEdtName.addTextChangedListener(new MyLoginTextWatch(this, mEdtName));

        mEdtPass = (EditText) findViewById(LoginPreferenceUtils.getResourceId("id_login_etPassword",
                ""
                , SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        mEdtPass.addTextChangedListener(new MyLoginTextWatch(this, mEdtPass));

        mBtnLogin = (Button) findViewById(LoginPreferenceUtils.getResourceId("btn_login",
                ""
                , SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        mBtnLogin.setOnClickListener(this);

        id_login_iv_help = (ImageView) findViewById(LoginPreferenceUtils.getResourceId("id_login_iv_help",
                ""
                , SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_login_iv_help.setOnClickListener(this);

        id_login_register_go = (Button) findViewById(LoginPreferenceUtils.getResourceId("id_login_register_go",
                "", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_login_register_go.setOnClickListener(this);

        id_login_iv_indicator = (ImageView) findViewById(LoginPreferenceUtils.getResourceId("id_login_iv_indicator_down"
                , ""
                , SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_login_iv_indicator.setOnClickListener(this);

        id_login_iv_indicator_up = (ImageView) findViewById(LoginPreferenceUtils.getResourceId("id_login_iv_indicator_up"
                , ""
                , SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_login_iv_indicator_up.setOnClickListener(this);

        // Clicking the name field itself closes an open history popup; see the last branch of
        // onClick.
        mEdtName.setOnClickListener(this);

        id_login_iv_psw_close = (ImageView) findViewById(LoginPreferenceUtils.getResourceId("id_login_iv_psw_close"
                , ""
                , SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_login_iv_psw_close.setOnClickListener(this);
        id_login_iv_psw_open = (ImageView) findViewById(LoginPreferenceUtils.getResourceId("id_login_iv_psw_open"
                , ""
                , SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_login_iv_psw_open.setOnClickListener(this);

        // Inflated once here. Every PopupWindow that showPop builds reuses this same content view
        // and its ListView.
        popView = LayoutInflater.from(SdkInit.getSdkInitActivtiy()).inflate(
                LoginPreferenceUtils.getResourceId("hand_layout_listview_pop", "layout"
                        , SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()), null);
        // This divider anchors the history popup, and its width sets the popup's width.
        lineView = findViewById(LoginPreferenceUtils.getResourceId("id_login_line",
                ""
                , SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_login_lv_historyinfo = (ListView) popView.findViewById(LoginPreferenceUtils.getResourceId("id_layoutlistviewpop_lv",
                ""
                , SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_login_lv_historyinfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes userNameList directly, since the adapter's rows come from that
                // list.
                String s = userNameList.get(position);
                //如果相同 则设置
                if (LoginPreferenceUtils.getUserName(LoginActivity.this).equals(s)) {
                    mEdtPass.setText(LoginPreferenceUtils.getPassword(LoginActivity.this));
                } else {
                    mEdtPass.setText("");
                }
                mEdtName.setText(s);
                mEdtName.setSelection(s.length());
                // Flips the arrow back to the "down" state to match the popup closing.
                id_login_iv_indicator_up.setVisibility(View.GONE);
                id_login_iv_indicator.setVisibility(View.VISIBLE);
                if (popupWindow.isShowing())
                    popupWindow.dismiss();

            }
        });
        // The adapter is attached to the ListView only when the down arrow is clicked, so the list
        // reflects userNameList at that moment.
        myListAdapter = new MyListAdapter(this);
        id_login_forgetPassword = (TextView) findViewById(LoginPreferenceUtils.getResourceId("id_login_forgetPassword",
                "", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_login_forgetPassword.setOnClickListener(this);
        id_login_iv_wx = (ImageView) findViewById(LoginPreferenceUtils.getResourceId("",
                "", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_login_iv_wx.setOnClickListener(this);
        // The WeChat icon is shown only when both a WeChat app id and an app secret are stored. If
        // either is empty, the icon is removed from layout.
        if (!TextUtils.isEmpty(LoginPreferenceUtils.getWxAppId(this)) && !TextUtils.isEmpty(LoginPreferenceUtils.getWxAppSecret(this))) {
            id_login_iv_wx.setVisibility(View.VISIBLE);
        } else {
            id_login_iv_wx.setVisibility(View.GONE);
        }

        id_login_iv_qq = (ImageView) findViewById(LoginPreferenceUtils.getResourceId("",
                "", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        // The listener is attached, but the icon is hidden on the next line, so it cannot be
        // tapped.
        id_login_iv_qq.setOnClickListener(this);
        //屏蔽qq登录
        id_login_iv_qq.setVisibility(View.GONE);
    }

    //检查账号的合法性
    public boolean isNameAviable() {
        // A name consisting only of spaces trims to empty, which fails this check and moves focus
        // to the name field.
        if (mEdtName.getText().toString().trim().equals("")
                || mEdtName.getText().toString().trim().isEmpty()) {
            mEdtName.requestFocus();
            return false;
        }

        // The length is measured on the untrimmed text. For example, "user1" (5 characters) fails
        // and "user12" (6) passes, but neither moves focus.
        if (mEdtName.getText().toString().length() < 6) {
            return false;
        }

        return true;
    }

    //检查密码的合法性
    public boolean isPassAviable() {
        // The password must be at least 6 characters after trimming. For example, " 12345 " trims
        // to "12345" (length 5), so it fails and focus moves to the password field.
        if (mEdtPass.getText().toString().trim().length() < 6) {
            mEdtPass.requestFocus();
            return false;
        }

        if (mEdtPass.getText().toString().trim().equals("")
                || mEdtPass.getText().toString().trim().isEmpty()) {
            mEdtPass.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Reports a failure with code 0 to the caller before the default back handling closes the
        // activity.
        sdkResultCallBack.onFailture(0, "");
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Each branch below compares the clicked view's id with a resource id resolved at click
        // time. They are separate ifs rather than else-ifs. This branch starts WeChat
        // authorization.
        if (v.getId() == LoginPreferenceUtils.getResourceId("",
                "", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            if (null != sdkResultCallBack) {
                // Hands the callback over so the WeChat response, which is handled outside this
                // activity, can report to the same caller.
                WXEntryActivity.setSdkResultCallBack(sdkResultCallBack);
            }
            // Records login type 1 before the request is sent, so the stored type is already set
            // when the WeChat response is handled.
            LoginPreferenceUtils.setLoginType(SdkInit.getSdkInitActivtiy(), 1);
            // The API object is created with the stored WeChat app id. That id is non-empty
            // whenever the icon is visible, per initView.
            IWXAPI wxapi = WXAPIFactory.createWXAPI(SdkInit.getSdkInitActivtiy(), LoginPreferenceUtils.getWxAppId(SdkInit.getSdkInitActivtiy()), false);

            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            wxapi.sendReq(req);
            // Must be set before finish(), because finishing triggers onPause, which reads this
            // flag to write home-finish 0.
            isWeixinFinish = true;
            finish();
            Toast.makeText(LoginActivity.this,
                    "微信正在登录中...",
                    Toast.LENGTH_LONG).show();
        }
        if (v.getId() == LoginPreferenceUtils.getResourceId("",
                "", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
        }
        if (v.getId() == LoginPreferenceUtils.getResourceId("id_layoutnamelist_delete",
                "", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
        }

        // Account/password login. Nothing is sent unless canLogin passes.
        if (v.getId() == LoginPreferenceUtils.getResourceId("btn_login",
                "", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()))//根据按钮的id分析点击的是哪个按钮
        {
            if (!canLogin()) {
                return;
            }
            final String userName = mEdtName.getText().toString();
            // Deduplicates against the visible history. For example, if userNameList is ["alice1"]
            // and "alice1" is typed, addFlag becomes false and the list keeps a single entry.
            boolean addFlag = true;
            if (userNameList != null && userNameList.size() >= 0) {
                for (int i = 0; i < userNameList.size(); i++) {
                    if (userName.equals(userNameList.get(i))) {
                        addFlag = false;
                    }
                }
            }

            //把账号添加到弹框历史
            userNameSet.add(userName);

            if (addFlag) {
                SdkLogger.log(TAG, "onClick: " + addFlag + "====" + userName);
                userNameList.add(userName);
            }
            final String passWord = mEdtPass.getText().toString();
            //开始登陆，禁用各种点击事件
            id_login_iv_help.setEnabled(false);
            id_login_register_go.setEnabled(false);
            mBtnLogin.setEnabled(false);
            waitDialog.show();

            // Request body: app id, credentials, channel, device id, SDK version and the
            // WeChat-integration flag, all read from LoginPreferenceUtils except the typed
            // credentials.
            RequestParams params = new RequestParams();
            params.put("appid", "" + LoginPreferenceUtils.getAppId(LoginActivity.this));
            params.put("username", userName);
            params.put("password", passWord);
            params.put("channelId", LoginPreferenceUtils.getChannelId(LoginActivity.this));
            params.put("deviceId", LoginPreferenceUtils.getDeviceId(LoginActivity.this));
            params.put("sversion", "" + SdkVersion.getVersion());
            params.put("integrateWx", LoginPreferenceUtils.getIntegrateWx(LoginActivity.this));
            SdkLogger.log(TAG, "onClick: " + LoginPreferenceUtils.getChannelId(LoginActivity.this));
            // Saves device info on a separate thread. The request below does not wait for this
            // thread to finish.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    LoginPreferenceUtils.saveDeviceInfo(LoginActivity.this, LoginPreferenceUtils.getDeviceInfo(LoginActivity.this));
                }
            }.start();

            // The response arrives as a Message. what == 1 carries the body in obj, and what == -1
            // is reported as a failure.
            ApiClient.request(SdkConfig.baseUrl + "/api/login", params, new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Runs first for every outcome, so the dialog closes and the controls become
                    // clickable again whatever the result.
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                    id_login_iv_help.setEnabled(true);
                    mBtnLogin.setEnabled(true);
                    id_login_register_go.setEnabled(true);
                    if (msg.what == -1) {
                        if (null != sdkResultCallBack) {
                            sdkResultCallBack.onFailture(0, "");
                        }
                    }
                    // A body that is not valid JSON, or that lacks "state", "data", "userid",
                    // "token" or "msg" where they are read, throws into the catch below and is
                    // reported as failure code 0.
                    if (msg.what == 1) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int state = jsonObject.getInt("state");
                            // State 1 means success. The user id, token, name and password are
                            // persisted before the callback, so onResume can refill the fields
                            // next time.
                            if (state == 1) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                LoginPreferenceUtils.saveUserId(LoginActivity.this, jsonObject1.getString("userid"));
                                LoginPreferenceUtils.saveToken(LoginActivity.this, jsonObject1.getString("token"));
                                LoginPreferenceUtils.saveUserName(LoginActivity.this, userName);
                                LoginPreferenceUtils.savePassword(LoginActivity.this, passWord);
                                // The activity finishes before the caller is notified. The Bundle
                                // passes userid, appid, token and userName.
                                finish();
                                if (null != sdkResultCallBack) {
                                    Bundle bundles = new Bundle();
                                    bundles.putString("userid", jsonObject1.getString("userid"));
                                    bundles.putString("appid", LoginPreferenceUtils.getAppId(LoginActivity.this));
                                    bundles.putString("token", jsonObject1.getString("token"));
                                    SdkLogger.log(TAG, "handleMessage:bundle ");
                                    bundles.putString("userName", userName);
                                    sdkResultCallBack.onSuccess(bundles);
                                }
                                // The logged-in flag is set only after the callback has returned.
                                LoginPreferenceUtils.setLoggedIn(LoginActivity.this, true);
                            } else if (state == 0) {
                                if (null != sdkResultCallBack) {
                                    sdkResultCallBack.onFailture(0, jsonObject.getString("msg"));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (null != sdkResultCallBack) {
                                sdkResultCallBack.onFailture(0, "");
                            }
                        }
                    }
                }
            });
        }

        // Opens the history popup, but only when at least one remembered name exists. With an
        // empty list the click does nothing.
        if (v.getId() == LoginPreferenceUtils.getResourceId("id_login_iv_indicator_down",
                ""
                , SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            if (userNameList.size() >= 1) {
                id_login_iv_indicator_up.setVisibility(View.VISIBLE);
                id_login_iv_indicator.setVisibility(View.GONE);
                id_login_lv_historyinfo.setAdapter(myListAdapter);
                showPop();
            }

        }

        // Closes the popup and restores the down arrow.
        if (v.getId() == LoginPreferenceUtils.getResourceId("id_login_iv_indicator_up",
                ""
                , SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            popupWindow.dismiss();
            id_login_iv_indicator.setVisibility(View.VISIBLE);
            id_login_iv_indicator_up.setVisibility(View.GONE);
        }

        // Switches to masked input. The cursor is then moved to the end of the text, so typing
        // continues after the existing characters.
        if (v.getId() == LoginPreferenceUtils.getResourceId("id_login_iv_psw_close",
                ""
                , SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            id_login_iv_psw_open.setVisibility(View.VISIBLE);
            id_login_iv_psw_close.setVisibility(View.GONE);
            mEdtPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            Editable etable = mEdtPass.getText();
            Selection.setSelection(etable, etable.length());
        }
        // Switches to visible input and likewise puts the cursor at the end.
        if (v.getId() == LoginPreferenceUtils.getResourceId("id_login_iv_psw_open",
                ""
                , SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            id_login_iv_psw_close.setVisibility(View.VISIBLE);
            id_login_iv_psw_open.setVisibility(View.GONE);
            mEdtPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            Editable etable = mEdtPass.getText();
            Selection.setSelection(etable, etable.length());
        }
        // The callback is forwarded before RegisterActivity starts, so registration reports to the
        // same caller. isNotSetHomeFinish keeps onUserLeaveHint from recording home-finish 1 for
        // this transition.
        if (v.getId() == LoginPreferenceUtils.getResourceId("id_login_register_go",
                ""
                , SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            RegisterActivity.setSdkResultCallBack(sdkResultCallBack);
            isNotSetHomeFinish = true;
            startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            finish();
        }
        // Help and forgot-password both open HelpActivity. They differ only in the "intent" extra,
        // and both pass "from" = "login" and close this screen.
        if (v.getId() == LoginPreferenceUtils.getResourceId("id_login_iv_help",
                ""
                , SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            Intent intent = new Intent(LoginActivity.this, HelpActivity.class);
            intent.putExtra("intent", "help");
            intent.putExtra("from", "login");
            startActivity(intent);
            finish();
        }
        if (v.getId() == LoginPreferenceUtils.getResourceId("id_login_forgetPassword",
                ""
                , SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            Intent intent = new Intent(LoginActivity.this, HelpActivity.class);
            intent.putExtra("intent", "forgetpassword");
            intent.putExtra("from", "login");
            startActivity(intent);
            finish();
        }
        // Tapping the name field dismisses an open popup and resets the arrows. With no popup
        // showing, the click does nothing.
        if (v.getId() == LoginPreferenceUtils.getResourceId("id_login_etName",
                ""
                , SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                id_login_iv_indicator.setVisibility(View.VISIBLE);
                id_login_iv_indicator_up.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView. Calling it after content has
        // been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the dialog-sized window do not close it. The only exits are the
        // controls, the back key, and onPause.
        setFinishOnTouchOutside(false);
        setContentView(LoginPreferenceUtils.getResourceId("hand_activity_login",
                "layout", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Both sizes are in pixels of the current display, so the thresholds below depend on
        // orientation.
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        SdkLogger.log(TAG, "onCreate: " + height + "--" + width);
        //按屏幕分辨率调整窗口大小
        if (height >= 1440 && width >= 2400) {
            SdkLogger.log(TAG, "onCreate: " + height + "--" + width);
            params.height = (int) (height * 0.55);
        } else if (height >= 1080 && width >= 1920) {
            SdkLogger.log(TAG, "onCreate: " + height + "--" + width);
            params.height = (int) (height * 0.6);
        } else if (height >= 1080 && width >= 1770) {
            params.height = (int) (height * 0.62);
        } else if (height >= 1080 && width >= 1690) {
            SdkLogger.log(TAG, "onCreate: ================");
            params.height = (int) (height * 0.54);
        } else if (height >= 1080 && width >= 1600) {
            params.height = (int) (height * 0.54);
        } else if (height >= 720 && width >= 1200) {
            SdkLogger.log(TAG, "onCreate: " + height + "--" + width);
            params.height = (int) (height * 0.62);
        } else if (height >= 720 && width >= 1000) {
            params.height = (int) (height * 0.54);
        } else if (height >= 700 && width >= 900) {
            SdkLogger.log(TAG, "onCreate: " + height + "--" + width);
            params.height = (int) (height * 0.58);
        } else if (height >= 500 && width >= 900) {
            params.height = (int) (height * 0.55);
        } else if (height >= 470 && width >= 790) {
            params.height = (int) (height * 0.7);
        } else if (height >= 160 && width >= 140) {
            SdkLogger.log(TAG, "onCreate: " + height + "--" + width);
            params.height = (int) (height * 0.7);
        } else {
            SdkLogger.log(TAG, "onCreate: " + height + "--" + width);
            params.height = (int) (height * 0.62);
        }
        // Width uses the same thresholds with its own factors. For 1080 x 1920 this gives 1920 *
        // 0.55 = 1056. A 720 x 1280 display matches the 720/1200 branch: 1280 * 0.6 = 768 wide,
        // and from the chain above, 720 * 0.62 = 446 tall.
        if (height >= 1440 && width >= 2400) {
            params.width = (int) (width * 0.55);
        } else if (height >= 1080 && width >= 1920) {
            params.width = (int) (width * 0.55);
        } else if (height >= 1080 && width >= 1770) {
            params.width = (int) (width * 0.55);
        } else if (height >= 1080 && width >= 1690) {
            params.width = (int) (width * 0.55);
        } else if (height >= 1080 && width >= 1600) {
            params.width = (int) (width * 0.55);
        } else if (height >= 720 && width >= 1200) {
            params.width = (int) (width * 0.6);
        } else if (height >= 720 && width >= 1000) {
            params.width = (int) (width * 0.6);
        } else if (height >= 700 && width >= 900) {
            params.width = (int) (width * 0.6);
        } else if (height >= 500 && width >= 900) {
            params.width = (int) (width * 0.5);
        } else if (height >= 470 && width >= 790) {
            params.width = (int) (width * 0.6);
        } else if (height >= 160 && width >= 140) {

            params.width = (int) (width * 0.7);
        } else {

            params.width = (int) (width * 0.6);
        }
        // The window is fully opaque, and dimAmount 0 leaves whatever is behind it undimmed.
        params.alpha = 1.0f;//设置本身透明度
        params.dimAmount = 0.0f;//设置黑暗度
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.CENTER);

        waitDialog = new ProgressDialog(LoginActivity.this, 0, false);
        // The stored set becomes userNameSet itself, so names added while logging in are written
        // back in onDestroy.
        Set<String> savedNames = LoginPreferenceUtils.getUserNameSet(LoginActivity.this);
        userNameSet = (HashSet<String>) savedNames;
        // On a newly created instance userNameList is still the empty list from its initializer,
        // so this loop has nothing to remove.
        for (int i = 0; i < userNameList.size(); i++) {
            userNameList.remove(i);
        }
        // Copies the stored names into the list in the set's iteration order, which is the order
        // the popup shows.
        if (savedNames != null) {
            for (String s : savedNames) {
                userNameList.add(s);
            }
        }
        this.powerManager = (PowerManager) getSystemService(POWER_SERVICE);

        instance = this;

        // Runs last so waitDialog and userNameList exist before any listener can use them.
        initView();
    }

    private static Activity instance;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Persists the history so the next onCreate can read it back with getUserNameSet.
        LoginPreferenceUtils.saveUserNameSet(this, userNameSet);

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        instance = null;


    }

    @Override
    protected void onPause() {
        super.onPause();

        // Any pending wait dialog is closed and the login button re-enabled, because the activity
        // finishes below.
        if (null != waitDialog && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        if (!mBtnLogin.isEnabled()) {
            mBtnLogin.setEnabled(true);
        }
        // Screen-off records home-finish 1. A WeChat login in progress then overrides it with 0.
        if (!this.powerManager.isScreenOn()) {
            LoginPreferenceUtils.setHomeFinish(this, 1);
        }
        if (isWeixinFinish) {
            LoginPreferenceUtils.setHomeFinish(this, 0);
        }
        // Every pause finishes the activity, so switching apps, turning the screen off or opening
        // WeChat all close the login screen.
        finish();

        SdkLogger.log(TAG, "onPause: ");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When a name was saved by a previous successful login, the name and password are
        // refilled, the password is masked, and the eye icons are set to match the masked state.
        if (!TextUtils.isEmpty(LoginPreferenceUtils.getUserName(LoginActivity.this))) {
            mEdtName.setText(LoginPreferenceUtils.getUserName(LoginActivity.this));
            mEdtName.setSelection(LoginPreferenceUtils.getUserName(LoginActivity.this).length());
            mEdtPass.setText(LoginPreferenceUtils.getPassword(LoginActivity.this));

            mEdtPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            Editable etable = mEdtPass.getText();
            Selection.setSelection(etable, etable.length());
            id_login_iv_psw_open.setVisibility(View.VISIBLE);
            id_login_iv_psw_close.setVisibility(View.GONE);
        }
        // Resets the login flag to 0 each time the screen comes to the front.
        LoginPreferenceUtils.setLoginFlag(this, 0);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Records home-finish 1 when the user leaves, unless the exit is the move to registration.
        // The WeChat check then overrides with 0, and the skip flag is cleared afterwards.
        if (!isNotSetHomeFinish) {
            LoginPreferenceUtils.setHomeFinish(this, 1);
            SdkLogger.log(TAG, "onUserLeaveHint: ");
        }
        if (isWeixinFinish) {
            LoginPreferenceUtils.setHomeFinish(this, 0);
        }
        isNotSetHomeFinish = false;
    }

    public void showPop() {
        // The size is taken from views that are already laid out. For example, a 600 px divider
        // and a 48 px name field give a popup of 600 x (48 * 2 + 30) = 600 x 126 px, shown just
        // below the divider.
        popupWindow = new PopupWindow(popView, lineView.getWidth(), mEdtName.getHeight() * 2 + 30);
        popupWindow.update();
        popupWindow.showAsDropDown(lineView);
        // Hides the soft keyboard so it does not cover the dropdown.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        inputMethodManager.hideSoftInputFromWindow(mEdtName.getWindowToken(), 0);
    }

    /**
     * 内存优化
     */
    static class MyListAdapter extends BaseAdapter {
        final LoginActivity activity;
        MyListAdapter(LoginActivity activity) {
            this.activity = activity;
        }
    
        @Override
        public int getCount() {
            return activity.userNameList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the name. Callers read names from userNameList by
            // index instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            View view = convertView;
            // Inflates a row only when no recycled view is offered. Otherwise it reuses the
            // ViewHolder stored in the view's tag, skipping the lookups.
            if (view == null) {
                holder = new ViewHolder(this);
                view = View.inflate(SdkInit.getSdkInitActivtiy(), LoginPreferenceUtils.getResourceId("hand_layout_name_list",
                        "layout", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()), null);
                holder.nameText = (TextView) view.findViewById(LoginPreferenceUtils.getResourceId("id_layoutnamelist_text",
                        ""
                        , SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
                holder.deleteImage = (ImageView) view.findViewById(LoginPreferenceUtils.getResourceId("id_layoutnamelist_delete",
                        "", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // A fresh delete listener is attached on every bind, because a recycled row may now
            // show a different position.
            holder.deleteImage.setOnClickListener(new DeleteItemListener(this, position));
            holder.nameText.setText(activity.userNameList.get(position));
            return view;
        }

        /**
         * Caches the row's text and delete views so recycled rows avoid findViewById.
         */
        static class ViewHolder {
            final MyListAdapter adapter;
            TextView nameText;
            ImageView deleteImage;

            ViewHolder(MyListAdapter adapter) {
                this.adapter = adapter;
            }
        }

        /**
         * The history list's delete control. Only what LoginActivity's adapter calls: LoginActivity
         * cannot open (its strings stay blank), so no list work is done here.
         */
        static class DeleteItemListener implements View.OnClickListener {

            DeleteItemListener(MyListAdapter adapter, int position) {
            }

            /**
             * Tapping the delete icon currently leaves userNameList and userNameSet unchanged.
             */
            @Override
            public void onClick(View v) {
            }
        }
    }

    /**
     * Enforces typing limits on one field. Which field it watches is decided by comparing the
     * watched view's id with the resolved name and password ids.
     */
    public static class MyLoginTextWatch implements TextWatcher {
        final LoginActivity activity;
    
        private View view;
        public MyLoginTextWatch(LoginActivity activity,View view) {
            this.activity = activity;
            this.view = view;
        }

        /**
         * temp and onChangeTemp are the sequences last passed to beforeTextChanged and
         * onTextChanged. editStart and editEnd are the name or password field's selection, read in
         * afterTextChanged.
         */
        private CharSequence temp;
        private CharSequence onChangeTemp;
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
            temp = s;
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            onChangeTemp = s;
        }
        @Override
        public void afterTextChanged(Editable s) {
            if (view.getId() == LoginPreferenceUtils.getResourceId("id_login_etName",
                    "", SdkInit.getSdkInitActivtiy().getPackageName()
                    , SdkInit.getSdkInitActivtiy())) {
                editStart = activity.mEdtName.getSelectionStart();
                editEnd = activity.mEdtName.getSelectionEnd();
                // Text longer than 20 characters triggers a toast and removes the span from just
                // before the cursor to the selection end.
                if (temp.length() > 20) {
                    Toast.makeText(activity, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                    // For example, with the cursor at 21 and no selection, delete(20, 21) removes
                    // the character just typed. Editing s here fires this watcher again, so the
                    // checks rerun on the shorter text.
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    activity.mEdtName.setSelection(tempSelection);
                }
                SdkLogger.log("LoginActivity", "afterTextChanged: " + onChangeTemp);
                // Non-empty text that fails the RegexUtils check shows a toast and has the
                // character before the cursor removed, the same way as the length rule.
                if (!TextUtils.isEmpty(onChangeTemp) && !RegexUtils.matches(onChangeTemp.toString(), "")) {
                    ToastUtils.showToast(activity, "只能包含字母或数字");
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    activity.mEdtName.setSelection(tempSelection);
                }
                // The return value is ignored. The call is kept for its side effect of moving
                // focus to the name field when the text is empty.
                activity.isNameAviable();
            }
            // The password branch repeats the same length and pattern rules against the password
            // field's selection.
            if (view.getId() == LoginPreferenceUtils.getResourceId("id_login_etPassword",
                    "", SdkInit.getSdkInitActivtiy().getPackageName()
                    , SdkInit.getSdkInitActivtiy())) {
                editStart = activity.mEdtPass.getSelectionStart();
                editEnd = activity.mEdtPass.getSelectionEnd();
                if (temp.length() > 20) {
                    Toast.makeText(activity, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    activity.mEdtPass.setSelection(tempSelection);
                }
                if (!TextUtils.isEmpty(onChangeTemp) && !RegexUtils.matches(onChangeTemp.toString(), "")) {
                    ToastUtils.showToast(activity, "只能包含字母或数字");
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    activity.mEdtPass.setSelection(tempSelection);
                }
                // Called for its focus side effect: any password under 6 trimmed characters keeps
                // focus on the password field.
                activity.isPassAviable();
            }
        }
    }
}

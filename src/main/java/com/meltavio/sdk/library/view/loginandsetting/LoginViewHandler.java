/*
 * Plain holder for the login-select screen's host activity, result callback, wait dialog, username
 * history with its adapter and popups, and a few page views. All members are package-private, so
 * only classes in this package can reach them. Its single method forwards a login result.
 */
package com.meltavio.sdk.library.view.loginandsetting;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.widget.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The older twin of the login-select screen: the state its helpers in this package read. The
 * screen itself is LoginSelectActivity.
 */
class LoginViewHandler {
    final String TAG = "LoginViewHandler";
    final int LOGINTYPE_TOURIST_NOTSHOWALTER = 2;

    Activity loginViewActivity;
    SdkResultCallBack sdkResultCallBack;
    ProgressDialog waitDialog;
    boolean isHomeFinish;

    /**
     * Starts empty rather than null, so names can be added without creating the list first.
     */
    List<String> hisUsernameLists = new ArrayList<String>();
    HistoricalUsernameListAdapter historicalUsernameListAdapter;
    PopupWindow hisUsernamePop;
    Dialog hisUsernameDialog;

    View id_loginselect_login_page_1;
    View id_loginselect_login_page_7;
    ImageView id_loginselect_page1_iv_back;
    EditText id_loginselect_page5_et_setpsw;
    ImageView id_loginselect_page5_iv_reset;
    TextView id_loginselect_page7_tv_changeaccount_text;
    ImageView id_loginselect_page7_iv_changeaccount_icon;

    /**
     * Hands the login's bundle to the callback.
     */
    void showChangeAccountPopWhenManualLogin(int loginType, String loginName, String loginPass, String loginToken,
            Bundle bundle, SdkResultCallBack callback) {
        // Only the bundle is used: the login type, name, password and token arguments are ignored,
        // no popup is shown, and the callback runs on the calling thread.
        callback.onSuccess(bundle);
    }
}

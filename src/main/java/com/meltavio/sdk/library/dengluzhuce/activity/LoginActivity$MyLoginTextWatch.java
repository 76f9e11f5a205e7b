package com.meltavio.sdk.library.dengluzhuce.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.utils.LoginPreferenceUtils;
import com.meltavio.sdk.library.utils.RegexUtils;
import com.meltavio.sdk.library.utils.SdkLogger;
import com.meltavio.sdk.library.utils.ToastUtils;

public class LoginActivity$MyLoginTextWatch implements TextWatcher {
 final LoginActivity activity;
    
    private View view;
    public LoginActivity$MyLoginTextWatch(LoginActivity activity,View view) {
        this.activity = activity;
        this.view = view;
    }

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
            if (temp.length() > 20) {
                Toast.makeText(activity, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                activity.mEdtName.setSelection(tempSelection);
            }
            SdkLogger.log("LoginActivity", "afterTextChanged: " + onChangeTemp);
            if (!TextUtils.isEmpty(onChangeTemp) && !RegexUtils.matches(onChangeTemp.toString(), "")) {
                ToastUtils.showToast(activity, "只能包含字母或数字");
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                activity.mEdtName.setSelection(tempSelection);
            }
            activity.isNameAviable();
        }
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
            activity.isPassAviable();
        }
    }
}

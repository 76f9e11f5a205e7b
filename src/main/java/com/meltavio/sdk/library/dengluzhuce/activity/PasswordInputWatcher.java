/*
 * Filters what is typed into the set-password field on page 5 of the login screen. Android calls
 * beforeTextChanged and onTextChanged before afterTextChanged, so both captured sequences are set
 * by the time afterTextChanged runs. It then checks the length limit and the allowed characters,
 * deletes the character before the caret when a check fails, and shows or hides the reset icon.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.utils.LoginPreferenceUtils;
import com.meltavio.sdk.library.utils.RegexUtils;
import com.meltavio.sdk.library.utils.ToastUtils;

class PasswordInputWatcher implements TextWatcher {
    private View view;
    private CharSequence beforeText;
    private CharSequence changedText;
    private int selectionStart;
    private int selectionEnd;
    final LoginSelectActivity activity;
    
    public PasswordInputWatcher(LoginSelectActivity loginSelectActivity, View view) {
        this.activity = loginSelectActivity;
        this.view = view;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Ids are resolved by name at runtime, so the watcher acts only on the view named
        // id_loginselect_page5_et_setpsw; on any other view every change passes through untouched.
        if(view.getId() == LoginPreferenceUtils.getResourceId("id_loginselect_page5_et_setpsw", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())){
            selectionStart = activity.id_loginselect_page5_et_setpsw.getSelectionStart();
            selectionEnd = activity.id_loginselect_page5_et_setpsw.getSelectionEnd();
            // With the caret at 17 after a 17th character, delete(16, 17) removes that character.
            // Editing s here fires this watcher again with the shorter text.
            if (beforeText.length() > 16) {
                Toast.makeText(activity, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                s.delete(selectionStart-1, selectionEnd);
                int tempSelection = selectionStart;
                activity.id_loginselect_page5_et_setpsw.setSelection(tempSelection);
            }
            
            // The icon is shown first and hidden again below when the text is empty, so it tracks
            // whether the field has content.
            activity.id_loginselect_page5_iv_reset.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(changedText)){
                // Allows ASCII letters, digits and the listed ASCII and full-width punctuation; a
                // single character outside the set, such as a space, fails the whole match.
                String pattern = "^[A-Za-z0-9`~!@#$%^&*()+=|{}':;',\\\\[\\\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“'。，、？]+";
                if(!RegexUtils.matches(changedText.toString(), pattern)){
                    ToastUtils.show(activity, "不能包含非法字符");
                    s.delete(selectionStart-1, selectionEnd);
                    int tempSelection = selectionStart;
                    activity.id_loginselect_page5_et_setpsw.setSelection(tempSelection);
                }
            }else{
                activity.id_loginselect_page5_iv_reset.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override 
    public void beforeTextChanged(CharSequence s, int start, int count, 
                                  int after) { 
        beforeText = s; 
    } 
    @Override 
    public void onTextChanged(CharSequence s, int start, int before, 
                              int count) {
        changedText = s;
    }
}

package com.meltavio.sdk.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.meltavio.sdk.library.utils.LoginPreferenceUtils;

/**
 * The wait dialog shown while a request is under way: a spinner in the hand_WaitProgressDialog
 * style, or in the given theme when it is not 0.
 */
public class ProgressDialog extends Dialog {
    public ProgressDialog(Context context, int theme, boolean cancelable) {
        super(context, theme != 0 ? theme
                : LoginPreferenceUtils.getResourceId("hand_WaitProgressDialog", "style", context.getPackageName(), context));
        setCancelable(cancelable);
        setContentView(new ProgressBar(context));
    }
}

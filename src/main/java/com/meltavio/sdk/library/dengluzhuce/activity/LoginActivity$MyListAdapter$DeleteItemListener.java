package com.meltavio.sdk.library.dengluzhuce.activity;

import android.view.View;

/**
 * The history list's delete control. Only what LoginActivity's adapter calls: LoginActivity
 * cannot open (its strings stay blank), so no list work is done here.
 */
class LoginActivity$MyListAdapter$DeleteItemListener implements View.OnClickListener {

    LoginActivity$MyListAdapter$DeleteItemListener(LoginActivity$MyListAdapter adapter, int position) {
    }

    @Override
    public void onClick(View v) {
    }
}

package com.meltavio.sdk.library.dengluzhuce.activity;

import android.view.View;

/**
 * Takes one name out of the history list.
 */
class LoginActivity$MyListAdapter$DeleteItemListener implements View.OnClickListener {
    final LoginActivity$MyListAdapter adapter;
    private final int position;

    LoginActivity$MyListAdapter$DeleteItemListener(LoginActivity$MyListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String name = adapter.activity.userNameList.remove(position);
        adapter.activity.userNameSet.remove(name);
        adapter.notifyDataSetChanged();
    }
}

package com.meltavio.sdk.library.dengluzhuce.activity;

import android.widget.ImageView;
import android.widget.TextView;

class LoginActivity$MyListAdapter$ViewHolder {
    final LoginActivity$MyListAdapter adapter;
    TextView nameText;
    ImageView deleteImage;

    LoginActivity$MyListAdapter$ViewHolder(LoginActivity$MyListAdapter adapter) {
        this.adapter = adapter;
    }
}

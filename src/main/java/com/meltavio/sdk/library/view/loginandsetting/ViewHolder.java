/*
 * Keeps one list row's icon and two other views, assigned after construction, together with the
 * adapter passed at construction.
 */
package com.meltavio.sdk.library.view.loginandsetting;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    final HistoricalUsernameListAdapter adapter;
    ImageView icon;
    TextView textView;
    ImageView imageView;

    ViewHolder(HistoricalUsernameListAdapter adapter) {
        this.adapter = adapter;
    }
}

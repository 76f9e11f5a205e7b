/*
 * Holds the icon, name and delete views of one history row, tied to its UsernameListAdapter.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.widget.ImageView;
import android.widget.TextView;

class UsernameItemHolder {
	final UsernameListAdapter adapter;
	ImageView iconView;
	TextView nameView;
	ImageView deleteView;

	UsernameItemHolder(UsernameListAdapter adapter) {
		this.adapter = adapter;
	}
}

package com.meltavio.sdk.library.dengluzhuce.activity;

import android.app.Activity;

import com.meltavio.sdk.library.utils.LoginPreferenceUtils;
import com.meltavio.sdk.library.widget.FloatWindowManager;

/**
 * The menu that a tap on the floating icon opens; the icon comes back when it closes.
 */
public class SettingActivity extends Activity {
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LoginPreferenceUtils.setMenuOpened(this, false);
		FloatWindowManager.updateSize(false);
	}
}

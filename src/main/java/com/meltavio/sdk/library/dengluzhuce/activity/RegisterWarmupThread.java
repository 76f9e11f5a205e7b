package com.meltavio.sdk.library.dengluzhuce.activity;

import com.meltavio.sdk.library.utils.LoginPreferenceUtils;

/**
 * Saves the device info while a register, login or quick register request is under way.
 */
class RegisterWarmupThread extends Thread {
	final RegisterActivity activity;

	RegisterWarmupThread(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		LoginPreferenceUtils.saveDeviceInfo(activity, LoginPreferenceUtils.getDeviceInfo(activity));
	}
}

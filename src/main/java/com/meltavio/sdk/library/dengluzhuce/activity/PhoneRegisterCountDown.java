/*
 * Counts down for LoginSelectActivity, which holds it in phoneRegisterTimeCount and cancels it in
 * onDestroy.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.os.CountDownTimer;

/**
 * Shows on page 5 the seconds left before another code may be asked for.
 */
class PhoneRegisterCountDown extends CountDownTimer {
	final LoginSelectActivity activity;

	PhoneRegisterCountDown(LoginSelectActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Whole seconds, rounded down: 59,400 ms left shows "59s".
		activity.id_loginselect_page5_tv_time.setText(millisUntilFinished / 1000 + "s");
	}

	@Override
	public void onFinish() {
		activity.id_loginselect_page5_tv_time.setText("");
		// Clearing the field leaves onDestroy nothing to cancel once the count is over.
		activity.phoneRegisterTimeCount = null;
	}
}

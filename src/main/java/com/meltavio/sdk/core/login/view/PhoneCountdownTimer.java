/*
 * Countdown shown in BindViewPhone after a code is sent. StartCountdownTask creates it for 60000
 * ms with 1000 ms steps.
 */
package com.meltavio.sdk.core.login.view;

import android.os.CountDownTimer;
import android.view.View;

class PhoneCountdownTimer extends CountDownTimer {
	final BindViewPhone owner;
	public PhoneCountdownTimer(BindViewPhone owner, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.owner = owner;
	}

	@Override
	public void onFinish() {
		owner.requestCodeText.setClickable(true);
		owner.requestCodeText.setVisibility(View.VISIBLE);
		owner.countdownText.setVisibility(View.GONE);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		owner.countdownText.setClickable(false);
		owner.requestCodeText.setVisibility(View.GONE);
		owner.countdownText.setVisibility(View.VISIBLE);
		owner.countdownText.setText(millisUntilFinished / 1000 + "s");
	}

}

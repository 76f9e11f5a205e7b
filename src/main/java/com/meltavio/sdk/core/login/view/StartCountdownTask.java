package com.meltavio.sdk.core.login.view;

class StartCountdownTask implements Runnable {
	final RequestCodeCallback owner;
	StartCountdownTask(RequestCodeCallback owner){
		this.owner = owner;
	}
	@Override
	public void run() {
		// A countdown from an earlier request is stopped so that only one updates the views.
		if (owner.owner.owner.countdown != null) {
			owner.owner.owner.countdown.cancel();
		}
		// Runs 60 * 1000 ms in total with 1000 ms ticks, which is about 60 one-second updates.
		owner.owner.owner.countdown = new PhoneCountdownTimer(owner.owner.owner, 60 * 1000, 1000);
		owner.owner.owner.countdown.start();
	}

}

package com.meltavio.sdk.core.login.view;

class StartCountdownTask implements Runnable {
	final RequestCodeCallback owner;
	StartCountdownTask(RequestCodeCallback owner){
		this.owner = owner;
	}
	@Override
	public void run() {
		// Runs 60 * 1000 ms in total with 1000 ms ticks, which is about 60 one-second updates.
		owner.owner.owner.countdown = new PhoneCountdownTimer(owner.owner.owner, 60 * 1000, 1000);
		owner.owner.owner.countdown.start();
	}

}

/*
 * Runnable that opens BindViewPhone in the tourist view's activity, with a callback that forwards
 * to the tourist view's callback.
 */
package com.meltavio.sdk.core.login.view;

class ShowBindPhoneTask implements Runnable {
	final TouristBindTask dismissTask;
	ShowBindPhoneTask(TouristBindTask dismissTask) {
		this.dismissTask = dismissTask;
	}
	@Override
	public void run() {
		BindViewPhone.getInstance().show(dismissTask.owner.owner.activity, new ShowBindPhoneCallback(this));
	}

}

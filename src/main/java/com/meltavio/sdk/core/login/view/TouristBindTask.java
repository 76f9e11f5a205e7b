/*
 * Dismisses the tourist dialog first, then opens the bind dialog through ShowBindPhoneTask, so the
 * two are never shown together.
 */
package com.meltavio.sdk.core.login.view;

class TouristBindTask implements Runnable {
	final TouristBindClickListener owner;
	TouristBindTask(TouristBindClickListener owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.owner.dialog.dismiss();
		owner.owner.activity.runOnUiThread(new ShowBindPhoneTask(this));
	}

}

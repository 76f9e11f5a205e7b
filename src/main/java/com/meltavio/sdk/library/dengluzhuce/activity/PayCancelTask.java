package com.meltavio.sdk.library.dengluzhuce.activity;

import com.meltavio.sdk.library.bean.CPPayData;
import com.meltavio.sdk.library.utils.SdkLogger;

/**
 * Runs when a payment that was under way is left with the back control.
 */
class PayCancelTask implements Runnable {
	final PayWebPActivity activity;

	PayCancelTask(PayWebPActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SdkLogger.log(PayWebPActivity.TAG, "pay cancelled: " + CPPayData.getInstance());
	}
}

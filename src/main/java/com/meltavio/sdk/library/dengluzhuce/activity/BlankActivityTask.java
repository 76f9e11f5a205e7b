package com.meltavio.sdk.library.dengluzhuce.activity;

/**
 * Waits until the game is in the foreground again, then closes the blank screen.
 */
class BlankActivityTask implements Runnable {
	final BlankActivity activity;

	BlankActivityTask(BlankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (!activity.isFinishing() && !activity.isAppOnForeground()) {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				return;
			}
		}
		activity.finish();
	}
}

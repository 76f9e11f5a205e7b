/*
 * Runnable that removes the floating icon through FloatWindowManager, using the application
 * context of the task's service.
 */
package com.meltavio.sdk.library.widget;

class HideWindowRunnable implements Runnable {
    final ServiceStateTask task;

    HideWindowRunnable(ServiceStateTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        FloatWindowManager.removeMoveView(task.service.getApplicationContext());
    }
}

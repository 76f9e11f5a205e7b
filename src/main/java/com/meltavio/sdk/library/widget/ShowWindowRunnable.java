/*
 * Runnable that creates the floating icon through FloatWindowManager, using the application
 * context of the task's service.
 */
package com.meltavio.sdk.library.widget;

class ShowWindowRunnable implements Runnable {
    final ServiceStateTask task;

    ShowWindowRunnable(ServiceStateTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        FloatWindowManager.createMoveView(task.service.getApplicationContext());
    }
}

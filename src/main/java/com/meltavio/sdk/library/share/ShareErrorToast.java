/*
 * Runnable that SharePopupWindow posts to the UI thread to show a long toast about an unreadable
 * share image.
 */
package com.meltavio.sdk.library.share;

import android.widget.Toast;

class ShareErrorToast implements Runnable {
    final SharePopupWindow owner;

    ShareErrorToast(SharePopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(owner.activity, "读取分享图片有误，请确认是否开启了读取SD的权限", Toast.LENGTH_LONG).show();
    }
}

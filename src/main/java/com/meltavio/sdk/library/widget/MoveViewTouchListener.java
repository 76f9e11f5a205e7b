/*
 * Turns raw touches on the floating view into either a drag or a tap. A press records where the
 * finger landed, both inside the view and on screen. Each move swaps in the moving icon, restarts
 * the rotation animation and repositions the window. On release, the final screen point is
 * compared with the press point. A release within 10 pixels on both axes opens SettingActivity.
 * Otherwise the view is placed and, for login types 1 to 5, MoveViewHandler is told which half of
 * the screen the view ended on.
 */
package com.meltavio.sdk.library.widget;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.dengluzhuce.activity.SettingActivity;
import com.meltavio.sdk.library.utils.LoginPreferenceUtils;

class MoveViewTouchListener implements View.OnTouchListener {

    final MoveView moveView;

    private long lastTime;

    private boolean dragEnabled;

    MoveViewTouchListener(MoveView moveView) {
        this.moveView = moveView;
        lastTime = 0L;
        dragEnabled = true;
    }

    public boolean onTouch(View view, MotionEvent event) {
        Message message;
        switch (event.getAction()) {
            default:
                break;

            case MotionEvent.ACTION_DOWN:
                // The screen point is stored both as the press origin and as the current point, so
                // a release with no move in between measures zero distance.
                moveView.xInView = event.getX();
                moveView.yInView = event.getY();
                moveView.xDownInScreen = event.getRawX();
                moveView.yDownInScreen = event.getRawY();
                moveView.xInScreen = event.getRawX();
                moveView.yInScreen = event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                // The icon is resolved by name at runtime through the SDK init activity's package,
                // and the rotation restarts on every move event.
                moveView.move.setImageResource(LoginPreferenceUtils.getResourceId("hand_icon_move", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
                moveView.move.startAnimation(moveView.rotaAnimation);
                moveView.xInScreen = event.getRawX();
                moveView.yInScreen = event.getRawY();
                // updateViewPosition is called with false for each move during the drag and with
                // true once on release.
                moveView.updateViewPosition(false);
                break;

            case MotionEvent.ACTION_UP:
                // Tap test: a press at (300, 500) and a release at (306, 495) give differences of
                // 6 and 5, both under 10, so this counts as a tap and the view is not
                // repositioned.
                if (Math.abs(Math.abs(moveView.xDownInScreen) - Math.abs(moveView.xInScreen)) < 10F && Math.abs(Math.abs(moveView.yDownInScreen) - Math.abs(moveView.yInScreen)) < 10F) {
                    FloatWindowManager.updateSize(true);
                    LoginPreferenceUtils.setMenuOpened(moveView.context, true);
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(moveView.context, SettingActivity.class));
                    // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when moveView.context is
                    // not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    moveView.context.startActivity(intent);
                } else {
                    moveView.updateViewPosition(true);
                    // The three login-type groups below send the same message, and a type outside
                    // 1 to 5 sends none. With screenWidth 1080, a release at x 400 is below 540,
                    // so code 1 slides the view left; x 540 or more sends code 0.
                    if (LoginPreferenceUtils.getLoginType(moveView.context) == 3 || LoginPreferenceUtils.getLoginType(moveView.context) == 2) {
                        if (moveView.xInScreen < FloatWindowManager.screenWidth / 2) {
                            message = new Message();
                            message.what = 1;
                        } else {
                            message = new Message();
                            message.what = 0;
                        }
                        moveView.handler.sendMessage(message);
                    }
                    if (LoginPreferenceUtils.getLoginType(moveView.context) == 1 || LoginPreferenceUtils.getLoginType(moveView.context) == 4) {
                        if (moveView.xInScreen < FloatWindowManager.screenWidth / 2) {
                            message = new Message();
                            message.what = 1;
                        } else {
                            message = new Message();
                            message.what = 0;
                        }
                        moveView.handler.sendMessage(message);
                    }
                    if (LoginPreferenceUtils.getLoginType(moveView.context) == 5) {
                        if (moveView.xInScreen < FloatWindowManager.screenWidth / 2) {
                            message = new Message();
                            message.what = 1;
                        } else {
                            message = new Message();
                            message.what = 0;
                        }
                        moveView.handler.sendMessage(message);
                    }
                }
                break;
        }
        // Every event is consumed, so the view gets no click or long-click handling of its own.
        return true;
    }

}

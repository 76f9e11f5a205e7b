package com.meltavio.sdk.library.widget;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.dengluzhuce.activity.SettingActivity;
import com.meltavio.sdk.library.utils.LoginPreferenceUtils;

class MoveViewTouchListener implements android.view.View.OnTouchListener {

    final MoveView moveView;

    private long lastTime;

    private boolean dragEnabled;

    MoveViewTouchListener(MoveView moveview) {
        super();
        moveView = moveview;
        lastTime = 0L;
        dragEnabled = true;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        Message message;
        switch (motionevent.getAction()) {
            default:
                break;

            case 0: // '\0'
                moveView.xInView = motionevent.getX();
                moveView.yInView = motionevent.getY();
                moveView.xDownInScreen = motionevent.getRawX();
                moveView.yDownInScreen = motionevent.getRawY();
                moveView.xInScreen = motionevent.getRawX();
                moveView.yInScreen = motionevent.getRawY();
                break;

            case 2: // '\002'
                moveView.move.setImageResource(LoginPreferenceUtils.getResourceId("hand_icon_move", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
                moveView.move.startAnimation(moveView.rotaAnimation);
                moveView.xInScreen = motionevent.getRawX();
                moveView.yInScreen = motionevent.getRawY();
                moveView.updateViewPosition(false);
                break;

            case 1: // '\001'
                if (Math.abs(Math.abs(moveView.xDownInScreen) - Math.abs(moveView.xInScreen)) < 10F && Math.abs(Math.abs(moveView.yDownInScreen) - Math.abs(moveView.yInScreen)) < 10F) {
                    FloatWindowManager.updateSize(true);
                    LoginPreferenceUtils.setMenuOpened(moveView.context, true);
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(moveView.context, com.meltavio.sdk.library.dengluzhuce.activity.SettingActivity.class));
                    intent.addFlags(0x10000000);
                    moveView.context.startActivity(intent);
                } else {
                    moveView.updateViewPosition(true);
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
        return true;
    }

}

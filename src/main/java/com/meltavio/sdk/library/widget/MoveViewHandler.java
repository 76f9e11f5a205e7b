package com.meltavio.sdk.library.widget;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.meltavio.sdk.library.utils.LoginPreferenceUtils;
import com.meltavio.sdk.library.utils.SdkLogger;

import java.util.Timer;

class MoveViewHandler extends Handler {

    final MoveView moveView;

    Timer timer;

    MoveViewHandler(MoveView moveview) {
        super();
        moveView = moveview;
        timer = new Timer();
    }

    public void handleMessage(Message message) {
        SdkLogger.log("ContentValues", "handleMessage: =====" + message);
        moveView.move.clearAnimation();
        if (moveView.move != null && message.what == 0) {
            AnimationSet animationset = new AnimationSet(true);
            animationset.setFillAfter(true);
            animationset.setDuration(2000L);
            TranslateAnimation translateanimation = new TranslateAnimation(moveView.move.getLeft(), moveView.move.getLeft() + moveView.move.getWidth() / 2, 0.0F, 0.0F);
            AlphaAnimation alphaanimation = new AlphaAnimation(1.0F, 0.5F);
            animationset.addAnimation(translateanimation);
            animationset.addAnimation(alphaanimation);
            moveView.move.startAnimation(animationset);
            LoginPreferenceUtils.setViewPosition(moveView.context, 1);
            moveView.isShowViewInitPosition = 1;
        } else if (moveView.move != null && message.what == 1) {
            AnimationSet animationset1 = new AnimationSet(true);
            animationset1.setFillAfter(true);
            animationset1.setDuration(2000L);
            TranslateAnimation translateanimation1 = new TranslateAnimation(moveView.move.getLeft(), moveView.move.getLeft() - moveView.move.getWidth() / 2, 0.0F, 0.0F);
            AlphaAnimation alphaanimation1 = new AlphaAnimation(1.0F, 0.5F);
            animationset1.addAnimation(translateanimation1);
            animationset1.addAnimation(alphaanimation1);
            moveView.move.startAnimation(animationset1);
            LoginPreferenceUtils.setViewPosition(moveView.context, 2);
            moveView.isShowViewInitPosition = 0;
        }
        super.handleMessage(message);
    }
}

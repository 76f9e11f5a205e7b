/*
 * Animates the floating view after a drag ends, driven by message codes from the touch listener.
 * Code 0 slides the view to the right by half its width from its current left edge, fading it to
 * half opacity. Code 1 does the same to the left. Each branch records the chosen side in
 * preferences (1 for code 0, 2 for code 1) and in moveView.isShowViewInitPosition (1 or 0).
 */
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

    MoveViewHandler(MoveView moveView) {
        this.moveView = moveView;
        timer = new Timer();
    }

    public void handleMessage(Message message) {
        SdkLogger.log("ContentValues", "handleMessage: =====" + message);
        // Any running animation, such as the drag rotation, is cleared first so the new set starts
        // from the view's laid-out position.
        moveView.move.clearAnimation();
        if (moveView.move != null && message.what == 0) {
            AnimationSet animationSet = new AnimationSet(true);
            // fillAfter keeps the view shifted and faded once the 2000 ms set ends, instead of
            // snapping back.
            animationSet.setFillAfter(true);
            animationSet.setDuration(2000L);
            // The x offset runs from left to left plus half the width: a view at left 40 with
            // width 100 moves its offset from 40 to 90.
            TranslateAnimation translateAnimation = new TranslateAnimation(moveView.move.getLeft(), moveView.move.getLeft() + moveView.move.getWidth() / 2, 0.0F, 0.0F);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.5F);
            animationSet.addAnimation(translateAnimation);
            animationSet.addAnimation(alphaAnimation);
            moveView.move.startAnimation(animationSet);
            LoginPreferenceUtils.setViewPosition(moveView.context, 1);
            moveView.isShowViewInitPosition = 1;
        } else if (moveView.move != null && message.what == 1) {
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.setFillAfter(true);
            animationSet.setDuration(2000L);
            // This mirrors the code-0 branch: with left 40 and width 100 the offset goes from 40
            // to -10, and position 2 is stored.
            TranslateAnimation translateAnimation = new TranslateAnimation(moveView.move.getLeft(), moveView.move.getLeft() - moveView.move.getWidth() / 2, 0.0F, 0.0F);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.5F);
            animationSet.addAnimation(translateAnimation);
            animationSet.addAnimation(alphaAnimation);
            moveView.move.startAnimation(animationSet);
            LoginPreferenceUtils.setViewPosition(moveView.context, 2);
            moveView.isShowViewInitPosition = 0;
        }
        super.handleMessage(message);
    }
}

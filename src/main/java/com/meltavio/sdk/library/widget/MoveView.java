package com.meltavio.sdk.library.widget;

import android.content.Context;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meltavio.sdk.library.utils.LoginPreferenceUtils;

/**
 * The floating menu icon: it follows a drag, slides to a side when let go, and a tap opens the
 * settings.
 */
public class MoveView extends FrameLayout {
    final Context context;
    final ImageView move;
    final Animation rotaAnimation;
    final MoveViewHandler handler;
    private final WindowManager.LayoutParams params;

    /**
     * 1 while the icon rests on the right side, 0 on the left.
     */
    int isShowViewInitPosition = 1;

    float xInView;
    float yInView;
    float xDownInScreen;
    float yDownInScreen;
    float xInScreen;
    float yInScreen;

    MoveView(Context context, WindowManager.LayoutParams params) {
        super(context);
        this.context = context;
        this.params = params;
        move = new ImageView(context);
        move.setImageResource(LoginPreferenceUtils.getResourceId("hand_icon_move", "mipmap", context.getPackageName(), context));
        addView(move);
        rotaAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotaAnimation.setDuration(1000L);
        handler = new MoveViewHandler(this);
        setOnTouchListener(new MoveViewTouchListener(this));
    }

    /**
     * The side the shown icon rests on, or 0 while none is shown.
     */
    static int getShowViewInitPositionAnimation() {
        MoveView view = FloatWindowManager.moveView;
        return view == null ? 0 : view.isShowViewInitPosition;
    }

    /**
     * Puts the icon under the finger; when let go it moves to the nearer side of the screen.
     */
    void updateViewPosition(boolean toSide) {
        params.x = (int) (xInScreen - xInView);
        params.y = (int) (yInScreen - yInView);
        if (toSide) {
            params.x = xInScreen < FloatWindowManager.screenWidth / 2 ? 0 : FloatWindowManager.screenWidth - getWidth();
        }
        FloatWindowManager.updateViewLayout(this, params);
    }
}

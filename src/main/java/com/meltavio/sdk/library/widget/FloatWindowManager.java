/*
 * Keeps one overlay view, the WindowManager and the screen width in static fields. createMoveView
 * must run first, since it sets windowManager, which updateViewLayout and removeMoveView rely on.
 */
package com.meltavio.sdk.library.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * Adds the floating icon to the window manager and takes it away.
 */
public class FloatWindowManager {
    static int screenWidth;
    static MoveView moveView;
    private static WindowManager windowManager;

    static void createMoveView(Context context) {
        // Guards against adding a second icon while one is attached.
        if (moveView != null) {
            return;
        }
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Runs after windowManager is set so the width can be read; moveView is still null here,
        // so visibility is not touched.
        updateSize(false);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // From Android 8.0 app overlays must use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_PHONE.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        // Touches outside the icon pass to the windows below, and the icon never takes key focus
        // from the game.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // With LEFT|TOP gravity, x and y are offsets from the top-left corner, so the icon starts
        // in that corner.
        params.x = 0;
        params.y = 0;
        moveView = new MoveView(context, params);
        windowManager.addView(moveView, params);
    }

    static void removeMoveView(Context context) {
        if (moveView != null) {
            windowManager.removeView(moveView);
            // Cleared so a later createMoveView adds a fresh view.
            moveView = null;
        }
    }

    static void updateViewLayout(MoveView view, WindowManager.LayoutParams params) {
        windowManager.updateViewLayout(view, params);
    }

    /**
     * Reads the screen width again; while the menu is open the icon hides.
     */
    public static void updateSize(boolean menuOpened) {
        // Before createMoveView there is no WindowManager, so the call does nothing.
        if (windowManager == null) {
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        if (moveView != null) {
            moveView.setVisibility(menuOpened ? View.GONE : View.VISIBLE);
        }
    }
}

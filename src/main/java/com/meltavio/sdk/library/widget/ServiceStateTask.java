/*
 * Runs as a periodic timer check that decides whether the floating window should be shown, hidden
 * or left alone, and posts the matching runnable to the service's handler.
 */
package com.meltavio.sdk.library.widget;

import android.text.TextUtils;

import com.meltavio.sdk.library.utils.LoginPreferenceUtils;

import java.util.TimerTask;

class ServiceStateTask extends TimerTask {

    final FloatWindowService service;

    ServiceStateTask(FloatWindowService service) {
        this.service = service;
    }

    @Override
    public void run() {
        int loginType = LoginPreferenceUtils.getLoginType(service);
        boolean positionKnown;
        boolean hasLoginType;
        // Only login types 1 to 5 count; 0 or any other value leaves hasLoginType false.
        if (loginType == 1 || loginType == 2 || loginType == 3 || loginType == 4 || loginType == 5) {
            hasLoginType = true;
        } else {
            hasLoginType = false;
        }
        // The position flag must be 0 or 1; any other value blocks showing.
        if (MoveView.getShowViewInitPositionAnimation() != 0 && MoveView.getShowViewInitPositionAnimation() != 1) {
            positionKnown = false;
        } else {
            positionKnown = true;
        }

        Runnable r;
        // Showing needs every condition here, including isMyself() and both preference states at
        // 0.
        if (!service.isHome() && !LoginPreferenceUtils.isPaused(service) && service.isMyself() && !TextUtils.isEmpty(LoginPreferenceUtils.getAccountId(service)) && !LoginPreferenceUtils.isLocked(service) && hasLoginType && positionKnown
                && LoginPreferenceUtils.getMoveViewState(service) == 0
                && LoginPreferenceUtils.getSplashState(service) == 0) {
            r = new ShowWindowRunnable(this);
        } else if (!service.isHome() && 
                !LoginPreferenceUtils.isPaused(service) && 
                !LoginPreferenceUtils.isLocked(service) && 
                !TextUtils.isEmpty(LoginPreferenceUtils.getAccountId(service
                        .getApplicationContext())) && 
                LoginPreferenceUtils.getLoginType(service) 
                !=0 &&
                LoginPreferenceUtils.getMoveViewState(service)!=1 && 
                LoginPreferenceUtils.getSplashState(service)!=1 
                ) {
            // This branch is reached when showing is blocked but the app is otherwise usable, for
            // example login type 6 or a position flag of 2. Nothing is posted, so the window keeps
            // its current state.
            return;
        } else {
            // Being on the home screen, paused or locked, having an empty account id, login type
            // 0, or a view or splash state of 1 all lead here.
            r = new HideWindowRunnable(this);
        }

        // The timer runs on its own thread, so the runnable is posted to service.handler to run on
        // that handler's looper.
        service.handler.post(r);
    }


}

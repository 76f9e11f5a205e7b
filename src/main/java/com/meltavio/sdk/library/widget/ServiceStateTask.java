package com.meltavio.sdk.library.widget;

import android.text.TextUtils;

import com.meltavio.sdk.library.utils.LoginPreferenceUtils;

import java.util.TimerTask;

class ServiceStateTask extends TimerTask {

    final FloatWindowService service;

    ServiceStateTask(FloatWindowService floatwindowservice) {
        super();
        this.service = floatwindowservice;
    }

    @Override
    public void run() {
        int i = LoginPreferenceUtils.getLoginType(service);
        boolean flag;
        boolean flag1;
        if (i == 1 || i == 2 || i == 3 || i == 4 || i == 5) {
            flag1 = true;
        } else {
            flag1 = false;
        }
        if (MoveView.getShowViewInitPositionAnimation() != 0 && MoveView.getShowViewInitPositionAnimation() != 1) {
            flag = false;
        } else {
            flag = true;
        }

        Runnable r;
        if (!service.isHome() && !LoginPreferenceUtils.isPaused(service) && service.isMyself() && !TextUtils.isEmpty(LoginPreferenceUtils.getAccountId(service)) && !LoginPreferenceUtils.isLocked(service) && flag1 && flag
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
            return;
        } else {
            r = new HideWindowRunnable(this);
        }

        service.handler.post(r);
    }


}

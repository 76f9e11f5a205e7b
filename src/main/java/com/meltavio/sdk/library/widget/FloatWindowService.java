/*
 * Service that schedules a ServiceStateTask every 500 ms on its first start, and on destroy
 * cancels the timer and removes the overlay. isHome and isMyself answer foreground questions by
 * matching running process names at IMPORTANCE_FOREGROUND. The handler field is bound to the main
 * looper, because the system creates services on the main thread.
 */
package com.meltavio.sdk.library.widget;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;

import java.util.List;
import java.util.Timer;

/**
 * Checks twice a second whether the floating icon should show, and shows or hides it on the main
 * thread.
 */
public class FloatWindowService extends Service {
    Handler handler = new Handler();
    private Timer timer;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service works only through start commands.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeated start commands reuse the running timer, so only one task is ever scheduled.
        if (timer == null) {
            timer = new Timer();
            // Delay 0 runs the first check at once; fixed rate spaces runs 500 ms apart from the
            // schedule, not from the end of each run.
            timer.scheduleAtFixedRate(new ServiceStateTask(this), 0, 500);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            // cancel stops future runs; the overlay is then removed whether or not a timer was
            // started.
            timer.cancel();
        }
        FloatWindowManager.removeMoveView(getApplicationContext());
    }

    /**
     * True when a home screen app is in the foreground.
     */
    boolean isHome() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // Every activity that answers the home intent counts as a launcher.
        List<ResolveInfo> launchers = getPackageManager().queryIntentActivities(home, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo launcher : launchers) {
            if (isForeground(launcher.activityInfo.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when this app is in the foreground.
     */
    boolean isMyself() {
        return isForeground(getPackageName());
    }

    private boolean isForeground(String processName) {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // A null list from getRunningAppProcesses is treated as not in the foreground.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Matching is by process name, so a package is found only when its process carries
                // the package's name.
                if (process.processName.equals(processName)
                        && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }
}

/*
 * Application subclass whose startup runs the framework's onCreate and then writes a marker line
 * through SdkLogger.
 */
package com.meltavio.sdk.library.readconfig;

import android.app.Application;

import com.meltavio.sdk.library.utils.SdkLogger;

public class ConfigApplication extends Application {
	private static final String TAG = ConfigApplication.class.getSimpleName();
    @Override
    public void onCreate() {
        super.onCreate();
        SdkLogger.log(TAG, "=====onCreate=======");        
    }
}

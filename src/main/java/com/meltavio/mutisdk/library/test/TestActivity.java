/*
 * Test screen that inflates R.layout.test and, through requestPermission, asks the shared
 * PermissionManager instance to request permissions.
 */
package com.meltavio.mutisdk.library.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.meltavio.sdk.library.permission.PermissionManager;

public class TestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.test);
	}
    /**
     * Takes a View so that it has the signature of a click handler; the View argument itself is
     * not used.
     */
    public void requestPermission(View v){
		PermissionManager.getInstance().requestPermissions();
	}

}

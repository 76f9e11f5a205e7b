/*
 * Singleton that returns the shared LoginView singleton that matches an SdkGameParam login type.
 */
package com.meltavio.sdk.core.login.view;

import com.meltavio.mutisdk.library.game.SdkGameParam;
import com.meltavio.sdk.library.login.LoginView;

public class LoginViewWorker {
    private static LoginViewWorker instance = new LoginViewWorker();
    private static String tag = "LoginViewWorker";
    private LoginViewWorker(){}
    public static LoginViewWorker getInstance(){
    	return instance;
    }
    /**
     * Unlike LoginWorker.createLogin, it returns the same instance on every call, so a view's
     * fields carry over between shows. An unknown type returns null, and callers must check for
     * it.
     */
    public LoginView viewFor(Integer type){
    	LoginView view = null;
    	if(SdkGameParam.LOGIN_TOURIST == type){
    		view = LoginViewTourist.getInstance();
    	}
    	else if(SdkGameParam.LOGIN_WX == type){
    		view = LoginViewWx.getInstance();
    	}
    	else if(SdkGameParam.LOGIN_PHONE == type){
    		view = LoginViewPhone.getInstance();
    	}
    	return view;
    }

}

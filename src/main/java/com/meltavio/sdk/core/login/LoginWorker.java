/*
 * Singleton factory that maps an SdkGameParam login type to a new LoginTourist, LoginWx or
 * LoginPhone.
 */
package com.meltavio.sdk.core.login;

import com.meltavio.mutisdk.library.game.SdkGameParam;
import com.meltavio.sdk.library.login.Login;

public class LoginWorker {
    private static LoginWorker instance = new LoginWorker();
    private static String tag = "LoginWorker";
    private LoginWorker(){}
    public static LoginWorker getInstance(){
    	return instance;
    }
    /**
     * Each call builds a new object. A type that matches none of the three constants returns null,
     * so callers must check before calling login.
     */
    public Login createLogin(Integer type){
    	Login login = null;
    	if(SdkGameParam.LOGIN_TOURIST == type){
    		login = new LoginTourist();
    	}
    	else if(SdkGameParam.LOGIN_WX == type){
    		login = new LoginWx();
    	}
    	else if(SdkGameParam.LOGIN_PHONE == type){
    		login = new LoginPhone();
    	}
    	return login;
    }

}

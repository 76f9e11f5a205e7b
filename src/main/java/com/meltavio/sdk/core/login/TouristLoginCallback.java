/*
 * Receives the TouristLoginRequest result and forwards both outcomes to the callback that
 * LoginTourist.login stored.
 */
package com.meltavio.sdk.core.login;

import android.os.Bundle;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.handler.CacheHandler;

class TouristLoginCallback implements SdkResultCallBack {
	final LoginTourist owner;
	TouristLoginCallback(LoginTourist owner){
		this.owner = owner;
	}
	@Override
	public void onFailture(int code, String msg) {
		owner.callback.onFailture(code, msg);

	}

	/**
	 * The caller is told of the success first. The post-login view opens only when CacheHandler
	 * reports that the splash is not shown.
	 */
	@Override
	public void onSuccess(Bundle bundle) {
		owner.callback.onSuccess(bundle);
		
		if(!CacheHandler.getInstance().isShowSplash()){
			owner.onLoginSuccess(bundle);	
		}	
	}

}

/*
 * Runnable that LoginTourist.onLoginSuccess posts to the UI thread. It fetches the tourist
 * LoginView from LoginViewWorker and shows it in the owner's activity.
 */
package com.meltavio.sdk.core.login;

import com.meltavio.mutisdk.library.game.SdkGameParam;
import com.meltavio.sdk.core.login.view.LoginViewWorker;

class ShowLoginViewTask implements Runnable {
	final LoginTourist owner;
	ShowLoginViewTask(LoginTourist owner){
		this.owner = owner;
	}
	@Override
	public void run() {
		//展示登录成功之后的界面.
		LoginViewWorker.getInstance()
			.viewFor(SdkGameParam.LOGIN_TOURIST)
			.show(owner.activity, new ShowLoginViewCallback(this));// 登录成功后
	}

}

/*
 * Click handler for the request-code text. It stores the trimmed phone in the static
 * PhoneParams.phone and, if it is not empty, sends a SendCodeRequest whose result goes to
 * RequestCodeCallback.
 */
package com.meltavio.sdk.core.login.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.meltavio.sdk.library.request.PhoneParams;
import com.meltavio.sdk.library.request.RequestManager;
import com.meltavio.sdk.library.request.SendCodeRequest;

class RequestCodeClickListener implements View.OnClickListener {
	final BindViewPhone owner;
	RequestCodeClickListener(BindViewPhone owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
    	// PhoneParams.phone is overwritten even when the input is blank, so "  " leaves "" there
    	// before the toast returns.
    	PhoneParams.phone = owner.phoneInput.getText().toString().trim();
		if(TextUtils.isEmpty(PhoneParams.phone)){
			Toast.makeText(owner.activity, "手机号不能为空哦", Toast.LENGTH_LONG).show();
			return;
		}
		SendCodeRequest req = new SendCodeRequest(owner.activity, new RequestCodeCallback(this));
		RequestManager.getInstance()
			.add(req)
			.execute();
	}

}

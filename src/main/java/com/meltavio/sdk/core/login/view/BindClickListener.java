/*
 * Click handler for the bind button in BindViewPhone. It checks both inputs, stores them in the
 * static PhoneParams fields and sends a BindPhoneRequest whose result goes to BindCallback.
 */
package com.meltavio.sdk.core.login.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.meltavio.sdk.library.request.BindPhoneRequest;
import com.meltavio.sdk.library.request.PhoneParams;
import com.meltavio.sdk.library.request.RequestManager;

class BindClickListener implements View.OnClickListener {
	final BindViewPhone owner;
	BindClickListener(BindViewPhone owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		String phone = owner.phoneInput.getText().toString().trim();
    	String code = owner.codeInput.getText().toString().trim();

		// Inputs are trimmed first, so whitespace such as "  " counts as empty: a toast is shown
		// and no request is sent.
		if(TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)){
			Toast.makeText(owner.activity, "手机号或验证码不能为空", Toast.LENGTH_LONG).show();
			return;
		}
		// The values are passed through PhoneParams rather than the request constructor, so they
		// are set before the request is built and executed.
		PhoneParams.phone = phone;
		PhoneParams.code = code;
		BindPhoneRequest req = new BindPhoneRequest(owner.activity, new BindCallback(this));
		RequestManager.getInstance()
			.add(req)
			.execute();
	}

}

/*
 * Singleton that builds and shows the full-screen phone-binding dialog. show records the activity
 * and callback, creates the dialog, inflates the layout by resource name, then wires the
 * listeners. The listener classes reach back into its package-visible fields for the inputs, text
 * views, countdown and callback. The one instance is reused, so each show call replaces the
 * previous dialog, view and callback.
 */
package com.meltavio.sdk.core.login.view;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.LoginPreferenceUtils;

public class BindViewPhone {
	private static BindViewPhone instance = new BindViewPhone();
	private static String tag = "BindViewPhone";
	private BindViewPhone(){}
	public static BindViewPhone getInstance(){
		return instance;
	}
	
	/**
	 * Set by show and read by the listener classes; each stays null until the first show call.
	 */
	Activity activity;
	Dialog dialog;
	EditText phoneInput;
	EditText codeInput;
	TextView requestCodeText;
	TextView countdownText;

	/**
	 * Assigned by StartCountdownTask after a code is sent and cancelled by PhoneDismissListener;
	 * null before the first code request.
	 */
	PhoneCountdownTimer countdown;
	/**
	 * The callback from the latest show call; CloseClickListener and BindCallback report to it.
	 */
	SdkResultCallBack callback;

	private View view;
	
	/**
	 * Looks up each view by resource name in the activity's package through LoginPreferenceUtils,
	 * so it must run after show has set activity and inflated view. Every listener it attaches
	 * points back to this instance.
	 */
	private void bindViews(){
		ImageView image = (ImageView)view.findViewById(LoginPreferenceUtils.getResourceId("id_iv_close", "id", this.activity.getPackageName(), this.activity));
		image.setOnClickListener(new CloseClickListener(this));
		
		phoneInput = (EditText)view.findViewById(LoginPreferenceUtils.getResourceId("id_et_phone", "id", this.activity.getPackageName(), this.activity));
		codeInput = (EditText)view.findViewById(LoginPreferenceUtils.getResourceId("id_et_phone_code", "id", this.activity.getPackageName(), this.activity));
    	requestCodeText = (TextView)view.findViewById(LoginPreferenceUtils.getResourceId("id_tv_request_code", "id", this.activity.getPackageName(), this.activity));
    	requestCodeText.setOnClickListener(new RequestCodeClickListener(this));
    	// countdownText has no listener here; PhoneCountdownTimer switches its visibility against
    	// requestCodeText.
    	countdownText = (TextView)view.findViewById(LoginPreferenceUtils.getResourceId("id_tv_request_time", "id", this.activity.getPackageName(), this.activity));
    	
    	// The image variable is reused for the bind button, so that id is also cast to ImageView.
    	image = (ImageView)view.findViewById(LoginPreferenceUtils.getResourceId("id_layout_textview_bindphone", "id", this.activity.getPackageName(), this.activity));
    	image.setOnClickListener(new BindClickListener(this));
	}

	public void show(Activity activity, SdkResultCallBack callback){
		this.activity = activity;
		this.callback = callback;
		// activity is assigned before this line because the resource lookups here and in bindViews
		// read this.activity.
		dialog = new Dialog(activity, LoginPreferenceUtils.getResourceId("hand_WaitProgressDialog", "style", this.activity.getPackageName(), this.activity));
		view = LayoutInflater.from(activity).inflate(LoginPreferenceUtils.getResourceId("hand_mqyy_layout_view_bind_phone_land", "layout", this.activity.getPackageName(), this.activity), null);
		// bindViews works on the freshly inflated view before it becomes the dialog's content.
		bindViews();
		dialog.setContentView(view);
		
		// The dismiss listener cancels a running countdown whenever the dialog closes, whether
		// from close, a bind success or any other dismissal.
		dialog.setOnDismissListener(new PhoneDismissListener(this));
		dialog.setOnShowListener(new PhoneShowListener(this));
		
		Window window = dialog.getWindow();
		window.setWindowAnimations(LoginPreferenceUtils.getResourceId("hand_settingview_dialogAnimation", "style", this.activity.getPackageName(), this.activity));
		
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = window.getAttributes();

		// The dialog fills the whole screen
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Width and height come from the default display, so for example a 1920 by 1080 display
		// gives a 1920 by 1080 dialog window.
		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;
		lp.width = screenWidth;
		lp.height = screenHeight;
		window.setAttributes(lp);
		dialog.show();
	}
}

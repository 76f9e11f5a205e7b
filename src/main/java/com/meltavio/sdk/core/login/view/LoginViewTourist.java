/*
 * Singleton LoginView for the full-screen dialog that follows a tourist login. show stores the
 * activity and callback in package-visible fields, inflates the layout by resource name and
 * attaches three click listeners. Those listeners read the fields to report to the callback,
 * dismiss the dialog or move on to BindViewPhone. Each show call replaces the dialog, view and
 * callback of the shared instance.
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
import android.widget.ImageView;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.login.LoginView;
import com.meltavio.sdk.library.utils.LoginPreferenceUtils;

public class LoginViewTourist implements LoginView {
	private static LoginViewTourist instance = new LoginViewTourist();
	private static String tag = "LoginViewTourist";
	private LoginViewTourist(){}
	public static LoginViewTourist getInstance(){
		return instance;
	}
	
	/**
	 * Set by show and read by the listener classes, so show must run before any of them can fire.
	 */
	Activity activity;
	SdkResultCallBack callback;
	Dialog dialog;
	/**
	 * The view inflated by the latest show call; bindViews searches it for the clickable images.
	 */
	private View view;

	/**
	 * Needs view inflated and activity set. Each id is resolved in the activity's package, and
	 * each view found is cast to ImageView.
	 */
	private void bindViews() {
		ImageView image = (ImageView) view
				.findViewById(LoginPreferenceUtils.getResourceId("id_layout_textview_bindphone","id", activity.getPackageName(), activity));
		// Bind leads through TouristBindTask to the phone-binding dialog.
		image.setOnClickListener(new TouristBindClickListener(this));

		image = (ImageView) view
				.findViewById(LoginPreferenceUtils.getResourceId("id_layout_textview_jryx","id", activity.getPackageName(), activity));
		image.setOnClickListener(new TouristJryxClickListener(this));

		image = (ImageView) view
				.findViewById(LoginPreferenceUtils.getResourceId("id_iv_close", "id",activity.getPackageName(), activity));
		// Close reports failure code 0 to the callback and dismisses the dialog.
		image.setOnClickListener(new TouristCloseClickListener(this));
		
		
	}


	@Override
	public void show(
			Activity activity,
			SdkResultCallBack callback) {
		// activity and callback are stored first, because the resource lookups, bindViews and the
		// listeners all read these fields.
		this.activity = activity;
		this.callback = callback;
		dialog = new Dialog(activity, LoginPreferenceUtils.getResourceId(
				"hand_WaitProgressDialog", "style",
				activity.getPackageName(), activity));
		view = LayoutInflater.from(activity)
				.inflate(LoginPreferenceUtils.getResourceId(
						"hand_mqyy_layout_view_login_tourist_land",
						"layout", activity.getPackageName(),
						activity), null);
		bindViews();
		dialog.setContentView(view);

		// Both dialog listeners get this instance, though their bodies are empty.
		dialog.setOnDismissListener(new TouristDismissListener(this));
		dialog.setOnShowListener(new TouristShowListener(this));

		Window window = dialog.getWindow();
		window.setWindowAnimations(LoginPreferenceUtils.getResourceId(
				"hand_settingview_dialogAnimation", "style",
				activity.getPackageName(), activity));

		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = window.getAttributes();

		// The dialog fills the whole screen
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;
		// The size comes from the default display, so for example a 1080 by 2340 display gives a
		// 1080 by 2340 window.
		lp.width = screenWidth;
		lp.height = screenHeight;
		window.setAttributes(lp);
		dialog.show();

	}

}

/*
 * Handles a tap on a row of the saved-account list. Each entry in activity.hisUsernameLists has
 * the form "name&N": the text before the last "&" is shown as the chosen account, and the trailing
 * N picks its icon. After the tap, any open history popup or dialog is dismissed, so the list
 * closes whichever way it was shown.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.utils.LoginPreferenceUtils;
import com.meltavio.sdk.library.utils.SdkLogger;

class HisUsernameItemClickListener  implements AdapterView.OnItemClickListener {


	final LoginSelectActivity activity;

	HisUsernameItemClickListener(LoginSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int i, long l) {
		// Nothing happens on an empty or null list, and in that case the popup and dialog are not
		// dismissed either.
		if(activity.hisUsernameLists !=null && activity.hisUsernameLists.size() > 0){
			String hisName = activity.hisUsernameLists.get(i);
			// Everything before the last "&" is the display name. For example, "player01&2" gives
			// "player01", which keeps any earlier "&" inside the name.
			String newString = hisName.substring(0, hisName.lastIndexOf("&"));
			SdkLogger.d(activity.TAG, i+"--"+newString);
			if(!TextUtils.isEmpty(newString)) {
					activity.id_loginselect_page7_tv_changeaccount_text.setText(newString);
					// The suffix picks the icon: &0 phone, &1 tourist, &2 wx, &3 account. Any
					// other suffix leaves the current icon unchanged, while the name text is still
					// updated.
					if(hisName.endsWith("&0")){
						activity.id_loginselect_page7_iv_changeaccount_icon.setImageResource(LoginPreferenceUtils.getResourceId("hand_login_account_icon_phone", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
					}else if(hisName.endsWith("&1")){
						activity.id_loginselect_page7_iv_changeaccount_icon.setImageResource(LoginPreferenceUtils.getResourceId("hand_login_account_icon_tourist", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
					}else if(hisName.endsWith("&2")){
						activity.id_loginselect_page7_iv_changeaccount_icon.setImageResource(LoginPreferenceUtils.getResourceId("hand_login_account_icon_wx", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
					}else if(hisName.endsWith("&3")){
						activity.id_loginselect_page7_iv_changeaccount_icon.setImageResource(LoginPreferenceUtils.getResourceId("hand_login_account_icon_account", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));

					}
			}

			if (activity.hisUsernamePop != null && activity.hisUsernamePop.isShowing()) {
				activity.hisUsernamePop.dismiss();
			}
			if (activity.hisUsernameDialog != null && activity.hisUsernameDialog.isShowing()) {
				activity.hisUsernameDialog.dismiss();
			}
		}
	}


}

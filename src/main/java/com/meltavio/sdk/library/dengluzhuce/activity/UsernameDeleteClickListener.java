/*
 * Deletes one entry from the saved login history when a row's delete icon is tapped. It removes
 * the entry from preferences and from the activity's list, then notifies the activity's history
 * adapter. If entries remain and the deleted one was shown on page 7, the label and icon switch to
 * the new first entry. Deleting the last entry closes the history dialog and popup, clears the
 * label and returns to page 4 or page 1 depending on selectLoginType. An empty list makes the
 * click do nothing.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.text.TextUtils;
import android.view.View;

import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.utils.LoginPreferenceUtils;

class UsernameDeleteClickListener implements View.OnClickListener {
    /**
     * The row index captured when the adapter bound the row. The list must not have shifted since
     * then, or a different entry is removed.
     */
    private int position;
    final UsernameListAdapter adapter;
    public UsernameDeleteClickListener(UsernameListAdapter usernameListAdapter,int p) {
        this.adapter = usernameListAdapter;
        position = p;
    }

    @Override
    public void onClick(View v) {
        // Only the view whose id is named id_layoutnamelist_delete triggers a deletion.
        if (v.getId() == LoginPreferenceUtils.getResourceId("id_layoutnamelist_delete", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
            if(adapter.activity.hisUsernameLists.size()>1){
                LoginPreferenceUtils.removeUsername(adapter.activity, adapter.activity.hisUsernameLists.get(position));
                // The entry is read before the removal below; afterwards this index points at the
                // next entry.
                String username = adapter.activity.hisUsernameLists.get(position);
                // Entries are stored as name&suffix, and the text before the last "&" is what page
                // 7 shows, so "a&b&1" compares as "a&b". Every entry must contain "&", or
                // substring receives -1 and throws.
                username = username.substring(0, username.lastIndexOf("&"));
                adapter.activity.hisUsernameLists.remove(position);
                adapter.activity.historicalUsernameListAdapter.notifyDataSetChanged();
                String lastUsername = adapter.activity.id_loginselect_page7_tv_changeaccount_text.getText().toString();
                // The label is updated only when it showed the deleted account; otherwise it is
                // left as it was.
                if(!TextUtils.isEmpty(lastUsername) && lastUsername.equals(username)){
                    // For example, with [alice&0, bob&1] and the label showing alice, deleting
                    // position 0 leaves [bob&1], so the label becomes bob with the tourist icon.
                    String remainusername = adapter.activity.hisUsernameLists.get(0);
                    remainusername = remainusername.substring(0, remainusername.lastIndexOf("&"));
                    adapter.activity.id_loginselect_page7_tv_changeaccount_text.setText(remainusername);
                    
                    // A suffix other than &0 to &3 leaves the previous icon in place.
                    if(adapter.activity.hisUsernameLists.get(0).endsWith("&0")){
                        adapter.activity.id_loginselect_page7_iv_changeaccount_icon.setImageResource(LoginPreferenceUtils.getResourceId("hand_login_account_icon_phone", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
                    }
                    else if(adapter.activity.hisUsernameLists.get(0).endsWith("&1")){
                        adapter.activity.id_loginselect_page7_iv_changeaccount_icon.setImageResource(LoginPreferenceUtils.getResourceId("hand_login_account_icon_tourist", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
                    }
                    else if(adapter.activity.hisUsernameLists.get(0).endsWith("&2")){
                        adapter.activity.id_loginselect_page7_iv_changeaccount_icon.setImageResource(LoginPreferenceUtils.getResourceId("hand_login_account_icon_wx", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
                    }
                    else if(adapter.activity.hisUsernameLists.get(0).endsWith("&3")){
                        adapter.activity.id_loginselect_page7_iv_changeaccount_icon.setImageResource(LoginPreferenceUtils.getResourceId("hand_login_account_icon_account", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
                    }
                }
            }else if(adapter.activity.hisUsernameLists.size() == 1){
                // With no entries left there is nothing to switch to, so every history view is
                // closed and the user is sent back to a login page.
                LoginPreferenceUtils.removeUsername(adapter.activity, adapter.activity.hisUsernameLists.get(position));
                adapter.activity.hisUsernameLists.remove(position);
                adapter.activity.historicalUsernameListAdapter.notifyDataSetChanged();
                if (adapter.activity.hisUsernameDialog != null && adapter.activity.hisUsernameDialog.isShowing()) {
                    adapter.activity.hisUsernameDialog.dismiss();
                }
                adapter.activity.id_loginselect_page7_tv_changeaccount_text.setText("");
                if(adapter.activity.hisUsernamePop != null && adapter.activity.hisUsernamePop.isShowing()){
                    adapter.activity.hisUsernamePop.dismiss();
                }
                // selectLoginType 15 returns the user to page 4; every other value returns to page
                // 1.
                if(LoginSelectActivity.selectLoginType == 15){
                    adapter.activity.id_loginselect_login_page_4.setVisibility(View.VISIBLE);
                }else{
                    adapter.activity.id_loginselect_login_page_1.setVisibility(View.VISIBLE);
                }
                adapter.activity.id_loginselect_login_page_7.setVisibility(View.INVISIBLE);
                adapter.activity.id_loginselect_page1_iv_back.setVisibility(View.INVISIBLE);
                
            }
        }
    }
}

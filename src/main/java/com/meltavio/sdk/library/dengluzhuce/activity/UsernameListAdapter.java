/*
 * Feeds the login-history list with one row per entry in the activity's hisUsernameLists. Each row
 * shows the name without its "&" suffix and an icon chosen by that suffix. Rows are recycled
 * through a holder stored in the view tag. Each bind gives the row's delete icon a new
 * UsernameDeleteClickListener for its current position, and that listener edits the same list.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.utils.LoginPreferenceUtils;
import com.meltavio.sdk.library.utils.SdkLogger;

class UsernameListAdapter extends BaseAdapter {

    final LoginSelectActivity activity;
    
    UsernameListAdapter(LoginSelectActivity loginSelectActivity) {
        this.activity = loginSelectActivity;
    }
    
    @Override
    public int getCount() {
        // A null list and an empty list both yield 0 rows, so getView is never asked for an index
        // in them.
        if(activity.hisUsernameLists != null && !activity.hisUsernameLists.isEmpty()){
            return activity.hisUsernameLists.size();
        }
        else{
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the index, not the stored name, so callers must look the entry up in
        // hisUsernameLists themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        UsernameItemHolder h = null;
        View convertView = null;
        // Inflation and the three view lookups run only for a new row; a recycled row reuses the
        // holder kept in its tag.
        if (view == null) {  
            h = new UsernameItemHolder(this);  
            // The layout and view ids are resolved by name against the package of the SDK's init
            // activity rather than through R constants.
            convertView = View.inflate(SdkInit.getSdkInitActivtiy(), LoginPreferenceUtils.getResourceId("hand_layout_changeaccount_name_list", "layout", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()), null);  
            h.iconView = (ImageView) convertView.findViewById(LoginPreferenceUtils.getResourceId("id_layoutnamelist_icon", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())); 
            h.nameView = (TextView) convertView.findViewById(LoginPreferenceUtils.getResourceId("id_layoutnamelist_text", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
            h.deleteView = (ImageView) convertView.findViewById(LoginPreferenceUtils.getResourceId("id_layoutnamelist_delete", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
            
            convertView.setTag(h);  
        } else {  
            h = (UsernameItemHolder) view.getTag();  
            convertView = view;  
        }  
        // a recycled row must delete the item it now shows
        h.deleteView.setOnClickListener(new UsernameDeleteClickListener(this,position));
        String username = activity.hisUsernameLists.get(position);
        // "bob&1" is shown as "bob". As in the delete listener, every entry needs an "&", or
        // substring throws.
        username = username.substring(0, username.lastIndexOf("&"));
        SdkLogger.log(activity.TAG, position+"--"+username);
        // An entry that is only a suffix, such as "&1", yields an empty name and sets neither the
        // text nor the icon.
        if(!TextUtils.isEmpty(username)){
            h.nameView.setText(username);
            // the suffix after "&" tells the account type
            if(activity.hisUsernameLists.get(position).endsWith("&0")){
                h.iconView.setImageResource(LoginPreferenceUtils.getResourceId("hand_login_account_icon_phone", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
            }
            else if(activity.hisUsernameLists.get(position).endsWith("&1")){
                h.iconView.setImageResource(LoginPreferenceUtils.getResourceId("hand_login_account_icon_tourist", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
            }
            else if(activity.hisUsernameLists.get(position).endsWith("&2")){
                h.iconView.setImageResource(LoginPreferenceUtils.getResourceId("hand_login_account_icon_wx", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
            }
            else if(activity.hisUsernameLists.get(position).endsWith("&3")){
                h.iconView.setImageResource(LoginPreferenceUtils.getResourceId("hand_login_account_icon_account", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
            }
        }
        return convertView;
    }
}

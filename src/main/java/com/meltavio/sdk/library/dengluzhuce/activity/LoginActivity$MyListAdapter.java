package com.meltavio.sdk.library.dengluzhuce.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.utils.LoginPreferenceUtils;

/**
 * 内存优化
 */
class LoginActivity$MyListAdapter extends BaseAdapter {
 final LoginActivity activity;
    LoginActivity$MyListAdapter(LoginActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public int getCount() {
        return activity.userNameList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LoginActivity$MyListAdapter$ViewHolder holder;
        View view = convertView;
        if (view == null) {
            holder = new LoginActivity$MyListAdapter$ViewHolder(this);
            view = View.inflate(SdkInit.getSdkInitActivtiy(), LoginPreferenceUtils.getResourceId("hand_layout_name_list",
                    "layout", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()), null);
            holder.nameText = (TextView) view.findViewById(LoginPreferenceUtils.getResourceId("id_layoutnamelist_text",
                    ""
                    , SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
            holder.deleteImage = (ImageView) view.findViewById(LoginPreferenceUtils.getResourceId("id_layoutnamelist_delete",
                    "", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
            view.setTag(holder);
        } else {
            holder = (LoginActivity$MyListAdapter$ViewHolder) view.getTag();
        }
        holder.deleteImage.setOnClickListener(new LoginActivity$MyListAdapter$DeleteItemListener(this, position));
        holder.nameText.setText(activity.userNameList.get(position));
        return view;
    }
}

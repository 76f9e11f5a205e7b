/*
 * List adapter that shows each entry of LoginViewHandler's shared history list as a row with a
 * name, a type icon and a delete button. Rows are recycled through a ViewHolder stored as the view
 * tag. Each bind attaches a DeleteItemListener that carries the row's current position; that
 * listener edits the same list and calls notifyDataSetChanged on this adapter so the rows are
 * redrawn.
 */
package com.meltavio.sdk.library.view.loginandsetting;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavio.sdk.library.utils.LoginPreferenceUtils;
import com.meltavio.sdk.library.utils.SdkLogger;

class HistoricalUsernameListAdapter
  extends BaseAdapter
{
  /**
   * Gives access to the history list, the activity used for inflating and resource lookup, and the
   * log tag.
   */
  final LoginViewHandler loginHandler;

  HistoricalUsernameListAdapter(LoginViewHandler loginHandler) {
    this.loginHandler = loginHandler;
  }
  
  public int getCount()
  {
    // A null list and an empty list both count as zero rows.
    if (this.loginHandler.hisUsernameLists == null || this.loginHandler.hisUsernameLists.isEmpty()) {
      return 0;
    }
    return this.loginHandler.hisUsernameLists.size();
  }
  
  public Object getItem(int position)
  {
    // Returns the position itself rather than the entry string; getView reads the entry from
    // hisUsernameLists directly.
    return position;
  }
  
  public long getItemId(int position)
  {
    return position;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ViewHolder holder;
    // A null convertView means a new row: the layout is inflated once and its three child views
    // are cached in the holder, so recycled rows skip findViewById.
    if (convertView == null) {
      holder = new ViewHolder(this);
      convertView = View.inflate(this.loginHandler.loginViewActivity,LoginPreferenceUtils.getResourceId("hand_layout_changeaccount_name_list","layout",this.loginHandler.loginViewActivity.getPackageName(),this.loginHandler.loginViewActivity),null);
      
      holder.icon = (ImageView)convertView.findViewById(LoginPreferenceUtils.getResourceId("id_layoutnamelist_icon","id",this.loginHandler.loginViewActivity.getPackageName(),this.loginHandler.loginViewActivity));
      holder.textView = (TextView)convertView.findViewById(LoginPreferenceUtils.getResourceId("id_layoutnamelist_text","id",this.loginHandler.loginViewActivity.getPackageName(),this.loginHandler.loginViewActivity));
      holder.imageView = (ImageView)convertView.findViewById(LoginPreferenceUtils.getResourceId("id_layoutnamelist_delete","id",this.loginHandler.loginViewActivity.getPackageName(),this.loginHandler.loginViewActivity));
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder)convertView.getTag();
    }
    // Set on every bind, not only on inflate, because a recycled row may now stand for a different
    // position.
    holder.imageView.setOnClickListener(new DeleteItemListener(this, position));
    
    // entries are stored as "name&type"; the type suffix selects the icon
    String entry = this.loginHandler.hisUsernameLists.get(position);
    // Example: "alice&0" has its last '&' at index 5, giving the name "alice" and the phone icon.
    String name = entry.substring(0, entry.lastIndexOf("&"));
    SdkLogger.log(this.loginHandler.TAG, position + "--" + name);
    // An empty name, as in "&1", leaves the text and icon as they already were on this row view.
    if (!TextUtils.isEmpty(name))
    {
      holder.textView.setText(name);
      if (entry.endsWith("&0"))
      {
        holder.icon.setImageResource(LoginPreferenceUtils.getResourceId("hand_login_account_icon_phone","mipmap",this.loginHandler.loginViewActivity.getPackageName(),this.loginHandler.loginViewActivity));
      }
      else if (entry.endsWith("&1"))
      {
        holder.icon.setImageResource(LoginPreferenceUtils.getResourceId("hand_login_account_icon_tourist","mipmap",this.loginHandler.loginViewActivity.getPackageName(),this.loginHandler.loginViewActivity));
      }
      else if (entry.endsWith("&2"))
      {
        holder.icon.setImageResource(LoginPreferenceUtils.getResourceId("hand_login_account_icon_wx","mipmap",this.loginHandler.loginViewActivity.getPackageName(),this.loginHandler.loginViewActivity));
      }
      else
      {
        // An unknown suffix returns the row with its name set but without touching the icon.
        if (!entry.endsWith("&3")) {
          return convertView;
        }
        holder.icon.setImageResource(LoginPreferenceUtils.getResourceId("hand_login_account_icon_account","mipmap",this.loginHandler.loginViewActivity.getPackageName(),this.loginHandler.loginViewActivity));
      }
    }
    
    return convertView;
  }
}

/*
 * Removes one saved username from the login history when the delete icon on its row is tapped. It
 * updates the saved history, the in-memory list shared through LoginViewHandler and the list
 * adapter together. If more than one entry remains, the account screen stays open; when the
 * deleted name was the one shown, the display switches to the new first entry and its type icon.
 * Deleting the last entry instead closes the history dialog and popup and returns to page 1.
 */
package com.meltavio.sdk.library.view.loginandsetting;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.meltavio.sdk.library.utils.LoginPreferenceUtils;

class DeleteItemListener
  implements View.OnClickListener
{
  final HistoricalUsernameListAdapter adapter;

  /**
   * Row index captured when the row was bound; getView builds a fresh listener on each bind, so
   * the index follows the list after notifyDataSetChanged.
   */
  private int deletePosition;
  
  public DeleteItemListener(HistoricalUsernameListAdapter adapter, int deletePosition)
  {
    this.adapter = adapter;
    this.deletePosition = deletePosition;
  }
  
  public void onClick(View view)
  {
    // The id check lets this listener act only for clicks on the delete icon view.
    if (view.getId() == LoginPreferenceUtils.getResourceId("id_layoutnamelist_delete", "id", this.adapter.loginHandler.loginViewActivity.getPackageName(), this.adapter.loginHandler.loginViewActivity))
    {
      // A list of size 0 matches neither branch, so the click then does nothing.
      if (this.adapter.loginHandler.hisUsernameLists.size() > 1)
      {
        LoginPreferenceUtils.removeHistoryUsername(this.adapter.loginHandler.loginViewActivity,this.adapter.loginHandler.hisUsernameLists.get(this.deletePosition));
        
        // Read after the preference removal but before the list removal, while deletePosition
        // still points at the deleted entry.
        String deletedEntry = this.adapter.loginHandler.hisUsernameLists.get(this.deletePosition);
        // Entries look like "name&type"; cutting at the last '&' keeps any '&' inside the name,
        // e.g. "a&b&3" gives "a&b". Every entry must contain '&', since lastIndexOf gives -1
        // otherwise and substring(0, -1) throws.
        String deletedName = deletedEntry.substring(0, deletedEntry.lastIndexOf("&"));
        this.adapter.loginHandler.hisUsernameLists.remove(this.deletePosition);
        // Refreshes the rows so each one is rebound with its new position.
        this.adapter.loginHandler.historicalUsernameListAdapter.notifyDataSetChanged();
        
        // Name currently shown on page 7, compared with the deleted name to decide whether the
        // display must change.
        String shownName = this.adapter.loginHandler.id_loginselect_page7_tv_changeaccount_text.getText().toString();
        
        // the shown account was deleted, so show the first remaining one
        if (!TextUtils.isEmpty(shownName) && shownName.equals(deletedName)) {
          // The list held at least two entries before the removal, so index 0 still exists here.
          String firstEntry = this.adapter.loginHandler.hisUsernameLists.get(0);
          String firstName = firstEntry.substring(0, firstEntry.lastIndexOf("&"));
          this.adapter.loginHandler.id_loginselect_page7_tv_changeaccount_text.setText(firstName);
          // The suffix picks the icon: "&0" phone, "&1" tourist, "&2" wx, "&3" account resource;
          // e.g. "alice&2" shows "alice" with the wx icon.
          if (firstEntry.endsWith("&0"))
          {
            this.adapter.loginHandler.id_loginselect_page7_iv_changeaccount_icon.setImageResource(LoginPreferenceUtils.getResourceId("hand_login_account_icon_phone","mipmap",this.adapter.loginHandler.loginViewActivity.getPackageName(),this.adapter.loginHandler.loginViewActivity));
          }
          else if (firstEntry.endsWith("&1"))
          {
            this.adapter.loginHandler.id_loginselect_page7_iv_changeaccount_icon.setImageResource(LoginPreferenceUtils.getResourceId("hand_login_account_icon_tourist","mipmap",this.adapter.loginHandler.loginViewActivity.getPackageName(),this.adapter.loginHandler.loginViewActivity));
          }
          else if (firstEntry.endsWith("&2"))
          {
            this.adapter.loginHandler.id_loginselect_page7_iv_changeaccount_icon.setImageResource(LoginPreferenceUtils.getResourceId("hand_login_account_icon_wx","mipmap",this.adapter.loginHandler.loginViewActivity.getPackageName(),this.adapter.loginHandler.loginViewActivity));
          }
          else
          {
            // Any other suffix leaves the new name shown with the previous icon.
            if (!firstEntry.endsWith("&3")) {
              return;
            }
            this.adapter.loginHandler.id_loginselect_page7_iv_changeaccount_icon.setImageResource(LoginPreferenceUtils.getResourceId("hand_login_account_icon_account","mipmap",this.adapter.loginHandler.loginViewActivity.getPackageName(),this.adapter.loginHandler.loginViewActivity));
          }
        }
      } else if (this.adapter.loginHandler.hisUsernameLists.size() == 1) {
        // Last entry: same removal as above, then the account screen is closed because nothing is
        // left to select.
        LoginPreferenceUtils.removeHistoryUsername(this.adapter.loginHandler.loginViewActivity,this.adapter.loginHandler.hisUsernameLists.get(this.deletePosition));
        this.adapter.loginHandler.hisUsernameLists.remove(this.deletePosition);
        this.adapter.loginHandler.historicalUsernameListAdapter.notifyDataSetChanged();
        // The null and isShowing checks make dismissal a no-op when the dialog was never created
        // or is already closed.
        if (this.adapter.loginHandler.hisUsernameDialog != null && this.adapter.loginHandler.hisUsernameDialog.isShowing()) {
          this.adapter.loginHandler.hisUsernameDialog.dismiss();
        }
        this.adapter.loginHandler.id_loginselect_page7_tv_changeaccount_text.setText("");
        if (this.adapter.loginHandler.hisUsernamePop != null && this.adapter.loginHandler.hisUsernamePop.isShowing()) {
          this.adapter.loginHandler.hisUsernamePop.dismiss();
        }
        // Switches back to page 1 with its back button hidden, as there is no page-7 account to
        // return to.
        this.adapter.loginHandler.id_loginselect_login_page_1.setVisibility(View.VISIBLE);
        this.adapter.loginHandler.id_loginselect_login_page_7.setVisibility(View.INVISIBLE);
        this.adapter.loginHandler.id_loginselect_page1_iv_back.setVisibility(View.INVISIBLE);
      }
    }
  }
}

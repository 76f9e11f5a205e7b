/*
 * Checks the password typed into the set-password field on page 5 for length and allowed
 * characters after each edit. An edit that fails either check loses the character before the
 * cursor and shows a toast. TextWatcher calls beforeTextChanged, onTextChanged and then
 * afterTextChanged, so afterTextChanged reads the text captured by the first two. The reset icon
 * is shown while the field has text and hidden when it is empty.
 */
package com.meltavio.sdk.library.view.loginandsetting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.meltavio.sdk.library.utils.LoginPreferenceUtils;
import com.meltavio.sdk.library.utils.RegexUtils;
import com.meltavio.sdk.library.utils.ToastUtils;

class InputRegisterPswTextWatch
  implements TextWatcher
{
  public InputRegisterPswTextWatch(LoginViewHandler loginViewHandler,View view)
  {
    this.loginHandler = loginViewHandler;
    this.view = view;
  }
  
  final LoginViewHandler loginHandler;
  
  /**
   * Text passed to onTextChanged; its emptiness drives the reset icon, and it is the string
   * checked against the pattern.
   */
  private CharSequence onChangeTemp;
  
  private View view;
  
  /**
   * Text passed to beforeTextChanged; its length is checked against the 16-character limit.
   */
  private CharSequence temp;
  
  private int editStart;
  private int editEnd;
  
  public void afterTextChanged(Editable editable)
  {
    // afterTextChanged does nothing unless this watcher was built for the set-password field.
    if (this.view.getId() == LoginPreferenceUtils.getResourceId("id_loginselect_page5_et_setpsw","id",this.loginHandler.loginViewActivity.getPackageName(),this.loginHandler.loginViewActivity))
    {
     
      this.editStart = this.loginHandler.id_loginselect_page5_et_setpsw.getSelectionStart();
      this.editEnd = this.loginHandler.id_loginselect_page5_et_setpsw.getSelectionEnd();
      if (this.temp.length() > 16)
      {
        Toast.makeText(this.loginHandler.loginViewActivity, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
        // Removes the single character just before the cursor, the one most recently typed;
        // editing the Editable here runs this watcher again on the shorter text.
        editable.delete(this.editStart - 1, this.editEnd);
        int selection = this.editStart;
        this.loginHandler.id_loginselect_page5_et_setpsw.setSelection(selection);
      }
      
      this.loginHandler.id_loginselect_page5_iv_reset.setVisibility(View.VISIBLE);
      if (!TextUtils.isEmpty(this.onChangeTemp))
      {
        String input = this.onChangeTemp.toString();
        // Allowed set: ASCII letters and digits plus the listed ASCII and full-width punctuation,
        // one or more characters.
        String pattern = "^[A-Za-z0-9`~!@#$%^&*()+=|{}':;',\\\\[\\\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“'。，、？]+";
        boolean valid = RegexUtils.matches(input, pattern);
        if (!valid)
        {
          ToastUtils.showToast(this.loginHandler.loginViewActivity, "不能包含非法字符");
          editable.delete(this.editStart - 1, this.editEnd);
          int selection = this.editStart;
          this.loginHandler.id_loginselect_page5_et_setpsw.setSelection(selection);
        }
      }
      else
      {
        // Empty text hides the reset icon that was just made visible above.
        this.loginHandler.id_loginselect_page5_iv_reset.setVisibility(View.INVISIBLE);
      }
    }
  }
  
  public void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
    this.temp = text;
  }
  
  public void onTextChanged(CharSequence text, int start, int before, int count)
  {
    this.onChangeTemp = text;
  }
}

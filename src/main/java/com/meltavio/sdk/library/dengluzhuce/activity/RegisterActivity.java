/*
 * Registration screen, shown as a centred window sized to the display. Text watchers keep both
 * fields alphanumeric and short. A tap on the register button checks the input, then posts to
 * /api/login when the entries equal autoUserName/autoPassWord, or to /api/register otherwise.
 * Quick registration posts to /api/quickreg instead. Each request starts a RegisterWarmupThread
 * first and hands the reply to a response handler. The static sdkResultCallBack must be set
 * through setSdkResultCallBack before the user can press back. onResume loads the account history
 * and onPause saves it before finishing the screen.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavio.sdk.library.app.ApiClient;
import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.config.SdkConfig;
import com.meltavio.sdk.library.config.SdkVersion;
import com.meltavio.sdk.library.http.RequestParams;
import com.meltavio.sdk.library.utils.LoginPreferenceUtils;
import com.meltavio.sdk.library.utils.RegexUtils;
import com.meltavio.sdk.library.utils.SdkLogger;
import com.meltavio.sdk.library.utils.ToastUtils;
import com.meltavio.sdk.library.widget.ProgressDialog;

import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册界面
 */

public class RegisterActivity extends Activity implements View.OnClickListener {

	private static final String TAG = "RegisterActivity";
	
	public Button mBtnRegister;
	public EditText mEdtPass;
	public EditText mEdtName;
	
	/**
	 * Set just before moving to LoginActivity so the onUserLeaveHint that may follow does not
	 * record login type 2. onUserLeaveHint clears it again each time it runs.
	 */
	private boolean isNotSetHomeFinish;

	ImageView register_iv_help;

	TextView id_register_tiaokuan;
	ImageView id_register_deleteName;
	ImageView id_register_deletePassword;
	TextView id_register_quickReg;
	TextView id_register_toLgin;
	/**
	 * When the typed name and password both equal these two fields, the register button sends a
	 * login request instead of a registration.
	 */
	String autoUserName;
	String autoPassWord;
	/**
	 * Loaded fresh in onResume and written back in onPause, so the saved history is read and
	 * written once per visible period.
	 */
	Set<String> historyUserName;
	/**
	 * Shown before each network request. Nothing in this class dismisses it.
	 */
	ProgressDialog waitDialog;
	private PowerManager powerManager;
	/**
	 * Static, so every instance shares it. onBackPressed calls it without a null check, so it must
	 * be set before the screen opens.
	 */
	static SdkResultCallBack sdkResultCallBack;
	
	/**
	 * Emptiness is tested on trimmed text, but the length test uses the raw text. So "abc12" (5)
	 * fails and "abc123" (6) passes. Focus moves to the field only when it is empty.
	 */
	public boolean isNameAviable() {
		String name = mEdtName.getText().toString();
		if (name.trim().equals("") || name.trim().isEmpty() ) {
        	mEdtName.requestFocus();
        	return false;
        }

        if(mEdtName.getText().toString().length() >= 6) {
        	return true;
        }
        return false;
    }
	
	/**
	 * Needs at least 6 characters after trimming. The field takes focus whenever the check fails,
	 * including when it is merely too short.
	 */
	public boolean isPassAviable() {
        if(mEdtPass.getText().toString().trim().length() >= 6 && !mEdtPass.getText().toString().trim().equals("") 
        		&& !mEdtPass.getText().toString().trim().isEmpty()) {
        	return true;
        }
        mEdtPass.requestFocus();
        return false;
    }
	
	//设置回调监听
    public static void setSdkResultCallBack(SdkResultCallBack sdkResultCallBack) {
       RegisterActivity.sdkResultCallBack = sdkResultCallBack;
    }
    
    /**
     * The name is checked first, so at most one toast shows per attempt, and a bad name hides any
     * password problem.
     */
    public boolean canRegister() {
        if(!isNameAviable()) {
        	ToastUtils.show(this, "请重新检查用户名格式");
            return false;
        } 
        if(!isPassAviable()) {
	        ToastUtils.show(this, "请重新检查密码格式");
	        return false;
        } 
        return true;
    }
    
    /**
     * 判断输入的用户名 是否全是数字 
     * @param userName
     */
    public boolean getIsAllDigit(String userName){
    	// "*" also matches the empty string, so "" counts as all digits just like "123456";
    	// "abc123" does not. The toast is a side effect of every true result.
    	Pattern pattern = Pattern.compile("[0-9]*");
    	Matcher   match=  pattern.matcher(userName);
    	if ( match.matches() ){
    	  Toast.makeText(this, "用户名要包含字母和数字", Toast.LENGTH_SHORT).show();
    	  return true;
    	}
    	
    	return false;
    }
    
    /**
     * 判断输入的用户名 是否全是字母 
     * @param userName
     */
    public boolean getIsAllLetter(String userName){
    	//大。小写字母
    	Pattern pattern = Pattern.compile("[a-zA-Z]*");
    	// The whole string must match, so "abcdef" returns true and shows the toast, while "abc1"
    	// returns false.
    	Matcher   match=  pattern.matcher(userName);
    	if ( match.matches() ){
    	  Toast.makeText(this, "用户名要包含字母和数字", Toast.LENGTH_SHORT).show();
    	  return true;
    	}
    	
    	return false;
    }
    
    
    /**
     * One instance is attached to each input field. The view passed in picks which branch of
     * afterTextChanged runs, by comparing its id with ids looked up by resource name. temp and
     * onChangeTemp keep the text seen in the two earlier callbacks of the same edit.
     */
    public static class MyRegisterTextWatch implements TextWatcher {

    	private View view;
    	private int editStart;
        private int editEnd;
    	private CharSequence temp;  
        private CharSequence onChangeTemp;
        
        final RegisterActivity activity;
        
        public MyRegisterTextWatch(RegisterActivity activity, View view) {
            this.activity = activity;
            this.view = view;
        }
		@Override
        public void beforeTextChanged(CharSequence s, int start,int count, int after) {  
			temp = s;
        }  
  
        @Override  
        public void onTextChanged(CharSequence s, int start,int before, int count) {  
			onChangeTemp = s;
        }  
  
        @Override  
        public void afterTextChanged(Editable s) {  
			if(view.getId() == LoginPreferenceUtils.getResourceId("id_register_userName", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())){
                editStart = activity.mEdtName.getSelectionStart();  
                editEnd = activity.mEdtName.getSelectionEnd(); 
                // Past 20 characters, the character just before the cursor is cut: with the cursor
                // at 21, the range 20..21 is deleted. Changing s here makes this watcher run again
                // with the shorter text.
                if (temp.length() > 20) {  
                    Toast.makeText(activity, "你输入的字数已经超过了限制！",  
                            Toast.LENGTH_SHORT).show();  
                    s.delete(editStart-1, editEnd); 
                    activity.mEdtName.setSelection(editStart);  
                }
                // The clear icon is shown first and hidden again below when the field turns out to
                // be empty, so it tracks whether there is any text.
                activity.id_register_deleteName.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(onChangeTemp)) {
                    // Text failing the letters-and-digits pattern loses the character just before
                    // the cursor, the same way as the length cap above.
                    if (!RegexUtils.matches(onChangeTemp.toString(),"^[A-Za-z0-9]+")){
                    	 ToastUtils.show(activity,"只能包含字母或数字");
                    	 s.delete(editStart-1, editEnd); 
                    	 activity.mEdtName.setSelection(editStart);  
                    }
                }else {
                    activity.id_register_deleteName.setVisibility(View.GONE);
                }
                    
                // The return value is ignored; the call is made only so an empty name takes focus.
                activity.isNameAviable();
            }
            if(view.getId() == LoginPreferenceUtils.getResourceId("id_register_password", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())){
                editStart = activity.mEdtPass.getSelectionStart();  
                editEnd = activity.mEdtPass.getSelectionEnd(); 
                if (temp.length() > 20) {  
                    Toast.makeText(activity, "你输入的字数已经超过了限制！",  
                            Toast.LENGTH_SHORT).show();  
                    s.delete(editStart-1, editEnd); 
                    activity.mEdtPass.setSelection(editStart);  
                }
                activity.id_register_deletePassword.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(onChangeTemp)) {
                    if (!RegexUtils.matches(onChangeTemp.toString(),"^[A-Za-z0-9]+")){
                    	 ToastUtils.show(activity,"只能包含字母或数字");
                    	 s.delete(editStart-1, editEnd); 
                    	 activity.mEdtPass.setSelection(editStart);  
                    }
                }else {
                    activity.id_register_deletePassword.setVisibility(View.GONE);
                }
                // Called only for its side effect: a password under 6 trimmed characters pulls
                // focus back to this field.
                activity.isPassAviable(); 
               
            }
            if(view.getId() == LoginPreferenceUtils.getResourceId("id_register_iv_help", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())){
            	Intent helpIntent = new Intent(activity,HelpActivity.class);
        		helpIntent.putExtra("intent", "help");
        		activity.startActivity(helpIntent);
               
            }
        }  
    }  
    
	/**
	 * Each branch compares the clicked view's id with an id looked up by resource name. Because
	 * the ids differ, at most one branch acts on a click.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId() == LoginPreferenceUtils.getResourceId("id_register_toLgin", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())){
			// The flag must be set before startActivity, since leaving for the login screen can
			// fire onUserLeaveHint.
			isNotSetHomeFinish = true;
			Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
		    startActivity(intent);
		    finish();
		}
		if(v.getId() == LoginPreferenceUtils.getResourceId("btn_register", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())){
			// 检查用户名和密码的合法性
	        boolean isPassOk = canRegister();
	        if (!isPassOk) {
	            return;
	        }
	        final String userName  = mEdtName.getText().toString();
	        final String passWord  = mEdtPass.getText().toString();
	        
	        //不能用全数字
	        if(getIsAllDigit(userName)){
	        	return;
	        }
	        
	        // All controls are disabled and the wait dialog shown before the request, so further
	        // taps cannot send a second request while one is pending.
	        id_register_tiaokuan.setEnabled(false);
			id_register_quickReg.setEnabled(false);
			id_register_toLgin.setEnabled(false);
			register_iv_help.setEnabled(false);
			mBtnRegister.setEnabled(false);
			waitDialog.show();
	        // The login branch and the register branch build the same seven parameters and differ
	        // only in the endpoint they post to.
	        if (userName.equals(autoUserName) && passWord.equals(autoPassWord)) {
	            RequestParams params = new RequestParams();
	            params.put("appid", LoginPreferenceUtils.getAppId(this) + "");
	            params.put("username", userName);
	            params.put("password", passWord);
	            params.put("channelId", LoginPreferenceUtils.getChannelId(this));
	            params.put("deviceId", LoginPreferenceUtils.getDeviceId(this));
	            params.put("sversion", SdkVersion.getVersion());
	            params.put("integrateWx", LoginPreferenceUtils.getIntegrateWx(this));
	            new RegisterWarmupThread(this).start();
	            ApiClient.request(SdkConfig.baseUrl + "/api/login", params,new RegisterResponseHandler(this,userName));
	        } else {
	            RequestParams params = new RequestParams();
	            params.put("appid", LoginPreferenceUtils.getAppId(this) + "");
	            params.put("username", userName);
	            params.put("password", passWord);
	            params.put("channelId", LoginPreferenceUtils.getChannelId(this));
	            params.put("deviceId", LoginPreferenceUtils.getDeviceId(this));
	            params.put("sversion", SdkVersion.getVersion());
	            SdkLogger.d(TAG, "onClick: " + LoginPreferenceUtils.getAppId(this) + "-" + userName + "-" + LoginPreferenceUtils.getChannelId(this) + "-" + LoginPreferenceUtils.getDeviceId(this));
	            params.put("integrateWx", LoginPreferenceUtils.getIntegrateWx(this));
	            new RegisterWarmupThread(this).start();
	            ApiClient.request(SdkConfig.baseUrl + "/api/register", params,new RegisterResponseHandler(this,userName));
	            
			}
		}

		// Quick registration sends only appid, channelId and deviceId, with no name or password.
		// Unlike the register button, it does not disable the other controls.
		if(v.getId() == LoginPreferenceUtils.getResourceId("id_register_quickReg", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())){
			waitDialog.show();
			RequestParams params = new RequestParams();
			params.put("appid", LoginPreferenceUtils.getAppId(this)+"");
			params.put("channelId", LoginPreferenceUtils.getChannelId(this));
			params.put("deviceId", LoginPreferenceUtils.getDeviceId(this));
			new RegisterWarmupThread(this).start();
			ApiClient.request( SdkConfig.baseUrl + "/api/quickreg", params, new QuickRegResponseHandler(this));
		}

		// from=register tells HelpActivity where it was opened from. This screen finishes right
		// away.
		if(v.getId() == LoginPreferenceUtils.getResourceId("id_register_iv_help", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())){
			
			Intent helpIntent = new Intent(this,HelpActivity.class);
			helpIntent.putExtra("intent", "help");
			helpIntent.putExtra("from", "register");
			startActivity(helpIntent);
			finish();
		}
		
	}
    
	@Override
	public void onBackPressed() {
		// Pressing back reports failure code 0 to the caller before the normal back handling
		// closes the screen.
		sdkResultCallBack.onFailture(0, "退出注册");
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView, which the platform requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setFinishOnTouchOutside(false);
		setContentView(LoginPreferenceUtils.getResourceId("hand_activity_register", "layout", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		WindowManager.LayoutParams lp = getWindow().getAttributes();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // The thresholds are tried from the largest screen down, and the first match sets the
        // window size. For a 2400×1080 screen, the 1440 test fails, and height ≥ 1080 with width ≥
        // 1920 matches, giving a height of 1080×0.7 = 756 and a width of 2400×0.55 = 1320.
        int deviceWidth = metrics.widthPixels;
        int deviceHeight = metrics.heightPixels;

        if(deviceHeight >= 1440 && deviceWidth >= 2400){
			SdkLogger.d(TAG, "onCreate: "+deviceHeight+"--"+deviceWidth);
			lp.height = (int)(deviceHeight*0.62);
			lp.width = (int)(deviceWidth*0.55);
        }else if(deviceHeight >= 1080 && deviceWidth >= 1920){
			SdkLogger.d(TAG, "onCreate: "+deviceHeight+"--"+deviceWidth);
			lp.height = (int)(deviceHeight*0.7);
			lp.width = (int)(deviceWidth*0.55);
        }else if(deviceHeight >= 1080 && deviceWidth >= 1770){
			lp.height = (int)(deviceHeight*0.7);
			lp.width = (int)(deviceWidth*0.55);
        }else if(deviceHeight >= 1080 && deviceWidth >= 1690){
			lp.height = (int)(deviceHeight*0.61);
			lp.width = (int)(deviceWidth*0.55);
        }else if(deviceHeight >= 1080 && deviceWidth >= 1600){
			lp.height = (int)(deviceHeight*0.62);
			lp.width = (int)(deviceWidth*0.55);
		}else if(deviceHeight >= 720 && deviceWidth >= 1200){
			SdkLogger.d(TAG, "onCreate: "+deviceHeight+"--"+deviceWidth);
			lp.height = (int)(deviceHeight*0.7);
			lp.width = (int)(deviceWidth*0.6);
        }else if(deviceHeight >= 720 && deviceWidth >= 1000){
			lp.height = (int)(deviceHeight*0.62);
			lp.width = (int)(deviceWidth*0.6);
        }else if(deviceHeight >= 700 && deviceWidth >= 900){
			SdkLogger.d(TAG, "onCreate: "+deviceHeight+"--"+deviceWidth);
			lp.height = (int)(deviceHeight*0.66);
			lp.width = (int)(deviceWidth*0.62);
        }else if(deviceHeight >= 500 && deviceWidth >= 900){
			lp.height = (int)(deviceHeight*0.64);
			lp.width = (int)(deviceWidth*0.5);
		}else if(deviceHeight >= 470 && deviceWidth >= 790){
			lp.height = (int)(deviceHeight*0.79);
			lp.width = (int)(deviceWidth*0.6);
        }else if(deviceHeight >= 160 && deviceWidth >= 140){
			SdkLogger.d(TAG, "onCreate: "+deviceHeight+"--"+deviceWidth);
			lp.height = (int)(deviceHeight*0.8);
			lp.width = (int)(deviceWidth*0.7);
		}else{
			SdkLogger.d(TAG, "onCreate: "+deviceHeight+"--"+deviceWidth);
			lp.height = (int)(deviceHeight*0.7);
			lp.width = (int)(deviceWidth*0.6);
		}
		lp.alpha = 1.0f;      // 透明度
        lp.dimAmount = 0.0f; // 黑暗度
		getWindow().setAttributes(lp);
		getWindow().setGravity(Gravity.CENTER);

		//waitDialog
		waitDialog = new  ProgressDialog(this,0,false);
		

		// Used by onPause to tell whether the pause came from the screen turning off.
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		
		
		initView();
	}
	
	 /**
	  * Views are found through resource names looked up at run time, not through generated R
	  * constants. Each text field gets its own watcher with that field passed in, so the watcher
	  * can tell them apart. The two clear icons start hidden until their watcher sees text.
	  */
	 public void initView() {

		 id_register_tiaokuan = (TextView) findViewById(LoginPreferenceUtils.getResourceId("id_register_tiaokuan", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		 id_register_tiaokuan.setOnClickListener(new TermsClickListener(this));

		 mEdtPass = (EditText) findViewById(LoginPreferenceUtils.getResourceId("id_register_password", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		 mEdtPass.addTextChangedListener(new RegisterActivity.MyRegisterTextWatch(this, mEdtPass));


		 mEdtName = (EditText) findViewById(LoginPreferenceUtils.getResourceId("id_register_userName", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		 mEdtName.addTextChangedListener(new RegisterActivity.MyRegisterTextWatch(this,mEdtName));
		 
		 mBtnRegister = (Button)findViewById(LoginPreferenceUtils.getResourceId("btn_register", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		 mBtnRegister.setOnClickListener(this);
		 
		 id_register_quickReg = (TextView) findViewById(LoginPreferenceUtils.getResourceId("id_register_quickReg", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		 id_register_quickReg.setOnClickListener(this);

		 register_iv_help = (ImageView)findViewById(LoginPreferenceUtils.getResourceId("id_register_iv_help", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		 register_iv_help.setOnClickListener(this);

		 id_register_toLgin = (TextView) findViewById(LoginPreferenceUtils.getResourceId("id_register_toLgin", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		 id_register_toLgin.setOnClickListener(this);

		 id_register_deleteName = (ImageView)findViewById(LoginPreferenceUtils.getResourceId("id_register_deleteName", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		 id_register_deleteName.setVisibility(View.GONE);
		 id_register_deleteName.setOnClickListener(new DeleteNameClickListener(this));

		 id_register_deletePassword = (ImageView)findViewById(LoginPreferenceUtils.getResourceId("id_register_deletePassword", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		 id_register_deletePassword.setVisibility(View.GONE);
		 id_register_deletePassword.setOnClickListener(new DeletePasswordClickListener(this));

	 }

	@Override
	protected void onPause() {
		super.onPause();
		// History is saved before finish, so names loaded in onResume are written back on every
		// pause.
		LoginPreferenceUtils.saveHistoryUserNames(this, historyUserName);
		// If the screen is already off when pausing, login type 2 is stored, the same value used
		// when the user leaves the app.
		if(!powerManager.isScreenOn()) {
            LoginPreferenceUtils.setLoginType(this, 2);
        }
		// Every pause finishes the screen, so coming back to it needs a new launch and a fresh
		// onCreate.
		finish();
		SdkLogger.d(TAG, "onPause: ");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		historyUserName = LoginPreferenceUtils.getHistoryUserNames(this);
        // Each return to the foreground resets the login flag to 0 and reloads the history set.
        LoginPreferenceUtils.setLoginFlag(this, 0);

	}
	
	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		// Records login type 2 when the user leaves on their own, unless the leave was the switch
		// to LoginActivity marked in onClick.
		if(!isNotSetHomeFinish){
            LoginPreferenceUtils.setLoginType(this, 2);
            SdkLogger.d(TAG, "onUserLeaveHint: ");
        }
		isNotSetHomeFinish = false;
	}
	

}

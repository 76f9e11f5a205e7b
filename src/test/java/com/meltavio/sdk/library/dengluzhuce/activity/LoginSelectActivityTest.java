/*
 * Drives the pages of LoginSelectActivity against the test server. A tourist login reaches the
 * game only after the change-account popup closes, and a repeat login from the history page is
 * counted as event 12. The phone check chooses the set-password page for a new number and the
 * password page for a bound one. Other tests cover errors for a bad phone and a dead server, the
 * password input filter, and deleting saved accounts. setUp resets static state and hands the
 * shared Result to the activity before any page opens.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavio.sdk.library.app.ApiClient;
import com.meltavio.sdk.library.config.SdkConfig;
import com.meltavio.sdk.library.utils.LoginPreferenceUtils;
import com.meltavio.sdk.testing.GameHost;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LoginSelectActivityTest {
	GameHost game;
	GameHost.Result result = new GameHost.Result();

	@Before
	public void setUp() {
		game = GameHost.start();
		// Static fields outlive one activity, so both are set again before each test opens a page.
		LoginSelectActivity.isDoNotShowChangeAccountPopWhenManualLogin = false;
		LoginSelectActivity.setSdkResultCallBack(result);
	}

	LoginSelectActivity open() {
		return Robolectric.buildActivity(LoginSelectActivity.class).setup().get();
	}

	void click(LoginSelectActivity a, String id) {
		a.findViewById(game.id(id, "id")).performClick();
	}

	/**
	 * Logs in as a tourist from page 1 and returns the change-account popup that is left showing.
	 * The activity finishes while the game still has no success, because the result is held back
	 * until the popup goes away.
	 */
	PopupWindow touristLoginFromPage1() {
		LoginSelectActivity a = open();
		assertEquals(View.VISIBLE, a.id_loginselect_login_page_1.getVisibility());
		click(a, "id_loginselect_page1_tv_tourist");
		// Waits on isFinishing rather than on the result, which arrives only after the popup is
		// dismissed.
		GameHost.waitFor(a::isFinishing);
		assertNull(result.success);
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/**
	 * Matching on both eventId and userid keeps events from other accounts on the shared server
	 * from counting.
	 */
	boolean hasEvent(String eventId, String userid) {
		return GameHost.server.events().stream().anyMatch(e -> eventId.equals(e.get("eventId")) && userid.equals(e.get("userid")));
	}

	@Test
	public void touristLoginReportsAfterThePopupKeepsHistoryAndCountsLogins() {
		PopupWindow popup = touristLoginFromPage1();
		assertTrue(popup.isShowing());
		assertEquals("您正在使用游客账号，请尽快绑定手机", ShadowToast.getTextOfLatestToast());
		// Advancing the main looper three seconds lets the popup's delayed dismissal run, which
		// then releases the success result.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertFalse(popup.isShowing());
		assertNotNull(result.success);
		String userid = result.success.getString("userid"), name = result.success.getString("username");
		assertEquals(LoginPreferenceUtils.getAccountId(game.activity), userid);
		assertEquals(LoginPreferenceUtils.getToken(game.activity), result.success.getString("token"));
		// The history keeps one entry per account, the username followed by "&1" for this tourist
		// login.
		assertEquals(Arrays.asList(name + "&1"), LoginPreferenceUtils.getUserList(game.activity));
		GameHost.waitFor(() -> hasEvent("11", userid));

		// the same device again, from the history page: event 12, same account
		result.success = null;
		LoginSelectActivity again = open();
		// With a saved account the activity opens on the history page (page 7) instead of page 1.
		assertEquals(View.VISIBLE, again.id_loginselect_login_page_7.getVisibility());
		click(again, "id_loginselect_page7_btn_enter");
		result.await();
		assertEquals(userid, result.success.getString("userid"));
		GameHost.waitFor(() -> hasEvent("12", userid));
	}

	@Test
	public void aLaterTouristLoginStillGetsTheBindAlert() {
		touristLoginFromPage1();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertNotNull(result.success);
		result.success = null;
		// Toasts are reset, so the assertion below can only pass if the second login raised the
		// bind alert again.
		ShadowToast.reset();
		LoginSelectActivity again = open();
		// Leaving the history page returns to page 1, so the same tourist button can be used
		// again.
		click(again, "id_loginselect_page7_tv_other");
		click(again, "id_loginselect_page1_tv_tourist");
		result.await();
		assertEquals("您正在使用游客账号，请尽快绑定手机", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void switchAccountCancelsTheLogin() {
		// Choosing switch in the popup drops the pending success and starts LoginSelectActivity
		// again from the game activity.
		PopupWindow popup = touristLoginFromPage1();
		popup.getContentView().findViewById(game.id("id_changeaccount_tv_switch", "id")).performClick();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertNull(result.success);
		assertEquals(LoginSelectActivity.class.getName(),
				shadowOf(game.activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void phoneCheckChoosesThePage() throws Exception {
		// Two random numbers: one stays unknown to the server, the other is bound to a tourist
		// account below.
		String fresh = phone(), bound = phone();
		LoginSelectActivity a = checkPhone(fresh);
		GameHost.waitFor(() -> a.id_loginselect_login_page_5.getVisibility() == View.VISIBLE);
		assertEquals(View.INVISIBLE, a.id_loginselect_login_page_4.getVisibility());
		// The code reaches the server asynchronously. Once it exists, the countdown text is digits
		// followed by "s".
		GameHost.waitFor(() -> GameHost.server.lastCode(fresh) != null);
		assertTrue(a.id_loginselect_page5_tv_time.getText().toString().matches("\\d+s"));
		// Sixty seconds of main-looper time let the countdown run out, and the text is cleared.
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		assertEquals("", a.id_loginselect_page5_tv_time.getText().toString());

		// bind a phone to a tourist account, as the bind dialog does
		JSONObject t = new JSONObject(ApiClient.post(SdkConfig.baseUrl + "/api/touristlogin", "deviceId=" + bound))
				.getJSONObject("data");
		// These calls repeat the bind dialog's requests straight through ApiClient, so the server
		// knows the number as bound.
		ApiClient.post(SdkConfig.baseUrl + "/api/sendcode", "phone=" + bound);
		ApiClient.post(SdkConfig.baseUrl + "/api/bindphone", "phone=" + bound + "&code=" + GameHost.server.lastCode(bound)
				+ "&userid=" + t.getString("userid") + "&token=" + t.getString("token"));
		LoginSelectActivity b = checkPhone(bound);
		GameHost.waitFor(() -> b.id_loginselect_login_page_6.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, b.id_loginselect_page6_ll_pswlogin_part.getVisibility());
	}

	String phone() {
		// %08d pads with zeros, so 4521 gives 13900004521 and every number has 11 digits.
		return String.format("139%08d", new java.util.Random().nextInt(100000000));
	}

	LoginSelectActivity checkPhone(String phone) {
		LoginSelectActivity a = open();
		click(a, "id_loginselect_page1_tv_phone");
		assertEquals(View.VISIBLE, a.id_loginselect_login_page_4.getVisibility());
		a.id_loginselect_page4_et_phone.setText(phone);
		click(a, "id_loginselect_page4_btn_next");
		return a;
	}

	@Test
	public void refusalAndNetworkFailureReachTheGame() throws Exception {
		// "123" fails the format check, and the message goes to the game callback.
		checkPhone("123");
		result.await();
		assertEquals("手机号格式不对", result.msg);

		result.msg = null;
		// Opening a socket on port 0 takes a port the system assigns. Closing it leaves that port
		// without a listener, so connections to it are refused.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		SdkConfig.baseUrl = "http://127.0.0.1:" + closed.getLocalPort();
		LoginSelectActivity a = open();
		click(a, "id_loginselect_page1_tv_tourist");
		GameHost.waitFor(() -> result.msg != null);
		assertEquals("网络异常，请稍候再试", result.msg);
		assertNull(result.success);
		// After a network failure the activity stays open, with no success delivered.
		assertFalse(a.isFinishing());
	}

	@Test
	public void passwordFilterDropsForeignCharactersAndTheSeventeenth() {
		// The page-5 password field can be typed into even while its page is not showing.
		EditText psw = open().id_loginselect_page5_et_setpsw;
		// "ab1中" keeps ab1, and the CJK character raises the illegal-character toast. Then c
		// through n and @ bring the text to 16 characters, so x, the 17th, and everything after it
		// are dropped.
		type(psw, "ab1中");
		assertEquals("ab1", psw.getText().toString());
		assertEquals("不能包含非法字符", ShadowToast.getTextOfLatestToast());
		type(psw, "cdefghijklmn@xyz");
		assertEquals("ab1cdefghijklmn@", psw.getText().toString());
	}

	/**
	 * Inserts one character at a time at the cursor, as typing does, so any filter on the field
	 * sees each key separately.
	 */
	void type(EditText field, String keys) {
		for (char c : keys.toCharArray()) {
			field.getText().insert(field.getSelectionStart(), String.valueOf(c));
		}
	}

	@Test
	public void historyPageShowsAndDeletesAccounts() {
		// Entries are a name, "&" and a number; the first entry's name is the one shown on page 7.
		LoginPreferenceUtils.saveUserList(game.activity, Arrays.asList("anna&1", "bob&2", "carl&0"));
		LoginSelectActivity a = open();
		TextView shown = a.id_loginselect_page7_tv_changeaccount_text;
		assertEquals(View.VISIBLE, a.id_loginselect_login_page_7.getVisibility());
		assertEquals("anna", shown.getText().toString());

		click(a, "id_loginselect_page7_iv_more");
		ListView list = (ListView) a.hisUsernamePop.getContentView();
		// Deleting row 0 removes anna, and the shown name moves on to bob.
		deleteRow(list, 0);
		assertEquals("bob", shown.getText().toString());
		// Position 1 of the remaining list, bob then carl, is carl. Clicking it selects carl and
		// closes the popup.
		list.performItemClick(null, 1, 1);
		assertEquals("carl", shown.getText().toString());
		assertFalse(a.hisUsernamePop.isShowing());

		click(a, "id_loginselect_page7_iv_more");
		list = (ListView) a.hisUsernamePop.getContentView();
		// Row 0 is now bob, so carl stays shown. Deleting carl next empties the history, clears
		// the name, closes the popup and returns to page 1.
		deleteRow(list, 0);
		assertEquals("carl", shown.getText().toString());
		deleteRow(list, 0);
		assertEquals("", shown.getText().toString());
		assertFalse(a.hisUsernamePop.isShowing());
		assertEquals(View.VISIBLE, a.id_loginselect_login_page_1.getVisibility());
		assertEquals(View.INVISIBLE, a.id_loginselect_login_page_7.getVisibility());
	}

	/**
	 * Builds the row from the adapter directly rather than relying on the ListView having laid out
	 * its children, then clicks the row's delete icon.
	 */
	void deleteRow(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		row.findViewById(game.id("id_layoutnamelist_delete", "id")).performClick();
	}
}

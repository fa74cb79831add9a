/*
 * Opens the feedback screen from the personal centre, with BaseApp set directly to the shipper. A
 * description is typed and submitted through the title's right button. A non-empty text becomes a
 * POST to the save path carrying the user code, app type, client type and the text, and is stored
 * under /userRetroaction; the field then empties. An empty text is refused with a toast and
 * nothing is sent.
 */
package com.sollaro.kt56info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.sollaro.kt56info.AppTestBase;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.ui.fragment.UiMineSuggestionFragment;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.server.Call;

/** Feedback, from the personal centre: the text goes to /userRetroaction/saveUserRetroaction. */
public class UiMineSuggestionFragmentTest extends AppTestBase {
	private static final String SAVE = "/userRetroaction/saveUserRetroaction";

	@Before
	public void loggedIn() throws Exception {
		// Resets first so no state left by an earlier test reaches this one.
		UiSplashTest.resetApp();
		BaseApp.UserId = PersonalCenterActivityTest.CODE;
		BaseApp.UserName = "张发货";
		BaseApp.UserPhone = "13800000001";
		BaseApp.UserType = "1";
	}

	@After
	public void reset() throws Exception {
		UiSplashTest.resetApp();
	}

	private void openFromTheCentre() {
		launch(HomeActivity.class);
		click(view("ll_userCenter"));
		click(view("ll_suggest"));
		assertTrue(top() instanceof UiMineSuggestionFragment);
		assertEquals("意见反馈", ((TextView) view("aci_title_tv")).getText().toString());
		// The screen also shows the version label.
		assertEquals("版本： 1.0", ((TextView) view("textView_logo")).getText().toString());
	}

	@Test
	public void theTextIsSentAndTheFieldEmptied() {
		openFromTheCentre();
		((EditText) view("edit_describe")).setText("希望增加夜间发车的专线");
		click(view("aci_right_btn")); // 提交
		Call c = waitForRequest(SAVE);
		assertEquals("POST", c.method);
		assertEquals(PersonalCenterActivityTest.CODE, c.param("userCode"));
		assertEquals("kt56info", c.param("appType"));
		assertEquals("android", c.param("clientType"));
		assertEquals("希望增加夜间发车的专线", c.param("remark"));
		assertTrue(waitFor(() -> "提交成功".equals(lastToast())));
		assertEquals("", ((EditText) view("edit_describe")).getText().toString());
		Map<String, Object> kept = backend.records("/userRetroaction").get(0);
		assertEquals("希望增加夜间发车的专线", kept.get("remark"));
	}

	@Test
	public void anEmptyTextIsNotSent() {
		openFromTheCentre();
		click(view("aci_right_btn"));
		assertEquals("请填写描述信息", lastToast());
		// runFor(300) gives any asynchronous send time to be recorded before the check that none
		// happened.
		runFor(300);
		assertTrue(requests(SAVE).isEmpty());
	}
}

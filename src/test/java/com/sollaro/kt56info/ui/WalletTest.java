/*
 * Tests for the wallet, the points mall and its exchange, the points log, bank cards, cash-out and
 * the card and points screens reached from other flows. Setup logs in as the shipper and stores
 * four banks in a fixed order. Spinner positions therefore stand for known banks: position 1 is
 * the second bank (code "CCB") and position 2 is the third. Helpers write records into the fake
 * backend through rec(), and read lists back as row texts or as adapter items. Some tests replace
 * a backend route with a counter so that the first call fails or differs from later ones. resetApp
 * runs after each test.
 */
package com.sollaro.kt56info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.sollaro.kt56info.AppTestBase;
import com.sollaro.kt56info.Common;
import com.sollaro.kt56info.ui.fragment.UiMineWalletFragment;
import com.sollaro.kt56info.ui.model.ShipmentPaidRecordEntity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.server.Call;
import stubs.server.Reply;

/**
 * Wallet, points and bank cards: the wallet, the points mall and its exchange, the points log, my
 * bank cards, cash out, and the other card and points screens from their manifest entries.
 */
public class WalletTest extends AppTestBase {
	private static final String CODE = PersonalCenterActivityTest.CODE;
	/**
	 * The card collection; cards are filed under the user code, and the cash-out checks read them
	 * through the "/bankAccountApi/accountPager" route.
	 */
	private static final String CARDS = "/shipments/shipmentsBankAccountApi";
	/**
	 * Payment records; the wallet queries them as "/paid/records", and the route override uses
	 * PAID + "/records".
	 */
	private static final String PAID = "/bori/shipment/um/paid";

	@Before
	public void loggedIn() throws Exception {
		PersonalCenterActivityTest.loggedInAsShipper(backend);
		// The order of this list sets the spinner positions used later (1 gives "CCB", 2 the third
		// bank), so reordering it breaks those tests.
		String[][] banks = { { "中国工商银行", "ICBC" }, { "中国建设银行", "CCB" }, { "中国农业银行", "ABC" }, { "招商银行", "CMB" } };
		for (String[] bank : banks)
			put("/paramConfig/bankList", "name", bank[0], "code", bank[1]);
	}

	@After
	public void reset() throws Exception {
		UiSplashTest.resetApp();
	}

	/**
	 * Builds a record from alternating key and value arguments, stores it and returns it so a
	 * caller could change it.
	 */
	private Map<String, Object> put(String collection, Object... kv) {
		Map<String, Object> m = rec(kv);
		backend.put(collection, m);
		return m;
	}

	/**
	 * One card of the logged-in user, always with the same owner name.
	 */
	private void card(String code, String bank, String account) {
		put(CARDS, "code", code, "userCode", CODE, "bankName", bank, "bankAccount", account, "bankAccountOwner", "张发货");
	}

	/**
	 * "integral" is the price in points and "count" the stock; the exchange tests depend on both.
	 */
	private void product(String code, String name, String integral, String count) {
		put("/tradeDetail", "code", code, "name", name, "imagePath", "http://img.freight.example/img/" + code + ".png",
				"integral", integral, "count", count);
	}

	private ListView list(String id) {
		return (ListView) view(id);
	}

	/** The shown texts of a list's rows (headers and footers too). */
	private String rows(String id) {
		// Joins row texts with " | " so a test can check for a fragment in any row.
		return String.join(" | ", texts(list(id)));
	}

	/** Taps the i-th row of data (after the list's headers). */
	private void tapRow(String id, int i) {
		ListView lv = list(id);
		// Adds the header count so i counts data rows only. getChildAt takes a position relative
		// to the first visible row, hence the subtraction.
		int pos = lv.getHeaderViewsCount() + i;
		lv.performItemClick(lv.getChildAt(pos - lv.getFirstVisiblePosition()), pos, pos);
		follow();
	}

	/** What the wallet's rows are for (its adapter's records, shown or not). */
	private List<String> records() {
		// Reads the adapter through the list, so it counts every loaded record, even one scrolled
		// off-screen. The instanceof check skips header and footer items.
		ListView lv = list("lv_history");
		List<String> out = new java.util.ArrayList<String>();
		for (int i = 0; i < lv.getCount(); i++)
			if (lv.getItemAtPosition(i) instanceof ShipmentPaidRecordEntity)
				out.add(((ShipmentPaidRecordEntity) lv.getItemAtPosition(i)).getPaidItem());
		return out;
	}

	private void confirm() {
		// Clicks the button labelled "确定" in whatever dialog is open.
		click(viewWithText("确定"));
	}

	private void select(String spinner, int position) {
		((Spinner) view(spinner)).setSelection(position);
	}

	private PersonalCenterActivity centre() {
		// Opens the user centre from home; several tests start here so that the balance and points
		// reload on return can be seen.
		launch(HomeActivity.class);
		click(view("ll_userCenter"));
		assertTrue(top() instanceof PersonalCenterActivity);
		return (PersonalCenterActivity) top();
	}

	// ------------------------------------------------------------ the wallet

	@Test
	public void theWalletShowsBalanceAndRecordsAndTheCentreReloadsItsBalanceOnReturn() {
		// Six top-ups of 100.00 and one charge of 5.50 give 600.00 − 5.50 = 594.50. The page size
		// is 5, so the first load shows five top-ups.
		for (int i = 1; i <= 6; i++)
			put(PAID, "userCode", CODE, "paidFeeType", 0, "paidItem", "账户充值" + i, "paidAmout", "100.00",
					"createTime", "2026-12-0" + i + " 10:00:00");
		put(PAID, "userCode", CODE, "paidFeeType", 1, "paidItem", "短信通知", "paidAmout", "5.50", "createTime", "2026-12-08 09:00:00");
		centre();
		click(view("ll_wallet"));
		assertTrue(top() instanceof UiMineWalletFragment);
		assertTrue(waitFor(() -> text("tv_totalMoney").equals("594.50") && records().size() == 5));
		assertEquals("账户充值1", records().get(0));
		// The first query asks for fee type "0", the top-ups.
		assertEquals("0", lastRequest("/paid/records").param("paidFeeType"));

		// "查看更多" fetches page 2, which holds the sixth top-up. Nothing is left after it, so the
		// footer hides.
		click(view("xlistview_footer_content")); // 查看更多
		assertTrue(waitFor(() -> records().size() == 6 && records().get(5).equals("账户充值6")));
		assertEquals("2", lastRequest("/paid/records").param("pageNo"));
		assertEquals(View.GONE, view("xlistview_footer_content").getVisibility());

		// Pulling to refresh asks for page 1 again, which drops back to five records and shows the
		// footer again.
		pull(list("lv_history")); // 下拉刷新: page 1 again, and 查看更多 back
		assertTrue(waitFor(() -> records().size() == 5));
		assertEquals("1", lastRequest("/paid/records").param("pageNo"));
		assertEquals(View.VISIBLE, view("xlistview_footer_content").getVisibility());

		// The consumption tab queries fee type "1" and shows only the charge.
		click(view("radio_consume"));
		assertTrue(waitFor(() -> records().equals(java.util.Arrays.asList("短信通知"))));
		assertEquals("1", lastRequest("/paid/records").param("paidFeeType"));

		// A further charge of 94.50 stored while the wallet is open: going back must make the
		// centre show 594.50 − 94.50 = 500.00.
		put(PAID, "userCode", CODE, "paidFeeType", 1, "paidItem", "发布货源置顶", "paidAmout", "94.50");
		back();
		assertTrue(top() instanceof PersonalCenterActivity);
		assertTrue(waitFor(() -> text("tv_money").equals("余额 500.00 元")));
	}

	@Test
	public void aFailedListRequestDoesNotStopTheLaterOnes() {
		put(PAID, "userCode", CODE, "paidFeeType", 1, "paidItem", "短信通知", "paidAmout", "5.50");
		AtomicInteger calls = new AtomicInteger();
		// The first list call gets an HTTP 500. Every later call is answered from the stored
		// records, so the consumption tab must still load after the failure.
		backend.route(PAID + "/records", (call, b) -> calls.incrementAndGet() == 1 ? Reply.empty(500) : b.generic(call, PAID));
		launch(UiMineWalletFragment.class);
		assertTrue(waitFor(() -> calls.get() == 1));
		click(view("radio_consume"));
		assertTrue(waitFor(() -> records().equals(java.util.Arrays.asList("短信通知"))));
	}

	// ------------------------------------------------------------ points

	@Test
	public void exchangingAProductLowersThePointsAndLogsIt() {
		// 120 points. The charger costs 200, so tapping it only shows the not-enough-points toast.
		// The cup costs 100 and opens the exchange screen.
		PersonalCenterActivityTest.points(backend, CODE, "120");
		product("cup", "不锈钢保温杯", "100", "20");
		product("charger", "车载充电器", "200", "5");
		centre();
		assertTrue(waitFor(() -> text("tv_score").equals("积分 120")));
		click(view("ll_score"));
		assertTrue(waitFor(() -> rows("lv_logistic").contains("车载充电器")));
		assertEquals("120", text("tv_jifenshu_logistic"));

		tapRow("lv_logistic", 1);
		assertEquals("您的积分不够，还要继续努力哦！", lastToast());
		tapRow("lv_logistic", 0);
		assertTrue(top() instanceof Ui_Exchange);
		assertEquals("不锈钢保温杯", text("productName_tview"));
		click(view("exchange_btn"));
		// Confirming with empty fields shows a toast asking for the recipient's name, and nothing
		// is sent.
		confirm();
		assertEquals("请输入收货人姓名!", lastToast());
		type("ShipperName_etext", "张发货");
		type("ShipperPhone_etext", "13800000001");
		type("ShipperAddress_etext", "北京市朝阳区建国路88号");
		click(view("exchange_btn"));
		confirm();
		// After the exchange the mall reloads: the cup's stock goes from 20 to 19 and the points
		// from 120 to 20.
		assertTrue(waitFor(() -> top() instanceof KTMyIntegral && rows("lv_logistic").contains("剩余:19件")));
		assertEquals("20", text("tv_jifenshu_logistic"));
		Call sent = lastRequest("/tradeDetail/getMall");
		assertEquals("cup", sent.param("goodsCode"));
		assertEquals("张发货", sent.param("name"));
		assertEquals("13800000001", sent.param("phone"));
		assertEquals("北京市朝阳区建国路88号", sent.param("address"));

		click(view("points_log_tview"));
		assertTrue(top() instanceof Ui_Mypoints_Log);
		// The log lists the exchange first, as a 100-point deduction.
		assertTrue(waitFor(() -> rows("lv_logistic").startsWith("-100")));
		assertTrue(rows("lv_logistic").contains("兑换不锈钢保温杯"));
		back();
		back();
		// Two backs reach the centre, which must reload its points to 20.
		assertTrue(waitFor(() -> text("tv_score").equals("积分 20")));
	}

	@Test
	public void afterAnExchangeTheNextCheckUsesTheLoweredPointsAndExactlyEnoughIsEnough() {
		// 150 points. Row 0 is the cup (100) and row 1 the umbrella (50), in the order they were
		// stored.
		PersonalCenterActivityTest.points(backend, CODE, "150");
		product("cup", "不锈钢保温杯", "100", "20");
		product("umbrella", "折叠雨伞", "50", "10");
		Intent intent = new Intent(app, KTMyIntegral.class).putExtra("points", "150");
		launch(intent);
		assertTrue(waitFor(() -> rows("lv_logistic").contains("折叠雨伞")));
		tapRow("lv_logistic", 0);
		type("ShipperName_etext", "张发货");
		type("ShipperPhone_etext", "13800000001");
		type("ShipperAddress_etext", "北京市朝阳区建国路88号");
		click(view("exchange_btn"));
		confirm();
		// 150 − 100 = 50; the mall must check against this lowered value, not the 150 passed in
		// the intent.
		assertTrue(waitFor(() -> top() instanceof KTMyIntegral && text("tv_jifenshu_logistic").equals("50")));

		tapRow("lv_logistic", 0); // 100 of 50
		assertEquals("您的积分不够，还要继续努力哦！", lastToast());
		assertTrue(top() instanceof KTMyIntegral);
		// A price exactly equal to the points is allowed, so the check is not a strict
		// greater-than.
		tapRow("lv_logistic", 1); // 50 of 50
		assertTrue(top() instanceof Ui_Exchange);
	}

	@Test
	public void anExchangeTheBackendRefusesShowsWhyAndLeavesNoSpinner() {
		PersonalCenterActivityTest.points(backend, CODE, "150");
		// Stock "0", so the backend refuses the exchange; its message becomes the toast, the
		// exchange screen stays open and no progress dialog remains.
		product("cup", "不锈钢保温杯", "100", "0");
		launch(new Intent(app, KTMyIntegral.class).putExtra("points", "150"));
		assertTrue(waitFor(() -> rows("lv_logistic").contains("不锈钢保温杯")));
		tapRow("lv_logistic", 0);
		type("ShipperName_etext", "张发货");
		type("ShipperPhone_etext", "13800000001");
		type("ShipperAddress_etext", "北京市朝阳区建国路88号");
		click(view("exchange_btn"));
		confirm();
		assertTrue(waitFor(() -> "商品库存不足".equals(lastToast())));
		assertTrue(top() instanceof Ui_Exchange);
		assertNull(openDialog());
	}

	// ------------------------------------------------------------ my bank cards

	@Test
	public void addingACardSavesWhatWasTypedAndTheListReloads() {
		card("bank-1", "中国工商银行", "6222020200112233445");
		centre();
		click(view("ll_bankCard"));
		assertTrue(top() instanceof UiMyBankCard);
		assertTrue(waitFor(() -> rows("orderList").contains("银行卡号：6222020200112233445")));
		click(view("aci_right_tv")); // 新增
		assertTrue(top() instanceof Ui_AddCommonBank);
		assertEquals("新增银行卡", text("aci_title_tv"));
		assertTrue(waitFor(() -> ((Spinner) view("spinner_banklist")).getCount() == 4));
		// Saving an empty form first asks for the account name.
		click(view("btn_saveBank"));
		assertEquals("请输入户名！", lastToast());
		// Position 1 is the second bank from setup, which must be sent as bank_code "CCB".
		select("spinner_banklist", 1);
		type("edt_accountname", "张发货");
		type("edt_accountnumber", "6217000010002345678");
		type("et_remark", "运费结算");
		click(view("btn_saveBank"));
		assertTrue(waitFor(() -> top() instanceof UiMyBankCard && rows("orderList").contains("银行：中国建设银行")));
		assertTrue(rows("orderList").contains("银行卡号：6217000010002345678"));
		Call sent = lastRequest("/saveAccount");
		assertEquals("CCB", sent.param("bank_code"));
		assertEquals("张发货", sent.param("bank_account_owner"));
		assertEquals("6217000010002345678", sent.param("bank_account"));
		assertEquals("运费结算", sent.param("remark"));
		assertEquals(CODE, sent.param("userCode"));
	}

	@Test
	public void aTappedCardOpensWithItsBankAndDeletingTheLastShowsTheEmptyView() {
		card("bank-1", "中国工商银行", "6222020200112233445");
		card("bank-2", "中国建设银行", "6217000010002345678");
		launch(UiMyBankCard.class);
		assertTrue(waitFor(() -> rows("orderList").contains("中国建设银行")));
		// Tapping a card opens the edit form with that card's bank selected once the bank list
		// loads.
		tapRow("orderList", 1);
		assertEquals("修改银行卡", text("aci_title_tv"));
		assertTrue(waitFor(() -> "中国建设银行".equals(((Spinner) view("spinner_banklist")).getSelectedItem())));
		assertEquals("6217000010002345678", text("edt_accountnumber"));
		type("edt_accountname", "张大发");
		click(view("btn_saveBank"));
		assertTrue(waitFor(() -> top() instanceof UiMyBankCard && rows("orderList").contains("开户人:张大发")));
		// An edit is saved through the same endpoint, carrying the card's code as accountCode.
		assertEquals("bank-2", lastRequest("/saveAccount").param("accountCode"));
		assertEquals("CCB", lastRequest("/saveAccount").param("bank_code"));

		tapRow("orderList", 0);
		click(view("aci_right_btn")); // 删除
		confirm();
		// Deleting reloads the list; deleting the last card hides the list and shows the empty
		// view, whose image opens the add screen.
		assertTrue(waitFor(() -> top() instanceof UiMyBankCard && !rows("orderList").contains("中国工商银行")));
		assertEquals("bank-1", lastRequest("/delAccount").param("accountCode"));
		tapRow("orderList", 0);
		click(view("aci_right_btn"));
		confirm();
		assertTrue(waitFor(() -> top() instanceof UiMyBankCard && view("nobank_linear").isShown()));
		assertFalse(list("orderList").isShown());
		assertEquals("bank-2", lastRequest("/delAccount").param("accountCode"));
		click(view("nobank_image"));
		assertTrue(top() instanceof Ui_AddCommonBank);
	}

	// ------------------------------------------------------------ cash out

	private static final String BIND = "您还没有绑定银行卡，点击确定按钮，进入绑定页面。";

	private boolean dialogSays(String text) {
		// True only when a dialog is open and one of its texts equals the given text.
		return openDialog() != null && texts(openDialog().getWindow().getDecorView()).contains(text);
	}

	private void redPacket(String user, String amount) {
		// The user's red-packet total, which cash-out draws on.
		put("/ktCashExchange/redPacket", "userCode", user, "amount", amount);
	}

	private PopupWindow popup() {
		// Popups are looked up through the application shadow, because the cash window is a
		// PopupWindow, not a dialog.
		return shadowOf(app).getLatestPopupWindow();
	}

	private UiMineFastMoney fastMoney(String balance) {
		// Launches the cash-out screen and waits until it shows the given balance text.
		UiMineFastMoney ui = launch(UiMineFastMoney.class);
		assertTrue(waitFor(() -> text("fastMoney_tview").equals(balance)));
		return ui;
	}

	@Test
	public void cashingOutSendsTheAmountToTheBoundCardAndTheBalanceDrops() {
		card("bank-1", "中国工商银行", "6222020200112233445");
		redPacket(CODE, "350");
		// One completed exchange of 100 from a red packet of 350 gives the shown 250.0.
		put("/ktCashExchange", "userCode", CODE, "amount", 100, "dateTime", "2026-12-01 10:30:00", "exchangeStatus", "1");
		fastMoney("250.0 元");
		assertTrue(rows("Exchange_Lview").contains("数量：100.0"));
		assertTrue(rows("Exchange_Lview").contains("兑换成功"));
		click(view("Cash_Btn"));
		assertTrue(waitFor(() -> popup() != null && popup().isShowing()));
		assertTrue(waitFor(() -> "6222020200112233445".equals(
				((TextView) popup().getContentView().findViewById(id("BankCard_Edit"))).getText().toString())));
		((EditText) popup().getContentView().findViewById(id("CashCount_Edit"))).setText("200");
		click(popup().getContentView().findViewById(id("Cash_Btn"))); // 兑换
		confirm();
		// 250 − 200 leaves 50.0; the window closes and the request carries the amount and the user
		// code.
		assertTrue(waitFor(() -> text("fastMoney_tview").equals("50.0 元")));
		assertFalse(popup().isShowing());
		assertEquals("兑换申请已提交，等待处理", lastToast());
		assertEquals("200", lastRequest("/ktCashExchange/save").param("amount"));
		assertEquals(CODE, lastRequest("/ktCashExchange/save").param("userCode"));
	}

	@Test
	public void underTwoHundredThereIsNoCashOut() {
		card("bank-1", "中国工商银行", "6222020200112233445");
		redPacket(CODE, "150");
		fastMoney("150.0 元");
		click(view("Cash_Btn"));
		// A balance under 200 stops at a toast. No card lookup is made, which the missing
		// "/accountPager" request confirms after 300 ms.
		assertEquals("您的红包不足200元，还要继续努力哦！", lastToast());
		runFor(300);
		assertNull(lastRequest("/accountPager"));
	}

	@Test
	public void anEmptyOrTooSmallAmountIsNotSent() {
		card("bank-1", "中国工商银行", "6222020200112233445");
		redPacket(CODE, "300");
		fastMoney("300.0 元");
		click(view("Cash_Btn"));
		assertTrue(waitFor(() -> popup() != null && popup().isShowing()));
		// An empty amount, a lone ".", and 150 (under the 200 minimum) each give the
		// minimum-amount toast, and none is sent.
		for (String amount : new String[] { "", ".", "150" }) {
			((EditText) popup().getContentView().findViewById(id("CashCount_Edit"))).setText(amount);
			click(popup().getContentView().findViewById(id("Cash_Btn")));
			confirm();
			assertEquals("每次最少兑换200红包", lastToast());
		}
		runFor(300);
		assertNull(lastRequest("/ktCashExchange/save"));
	}

	@Test
	public void withoutACardTheUserIsAskedToBindOne() {
		redPacket(CODE, "300");
		fastMoney("300.0 元");
		click(view("Cash_Btn"));
		// With no card, the screen asks to bind one, and confirming opens the card list.
		assertTrue(waitFor(() -> dialogSays(BIND)));
		confirm();
		assertTrue(top() instanceof UiMyBankCard);
	}

	@Test
	public void theCashWindowAlsoAsksToBindACardWhenItFindsNone() {
		card("bank-1", "中国工商银行", "6222020200112233445");
		redPacket(CODE, "300");
		// the card goes between the screen's check and the window's (another device unbinds it)
		AtomicInteger calls = new AtomicInteger();
		// The first card query is answered from the stored cards and any later one with an empty
		// list. So the screen's check finds a card, but the popup's own check finds none.
		backend.route("/bankAccountApi/accountPager", (call, b) -> {
			if (calls.incrementAndGet() == 1)
				return b.query(call, CARDS);
			return Reply.list("查询成功", new java.util.ArrayList<Object>(), 0);
		});
		fastMoney("300.0 元");
		click(view("Cash_Btn"));
		// Two queries must have run before the bind prompt appears; confirming closes the popup
		// and opens the card list.
		assertTrue(waitFor(() -> calls.get() == 2 && dialogSays(BIND)));
		confirm();
		assertTrue(top() instanceof UiMyBankCard);
		assertFalse(popup().isShowing());
	}

	// ------------------------------------------------------------ the other card and points screens

	@Test
	public void aCardAddedFromTheCardPickerShowsThereAndIsReturnedWhenChosen() throws Exception {
		// Builds the app's lookup lists, then waits until all four banks have loaded, since the
		// add screen's spinner reads them.
		Common.getInstance(); // the app fetches its lookup lists at the start (UiSplash)
		assertTrue(waitFor(() -> Common.getInstance().getBankList().size() == 4));
		Activity picker = launch(UiLittleCargoBankCards.class);
		click(view("aci_right_tv")); // 添加
		assertTrue(top() instanceof UiAddBankCard);
		type("accountName", "张发货");
		type("bankAccount", "622848000012");
		click(view("addCard"));
		// A 12-digit account number is rejected as a wrong card format; the 19-digit one is
		// accepted.
		assertEquals("请输入正确格式的银行卡", lastToast());
		type("bankAccount", "6228480000123456789");
		select("spinner_banklist", 2);
		type("dotName", "朝阳支行");
		click(view("addCard"));
		// Saving returns to the picker, which reloads and shows the new card's branch.
		assertTrue(waitFor(() -> top() == picker && rows("orderList").contains("开户网点：朝阳支行")));
		Call sent = lastRequest("/bankAccountApi/saveAccount");
		assertEquals("朝阳支行", sent.param("bankSiteName"));
		assertEquals("中国农业银行", sent.param("bankName"));
		assertEquals("6228480000123456789", sent.param("bankAccount"));

		// Choosing a card finishes the picker with RESULT_OK and puts the account number and owner
		// name in the result.
		click(viewWithText("确定"));
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		Intent chosen = shadowOf(picker).getResultIntent();
		assertEquals("6228480000123456789", chosen.getStringExtra("bank_account"));
		assertEquals("张发货", chosen.getStringExtra("account_name"));
	}

	@Test
	public void aSiteCustomerIsSavedWithThePhoneItsCallerGave() {
		// The name and phone come from the extras; the form has no phone field, yet the saved
		// customer gets the caller's phone.
		launch(new Intent(app, UiAddCard.class).putExtra("userName", "王客户").putExtra("userPhone", "13912345678")
				.putExtra("bankName", "中国银行"));
		Activity ui = top();
		assertEquals("王客户", text("accountName"));
		type("bankName", "中国银行");
		type("bankAccount", "6216610100001234567");
		type("dotName", "朝阳门支行");
		click(view("addCard"));
		assertTrue(waitFor(() -> ui.isFinishing()));
		Call sent = lastRequest("/saveCustomer");
		assertEquals("13912345678", sent.param("customer_phone"));
		assertEquals("王客户", sent.param("customer_name"));
		assertEquals("6216610100001234567", sent.param("customer_account"));
		// The screen finishes with result code 3 and returns the phone to its caller.
		assertEquals(3, shadowOf(ui).getResultCode());
		assertEquals("13912345678", shadowOf(ui).getResultIntent().getStringExtra("userPhone"));
	}

	@Test
	public void anOwnersPointsPageShowsThePointsAndTheLog() {
		// Two point entries, 100 and 30, give the shown total of 130.
		put("/tradeDetailApi", "userCode", CODE, "integral", "100", "tradeDesc", "注册奖励", "tradeTime", "2026-11-20 10:00:00");
		put("/tradeDetailApi", "userCode", CODE, "integral", "30", "tradeDesc", "抢单奖励", "tradeTime", "2026-12-02 16:40:00");
		launch(UiCarMyPoints.class);
		assertTrue(waitFor(() -> text("tv_jifenshu_logistic").equals("130")));
		List<String> rows = texts(list("lv_logistic"));
		// The newest entry comes first in the log, shown with a plus sign.
		assertEquals("+30", rows.get(0));
		assertTrue(rows.contains("注册奖励"));
	}
}

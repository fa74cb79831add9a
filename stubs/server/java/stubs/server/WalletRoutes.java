// Backend stand-in: the wallet routes (the points mall and exchange, the points log, bank cards, the
// red-packet balance and cash out) whose callers need more than the generic answer.
package stubs.server;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Wallet, points and bank card routes, answered from the records and the request.
 * <ul>
 * <li>/tradeDetail/showMall?pageSize=&amp;pageNo= (KTMyIntegral) needs no route: the products are the
 * /tradeDetail records {code, name, imagePath, integral, count}, listed by the generic answer.</li>
 * <li>/tradeDetail/getMall?userCode=&amp;userType=&amp;integral=&amp;count=&amp;address=&amp;name=&amp;number=
 * &amp;phone=&amp;goodsCode= (Ui_Exchange): exchanges number (1 if none) of the product goodsCode for
 * the points its record asks (integral × number; the request's integral and count, the product's
 * price and stock as the app last saw them, are not trusted). It needs the receiver's name, phone
 * and address, the stock and the user's points (the sum of the points log); then the log gets the
 * negative change, the stock goes down and the exchange is kept in /tradeDetail/exchange.</li>
 * <li>/tradeDetailApi/tradeDetailPager?pageSize=&amp;pageNo=&amp;userCode= (Ui_Mypoints_Log, UiCarMyPoints):
 * the user's points log (the /tradeDetailApi records, newest first), paged, its total, and as
 * "object" the user's points (UiCarMyPoints shows it).</li>
 * <li>Bank cards: one store, /shipments/shipmentsBankAccountApi {code, userCode, bankCode, bankName,
 * bankAccount, bankAccountOwner, bankSiteName, remark}. UiMyBankCard and BankListActivity list it
 * (accountList, generic). /bankAccountApi/accountPager?userCode= (UiLittleCargoBankCards: "list";
 * UiMineFastMoney and CashMoneyWindow: the bound card as "object") answers from the same store:
 * the cash-out screens send a user without a card to UiMyBankCard to bind one.</li>
 * <li>/shipments/shipmentsBankAccountApi/saveAccount {bank_code, bank_name, bank_account,
 * bank_account_owner, remark, userCode[, accountCode]} (Ui_AddCommonBank) and /bankAccountApi/saveAccount
 * {userCode, bankAccount, bankName, bankSiteName, bankAccountOwner} (UiAddBankCard): adds the user's
 * card, or changes the card accountCode names; owner and number are needed, and a number the user
 * has on another card fails. The card is the "object".</li>
 * <li>/shipments/shipmentsBankAccountApi/delAccount?accountCode= (Ui_AddCommonBank): the card goes.</li>
 * <li>/ktCashExchange/getKtCashBalance?userCode=&amp;userType= (UiMineFastMoney): the red-packet balance
 * as "object": the user's red packets (/ktCashExchange/redPacket {userCode, amount, remark,
 * dateTime}) less the user's cash-outs that did not fail (/ktCashExchange records, exchangeStatus
 * other than "2").</li>
 * <li>/ktCashExchange/save {userCode, userType, amount} (CashMoneyWindow): a cash-out of at least 200
 * and at most the balance, to the user's bound card, kept in /ktCashExchange {code, userCode,
 * userType, amount, bankAccount, dateTime, exchangeStatus "0" 兑换中} (which /ktCashExchange/pager
 * lists, generic).</li>
 * </ul>
 */
final class WalletRoutes {
	/** The points mall's products: {code, name, imagePath, integral, count}. */
	static final String MALL = "/tradeDetail";
	/** The exchanges made in the mall. */
	static final String EXCHANGES = "/tradeDetail/exchange";
	/** The points log (AccountRoutes sums it for the points balance). */
	static final String POINTS = AccountRoutes.POINTS;
	/** The users' bank cards. */
	static final String CARDS = "/shipments/shipmentsBankAccountApi";
	/** The bank list of the card screens: {name, code}. */
	static final String BANKS = "/paramConfig/bankList";
	/** The cash-outs of red packets. */
	static final String CASH = "/ktCashExchange";
	/** The red packets the users got. */
	static final String RED_PACKETS = "/ktCashExchange/redPacket";

	/** The least a cash-out takes (CashMoneyWindow: 每次最少兑换200红包). */
	static final BigDecimal LEAST_CASH = new BigDecimal(200);

	private WalletRoutes() {
	}

	static void install(Backend b) {
		b.route(MALL + "/getMall", WalletRoutes::exchange);
		b.route(POINTS + "/tradeDetailPager", WalletRoutes::pointsLog);
		b.route(CARDS + "/saveAccount", WalletRoutes::saveCard);
		b.route(CARDS + "/delAccount", WalletRoutes::deleteCard);
		b.route("/bankAccountApi/saveAccount", WalletRoutes::saveCard);
		b.route("/bankAccountApi/accountPager", WalletRoutes::cards);
		b.route(CASH + "/getKtCashBalance", WalletRoutes::cashBalance);
		b.route(CASH + "/save", WalletRoutes::cashOut);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static String text(Object v) {
		return v == null ? "" : String.valueOf(v);
	}

	/** A number of a record or request, or null. */
	static BigDecimal number(Object v) {
		if (v == null)
			return null;
		try {
			return new BigDecimal(String.valueOf(v).trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** The user's points: the sum of the user's points log. */
	static BigDecimal points(Backend b, String user) {
		BigDecimal sum = BigDecimal.ZERO;
		for (Map<String, Object> r : b.find(POINTS, "userCode", user)) {
			BigDecimal n = number(r.get("integral"));
			if (n != null)
				sum = sum.add(n);
		}
		return sum;
	}

	// ------------------------------------------------------------ points

	static Reply exchange(Call call, Backend b) {
		String user = call.param("userCode");
		if (empty(user))
			return Reply.fail("请先登录");
		if (empty(call.param("name")) || empty(call.param("phone")) || empty(call.param("address")))
			return Reply.fail("请填写收货人姓名、手机号和地址");
		BigDecimal number = empty(call.param("number")) ? BigDecimal.ONE : number(call.param("number"));
		if (number == null || number.signum() <= 0)
			return Reply.fail("兑换数量不正确");
		synchronized (b) {
			List<Map<String, Object>> found = empty(call.param("goodsCode")) ? new ArrayList<Map<String, Object>>()
					: b.find(MALL, "code", call.param("goodsCode"));
			if (found.isEmpty())
				return Reply.fail("商品不存在");
			Map<String, Object> product = found.get(0);
			BigDecimal stock = number(product.get("count"));
			if (stock == null || stock.compareTo(number) < 0)
				return Reply.fail("商品库存不足");
			BigDecimal price = number(product.get("integral"));
			BigDecimal need = (price == null ? BigDecimal.ZERO : price).multiply(number);
			if (points(b, user).compareTo(need) < 0)
				return Reply.fail("您的积分不够");
			String time = now();
			Map<String, Object> log = new LinkedHashMap<String, Object>();
			log.put("code", Backend.newCode());
			log.put("userCode", user);
			log.put("integral", need.negate().toPlainString());
			log.put("tradeDesc", "兑换" + product.get("name"));
			log.put("tradeTime", time);
			log.put("remark", "积分商城兑换");
			b.put(POINTS, log);
			product.put("count", stock.subtract(number).toPlainString());
			Map<String, Object> order = new LinkedHashMap<String, Object>();
			order.put("code", Backend.newCode());
			order.put("userCode", user);
			order.put("userType", call.param("userType"));
			order.put("goodsCode", product.get("code"));
			order.put("goodsName", product.get("name"));
			order.put("number", number.toPlainString());
			order.put("integral", need.toPlainString());
			order.put("name", call.param("name"));
			order.put("phone", call.param("phone"));
			order.put("address", call.param("address"));
			order.put("createTime", time);
			b.put(EXCHANGES, order);
			return Reply.ok("兑换成功", order);
		}
	}

	static Reply pointsLog(Call call, Backend b) {
		String user = call.param("userCode");
		synchronized (b) {
			List<Map<String, Object>> log = empty(user) ? new ArrayList<Map<String, Object>>()
					: b.find(POINTS, "userCode", user);
			// newest first
			log.sort((x, y) -> text(y.get("tradeTime")).compareTo(text(x.get("tradeTime"))));
			Map<String, Object> m = Reply.envelope("SUCCESS", "查询成功");
			m.put("list", Backend.page(log, call.params));
			m.put("object", empty(user) ? "0" : points(b, user).toPlainString());
			m.put("total", log.size());
			return Reply.json(m);
		}
	}

	// ------------------------------------------------------------ bank cards

	/** The user's cards (none without a user), paged; the first as "object". */
	static Reply cards(Call call, Backend b) {
		if (empty(call.param("userCode")))
			return Reply.list("查询成功", new ArrayList<Map<String, Object>>(), 0);
		return b.query(call, CARDS);
	}

	/** A parameter under either of its names (Ui_AddCommonBank's or UiAddBankCard's). */
	private static String param(Call call, String snake, String camel) {
		String v = call.param(snake);
		return v != null ? v : call.param(camel);
	}

	static Reply saveCard(Call call, Backend b) {
		String user = call.param("userCode");
		String owner = param(call, "bank_account_owner", "bankAccountOwner");
		String account = param(call, "bank_account", "bankAccount");
		String bankName = param(call, "bank_name", "bankName");
		String bankCode = param(call, "bank_code", "bankCode");
		String accountCode = call.param("accountCode");
		if (empty(user))
			return Reply.fail("请先登录");
		if (empty(owner))
			return Reply.fail("请输入户名");
		if (empty(account))
			return Reply.fail("请输入银行卡号");
		synchronized (b) {
			Map<String, Object> card = null;
			if (!empty(accountCode)) {
				for (Map<String, Object> c : b.find(CARDS, "code", accountCode))
					if (Backend.same(c.get("userCode"), user))
						card = c;
				if (card == null)
					return Reply.fail("银行卡不存在");
			}
			for (Map<String, Object> c : b.find(CARDS, "userCode", user))
				if (c != card && account.trim().equals(String.valueOf(c.get("bankAccount")).trim()))
					return Reply.fail("该银行卡已添加");
			if (empty(bankCode) && !empty(bankName)) {
				List<Map<String, Object>> banks = b.find(BANKS, "name", bankName);
				if (!banks.isEmpty())
					bankCode = String.valueOf(banks.get(0).get("code"));
			}
			if (card == null) {
				card = new LinkedHashMap<String, Object>();
				card.put("code", Backend.newCode());
				card.put("userCode", user);
				b.put(CARDS, card);
				List<Map<String, Object>> all = b.live(CARDS);
				card = all.get(all.size() - 1);
			}
			card.put("bankCode", bankCode);
			card.put("bankName", bankName);
			card.put("bankAccount", account.trim());
			card.put("bankAccountOwner", owner.trim());
			if (call.params.containsKey("bankSiteName"))
				card.put("bankSiteName", call.param("bankSiteName"));
			if (call.params.containsKey("remark"))
				card.put("remark", call.param("remark"));
			return Reply.ok("保存成功", new LinkedHashMap<String, Object>(card));
		}
	}

	static Reply deleteCard(Call call, Backend b) {
		String code = call.param("accountCode");
		synchronized (b) {
			List<Map<String, Object>> found = empty(code) ? new ArrayList<Map<String, Object>>()
					: b.find(CARDS, "code", code);
			if (found.isEmpty())
				return Reply.fail("银行卡不存在");
			b.live(CARDS).remove(found.get(0));
			return Reply.ok("删除成功", null);
		}
	}

	// ------------------------------------------------------------ red packets and cash out

	/** The user's red-packet balance: red packets got less cash-outs that did not fail. */
	static BigDecimal cash(Backend b, String user) {
		BigDecimal sum = BigDecimal.ZERO.setScale(2);
		for (Map<String, Object> r : b.find(RED_PACKETS, "userCode", user)) {
			BigDecimal n = number(r.get("amount"));
			if (n != null)
				sum = sum.add(n);
		}
		for (Map<String, Object> r : b.find(CASH, "userCode", user)) {
			BigDecimal n = number(r.get("amount"));
			if (n != null && !Backend.same(r.get("exchangeStatus"), "2"))
				sum = sum.subtract(n);
		}
		return sum;
	}

	static Reply cashBalance(Call call, Backend b) {
		String user = call.param("userCode");
		if (empty(user))
			return Reply.fail("请先登录");
		synchronized (b) {
			return Reply.ok("查询成功", cash(b, user).toPlainString());
		}
	}

	static Reply cashOut(Call call, Backend b) {
		String user = call.param("userCode");
		if (empty(user))
			return Reply.fail("请先登录");
		BigDecimal amount = number(call.param("amount"));
		if (amount == null)
			return Reply.fail("请输入兑换金额");
		if (amount.compareTo(LEAST_CASH) < 0)
			return Reply.fail("每次最少兑换200红包");
		synchronized (b) {
			List<Map<String, Object>> cards = b.find(CARDS, "userCode", user);
			if (cards.isEmpty())
				return Reply.fail("您还没有绑定银行卡");
			if (cash(b, user).compareTo(amount) < 0)
				return Reply.fail("红包余额不足");
			Map<String, Object> rec = new LinkedHashMap<String, Object>();
			rec.put("code", Backend.newCode());
			rec.put("userCode", user);
			rec.put("userType", call.param("userType"));
			rec.put("amount", amount);
			rec.put("bankAccount", cards.get(0).get("bankAccount"));
			rec.put("dateTime", now());
			rec.put("exchangeStatus", "0");
			b.put(CASH, rec);
			return Reply.ok("兑换申请已提交，等待处理", rec);
		}
	}
}

// Backend stand-in: the account routes (SMS code, register, password, name and phone, points, identity
// papers, picture upload, app releases) whose callers need more than the generic answer. Users are
// the login's records (/bori/shipment/auth/user).
package stubs.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Account routes, answered from the user records and the request:
 * <ul>
 * <li>/common/getCode?phone= (UserService.SendCode/GetValidate, UiForgetPsd, ManagCar): the phone's
 * unused code again, else a new 6-digit one, kept in /common as {phone, verity} and printed as
 * "[sms] phone: 验证码 code" (the SMS); the answer gives it as "info" (ManagCar and UiForgetPsd
 * compare it on the device).</li>
 * <li>/user/client/regist?phone=&password=&verity=&roleid=[&recommended=] (UserService.Reg from
 * UiRegisterFinish): checks the code sent to the phone, then adds the user where the login looks
 * (roleCode = roleid, name = phone, userType from the role); the code is used up.</li>
 * <li>/user/forgetpwd?mobile=&password= (UiSetPsd): sets the password of the user with that phone.</li>
 * <li>/user/updatepwd?userCode=&oldPassword=&password= (UiPassword): sets a new password when the
 * old one is right.</li>
 * <li>/user/updateNameAndPhone?userCode=&userName=[&userPhone=] (UiUsername, UiUserphone): changes the
 * name, or the phone unless another user has it.</li>
 * <li>/account/goToUserInfo?userCode= (UiMessage): {"info":{user}}.</li>
 * <li>/account/getBalanceByUserCode?userCode= (PersonalCenterActivity, UiMineKT56Fragment) and
 * /tradeDetailApi/getBalanceByUserCode?userCode= (UiCarMineKT56Fragment): the user's points, the
 * sum of the "integral" of the user's /tradeDetailApi records (the points log), as "info".</li>
 * <li>/apiImgOnline/uploadFiles?imgType=jpg (UserRenZheng, UiObtainpicture, UiCarApproval, UiDotApproval,
 * JaiShiCar, UiLogisticsBasicInfo; AppClient.upload's multipart "file"): keeps a record of the
 * picture in /img (name, size; grey, served by HomeRoutes) and answers, as the whole body, its
 * address http://HOST/img/NAME (the callers keep and show it as it is); no file: 400, empty.</li>
 * <li>/api/authentiction?userCode= (UserRenZheng): {"object":{"consignerAuthen":[...]}}, one entry a
 * document the shipper (pcType PERSONAGE) has to show: the paper's record (/api/authentiction/paper:
 * pcCode, pcName, pcType) with the user's latest picture of it, if any (auth true, imgPath, auStatus
 * 0 waiting / 1 approved / 2 refused, auOpinion, auCode, auID).</li>
 * <li>/api/authentiction/authentiction?userCode=&typeCode=&imagePath=[&auCode=&auID=|&id=]&authType=
 * (UserRenZheng, UiObtainpicture, UiCarApproval, UiDotApproval): sends the user's picture of that paper
 * for review (kept in /api/authentiction, auStatus 0, replacing an earlier one); the entry as
 * "info". No picture: FAIL.</li>
 * <li>/download/update.xml (util.UpdateManager): the newest release among the /download records
 * (versionCode, versionName, downloadUrl, updateLog, compel) as the XML entity.Update parses
 * (&lt;android&gt;&lt;versionCode&gt;...); none: 404. /download/NAME: the package of the release whose
 * downloadUrl ends with NAME (its "size" bytes); else 404.</li>
 * </ul>
 */
final class AccountRoutes {
	/** Where the login finds its users (Backend.login on /bori/shipment/auth/user/login). */
	static final String USERS = "/bori/shipment/auth/user";
	/** The codes sent, one record a phone: {phone, verity}. */
	static final String CODES = "/common";

	/** The points log, one record a change: {userCode, integral, tradeDesc, tradeTime, remark}. */
	static final String POINTS = "/tradeDetailApi";
	/** Pictures the stand-in serves at /img/NAME (see HomeRoutes). */
	static final String IMAGES = "/img";
	/** The pictures sent for review: {auID, auCode, auUserCode, pcCode, auType, imgPath, auStatus, auOpinion}. */
	static final String AUTHS = "/api/authentiction";
	/** The papers to show, by kind: {pcCode, pcName, pcType} (PERSONAGE: a shipper's). */
	static final String PAPERS = "/api/authentiction/paper";
	/** The app's releases: {versionCode, versionName, downloadUrl, updateLog, compel, size}. */
	static final String RELEASES = "/download";

	static final String SHIPPER = "46edc801ae35484c8b05b0304ebcf857";
	static final String OWNER = "46edc801ae35484c8b05b0304ebcf855";

	private AccountRoutes() {
	}

	static void install(Backend b) {
		b.route("/common/getCode", AccountRoutes::getCode);
		b.route("/user/client/regist", AccountRoutes::register);
		b.route("/user/forgetpwd", AccountRoutes::forgetPassword);
		b.route("/user/updatepwd", AccountRoutes::updatePassword);
		b.route("/user/updateNameAndPhone", AccountRoutes::updateNameAndPhone);
		b.route("/account/goToUserInfo", AccountRoutes::userInfo);
		b.route("/account/getBalanceByUserCode", AccountRoutes::points);
		b.route(POINTS + "/getBalanceByUserCode", AccountRoutes::points);
		b.route("/apiImgOnline/uploadFiles", AccountRoutes::uploadPicture);
		b.route("/api/authentiction", AccountRoutes::papers);
		b.route(AUTHS + "/authentiction", AccountRoutes::sendPaper);
		b.route(RELEASES + "/*", AccountRoutes::release);
	}

	static Reply getCode(Call call, Backend b) {
		String phone = call.param("phone");
		if (empty(phone))
			return Reply.fail("请输入手机号");
		String code;
		synchronized (b) {
			// a code not yet used is sent again; else a new one
			List<Map<String, Object>> sent = b.find(CODES, "phone", phone);
			if (sent.isEmpty()) {
				code = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
				Map<String, Object> r = new LinkedHashMap<String, Object>();
				r.put("phone", phone);
				r.put("verity", code);
				b.put(CODES, r);
			} else {
				code = String.valueOf(sent.get(0).get("verity"));
			}
		}
		// the SMS itself: whoever tries the app reads the code here
		System.out.println("[sms] " + phone + ": 验证码 " + code);
		return Reply.info("验证码已发送至" + phone, code);
	}

	static Reply register(Call call, Backend b) {
		String phone = call.param("phone");
		String password = call.param("password");
		String role = call.param("roleid");
		if (empty(phone))
			return Reply.fail("请输入手机号");
		if (empty(password))
			return Reply.fail("请输入密码");
		synchronized (b) {
			List<Map<String, Object>> sent = b.find(CODES, "phone", phone);
			if (sent.isEmpty() || !String.valueOf(sent.get(0).get("verity")).equals(call.param("verity")))
				return Reply.fail("验证码错误");
			if (!b.find(USERS, "phone", phone).isEmpty())
				return Reply.fail("该手机号已注册");
			Map<String, Object> u = new LinkedHashMap<String, Object>();
			u.put("phone", phone);
			u.put("password", password);
			u.put("code", Backend.newCode());
			u.put("name", phone);
			u.put("roleCode", role == null ? "" : role);
			u.put("userType", SHIPPER.equals(role) ? "1" : OWNER.equals(role) ? "2" : "3");
			u.put("recommended", call.param("recommended") == null ? "" : call.param("recommended"));
			u.put("coopers", new java.util.ArrayList<Object>());
			u.put("loginSitesInfo", "{}");
			b.put(USERS, u);
			b.live(CODES).remove(sent.get(0)); // a code serves once
			return Reply.ok("注册成功", Backend.withoutPassword(b.find(USERS, "phone", phone).get(0)));
		}
	}

	static Reply forgetPassword(Call call, Backend b) {
		String password = call.param("password");
		if (empty(password))
			return Reply.fail("请输入新密码");
		synchronized (b) {
			List<Map<String, Object>> users = b.find(USERS, "phone", String.valueOf(call.param("mobile")));
			if (users.isEmpty())
				return Reply.fail("该手机号未注册");
			users.get(0).put("password", password);
			return Reply.ok("密码已重置", null);
		}
	}

	static Reply updatePassword(Call call, Backend b) {
		String password = call.param("password");
		if (empty(password))
			return Reply.fail("请输入新密码");
		synchronized (b) {
			Map<String, Object> u = user(call, b);
			if (u == null)
				return Reply.fail("用户不存在");
			if (!String.valueOf(u.get("password")).equals(call.param("oldPassword")))
				return Reply.fail("原密码错误");
			u.put("password", password);
			return Reply.ok("密码修改成功", null);
		}
	}

	static Reply updateNameAndPhone(Call call, Backend b) {
		String name = call.param("userName");
		String phone = call.param("userPhone");
		synchronized (b) {
			Map<String, Object> u = user(call, b);
			if (u == null)
				return Reply.fail("用户不存在");
			if (!empty(phone)) {
				for (Map<String, Object> other : b.find(USERS, "phone", phone))
					if (other != u)
						return Reply.fail("该手机号码已被注册");
				u.put("phone", phone);
			}
			if (!empty(name))
				u.put("name", name);
			return Reply.ok("修改成功", Backend.withoutPassword(u));
		}
	}

	static Reply userInfo(Call call, Backend b) {
		synchronized (b) {
			Map<String, Object> u = user(call, b);
			if (u == null)
				return Reply.fail("用户不存在");
			return Reply.info("查询成功", Backend.withoutPassword(u));
		}
	}

	static Reply points(Call call, Backend b) {
		synchronized (b) {
			if (user(call, b) == null)
				return Reply.fail("用户不存在");
			BigDecimal sum = BigDecimal.ZERO;
			for (Map<String, Object> r : b.find(POINTS, "userCode", call.param("userCode"))) {
				try {
					sum = sum.add(new BigDecimal(String.valueOf(r.get("integral")).trim()));
				} catch (NumberFormatException e) {
					// no number: not counted
				}
			}
			return Reply.info("查询成功", sum.stripTrailingZeros().toPlainString());
		}
	}

	static Reply uploadPicture(Call call, Backend b) {
		if (call.files.isEmpty())
			return Reply.empty(400);
		Map.Entry<String, Integer> file = call.files.entrySet().iterator().next();
		String name = Backend.newCode() + ".jpg";
		Map<String, Object> rec = new LinkedHashMap<String, Object>();
		rec.put("name", name);
		rec.put("fileName", call.param(file.getKey()));
		rec.put("size", file.getValue());
		rec.put("color", "9E9E9E");
		b.put(IMAGES, rec);
		return new Reply(200, "text/plain;charset=UTF-8", "http://" + (call.host == null ? "" : call.host) + IMAGES + "/" + name);
	}

	static Reply papers(Call call, Backend b) {
		synchronized (b) {
			if (user(call, b) == null)
				return Reply.fail("用户不存在");
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> paper : b.find(PAPERS, "pcType", "PERSONAGE"))
				list.add(paper(paper, sent(b, call.param("userCode"), String.valueOf(paper.get("pcCode")))));
			Map<String, Object> o = new LinkedHashMap<String, Object>();
			o.put("consignerAuthen", list);
			return Reply.ok("查询成功", o);
		}
	}

	static Reply sendPaper(Call call, Backend b) {
		String userCode = call.param("userCode");
		String type = call.param("typeCode");
		String image = call.param("imagePath");
		if (empty(image) || "null".equals(image))
			return Reply.fail("请先上传图片");
		synchronized (b) {
			if (user(call, b) == null)
				return Reply.fail("用户不存在");
			List<Map<String, Object>> papers = b.find(PAPERS, "pcCode", type);
			if (empty(type) || papers.isEmpty())
				return Reply.fail("没有这种证件");
			return keepSent(b, userCode, type, papers.get(0), call.param("authType"), image);
		}
	}

	/**
	 * Keeps the picture as the user's (or vehicle's) latest of that paper, waiting for its review;
	 * answers with the paper as the app reads it.
	 */
	static Reply keepSent(Backend b, String owner, String type, Map<String, Object> paper, String authType, String image) {
		Map<String, Object> old = sent(b, owner, type);
		if (old != null)
			b.live(AUTHS).remove(old);
		Map<String, Object> rec = new LinkedHashMap<String, Object>();
		rec.put("auID", Backend.newCode());
		rec.put("auCode", Backend.newCode());
		rec.put("auUserCode", owner);
		rec.put("pcCode", type);
		rec.put("auType", authType);
		rec.put("imgPath", image);
		rec.put("auStatus", "0");
		rec.put("auOpinion", "");
		b.put(AUTHS, rec);
		return Reply.info("已提交，等待审核", paper(paper, rec));
	}

	/** The user's (or vehicle's) latest picture of a paper, or null. */
	static Map<String, Object> sent(Backend b, String userCode, String pcCode) {
		for (Map<String, Object> r : b.find(AUTHS, "auUserCode", userCode))
			if (Backend.same(r.get("pcCode"), pcCode))
				return r;
		return null;
	}

	/** A paper as the app reads it (AuthentictionInfo): the paper, and the picture sent, if any. */
	static Map<String, Object> paper(Map<String, Object> paper, Map<String, Object> sent) {
		Map<String, Object> m = new LinkedHashMap<String, Object>(paper);
		m.put("auth", sent != null);
		if (sent != null)
			m.putAll(sent);
		return m;
	}

	static Reply release(Call call, Backend b) {
		synchronized (b) {
			List<Map<String, Object>> all = b.live(RELEASES);
			if ("update.xml".equals(call.verb())) {
				Map<String, Object> newest = null;
				for (Map<String, Object> r : all)
					if (newest == null || number(r.get("versionCode")) > number(newest.get("versionCode")))
						newest = r;
				if (newest == null)
					return Reply.empty(404);
				StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<update>\n<android>\n");
				for (String k : new String[] { "versionCode", "versionName", "downloadUrl", "updateLog", "compel" })
					if (newest.get(k) != null)
						x.append('<').append(k).append('>').append(xml(String.valueOf(newest.get(k)))).append("</").append(k).append(">\n");
				x.append("</android>\n</update>\n");
				return new Reply(200, "text/xml;charset=UTF-8", x.toString());
			}
			for (Map<String, Object> r : all) {
				String url = String.valueOf(r.get("downloadUrl"));
				if (url.endsWith("/" + call.verb())) {
					final byte[] apk = new byte[(int) Math.max(0, number(r.get("size")))];
					return new Reply(200, "application/vnd.android.package-archive", null) {
						@Override
						public byte[] bytes() {
							return apk;
						}
					};
				}
			}
			return Reply.empty(404);
		}
	}

	private static long number(Object v) {
		try {
			return v == null ? 0 : Long.parseLong(String.valueOf(v).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String xml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** The user named by the userCode parameter, or null. */
	private static Map<String, Object> user(Call call, Backend b) {
		String code = call.param("userCode");
		if (empty(code))
			return null;
		List<Map<String, Object>> l = b.find(USERS, "code", code);
		return l.isEmpty() ? null : l.get(0);
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}
}

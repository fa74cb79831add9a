// Backend stand-in: the account routes (SMS code, register, password, name and phone) whose callers
// need more than the generic answer. Users are the login's records (/bori/shipment/auth/user).
package stubs.server;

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
 * </ul>
 */
final class AccountRoutes {
	/** Where the login finds its users (Backend.login on /bori/shipment/auth/user/login). */
	static final String USERS = "/bori/shipment/auth/user";
	/** The codes sent, one record a phone: {phone, verity}. */
	static final String CODES = "/common";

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
		Map<String, Object> m = Reply.envelope("SUCCESS", "验证码已发送至" + phone);
		m.put("info", code);
		return Reply.json(m);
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
			Map<String, Object> m = Reply.envelope("SUCCESS", "查询成功");
			m.put("info", Backend.withoutPassword(u));
			return Reply.json(m);
		}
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

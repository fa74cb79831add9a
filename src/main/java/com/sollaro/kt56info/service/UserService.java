/*
 * Wraps the account-related HTTP calls. Login, verification-code requests and registration go
 * through the shared AppClient as GET requests with query-string parameters. Chat-token retrieval
 * instead builds its own signed POST with Apache HttpClient. Login, both Reg overloads and
 * getRongCloudToken block the calling thread until their request ends, while the two code-request
 * methods start a background thread and return at once.
 */
package com.sollaro.kt56info.service;

import com.sollaro.kt56info.ui.UiRegisterFinish;
import com.sollaro.kt56info.ui.model.UserInfo;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.StringUtil;

import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class UserService {
	/**
	 * One AppClient serves every call on this instance, including the background threads started
	 * by SendCode and GetValidate.
	 */
	AppClient client = new AppClient();

	public UserInfo Login(final String phone, final String password) {
		int timeout = 15000;
		UserInfo ret;
		try {
			// Phone and password are URL-encoded so characters such as & or spaces cannot split
			// the query. A null argument makes URLEncoder throw, which the catch turns into a null
			// result.
			final String url = "http://m.freight.example/bori/shipment/auth/user/login?phone="+URLEncoder.encode(phone, "UTF-8")+"&password="+URLEncoder.encode(password, "UTF-8");

			String retStr = client.get(url, timeout);
			// An empty reply counts as failure and yields null instead of a UserInfo built from
			// nothing.
			if(StringUtil.isEmpty(retStr)){
				ret = null;
			} else {
				ret = new UserInfo(retStr);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = null;
		}
		return ret;
	}

	public boolean SendCode(final String phone) {
		boolean ret = false;
		// The request runs on a new thread and its result is discarded, so the returned false says
		// nothing about whether a code was sent.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					client.get("http://m.freight.example/common/getCode?phone="
							+ phone);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
		return ret;
	}

	public UserInfo Reg(String phone, String code, String pass, String role) {
		UserInfo ret = null;
		try {
			String reg = client.get("http://m.freight.example/user/client/regist?phone="
							+ URLEncoder.encode(phone, "UTF-8")
							+ "&password="
							+ URLEncoder.encode(pass, "UTF-8")
							+ "&verity="
							+ URLEncoder.encode(code, "UTF-8")
							+ "&roleid="
							+ URLEncoder.encode(role, "UTF-8"));
			// Unlike Login, the reply goes straight to the UserInfo constructor without an
			// emptiness check. Anything thrown there is caught and null is returned.
			ret = new UserInfo(reg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Same registration request plus "recommended", returning the raw reply text instead of a
	 * UserInfo. A null recommended makes URLEncoder throw, so the result is null.
	 */
	public String Reg(String phone, String code, String pass, String role,String recommended) {
		String retStr = null;
		try {
			retStr = client.get("http://m.freight.example/user/client/regist?phone="
							+ URLEncoder.encode(phone, "UTF-8")
							+ "&password="
							+ URLEncoder.encode(pass, "UTF-8")
							+ "&verity="
							+ URLEncoder.encode(code, "UTF-8")
							+ "&roleid="
							+ URLEncoder.encode(role, "UTF-8")
							+ "&recommended="
							+URLEncoder.encode(recommended, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retStr;
	}
	
	/**
	 * Sends the same code request as SendCode on a background thread and likewise returns false
	 * immediately.
	 */
	public boolean GetValidate(String phone) {
		boolean ret = false;
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					client.get("http://m.freight.example/common/getCode?phone="
							+ phone);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
		return ret;
	}
	
	public String getRongCloudToken(String phone,String userName){
		String token = "";
		String srt1 = "YOUR_RONGCLOUD_APP_SECRET";
		Random random = new Random();// 定义随机类
		int randomValue = random.nextInt(); 
		// The nonce is the random int as a decimal string and may be negative, e.g. "-42".
		String srt2 = ""+randomValue;
		long timestamp = System.currentTimeMillis();
		// The nonce and timestamp strings are also sent as headers, so they must be exactly the
		// values hashed into the signature. For example, nonce -42 with timestamp 1000 hashes
		// secret followed by "-421000".
		String srt3 = ""+timestamp;
		// 签名 = SHA1(secret + nonce + timestamp)
		String str4 = new StringBuffer().append(srt1)
				   .append(srt2)
				   .append(srt3).toString();
		String Signature = "";
		try {
			// If SHA1 is unavailable the signature stays empty and the request is still sent.
			Signature = UiRegisterFinish.sha1(str4);
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		}
		HttpClient httpClient = new DefaultHttpClient();
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("userId", phone));
		params.add(new BasicNameValuePair("name", userName));
		params.add(new BasicNameValuePair("portraitUri", "http://rongcloud-web.qiniudn.com/docs_demo_rongcloud_logo.png"));
		try {
			HttpPost postMethod=new HttpPost("https://api.cn.rong.io/user/getToken.json");
			postMethod.addHeader("App-Key","YOUR_RONGCLOUD_APP_KEY");
			postMethod.addHeader("Nonce",srt2);
			postMethod.addHeader("Timestamp",srt3);
			postMethod.addHeader("Signature", Signature);
			postMethod.setEntity(new UrlEncodedFormEntity(params,"utf-8"));
			HttpResponse response = httpClient.execute(postMethod);// 执行POST方法
			// 响应处理
			if (response.getStatusLine().getStatusCode() == 200) {
			    String res = EntityUtils.toString(response.getEntity(),"utf-8");
			    JSONObject jo=new JSONObject(res);
			    token = jo.getString("token");
			}
		} catch (Exception e) {
			e.printStackTrace();
			token = null;
		} finally {
			// This client is created per call, so its connection manager is shut down on every
			// path.
			httpClient.getConnectionManager().shutdown();
		}
		return token;
	}
}

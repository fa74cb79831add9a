package com.sollaro.kt56info.ui.model;

import com.alibaba.fastjson.JSON;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.ui.custom.CooperativeSite;
import com.sollaro.kt56info.util.JsonHelper;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Built from a login response. Fields start as empty strings, an empty cooper and an empty map.
 */
public class UserInfo {

	public String phone = "";
	public String name = "";
	public String userCode = "";
	public String code = "";
	public CooperativeSite cooper = new CooperativeSite();
	public String msg = "";
	public String sites = "";
	public boolean isSuc = false;
	public Map loginInfo = new HashMap();

	/**
	 * A JSONException at any key stops parsing, is printed and clears isSuc. Earlier fields and the BaseApp
	 * side effects remain, and later fields keep their defaults.
	 */
	public UserInfo(String retStr) {
		try {
			JSONObject jsonObject = new JSONObject(retStr);
			// Only an exact "SUCCESS" sets isSuc.
			isSuc = jsonObject.getString("returnCode").equals("SUCCESS");
			msg = jsonObject.getString("message");
			JSONObject info = new JSONObject(jsonObject.getString("info"));
			code = info.getString("roleCode");
			// drivers carry their vehicle in the login response
			if(code.equals("46edc801ae35484c8b05b0304ebcf855")){
				String vs = info.getString("vehicle");
				VehicleEntity ve = JSON.parseObject(vs, VehicleEntity.class);
				// This static field is overwritten each time a response with this role code is
				// parsed.
				BaseApp.vehicle = ve;
			}
			userCode = info.getString("code");
			phone = info.getString("phone");
			name = info.getString("name");
			
			JSONArray jsonObjs = info.getJSONArray("coopers");
			if (jsonObjs.length() != 0) {
				for (int i = 0; i < jsonObjs.length(); i++) {
					JSONObject jsonObj = jsonObjs.getJSONObject(i);
					// A new object per element, so afterwards cooper holds the last one.
					cooper = new CooperativeSite();
					try {
						JsonHelper.toJavaBean(cooper, jsonObj.toString());
						BaseApp.getInstance();
						// The app-wide list is not cleared here, so parsing again appends the same
						// sites again.
						BaseApp.cooperativeSiteList.add(cooper);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			}

			this.loginInfo =JsonHelper.toMap(info.getString("loginSitesInfo"));

		} catch (JSONException e) {
			isSuc = false;
			e.printStackTrace();
		}
	}

	/**
	 * @param phone
	 *            the phone to set
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param userCode
	 *            the userCode to set
	 */
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	/**
	 * @param code
	 *            the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}
	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}
	/**
	 * @param cooper
	 *            the cooper to set
	 */
	public void setCooper(CooperativeSite cooper) {
		this.cooper = cooper;
	}

	/**
	 * @param msg
	 *            the msg to set
	 */
	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * @param sites
	 *            the sites to set
	 */
	public void setSites(String sites) {
		this.sites = sites;
	}
	/**
	 * @return the sites
	 */
	public String getSites() {
		return this.sites;
	}
	/**
	 * @param isSuc
	 *            the isSuc to set
	 */
	public void setIsSuc(boolean isSuc) {
		this.isSuc = isSuc;
	}
	
    /**
	 * @param loginInfo
	 *            the loginInfo to set
	 */
	public void setLoginInfo(Map loginInfo) {
		this.loginInfo = loginInfo;
	}


}

package com.sollaro.kt56info.ui.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ReturnObj {
	public boolean isSuc = false;
	public String msg;
	
	
	
	/**
	 * isSuc is true only for a returnCode of exactly "SUCCESS"; on JSONException the trace prints,
	 * isSuc is reset to false and msg keeps whatever was already assigned.
	 */
	public ReturnObj(String retStr){
		try {
			JSONObject jsonObject = new JSONObject(retStr);
			isSuc = "SUCCESS".equals(jsonObject.getString("returnCode"));
			msg = jsonObject.getString("message");
		} catch (JSONException e) {
			e.printStackTrace();
			isSuc = false;
		}
	}
	
	public void setMsg(String m){
		msg = m;
	}
	
	public void setIsSuc(boolean suc){
		isSuc = suc;
	}
}

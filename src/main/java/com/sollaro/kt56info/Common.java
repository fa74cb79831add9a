/*
 * Holds app-wide lookup data in a singleton created on first use: vehicle type and length
 * name/code lists for search and for vehicle editing, a bank list, and two fixed lists of vehicle
 * kinds and areas. The constructor seeds each name/code list with a "不限" entry coded "0". It then
 * calls initDatas, which sends five Volley GET requests whose callbacks append server entries to
 * those lists or replace the bank list. Responses arrive later, so the getters can return lists
 * that still hold only the seeded entry. Request errors are ignored and leave the defaults in
 * place.
 */
package com.sollaro.kt56info;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.sollaro.kt56info.ui.model.BankModel;
import com.sollaro.kt56info.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Common {
	private boolean isCheckUpdate;
	/**
	 * Created on the first getInstance call, and that call also starts the network loads through
	 * BaseApp.getContext(), so the app context is needed by then.
	 */
	private static Common common=null;
	private RequestQueue mRequestQueue;
	private String url_loadVehicleTypes="http://m.freight.example/paramConfig/vehicleTypeList";
	private String url_loadvehicleLength="http://m.freight.example/paramConfig/vehicleSearchLengthList";
	/**
	 * This URL is the same as the search vehicle-type URL, so both name lists are filled from
	 * identical responses.
	 */
	private	String url_loadVehicleTypes_EditVehicle="http://m.freight.example/paramConfig/vehicleTypeList";
	private String url_loadvehicleLength_EditVehicle="http://m.freight.example/paramConfig/vehicleLengthList";
	private String url_loadBankList="http://m.freight.example/paramConfig/bankList";
	private String url_loadLogisticsMarkets="http://m.freight.example";
	private List<String> vehicleTypeNames_EditVehicle=new ArrayList<String>();
	private List<String> vehicleTypeCodes_EditVehicle;
	private List<String> vehicleLength_EditVehicle;
	private List<String> vehicleLengthCodes_EditVehicle;
	private List<String> vehicleTypeNames; 
	private List<String> vehicleTypeCodes;
	private List<String> vehicleLength;
	private List<String> vehicleLengthCodes;
	private List<BankModel> bankList;
	private List<String> vehicleTypes;
	private List<String> domainTypes;
	
	
	public static Common getInstance(){
		if(common==null){
			common=new Common();
		}
		return common;
	}
	
	private Common(){
		// Each name list matches the code list below it by index; the seeded "不限"/"0" pair sits at
		// index 0, so server entry i lands at index i+1.
		vehicleTypeNames_EditVehicle.add("不限");
		vehicleTypeCodes_EditVehicle=new ArrayList<String>();
		vehicleTypeCodes_EditVehicle.add("0");
		vehicleLength_EditVehicle=new ArrayList<String>();
		vehicleLength_EditVehicle.add("不限");
		vehicleLengthCodes_EditVehicle=new ArrayList<String>();
		vehicleLengthCodes_EditVehicle.add("0");
		vehicleTypeNames=new ArrayList<String>();
		vehicleTypeNames.add("不限");
		vehicleTypeCodes=new ArrayList<String>();
		vehicleTypeCodes.add("0");
		vehicleLength=new ArrayList<String>();
		vehicleLength.add("不限");
		vehicleLengthCodes=new ArrayList<String>();
		vehicleLengthCodes.add("0");
		bankList=new ArrayList<BankModel>();
		// vehicleTypes and domainTypes are fixed here and are never fetched.
		vehicleTypes=new ArrayList<String>(); 
		vehicleTypes.add("三轮");
		vehicleTypes.add("平板4米");
		vehicleTypes.add("单捞3米");
		domainTypes=new ArrayList<String>();
		domainTypes.add("小商品城一期");
		domainTypes.add("小商品城二期");
		domainTypes.add("仓库");
		domainTypes.add("物流");
		initDatas();
	}
	public void initDatas(){
		// Each call makes a new queue and does not clear the lists, so calling initDatas again
		// appends every fetched entry a second time.
		mRequestQueue = Volley.newRequestQueue(BaseApp.getContext());
		// Volley runs these listeners on the main thread, and each one reads the list fields when
		// it runs, so lists put in place through the setters receive the entries.
		JsonObjectRequest jr_loadVehicleTypes=new JsonObjectRequest(Method.GET, url_loadVehicleTypes, null, new Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if(response!=null){
					try {
						getjsondate(response, vehicleTypeNames, vehicleTypeCodes);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}, new Response.ErrorListener() {
            // Failures are dropped with no action, and the lists keep only their seeded entries.
            @Override
            public void onErrorResponse(final VolleyError error) {
            }
        }); 
		mRequestQueue.add(jr_loadVehicleTypes);
		JsonObjectRequest jr_loadVehicleLength=new JsonObjectRequest(Method.GET, url_loadvehicleLength, null, new Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if(response!=null){
					try {
						getjsondate(response, vehicleLength, vehicleLengthCodes);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
            }
        }); 
		mRequestQueue.add(jr_loadVehicleLength);
		JsonObjectRequest jr_loadVehicleTypes_EditVehicle=new JsonObjectRequest(Method.GET, url_loadVehicleTypes_EditVehicle, null, new Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if(response!=null){
					try {
						getjsondate(response, vehicleTypeNames_EditVehicle, vehicleTypeCodes_EditVehicle);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
            }
        }); 
		mRequestQueue.add(jr_loadVehicleTypes_EditVehicle);
		JsonObjectRequest jr_loadVehicleLength_EditVehicle=new JsonObjectRequest(Method.GET, url_loadvehicleLength_EditVehicle, null, new Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if(response!=null){
					try {
						getjsondate(response, vehicleLength_EditVehicle, vehicleLengthCodes_EditVehicle);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
            }
        }); 
		mRequestQueue.add(jr_loadVehicleLength_EditVehicle);
		JsonObjectRequest jr_loadBankList=new JsonObjectRequest(Method.GET, url_loadBankList, null, new Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if(response!=null){
					try {
						// getString throws when "list" is missing, which the catch below handles;
						// the bank list is replaced, not appended to, and only when
						// StringUtil.isEmpty reports the string as non-empty.
						String listString = response.getString("list");
						if (!StringUtil.isEmpty(listString)) {
							// fastjson parses the array into BankModel objects, discarding the
							// empty list set in the constructor.
							bankList=JSON.parseArray(listString , BankModel.class);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
            }
        }); 
		mRequestQueue.add(jr_loadBankList);
	}
	
	/**
	 * Reads the "list" array and appends each element's "name" to list1 and its "code" to list2,
	 * so [{name:"A",code:"5"}] turns ["不限"]/["0"] into ["不限","A"]/["0","5"]. A missing key throws
	 * JSONException partway through, and the entries added before it stay.
	 */
	private void getjsondate(JSONObject result,List<String> list1,List<String> list2)throws JSONException{
		JSONArray jsonObjs =result.getJSONArray("list");
		JSONObject jsonObj;
		for(int i = 0; i < jsonObjs.length() ; i++){
		    jsonObj = jsonObjs.getJSONObject(i);
		    list1.add(jsonObj.getString("name"));
		    list2.add( jsonObj.getString("code"));
		}
	}
	
	/**
	 * Plain flag; nothing in this class reads or sets it except these accessors.
	 */
	public boolean isCheckUpdate() {
		return isCheckUpdate;
	}
	public void setCheckUpdate(boolean isCheckUpdate) {
		this.isCheckUpdate = isCheckUpdate;
	}
	/**
	 * Getters return the live lists, not copies, so callers see later appends and any changes
	 * other callers make.
	 */
	public List<BankModel> getBankList() {
		return bankList;
	}
	/**
	 * Setters replace the field outright, and a replacement list gets no seeded "不限" entry.
	 */
	public void setBankList(List<BankModel> bankList) {
		this.bankList = bankList;
	}
	public List<String> getVehicleTypeNames_EditVehicle() {
		return vehicleTypeNames_EditVehicle;
	}
	public void setVehicleTypeNames_EditVehicle(
			List<String> vehicleTypeNames_EditVehicle) {
		this.vehicleTypeNames_EditVehicle = vehicleTypeNames_EditVehicle;
	}
	public List<String> getVehicleTypeCodes_EditVehicle() {
		return vehicleTypeCodes_EditVehicle;
	}
	public void setVehicleTypeCodes_EditVehicle(
			List<String> vehicleTypeCodes_EditVehicle) {
		this.vehicleTypeCodes_EditVehicle = vehicleTypeCodes_EditVehicle;
	}
	public List<String> getVehicleLength_EditVehicle() {
		return vehicleLength_EditVehicle;
	}
	public void setVehicleLength_EditVehicle(List<String> vehicleLength_EditVehicle) {
		this.vehicleLength_EditVehicle = vehicleLength_EditVehicle;
	}
	public List<String> getVehicleLengthCodes_EditVehicle() {
		return vehicleLengthCodes_EditVehicle;
	}
	public void setVehicleLengthCodes_EditVehicle(
			List<String> vehicleLengthCodes_EditVehicle) {
		this.vehicleLengthCodes_EditVehicle = vehicleLengthCodes_EditVehicle;
	}
	public List<String> getVehicleTypeNames() {
		return vehicleTypeNames;
	}
	public void setVehicleTypeNames(List<String> vehicleTypeNames) {
		this.vehicleTypeNames = vehicleTypeNames;
	}
	public List<String> getVehicleTypeCodes() {
		return vehicleTypeCodes;
	}
	public void setVehicleTypeCodes(List<String> vehicleTypeCodes) {
		this.vehicleTypeCodes = vehicleTypeCodes;
	}
	public List<String> getVehicleLength() {
		return vehicleLength;
	}
	public void setVehicleLength(List<String> vehicleLength) {
		this.vehicleLength = vehicleLength;
	}
	public List<String> getVehicleLengthCodes() {
		return vehicleLengthCodes;
	}
	public void setVehicleLengthCodes(List<String> vehicleLengthCodes) {
		this.vehicleLengthCodes = vehicleLengthCodes;
	}
	public List<String> getVehicleTypes() {
		return vehicleTypes;
	}
	public void setVehicleTypes(List<String> vehicleTypes) {
		this.vehicleTypes = vehicleTypes;
	}
	public List<String> getDomainTypes() {
		return domainTypes;
	}
	public void setDomainTypes(List<String> domainTypes) {
		this.domainTypes = domainTypes;
	}
	
}

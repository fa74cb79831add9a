/*
 * Shows and edits a logistics site's basic profile: it loads the record from the server by site
 * code, fills the edit fields, and posts the merged values back on save. The area is chosen from a
 * popup and comes back through PassAddress. The site image can be replaced from the camera or the
 * gallery: show starts an activity for result, onActivityResult decodes a bitmap, and uploadPic
 * sends it and stores the returned URL in imageURL. The string fields are shared state. initData
 * fills them from the server, SaveData overwrites them with the on-screen text, and getParams
 * reads them when the POST is sent.
 */
package com.sollaro.kt56info.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.comm.base.BitmapCache;
import com.sollaro.kt56info.ui.custom.MyCommonTitle;
import com.sollaro.kt56info.ui.custom.MyStartPlaceWindow;
import com.sollaro.kt56info.ui.model.UiLogisticsBasicInfomodel;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.ImageUtil;
import com.sollaro.kt56info.util.NetUtil;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UiLogisticsBasicInfo extends BaseUi implements SortFindLogistics{

	/**
	 * Empties the area field when clicked, since the area field itself takes no typing.
	 */
	private Button btn_startoff_clear;
	
	private EditText aci_companyname_et;//companyname editview
	private String aci_companyname_str;// companyname string
	
	private EditText aci_sitename_et;//sitename editview
	private String aci_sitename_str;//sitename string
	
	private EditText aci_sitecode_et;//sitecode edittext
	private String aci_sitecode_str;//sitecode string
	
	private EditText aci_insurance_rates_et;//insurance_rates editview
	private String aci_insurance_rates_str;//insurance_rates string
	
	private EditText aci_processing_fees_et;//processing fees
	private String aci_processing_fees_str;//processing fees string
	
	private EditText aci_area_et;// area editview
	private String aci_area_str;//area string
	
	private EditText aci_poc_linkman_et;//poc_linkman
	private String aci_poc_linkman_str;// poc linkman string
	
	private EditText aci_poc_phone_et;//poc_phone editview
	private String aci_poc_phone_str;// poc_phone string
	
	private EditText aci_phone_et;// phone_et editview
	private String aci_phone_str;// phone string
	
	private EditText aci_shipping_address_et;//shipping_address editview
	private String aci_shipping_address_str;//shipping_address string
	
	/**
	 * Not shown in any field, so a save sends the loaded value, or an empty string if none was
	 * loaded.
	 */
	private String identification;//identification string
	
	private Button aci_save_btn;
	
	private MyCommonTitle mtitle;
	
	private UiLogisticsBasicInfomodel modelBasicInfo;
	
	/**
	 * A new popup is created on each area click; PassAddress dismisses the latest one.
	 */
	private MyStartPlaceWindow msw;
	
	private ImageView imageView;// 图片
	
	private Bitmap upbitmap;// 用户上传的图片
	
	/**
	 * Starts as the URL from the loaded record, is replaced by the path returned from a successful
	 * upload, and is sent on save.
	 */
	private String imageURL;
	
	/**
	 * Name of the camera capture file in the external storage root, shared by the capture intent,
	 * the decoding in onActivityResult and the cleanup after upload.
	 */
	private String filename;

	/**
	 * Created lazily, only when the loaded record has an image URL, and kept until onDestroy stops
	 * it.
	 */
	private RequestQueue mImageQueue;

	@Override
	public void onDestroy() {
		if (mImageQueue != null) {
			mImageQueue.stop();
		}
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The views must be looked up before listeners are attached and before initData writes
		// into them, so these three calls keep this order.
		setContentView(R.layout.ui_logistics_basicinfo);
		AppManager.getAppManager().addActivity(this);
		
		initViewCust();
		initEvent();
		initData();
	}
	
	private void initViewCust() {
		aci_companyname_et = (EditText) findViewById(R.id.aci_companyname_et);
		aci_sitename_et = (EditText) findViewById(R.id.aci_sitename_et);
		aci_sitecode_et = (EditText) findViewById(R.id.aci_sitecode_et);
		aci_insurance_rates_et = (EditText) findViewById(R.id.aci_insurance_rates_et);
		aci_processing_fees_et = (EditText) findViewById(R.id.aci_processing_fees_et);
		aci_area_et = (EditText) findViewById(R.id.aci_area_et);
		// TYPE_NULL keeps the soft keyboard from opening, so a click opens the place popup instead
		// of typing.
		aci_area_et.setInputType(InputType.TYPE_NULL);
		aci_poc_linkman_et = (EditText) findViewById(R.id.aci_poc_linkman_et);
		aci_poc_phone_et = (EditText) findViewById(R.id.aci_poc_phone_et);
		aci_phone_et = (EditText) findViewById(R.id.aci_phone_et);
		aci_shipping_address_et = (EditText) findViewById(R.id.aci_shipping_address_et);
		
		aci_save_btn = (Button) findViewById(R.id.aci_save_btn);
		mtitle = (MyCommonTitle) findViewById(R.id.aci_mytitle);
		imageView = (ImageView) findViewById(R.id.getimage_3);
		btn_startoff_clear = (Button) findViewById(R.id.btn_startoff_clear);
		
		
	}
	
	private void initEvent() {
		// The activity itself is the listener; onClick dispatches by view id.
		aci_save_btn.setOnClickListener(this);
		aci_area_et.setOnClickListener(this);
		imageView.setOnClickListener(this);
		btn_startoff_clear.setOnClickListener(this);
	}
	
	private void initData() {
		mtitle.setTitle("基本资料");
		// When offline this returns before any request is made, so the fields stay empty and a
		// later save falls back to the typed text only.
		if (!NetUtil.isConnected()) {//检测网络
			UiUtil.messageTip(mActivity, "网络未连接,请稍后再试...").show();
			return;
		} 
		
		// Without a user id the login screen is started, but the load below still runs.
		if (StringUtil.isEmpty(BaseApp.UserId)) {
			Intent intent = new Intent(mActivity,UiLogin.class);
			startActivity(intent);
		}
		
		UiUtil.showProgressBar(mActivity,"正在加载中...");
		String urlString = "http://m.freight.example/site/toInfo?siteCode="+BaseApp.sitesCode;
		
		// A queue used for this one request; both callbacks stop it once the response or error
		// arrives.
		final RequestQueue mRequestQueue = Volley.newRequestQueue(mActivity);
	
		StringRequest mStringRequest = new StringRequest(Method.GET,
				urlString, new Listener<String>() {
					@SuppressWarnings("deprecation")
					@Override
					public void onResponse(String response) {
						mRequestQueue.stop();
						UiUtil.hideProgressBar();
						if (StringUtil.isEmpty(response)) {
							UiUtil.messageTip(mActivity, "网络不给力，请稍后再试").show();
						}else {
							try {
								JSONObject temp = new JSONObject(response);
								// The payload sits under the "object" key as a JSON string. A
								// missing key throws JSONException, which shows the same tip as an
								// empty payload.
								String objectString = temp.getString("object");
								if (StringUtil.isEmpty(objectString)) {
									UiUtil.messageTip(mActivity, "网络不给力，请稍后再试").show();
								} else {
									modelBasicInfo = JSON.parseObject(objectString,UiLogisticsBasicInfomodel.class);
									
									// The loaded values are kept in fields so SaveData can fall
									// back to them for any input the user leaves empty.
									aci_companyname_str = modelBasicInfo.getLogisticsName();
									aci_sitename_str	= modelBasicInfo.getName();
									aci_sitecode_str = modelBasicInfo.getCode();
									aci_insurance_rates_str = modelBasicInfo.getInsuredRate();
									aci_processing_fees_str = modelBasicInfo.getChargeRate();
									aci_area_str = modelBasicInfo.getArea();
									aci_poc_linkman_str = modelBasicInfo.getBusinessContact();
									aci_poc_phone_str = modelBasicInfo.getMobile();
									aci_phone_str = modelBasicInfo.getPhone();
									aci_shipping_address_str = modelBasicInfo.getAddress();
									identification = modelBasicInfo.getIdentification();
									imageURL = modelBasicInfo.getImageurl();
									

									
									// The background is cleared so it does not show behind the
									// loaded bitmap; icon_camera is shown while loading and if the
									// load fails.
									if (!StringUtil.isEmpty(imageURL)) {
										imageView.setBackgroundDrawable(null);
										if (mImageQueue == null) {
											mImageQueue = Volley.newRequestQueue(UiLogisticsBasicInfo.this);
										}
										ImageLoader mImageLoader = new ImageLoader(mImageQueue, new BitmapCache());
										ImageListener listener = ImageLoader.getImageListener(imageView, R.drawable.icon_camera, R.drawable.icon_camera);
										if (!StringUtil.isEmpty(imageURL)) {
											mImageLoader.get(imageURL, listener);
										}
									}
									

									// Fills the inputs only after every cached field is set, so
									// the screen and the fallback values match.
									aci_companyname_et.setText(aci_companyname_str);
									aci_sitename_et.setText(aci_sitename_str);
									aci_sitecode_et.setText(aci_sitecode_str);
									aci_insurance_rates_et.setText(aci_insurance_rates_str);
									aci_processing_fees_et.setText(aci_processing_fees_str);
									aci_area_et.setText(aci_area_str);
									aci_poc_linkman_et.setText(aci_poc_linkman_str);
									aci_poc_phone_et.setText(aci_poc_phone_str);
									aci_phone_et.setText(aci_phone_str);
									aci_shipping_address_et.setText(aci_shipping_address_str);
								}
							} catch (JSONException e) {
								UiUtil.messageTip(mActivity, "网络不给力，请稍后再试").show();
								e.printStackTrace();
							}
						}
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						UiUtil.hideProgressBar();
						mRequestQueue.stop();
						UiUtil.messageTip(mActivity, "网络不给力，请稍后再试").show();
					}
				});
		
		mRequestQueue.add(mStringRequest);
	}
	
	@Override
	public void onClick(View v) {
		// Each branch handles one clickable view; other ids fall through to the base class call
		// after the switch.
		switch (v.getId()) {
			case R.id.getimage_3:
				show();
				break;
			case R.id.btn_startoff_clear:
				aci_area_et.setText("");
				break;
			case R.id.aci_area_et:
				// The popup is anchored to the clicked field, and the chosen place returns through
				// PassAddress.
				msw = new MyStartPlaceWindow(this);
				msw.showPopupWindow(v);
				break;
				//保存修改的数据
			case R.id.aci_save_btn:
				SaveData();
				break;
			default:
				break;
		}
		
		super.onClick(v);
	}
	
	private void SaveData() {
		
		if (!NetUtil.isConnected()) {//检测网络
			UiUtil.messageTip(mActivity, "网络未连接,请稍后再试...").show();
			return;
		} 
		
		// The progress bar opened here is closed in both the success and error callbacks.
		UiUtil.showProgressBar(mActivity,"正在提交...");
		
		String urlString = "http://m.freight.example/site/info";
		
		final RequestQueue mRequestQueue = Volley.newRequestQueue(mActivity);
		
		// Each field is merged before the request is queued, so getParams later reads final
		// values. For example, a loaded rate "0.3" with an empty input stays "0.3", and an input
		// of "0.5" replaces it.
		aci_sitecode_str = Data_Verification(aci_sitecode_str, aci_sitecode_et.getEditableText().toString());
		aci_companyname_str = Data_Verification(aci_companyname_str, aci_companyname_et.getEditableText().toString());
		aci_sitename_str = Data_Verification(aci_sitename_str, aci_sitename_et.getEditableText().toString());
		// An empty string as the local side means the loaded identification is always kept, or ""
		// when none was loaded.
		identification = Data_Verification(identification, "");
		aci_insurance_rates_str = Data_Verification(aci_insurance_rates_str, aci_insurance_rates_et.getEditableText().toString());
		aci_processing_fees_str = Data_Verification(aci_processing_fees_str, aci_processing_fees_et.getEditableText().toString());
		aci_area_str = Data_Verification(aci_area_str, aci_area_et.getEditableText().toString());
		aci_poc_linkman_str = Data_Verification(aci_poc_linkman_str, aci_poc_linkman_et.getEditableText().toString());
		aci_phone_str = Data_Verification(aci_phone_str, aci_phone_et.getEditableText().toString());
		aci_phone_str = Data_Verification(aci_phone_str, aci_phone_et.getEditableText().toString());
		aci_shipping_address_str = Data_Verification(aci_shipping_address_str, aci_shipping_address_et.getEditableText().toString());
		aci_poc_phone_str = Data_Verification(aci_poc_phone_str, aci_poc_phone_et.getEditableText().toString());
		
		StringRequest mStringRequest = new StringRequest(Method.POST,
				urlString, new Listener<String>() {
					@Override
					public void onResponse(String response) {
						mRequestQueue.stop();
						UiUtil.hideProgressBar();
						try {
							JSONObject temp = new JSONObject(response);
							// Any response that parses shows the server's message and closes the
							// screen, whatever the message says; a parse failure shows the generic
							// tip and leaves the form open.
							UiUtil.messageTip(mActivity, StringUtil.toString(temp.getString("message"))).show();
							finish();
						} catch (JSONException e) {
							UiUtil.messageTip(mActivity, "网络不给力，请稍后再试").show();
							e.printStackTrace();
						}
						
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						UiUtil.hideProgressBar();
						mRequestQueue.stop();
						UiUtil.messageTip(mActivity, "网络不给力，请稍后再试").show();
					}
				}){
			@Override
		    protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("siteCode", aci_sitecode_str);
				map.put("logisticsName", aci_companyname_str);
				map.put("siteName", aci_sitename_str);
				map.put("identification", identification);
				map.put("insuredRate", aci_insurance_rates_str);
				map.put("chargeRate", aci_processing_fees_str);
				map.put("area", aci_area_str);
				map.put("contactName", aci_poc_linkman_str);
				map.put("phone", aci_phone_str);
				map.put("mobile", aci_poc_phone_str);
				map.put("address", aci_shipping_address_str);
				map.put("userCode", BaseApp.UserId);
				
				// Sends the uploaded or loaded image URL, or "" when neither exists.
				map.put("imageURL", Data_Verification(imageURL, ""));
				
				return map;
			}
		};
		
		mRequestQueue.add(mStringRequest);
		
		
		
	}
	
	// 本地输入不为空时优先使用，否则使用服务器数据
	private String Data_Verification(String ServerData,String LocalData){
		// Local text wins whenever it is non-empty; otherwise the server value is used; if both
		// are empty the result is "". Example: server "Beijing", local "" gives "Beijing"; server
		// "", local "" gives "".
		String result = "";
		if (StringUtil.isEmpty(ServerData) && StringUtil.isEmpty(LocalData)) {
			result = "";
		} else if (StringUtil.isEmpty(ServerData) && !StringUtil.isEmpty(LocalData)) {
			result = LocalData;
		} else if (!StringUtil.isEmpty(ServerData) && StringUtil.isEmpty(LocalData)) {
			result = ServerData;
		} else if (!StringUtil.isEmpty(ServerData) && !StringUtil.isEmpty(LocalData)) {
			result = LocalData;
		}
		return result;
	}

	@Override
	public void PassValue(String which) {
		
	}

	@Override
	public void PassAddress(String address) {
		// Relies on msw having been set by the area click that opened the popup.
		aci_area_et.setText(address);
		
		msw.dismiss();
	}

	@Override
	public void PassDestination(String destination) {
		
	}

	public void show() {
		// List index 0 starts the camera with request code 1 and index 1 starts the gallery with
		// request code 2; onActivityResult switches on these same codes.
		new AlertDialog.Builder(this).setTitle(R.string.chose_operation)
				.setItems(R.array.picture_opertions, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
						case 0:
							// 拍照
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							// The timestamped name is kept in filename so onActivityResult can
							// find the file and the upload cleanup can delete it.
							filename= "ktat" +System.currentTimeMillis() + ".jpg";
							// EXTRA_OUTPUT makes the camera write the full image to this file
							// instead of returning it in the result intent.
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), filename)));
							startActivityForResult(intent, 1);
							break;
						case 1:
							// 从相册选择
							Intent getimage = new Intent(Intent.ACTION_PICK, null);
							// The picked image comes back as a content URI in the result data,
							// which getAbsoluteImagePath turns into a file path.
							getimage.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
							startActivityForResult(getimage, 2);
							break;
						default:
							break;
					}
				}
			}).setNegativeButton("取消", null).show();
	}
	
	private void uploadPic() {
		if (!NetUtil.isConnected()) {
			Toast.makeText(this,"请检查网络连接", Toast.LENGTH_LONG).show();
			return;
		}
		
		// With no decoded bitmap nothing happens: no dialog, no request and no temp file cleanup.
		if (upbitmap != null) {
			final ProgressDialog progressDialog_up = new ProgressDialog(this);
			progressDialog_up.setMessage("正在上传图片，请稍等");
			progressDialog_up.show();
			// doInBackground runs the upload off the main thread, and onPostExecute updates views
			// and the dialog on the main thread.
			new AsyncTask<Integer, Void, String>() {
				@Override
				protected void onPostExecute(String filePath) {
					if (!StringUtil.isEmpty(filePath)) {
						// A non-empty return is taken as the image's URL. It only reaches the
						// server record when the user saves.
						imageURL = filePath;

						if (upbitmap != null) {
							imageView.setBackgroundDrawable(null);
							imageView.setImageBitmap(upbitmap);
						}

						Toast.makeText(UiLogisticsBasicInfo.this, "上传成功！",Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(UiLogisticsBasicInfo.this,"上传失败，请稍后再试！", Toast.LENGTH_LONG).show();
					}
					
					// The camera file is deleted after success or failure. After a gallery pick
					// the old name is checked again and simply no longer exists.
					if (!StringUtil.isEmpty(filename)) {
						File tempFile = new File(Environment.getExternalStorageDirectory(), filename);
						if (tempFile.exists()) {
							tempFile.delete();
						}
					}
					
					if (progressDialog_up.isShowing()) {
						progressDialog_up.dismiss();
					}
				}

				@Override
				protected String doInBackground(Integer... params) {
					// The imgType query value matches the .jpg camera file name, and the gallery
					// bitmap goes to the same endpoint.
					final String HOST = "http://m.freight.example/apiImgOnline/uploadFiles?imgType=jpg";
					return AppClient.upload(upbitmap, HOST);
				}
			}.execute(1);
		}
	}
	
	/**
	 * Returns null when the query yields no cursor, the DATA column is absent, or the cursor has
	 * no rows; otherwise it returns the first row's path.
	 */
	protected String getAbsoluteImagePath(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		// managedQuery hands the cursor's lifecycle to the activity, so it is not closed here.
		Cursor cursor = managedQuery(uri, proj, null, null, null);
		if (cursor == null) {
			return null;
		}
		int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		if (column_index < 0 || !cursor.moveToFirst()) {
			return null;
		}
		String path = cursor.getString(column_index);
		return path;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 1:
				// Rebuilds the same path the capture intent wrote to, from the external storage
				// root and filename.
				upbitmap = ImageUtil.getimage(Environment.getExternalStorageDirectory().getPath() + "/" + filename);
				uploadPic();
				break;
			case 2:
				// Only a result with data carries a picked image URI, so other results are
				// skipped.
				if (data != null) {
					upbitmap = ImageUtil.getimage(getAbsoluteImagePath(data.getData()));
					uploadPic();
				}
				break;
			default:
				break;
		}
	}

}

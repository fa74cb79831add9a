/*
 * Shows the vehicle-certification items for the user code passed in the intent, lets the user
 * replace the photo of any item not yet approved, and submits the replaced items. initAsytesk
 * loads the items into attestations in the background, caches their images under "auth", then sets
 * mAdapter, which decodes those cached files. Tapping a row stores its index in touchNo and its
 * ImageView in changeImage; show() starts the camera or gallery, onActivityResult decodes the
 * result into upbitmap, and uploadPic sends it. On success the item takes the returned path and is
 * queued in upLoads, and uploadDatas sends one request per queued item, keeping only the failures
 * queued.
 */
package com.sollaro.kt56info.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.model.AuthentictionInfo;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.FileUtil;
import com.sollaro.kt56info.util.ImageHelper;
import com.sollaro.kt56info.util.ImageUtil;
import com.sollaro.kt56info.util.NetUtil;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UiCarApproval extends BaseUi {

	private Button aci_left_btn, carapproval_btn;
	private ListView carappvoval_lv;
	/**
	 * Items from the server in list order; positions here match adapter rows and touchNo, and the
	 * whole list is replaced by the load task.
	 */
	private List<AuthentictionInfo> attestations = new ArrayList<AuthentictionInfo>();
	/**
	 * Items whose new photo uploaded and still await submission; uploading the same row twice
	 * queues that item twice, and after a submit only the failed items remain.
	 */
	private List<AuthentictionInfo> upLoads = new ArrayList<AuthentictionInfo>();
	/**
	 * Plate number from the "num" extra, shown in carnum_tv.
	 */
	private String num = "";
	/**
	 * User code from the "code" extra, sent URL-encoded in both the load and the submit requests.
	 */
	private String code;
	private TextView carnum_tv, name_tv, cartype;
	/**
	 * Camera output file name in the external storage root; set in show(), read in
	 * onActivityResult and deleted after the upload finishes.
	 */
	private String filename;
	/**
	 * ImageView of the tapped row, given upbitmap once its upload succeeds.
	 */
	private ImageView changeImage;
	/**
	 * Decoded image waiting to upload; read on the background thread of uploadPic.
	 */
	private Bitmap upbitmap;
	private String resFileName = "";
	private static final String UPLOADHOST = "http://m.freight.example/apiImgOnline/uploadFiles?imgType=jpg";
	/**
	 * Index into attestations of the last tapped row; starts at 0.
	 */
	private int touchNo = 0;
	private String message;

	@Override
	protected void initView() {
		setContentView(R.layout.ui_carapproval);
		AppManager.getAppManager().addActivity(this);

		Intent in = this.getIntent();
		num = in.getStringExtra("num");
		code = in.getStringExtra("code");
		name_tv = (TextView) findViewById(R.id.carapproval_name_tv);
		name_tv.setText(BaseApp.getInstance().UserName);
		carnum_tv = (TextView) findViewById(R.id.carapproval_carnum_tv);
		carnum_tv.setText(num);
		carappvoval_lv = (ListView) findViewById(R.id.carappvoval_lv);
		carapproval_btn = (Button) findViewById(R.id.carapproval_btn);
		aci_left_btn = (Button) findViewById(R.id.aci_left_btn);

		// The adapter is set only when loading ends, so the list stays empty until then.
		initAsytesk();
	}

	@Override
	protected void initListener() {
		carappvoval_lv.setOnItemClickListener(new myItemlistener());
		carapproval_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// With nothing queued this just closes the page; otherwise the page closes only
				// after every item is submitted.
				uploadDatas();
				
			}
		});
		aci_left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * Maps the server's status code to the row label: "0" pending, "1" approved, "2" rejected;
	 * null or any other value gives the not-reviewed label.
	 */
	private String checkString(String status) {
		if ("0".equals(status)) {
			return "待审核";
		} else if ("1".equals(status)) {
			return "审核成功";
		} else if ("2".equals(status)) {
			return "审核失败";
		}
		return "未审核";
	}

	/**
	 * Does nothing when upbitmap is null, so a failed decode sends nothing; a non-empty upload
	 * result is taken as the stored image path.
	 */
	private void uploadPic() {
		if (!NetUtil.isConnected()) {
			Toast.makeText(this, "请检查网络连接", Toast.LENGTH_LONG).show();
			return;
		}
		if (upbitmap != null) {
			UiUtil.showProgressBar(this, "正在上传图片，请稍等");
			AsyncTask<Integer, Void, String> task = new AsyncTask<Integer, Void, String>() {

				@Override
				protected void onPostExecute(String result) {
					if (!StringUtil.isEmpty(result)) {
						UiUtil.makeText(UiCarApproval.this, "上传成功！", Toast.LENGTH_LONG).show();
						// The bitmap and returned path go to the row and item at touchNo; the item
						// is changed in place, so attestations and upLoads share it.
						changeImage.setImageBitmap(upbitmap);
						
						AuthentictionInfo at = attestations.get(touchNo);
						
						at.setImgPath(result);
						upLoads.add(at);
					} else {
						UiUtil.makeText(UiCarApproval.this, "上传失败，请稍后再试！", Toast.LENGTH_LONG).show();
					}
					// Runs after both success and failure, so the camera file is removed once its
					// bitmap has been sent.
					if (!StringUtil.isEmpty(filename)) {
						File tempFile = new File(Environment.getExternalStorageDirectory(), filename);
						if (tempFile.exists()) {
							tempFile.delete();
						}
					}
					UiUtil.hideProgressBar();
				}

				@Override
				protected String doInBackground(Integer... params) {
					// resFileName and the returned value are the same string.
					resFileName = AppClient.upload(upbitmap, UPLOADHOST);
					return resFileName;
				}

			};
			task.execute(1);
		}
	}

	// 加载资源
	private void initAsytesk() {
		if (!NetUtil.isConnected()) {
			UiUtil.makeText(UiCarApproval.this, "请检查网络连接", Toast.LENGTH_LONG).show();
		} else {
			UiUtil.showProgressBar(this, "正在加载，请稍等");
			AsyncTask<Integer, Void, Void> task = new AsyncTask<Integer, Void, Void>() {
				private boolean loadFailed = false;

				@Override
				protected void onPostExecute(Void result) {
					// The adapter is set even after a failure and then shows whatever attestations
					// holds, empty on a first load.
					carappvoval_lv.setAdapter(new mAdapter());
					if (loadFailed) {
						UiUtil.makeText(UiCarApproval.this, "加载失败，请稍后再试", Toast.LENGTH_LONG).show();
					}
					UiUtil.hideProgressBar();
				}

				@Override
				protected Void doInBackground(Integer... params) {
					AppClient appClient = new AppClient();

					// encodeParam turns a null code into the text "null".
					String url = "http://m.freight.example/api/authentiction/ownerAuth?userCode=" + encodeParam(code);
					try {
						String jsom = appClient.get(url);
						if (!StringUtil.isEmpty(jsom)) {
							JSONObject o = new JSONObject(jsom);
							// Expects {"object":{"basicVehicleAuthen":[...]}}; a missing key or
							// bad JSON throws and sets loadFailed.
							String tempStr = o.getJSONObject("object").getString("basicVehicleAuthen");

							attestations = JSON.parseArray(tempStr, AuthentictionInfo.class);

							for (AuthentictionInfo at : attestations) {
								String imageURL = at.getImgPath();

								if (!StringUtil.isEmpty(imageURL)) {
									// getView later looks for this image as FileUtil.SDPATH +
									// "auth" + separator + the last segment of the URL.
									FileUtil.saveImage(imageURL, "auth");
								}
							}
						}
					} catch (Exception e) {
						loadFailed = true;
						e.printStackTrace();
					}
					return null;
				}

			};
			task.execute(1);
		}
	}

	/**
	 * Resolves a content Uri through the MediaStore DATA column; returns null when there is no
	 * cursor, no such column or no row.
	 */
	protected String getAbsoluteImagePath(Uri uri) {

		String[] proj = { MediaStore.Images.Media.DATA };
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

	// 更换照片-请选择
	public void show() {
		// Item 0 opens the camera with request 1, item 1 the gallery with request 2; both answers
		// arrive in onActivityResult.
		new AlertDialog.Builder(UiCarApproval.this).setTitle(R.string.chose_operation).setItems(R.array.picture_opertions, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				switch (which) {

				case 0:
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// The millisecond timestamp gives each capture its own file name.
					filename = "ktat" + System.currentTimeMillis() + ".jpg";
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), filename)));
					startActivityForResult(intent, 1);
					break;
				case 1:
					Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
					pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					startActivityForResult(pickIntent, 2);
					break;
				default:
					break;
				}

			}
		}).setNegativeButton("取消", null).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatches on request code only; for the camera the bitmap is read from the file named
		// in show().
		switch (requestCode) {
		case 1:
			upbitmap = ImageUtil.getimage(Environment.getExternalStorageDirectory().getPath() + "/" + filename);
			uploadPic();
			break;
		case 2:
			// A gallery result without data leaves upbitmap unchanged and uploads nothing.
			if (data != null) {
				upbitmap = ImageUtil.getimage(getAbsoluteImagePath(data.getData()));
				uploadPic();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * UTF-8 is always supported in Java, so the fallback that returns the raw text is not reached;
	 * String.valueOf turns null into "null".
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}

	private void uploadDatas() {
		if (upLoads.isEmpty()) {
			finish();
		} else {
			UiUtil.showProgressBar(this, "正在提交，请稍等");
			AsyncTask<Integer, Void, String> task = new AsyncTask<Integer, Void, String>() {

				@Override
				protected void onPostExecute(String result) {
					if (!StringUtil.isEmpty(result)) {
						UiUtil.makeText(UiCarApproval.this, "提交成功！", Toast.LENGTH_LONG).show();
						finish();
					} else {
						UiUtil.makeText(UiCarApproval.this, "提交失败，请稍后再试", Toast.LENGTH_LONG).show();
					}
					UiUtil.hideProgressBar();
				}

				@Override
				protected String doInBackground(Integer... params) {
					// One request is sent per queued item; failed items stay queued and the
					// submission is reported as failed.
					message = "ok";
					
					String userId = BaseApp.getInstance().UserId;
					// Every request carries the same user code and the fixed "VEHICLE" type.
					String authType = "VEHICLE";
					List<AuthentictionInfo> failed = new ArrayList<AuthentictionInfo>();

					for (AuthentictionInfo at : upLoads) {
						String pcCode = at.getPcCode();
						String imagePath = at.getImgPath();
						String auID = at.getAuID();
						String auCode = at.getAuCode();
						
						// Each value is URL-encoded so a path containing "/" or "&" stays inside
						// its own parameter.
						String uploadURL = "http://m.freight.example/api/authentiction/authentiction?userCode=" + encodeParam(code) + "&typeCode=" + encodeParam(pcCode) + "&imagePath=" + encodeParam(imagePath) + "&auID=" + encodeParam(auID) + "&authType=" + encodeParam(authType) + "&auCode=" + encodeParam(auCode);
						AppClient appClient = new AppClient();
						try {
							message = appClient.get(uploadURL);
						} catch (Exception e) {
							message = null;
							e.printStackTrace();
						}

						// An empty or null response fails only this item; the loop goes on with
						// the rest.
						if (StringUtil.isEmpty(message)) {
							failed.add(at);
						}
					}
					// Example: three items queued and the second fails, so upLoads keeps one item
					// and null is returned, and a retry resends only that one.
					upLoads.clear();
					upLoads.addAll(failed);
					// On full success the last response text is returned, which onPostExecute
					// treats as success because it is non-empty.
					return failed.isEmpty() ? message : null;
				}

			};
			task.execute(1);
		}
	}
	
	/**
	 * One row per attestations entry; getView inflates a new row each call.
	 */
	private class mAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return attestations.size();
		}

		@Override
		public Object getItem(int position) {
			return attestations.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = getLayoutInflater().inflate(R.layout.item_carappoval, parent, false);
			TextView item_carappoval_name = (TextView) view.findViewById(R.id.item_carappoval_name);
			item_carappoval_name.setText(attestations.get(position).getPcName());
			
			TextView textView_approvastatus =  (TextView) view.findViewById(R.id.textView_approvastatus);
			TextView textView_option =  (TextView) view.findViewById(R.id.textView_auoption);
			// Status colour: "1" green, "2" red with the reviewer's opinion shown when present,
			// anything else grey.
			if ("1".equals(attestations.get(position).getAuStatus())) {
				textView_approvastatus.setTextColor(Color.GREEN);
				textView_approvastatus.setText(checkString(attestations.get(position).getAuStatus()));
			} else if ("2".equals(attestations.get(position).getAuStatus())) {
				textView_approvastatus.setTextColor(Color.RED);
				if (!StringUtil.isEmpty(attestations.get(position).getAuOpinion())) {
					textView_approvastatus.setText(checkString(attestations.get(position).getAuStatus()));
					textView_option.setText(attestations.get(position).getAuOpinion());
					textView_option.setVisibility(View.VISIBLE);
				} else {
					textView_approvastatus.setText(checkString(attestations.get(position).getAuStatus()));
				}
			} else {
				textView_approvastatus.setTextColor(Color.GRAY);
				textView_approvastatus.setText(checkString(attestations.get(position).getAuStatus()));
			}
			ImageView imageview = (ImageView) view.findViewById(R.id.getimage_3);
			String imageURL = attestations.get(position).getImgPath();

			if (!StringUtil.isEmpty(imageURL)) {
				String imageName = imageURL.substring(imageURL.lastIndexOf("/") + 1);
				imageview.setImageBitmap(ImageHelper.decodeSampledBitmapFromResource(FileUtil.SDPATH + "auth" + File.separator + imageName));
			}
			return view;
		}

	}
	
	
	/**
	 * Taps on rows with status "1" are ignored; any other status, including none, opens the photo
	 * dialog for that row.
	 */
	private class myItemlistener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			String auStatu = attestations.get(position).getAuStatus();
			if (StringUtil.isEmpty(auStatu) || !"1".equals(auStatu)) {
				// The row's ImageView and position are kept so the upload callback knows which row
				// and item to update.
				changeImage = (ImageView) view.findViewById(R.id.getimage_3);
				touchNo = position;
				show();
			}
		}
	}

}

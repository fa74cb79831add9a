/*
 * Loads a site's certification items from the server and lists each one with its name, its status
 * and a locally cached image. The user can then replace the image of any item that is not
 * approved, and finally submit every changed item. initView starts the load task, which replaces
 * attestations; the list adapter reads that list by position. Tapping a row records the row index
 * in touchNo and the row's ImageView in changeImage, then show() opens the camera or the gallery.
 * onActivityResult decodes upbitmap and calls uploadPic, which on success writes the returned
 * server path into that item and queues it in upLoads. The submit button sends one request per
 * queued item and keeps only the items that failed.
 */
package com.sollaro.kt56info.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 网点认证
 * 
 */
public class UiDotApproval extends BaseUi {
	private TextView carnum_tv;
	private ListView carappvoval_lv;
	private TextView name_tv;
	private TextView logName;
	private Button carapproval_btn;
	private Button aci_left_btn;// 后退按钮
	/**
	 * The load task replaces this list outright; the adapter, the click listener and uploadPic all
	 * index it by list position.
	 */
	private List<AuthentictionInfo> attestations = new ArrayList<AuthentictionInfo>();
	/**
	 * Holds items whose new image has uploaded but not yet been submitted. An item uploaded twice
	 * is added twice and so is sent twice.
	 */
	private List<AuthentictionInfo> upLoads = new ArrayList<AuthentictionInfo>();
	private ImageView changeImage;
	/**
	 * Bitmap decoded from the captured or picked photo; uploadPic sends it and, on success, shows
	 * it in changeImage.
	 */
	private Bitmap upbitmap;
	/**
	 * Name of the camera output file in the external storage root; show() sets it,
	 * onActivityResult reads it, and uploadPic deletes the file after each attempt.
	 */
	private String filename;
	/**
	 * Position of the last tapped row; uploadPic reads it when the upload finishes to choose which
	 * item receives the image path.
	 */
	private int touchNo = 0;
	private String resFileName = "";
	/**
	 * 上传图片的url
	 */
	private final static String UPLOADHOST="http://m.logistics.example/apiImgOnline/uploadFiles?imgType=jpg";

	@Override
	protected void initView() {
		setContentView(R.layout.ui_carapproval);
		AppManager.getAppManager().addActivity(this);
		((TextView) findViewById(R.id.renzhengTitle)).setText("网点认证");
		name_tv = (TextView) findViewById(R.id.carapproval_name_tv);
		name_tv.setText(BaseApp.getInstance().logisticsName);
		logName = (TextView) findViewById(R.id.logName);
		logName.setText("网点名称:");
		carnum_tv = (TextView) findViewById(R.id.carapproval_carnum_tv);
		carnum_tv.setText("这里设置你想要的内容");
		carappvoval_lv = (ListView) findViewById(R.id.carappvoval_lv);
		carapproval_btn = (Button) findViewById(R.id.carapproval_btn);
		aci_left_btn = (Button) findViewById(R.id.aci_left_btn);
		// Runs last because its result sets the adapter on carappvoval_lv, which must already be
		// found.
		initAsytesk();

	}

	@Override
	protected void initListener() {
		carappvoval_lv.setOnItemClickListener(new myItemlistener());
		carapproval_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With nothing queued there is nothing to submit, so the button just closes the
				// screen.
				if (!upLoads.isEmpty()) {
					uploadDatas();
				} else {
					finish();
				}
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
	 * 认证状态，0 待审核，1 审核成功， 2 审核失败，其他 未审核
	 * 
	 * 
	 * */
	private String checkString(String str) {
		// The constant is placed first, so a null status falls through to 未审核.
		if ("0".equals(str)) {
			return "待审核";
		} else if ("1".equals(str)) {
			return "审核成功";
		} else if ("2".equals(str)) {
			return "审核失败";
		}
		return "未审核";
	}

	/** 上传图片 */
	private void uploadPic() {
		if (!NetUtil.isConnected())
			UiUtil.messageTip(mActivity, "请检查网络连接").show();
		else if (upbitmap != null) {
			UiUtil.showProgressBar(this, "正在加载，请稍等");
			new AsyncTask<Integer, Void, String>() {
				@Override
				protected void onPostExecute(String filePath) {
					// filePath is the server path returned by AppClient.upload; empty or null
					// counts as failure.
					if (!StringUtil.isEmpty(filePath)) {
						UiUtil.messageTip(mActivity, "上传成功").show();
						changeImage.setImageBitmap(upbitmap);
						AuthentictionInfo at = attestations.get(touchNo);
						at.setImgPath(filePath);
						upLoads.add(at);
					} else {
						UiUtil.messageTip(mActivity, "上传失败，请稍后再试！").show();
					}
					// The camera file is removed whether or not the upload worked. After a gallery
					// pick, filename may still name an earlier capture, so the file is deleted
					// only if it exists.
					if(!StringUtil.isEmpty(filename)){
						File tempFile = new File(Environment.getExternalStorageDirectory(), filename);
						if (tempFile.exists())
							tempFile.delete();
					}
					UiUtil.hideProgressBar();
				}
				@Override
				protected String doInBackground(Integer... params) {
					resFileName = AppClient.upload(upbitmap,
							UPLOADHOST);
					return resFileName;
				}
			}.execute(1);
		}
	}

	private void initAsytesk() {
		if (!NetUtil.isConnected())
			UiUtil.messageTip(mActivity, "请检查网络连接").show();
		else {
			UiUtil.showProgressBar(this, "正在加载，请稍等");
			new AsyncTask<Integer, Void, Void>() {
				// Set on the background thread and read in onPostExecute.
				private boolean loadFailed = false;

				@Override
				protected void onPostExecute(Void result) {
					// The adapter is set even on failure, so the list shows whatever attestations
					// holds. An empty response leaves the initial empty list and shows no message.
					carappvoval_lv.setAdapter(new mAdapter());
					if (loadFailed) {
						UiUtil.messageTip(mActivity, "加载失败，请稍后再试").show();
					}
					UiUtil.hideProgressBar();
				}

				@Override
				protected Void doInBackground(Integer... params) {
					AppClient appClient = new AppClient();
					String url = "http://m.logistics.example/api/authentiction/LogisticAuth?userCode="
							+ BaseApp.sitesCode;
					try {
						String jsom = appClient.get(url);
						if (!StringUtil.isEmpty(jsom)) {
							JSONObject jsonobject = new JSONObject(jsom);
							String tempStr = jsonobject.getString("object");
							// The "object" field holds a JSON array of items. Each item's image is
							// fetched into the "auth" folder so getView can decode it from disk.
							attestations = JSON.parseArray(tempStr,AuthentictionInfo.class);
							for (AuthentictionInfo at : attestations) {
								String imageURL = at.getImgPath();
								if (!StringUtil.isEmpty(imageURL)) {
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
			}.execute(1);
		}
	}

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
			// Every id is 0; the click listener works from position only.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is ignored, so a fresh row is inflated on each call.
			View view = getLayoutInflater().inflate(R.layout.item_carappoval,parent, false);
			TextView item_carappoval_name = (TextView) view.findViewById(R.id.item_carappoval_name);
			item_carappoval_name.setText(attestations.get(position).getPcName());
			TextView textView_approvastatus = (TextView) view.findViewById(R.id.textView_approvastatus);
			textView_approvastatus.setText(checkString(attestations.get(position).getAuStatus()));
			ImageView imageview = (ImageView) view.findViewById(R.id.getimage_3);
			String imageURL = attestations.get(position).getImgPath();
			if (!StringUtil.isEmpty(imageURL)) {
				// Only the last path segment is kept, e.g. ".../img/a.jpg" gives "a.jpg", which is
				// then read from the auth folder under FileUtil.SDPATH.
				String imageName = imageURL.substring(imageURL.lastIndexOf("/") + 1);
				imageview.setImageBitmap(ImageHelper.decodeSampledBitmapFromResource(FileUtil.SDPATH+ "auth"+ File.separator + imageName));
			}
			return view;
		}
	}

	private class myItemlistener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			String auStatu = attestations.get(position).getAuStatus();
			// Equivalent to the status not being "1". Approved items cannot be changed; a null,
			// empty, "0" or "2" status opens the picker.
			if (!(!StringUtil.isEmpty(auStatu) && "1".equals(auStatu))) {
				// Keeps the tapped row's image so the upload result appears in that row.
				changeImage = (ImageView) view.findViewById(R.id.getimage_3);
				touchNo = position;
				show();
			}
		}
	}

	protected String getAbsoluteImagePath(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		@SuppressWarnings("deprecation")
		Cursor cursor = managedQuery(uri, proj, null, null, null);
		if (cursor == null) {
			return null;
		}
		int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		if (column_index < 0 || !cursor.moveToFirst()) {
			return null;
		}
		String path = cursor.getString(column_index);
		// On older platforms the cursor is closed here; on later ones it is left to the activity
		// that manages it.
		if (Build.VERSION.SDK_INT < 14) {
			cursor.close();
		}
		return path;
	}

	public void show() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.chose_operation)
				.setItems(R.array.picture_opertions, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which follows the order of R.array.picture_opertions; request codes 1 and 2
				// select the branch in onActivityResult.
				switch (which) {
				case 0: // 照相
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// The millisecond timestamp gives each capture its own file name.
					filename = "ktat" + System.currentTimeMillis() + ".jpg";
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(Environment.getExternalStorageDirectory(), filename)));
					startActivityForResult(intent, 1);
					break;
				case 1: // 相册
					Intent open = new Intent(Intent.ACTION_PICK, null);
					open.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					startActivityForResult(open, 2);
					break;
				}
			}
		}).setNegativeButton("取消", null).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 reads the file named by filename; request 2 resolves the returned content Uri
		// to a file path.
		switch (requestCode) {
		case 1:
			upbitmap = ImageUtil.getimage(Environment.getExternalStorageDirectory().getPath()+ "/" + filename);
			uploadPic();
			break;
		case 2:
			// data is null when the gallery returns no selection, and then nothing is uploaded.
			if(data!=null){
				upbitmap = ImageUtil.getimage(getAbsoluteImagePath(data.getData()));
				uploadPic();
			}
			break;
		}
	}

	/** 上传 */
	private void uploadDatas() {
		UiUtil.showProgressBar(this, "正在加载，请稍等");
		new AsyncTask<Integer, Void, String>() {
			@Override
			protected void onPostExecute(String result) {
				if (!StringUtil.isEmpty(result)) {
					UiUtil.messageTip(mActivity, "提交成功").show();
					finish();
				} else {
					UiUtil.messageTip(mActivity, "提交失败，请稍后再试").show();
				}
				UiUtil.hideProgressBar();
			}

			@Override
			protected String doInBackground(Integer... params) {
				// Each response overwrites this value, so after an all-success run it holds the
				// last response.
				String jsonstring = "ok";
				String userCode = BaseApp.sitesCode;
				String authType = "SITES";
				List<AuthentictionInfo> failed = new ArrayList<AuthentictionInfo>();
				for (AuthentictionInfo at : upLoads) {
					String pcCode = at.getPcCode();
					String imagePath = at.getImgPath();
					String auID = at.getAuID();
					String auCode = at.getAuCode();
					String uploadURL = "http://m.logistics.example/api/authentiction/"
							+ "authentiction?userCode=" + userCode
							+ "&typeCode=" + pcCode + "&imagePath="
							+ imagePath + "&auID=" + auID
							+ "&authType=" + authType + "&auCode="
							+ auCode;
					AppClient appClient = new AppClient();
					try {
						jsonstring = appClient.get(uploadURL);
					} catch (Exception e) {
						jsonstring = null;
						e.printStackTrace();
					}
					// An empty reply and an exception are both treated as failure for that item.
					if (StringUtil.isEmpty(jsonstring)) {
						failed.add(at);
					}
				}
				// The queue now keeps only the failed items, so pressing submit again retries just
				// those.
				upLoads.clear();
				upLoads.addAll(failed);
				// Any single failure makes the result null, and onPostExecute then reports the
				// whole submission as failed.
				return failed.isEmpty() ? jsonstring : null;
			}
		}.execute(1);
	}

}

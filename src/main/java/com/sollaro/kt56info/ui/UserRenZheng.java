/*
 * Shows the user's authentication items as a row of image tiles and lets the user replace an image
 * and resubmit it. On create, a background task fetches the item list for BaseApp.UserId into
 * attestations_p, builds one vertical tile per item into atLl, and attaches the tiles to
 * renzheng_photoSSSS on the UI thread. Tapping an editable tile records its index in touchNo and
 * its ImageView in changeImage, then show() starts the camera or gallery. onActivityResult decodes
 * the picture and uploadPic() sends it, queuing the item in upLoads with the returned path. The
 * submit button then reports each queued item and drops those the server answered.
 */
package com.sollaro.kt56info.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.sollaro.kt56info.BaseApp;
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
 * 用户认证
 */
public class UserRenZheng extends Activity {
	
	/**
	 * Picture decoded in onActivityResult; the upload task sends it and, on success, draws it on
	 * the tapped tile.
	 */
	private Bitmap upbitmap;
	/**
	 * Name of the camera output file under external storage; set when the camera is chosen, used
	 * again to find the photo, and deleted after each upload attempt.
	 */
	private String filename;
	/**
	 * The "object" part of the load response; only its consignerAuthen field is read.
	 */
	private JSONObject joObject;
	//默认
	private List<AuthentictionInfo> attestations_p = new ArrayList<AuthentictionInfo>();
	/**
	 * Items whose new image was uploaded but not yet submitted; after submit, only items the
	 * server answered are removed, so a failed item stays queued for the next press.
	 */
	private List<AuthentictionInfo> upLoads = new ArrayList<AuthentictionInfo>();//需上传图片
	/**
	 * Tiles built in the background by initScrollView; emptied after onPostExecute adds them to
	 * the container.
	 */
	private List<LinearLayout> atLl = new ArrayList<LinearLayout>();//需显示图片
	//提交后
	private Button btnLogin,aci_left_btn;
	private LinearLayout renzheng_photoSSSS;
	private TextView textView_notice;
	/**
	 * Screen size in pixels, read once in onCreate and used to size the tiles.
	 */
	private int mwidth,mheight;
	private ImageView changeImage;
	/**
	 * Last path returned by the image upload; empty until the first upload.
	 */
	private String resFileName = "";
	/**
	 * Index into attestations_p of the tile last tapped; initScrollView sets each tile's view id
	 * to that index.
	 */
	private int touchNo = 0;
	public String message = "";

	/**
	 * Binds the views and wires the submit and back buttons, then shows a progress bar that the
	 * load started by initAsytesk later hides.
	 */
	@SuppressLint("ResourceAsColor")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_useryanzheng);
		AppManager.getAppManager().addActivity(this);
		WindowManager wm = this.getWindowManager(); 
		mwidth = wm.getDefaultDisplay().getWidth(); 
		mheight = wm.getDefaultDisplay().getHeight(); 
		
		TextView t = (TextView) findViewById(R.id.aci_title_tv);
		t.setText("用户认证");

		textView_notice = (TextView) findViewById(R.id.textView_notice);
		//提交后
		btnLogin = (Button) findViewById(R.id.yanzheng_btnLogin);
		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With nothing uploaded since the last submit, pressing submit only closes the
				// screen.
				if (upLoads.isEmpty()) {
					finish();
				} else {
					UiUtil.showProgressBar(UserRenZheng.this, "正在加载，请稍等");
					new AsyncTask<Integer, Void, String>() {

						@Override
						protected void onPostExecute(String result) {
							// result is the message of the last item the server answered, or null
							// when every request failed or came back empty, so a partial success
							// still closes the screen.
							if (!StringUtil.isEmpty(result)) {
								UiUtil.makeText(UserRenZheng.this, "提交成功！", Toast.LENGTH_LONG).show();
								finish();
							} else {
								UiUtil.makeText(UserRenZheng.this, "提交失败，请稍后再试", Toast.LENGTH_LONG).show();
							}
							UiUtil.hideProgressBar();
						}

						@Override
						protected String doInBackground(Integer... params) {
							String message = null;
							String userCode = BaseApp.UserId;
							List<AuthentictionInfo> done = new ArrayList<AuthentictionInfo>();
							for (AuthentictionInfo at : upLoads) {
								String pcCode = at.getPcCode();
								String imagePath = at.getImgPath();
								String auCode = at.getAuCode();
								// Each item is sent as a personal authentication.
								String authType ="PERSONAGE";
								String auID = at.getAuID();
								// Builds one GET request per queued item, carrying the user code,
								// the item's codes and the server image path stored by uploadPic.
								String uploadURL = "http://m.logistics.example"
										+ "/api/authentiction/authentiction?userCode="
										+ userCode +"&typeCode="+pcCode+"&imagePath="+imagePath+"&auCode="+auCode+"&authType="+authType+"&auID="+auID;
								AppClient client = new AppClient();
								try {
									String res = client.get(uploadURL);
									if (!StringUtil.isEmpty(res)) {
										// An answered item counts as done as soon as its message
										// is read, before its info is parsed.
										message = new JSONObject(res).getString("message");
										done.add(at);
										String str = new JSONObject(res).getString("info");
										if (!StringUtil.isEmpty(str)) {
											// The returned record replaces the entry with the same
											// pcCode in attestations_p; with no match the list
											// stays unchanged.
											AuthentictionInfo at1 = JSON.parseObject(str,AuthentictionInfo.class);
											for (int i = 0; i < attestations_p.size(); i++) {
												if (at1.getPcCode().equals(attestations_p.get(i).getPcCode())) {
													attestations_p.set(i , at1);
													break;
												}
											}
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							// Unanswered items stay queued, so another press retries them.
							upLoads.removeAll(done);
							return message;
						}
					}.execute(1);
				}
			}
		});
		//默认
		aci_left_btn = (Button) findViewById(R.id.aci_left_btn);
		aci_left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//动态加载图片
		renzheng_photoSSSS = (LinearLayout) findViewById(R.id.renzheng_photoSSSS);
		// Hidden in the load task's onPostExecute, or at once when there is no network.
		UiUtil.showProgressBar(this, "正在加载，请稍等");
		initAsytesk();
	}
	/**
	 * 显示选择对话框
	 */
	public void show() {
		// Choice 0 takes a photo into a timestamped file under external storage (request 1);
		// choice 1 picks from the gallery (request 2); both end in onActivityResult.
		new AlertDialog.Builder(this)
				.setTitle(R.string.chose_operation)
				.setItems(R.array.picture_opertions, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
								case 0:
									Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
									// Example: a time of 1000 ms gives ktat1000.jpg; the name
									// stays in filename for onActivityResult and uploadPic.
									filename = "ktat" + System.currentTimeMillis() + ".jpg";
									intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(Environment.getExternalStorageDirectory(),filename)));
									startActivityForResult(intent, 1);
									break;
								case 1:
									intent = new Intent(Intent.ACTION_PICK, null);
									intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
									startActivityForResult(intent, 2);
									break;
								}
							}
						}).setNegativeButton("取消", null).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 needs RESULT_OK because the photo sits in the file already named; request 2
		// only needs a returned Intent, whose Uri is resolved to a file path.
		switch (requestCode) {
		case 1:
			if (resultCode != RESULT_OK) {
				break;
			}
			String files = Environment.getExternalStorageDirectory().getPath() + "/" + filename;
			upbitmap = ImageUtil.getimage(files);
			uploadPic();
			break;
		case 2:
			if (data != null) {
				upbitmap = ImageUtil.getimage(getPath(data.getData()));
				uploadPic();
			}
			break;
		}
	}
	
	// 获取路径
	private String getPath(Uri originalUri) {
		// Looks up the DATA column for the Uri; returns null when the query gives no cursor, no
		// such column or no rows.
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = this.getContentResolver().query(originalUri, proj, null, null, null);
		if (cursor == null) {
			return null;
		}
		int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		String path = column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
		cursor.close();
		return path;
	}

	// 判断参数是否为空
	@SuppressLint("NewApi")
	public boolean judgeEmpty(String str, ImageView image) {
		// Returns false only when str is empty and image is null; str must not be null.
		if ((str == "" || str.isEmpty()) && image == null) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Maps status codes: "0" pending, "1" approved, "2" rejected; any other value, null included,
	 * shows the unreviewed label.
	 */
	private String checkString(String str){
		if("0".equals(str)){
			return "待审核";
		}else if("1".equals(str)){
			return "审核成功";
		}else if("2".equals(str)){
			return "审核失败";
		}
		return "未审核";
	}
	/**
	 * 动态加载图片
	 * @param list
	 */
	private void initScrollView(List<AuthentictionInfo> list) {
		// Tiles are a fixed 250 px wide and half the screen high. One item gets a half-screen
		// image and quarter-screen side margins, two items get third-screen images, and any other
		// count gets 250 px squares. Example: a 1080x1920 screen with two items gives 360x640,
		// drawn 360x550 after 90 px are taken for text.
		LinearLayout.LayoutParams params = null;
		int imageW = 250,imageH = 250;
		params = new LinearLayout.LayoutParams(250,mheight / 2);
		if (list.size() == 1) {
			params.setMargins(mwidth / 4, 0, mwidth / 4, 0);
			imageW = mwidth / 2;
			imageH = mheight / 2;
		} else if (list.size() == 2) {
			params.setMargins(10, 0, 10, 0);
			imageW = mwidth / 3;
			imageH = mheight / 3;
		}
		for (int i = 0; i < list.size(); i++) {
			AuthentictionInfo at = list.get(i);
			boolean auTh = at.getAuth();
			String imgPath = at.getImgPath();
			String auStatu = at.getAuStatus();
			String pcName = at.getPcName();
			String auOption = at.getAuOpinion();
			LinearLayout lLayout = new LinearLayout(this);
			lLayout.setLayoutParams(params);
			lLayout.setOrientation(LinearLayout.VERTICAL);
			lLayout.setGravity(Gravity.CENTER);
			TextView t = new TextView(this);
			t.setText(pcName);
			t.setTextColor(Color.GRAY);
			t.setGravity(Gravity.CENTER);
			TextView tv = new TextView(this);
			tv.setText("(" + checkString(auStatu) + ")");
			tv.setTextColor(0xff228B22);
			tv.setGravity(Gravity.CENTER);
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(new LinearLayout.LayoutParams(imageW, imageH - 90));
			// Items with getAuth true show their stored image, copied locally by
			// FileUtil.saveImage; the others show a camera icon.
			if (auTh) {
				if (!StringUtil.isEmpty(imgPath)) {
					String newImage = FileUtil.saveImage(imgPath, "auth");
					if(!StringUtil.isEmpty(newImage)){
						imageView.setImageBitmap(ImageHelper.decodeSampledBitmapFromResource(newImage));
					}
				}
			} else {
				imageView.setImageResource(R.drawable.icon_camera_normal);
			}
			// Only items not approved ("1") can be tapped; the view id is the list index, so the
			// upload result can find its item.
			if (StringUtil.isEmpty(auStatu) || !"1".equals(auStatu)) {
				imageView.setId(i);
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						show();
						// These are set right after the dialog opens, before any result can
						// arrive, so the upload callback sees the tapped tile.
						touchNo = v.getId();
						changeImage = (ImageView) v;
					}
				});
			}
			lLayout.addView(t);
			lLayout.addView(imageView);
			lLayout.addView(tv);
			if (!StringUtil.isEmpty(auOption)) {
				TextView tv_op = new TextView(this);
				tv_op.setText("(" + auOption + ")");
				tv_op.setTextColor(Color.RED);
				tv_op.setGravity(Gravity.CENTER);
				lLayout.addView(tv_op);
			}
			atLl.add(lLayout);
		}
	}

	/**
	 * 后台加载
	 */
	private void initAsytesk() {
		// Without a network connection, the progress bar shown by onCreate is hidden and nothing
		// is loaded.
		if(!NetUtil.isConnected()){
			UiUtil.makeText(UserRenZheng.this, "请检查网络连接", Toast.LENGTH_LONG).show();
			UiUtil.hideProgressBar();
			return;
		}
		new AsyncTask<Integer, Void, Void>() {
			private boolean loaded;

			@Override
			protected void onPostExecute(Void result) {
				// Replaces tiles from any earlier load, then clears atLl so a later build starts
				// empty.
				renzheng_photoSSSS.removeAllViews();
				for (LinearLayout ll : atLl) {
					renzheng_photoSSSS.addView(ll);
				}
				UiUtil.hideProgressBar();
				atLl.clear();
				// loaded is set only for a non-empty response, so an empty response shows the
				// failure toast even though tiles from the existing list are still drawn.
				if (!loaded) {
					UiUtil.makeText(UserRenZheng.this, "加载失败，请稍后再试", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			protected Void doInBackground(Integer... params) {
				AppClient appClient = new AppClient();
				BaseApp.getInstance();
				String uu = "http://m.logistics.example" + "/api/authentiction?userCode=" + BaseApp.UserId;
				try {
					String jsom = appClient.get(uu);
					if (!StringUtil.isEmpty(jsom)) {
						joObject = new JSONObject(jsom).getJSONObject("object");
						String consignerAuthen = joObject.getString("consignerAuthen");
						if (!StringUtil.isEmpty(consignerAuthen)) {
							// An empty consignerAuthen keeps the earlier list.
							attestations_p = JSON.parseArray(consignerAuthen, AuthentictionInfo.class);
						}
						loaded = true;
					}
					// Runs even when the response was empty, building tiles from whatever
					// attestations_p holds.
					initScrollView(attestations_p);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

		}.execute(1);
	}
	/**
	 * 异步方法
	 */
	private static final String HOST = "http://m.logistics.example" + "/apiImgOnline/uploadFiles?imgType=jpg";
	/**
	 * Uploads upbitmap and, on success, shows it on the tapped tile and queues its item with the
	 * returned path for submit; the temporary camera file is deleted whatever the outcome.
	 */
	private void uploadPic(){
		if (!NetUtil.isConnected()) {
			Toast.makeText(this, "请检查网络连接", Toast.LENGTH_LONG).show();
			return;
		}
		if(upbitmap!=null){
			UiUtil.showProgressBar(this, "正在上传图片，请稍等");
			new AsyncTask<Integer, Void, String>() {
				@Override
				protected void onPostExecute(String filePath) {
					if (!StringUtil.isEmpty(filePath)) {
						UiUtil.makeText(UserRenZheng.this, "上传成功！", Toast.LENGTH_LONG).show();
						changeImage.setImageBitmap(upbitmap);
						// touchNo indexes the list as it is now, so the list must still be in the
						// order its tiles were built from.
						AuthentictionInfo at = attestations_p.get(touchNo);
						at.setImgPath(filePath);
						upLoads.add(at);
					} else {
						UiUtil.makeText(UserRenZheng.this, "上传失败，请稍后再试！", Toast.LENGTH_LONG).show();
					}
					// filename stays set after a camera shot, so a later gallery upload also tries
					// that old file; exists() covers it being gone already.
					if(!StringUtil.isEmpty(filename)){
						File tempFile = new File(Environment.getExternalStorageDirectory(),filename);
						if(tempFile.exists()){
							tempFile.delete();
						}
					}
					UiUtil.hideProgressBar();
				}

				@Override
				protected String doInBackground(Integer... params) {
					resFileName = AppClient.upload(upbitmap, HOST);
					return resFileName;
				}
			}.execute(1);
		}
	}
}

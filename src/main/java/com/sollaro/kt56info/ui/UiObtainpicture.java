/*
 * Lets the user take a photo with the camera or pick one from the gallery, scales it down, uploads
 * it, and shows the uploaded image loaded back from the returned address. myimgPath keeps the
 * sentinel "I_have_done_nothing" until an upload replaces it with the server's path, and the
 * confirm button refuses to submit while the sentinel is still there. Confirming sends the path,
 * type code, id and user to the authentication endpoint on an AsyncTask, shows the server's
 * message and closes. When the starting intent has auth set, the image at imagePath is shown at
 * once.
 */
package com.sollaro.kt56info.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.UiUtil;
import com.sollaro.kt56info.util.ZoomBitmap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 获取照图片并上传
 */
public class UiObtainpicture extends BaseUi {
	private ImageView imageView1;
	private ImageView changeImage;
	private Button take;
	private Button selete;
	private Button pic_OK;
	private Button pic_cancell;
	private Button pic_left_btn;
	private String filename;
	private Bitmap upbitmap;
	private URL url ;
	private Bitmap serverBitmap;
	
	private boolean auth;		
	private String typecode;
	private String id;		
	private String logic;
	private String imagePath ;	

	/**
	 * Runs on the main thread, where the bitmap fetched by showFWQpicture is placed into the view
	 * that was chosen before the message was sent.
	 */
	Handler handler =new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				changeImage.setImageBitmap(serverBitmap);
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_picture);
		AppManager.getAppManager().addActivity(this);

		imageView1 = (ImageView) findViewById(R.id.pic_imageView1);
		take = (Button) findViewById(R.id.take);
		selete = (Button) findViewById(R.id.selete);
		pic_cancell = (Button) findViewById(R.id.pic_cancell);
		pic_OK = (Button) findViewById(R.id.pic_OK);
		pic_left_btn = (Button) findViewById(R.id.pic_left_btn);

		take.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The timestamp keeps names unique; onActivityResult rebuilds the same path from
				// this field to read the photo the camera wrote.
				filename = "capture"+ System.currentTimeMillis()+".jpg";
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(),filename)));
				startActivityForResult(intent, 1);
			}
		});

		selete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intent, 2);
			}
		});

		pic_OK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//这里调审核接口，上传图图片地址 到服务器
				if("I_have_done_nothing".equals(myimgPath)){
					UiUtil.makeText(UiObtainpicture.this, "请先上传图片", Toast.LENGTH_SHORT).show();
					return;
				}
				new  AsyncTask<Integer, Void, Void>() {
					@Override
					protected void onPostExecute(Void result) {
						UiUtil.makeText(UiObtainpicture.this, "已提交审核..."+message, Toast.LENGTH_SHORT).show();
						finish();
					}		
					
					@Override
					protected Void doInBackground(Integer... arg0) {
						// Checked again on the worker thread; if the sentinel remains, no request
						// is sent and onPostExecute still shows a toast and closes the screen.
						if(!"I_have_done_nothing".equals(myimgPath)){
							String who;
							// authType is "logistics" only when the intent's logic extra equals
							// "logic"; every other value, null included, sends "owner".
							if("logic".equals(logic)){
								who = "logistics";
							}else{
								who = "owner";
							}
							BaseApp.getInstance();
							String urlString="http://m.freight.example/api/authentiction/authentiction?userCode="+encodeParam(BaseApp.UserId)+"&typeCode="+encodeParam(typecode)+"&imagePath="+encodeParam(myimgPath)+"&id="+encodeParam(id)+"&authType="+encodeParam(who);
							try {
								String res = appClient.get(urlString);
								JSONObject jo = new JSONObject(res);
								System.out.println("天了噜~~提交审核~~结果--"+res);
								message = jo.getString("message");
							} catch (Exception e) {									
								e.printStackTrace();
								// This fallback text replaces the server message, so the toast in
								// onPostExecute always has something to show.
								message = "提交审核错误!";
							}
						}
						return null;
					}
				}.execute(1);
			}
		});

		pic_cancell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		pic_left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		Intent intent = getIntent();
		typecode = intent.getStringExtra("typecode");
		auth = intent.getBooleanExtra("auth", false);
		imagePath = intent.getStringExtra("imagePath");
		id = intent.getStringExtra("id");	
		logic = intent.getStringExtra("logic");
		if(auth){
			showFWQpicture(imagePath,imageView1);
		}		
	}

    private static final String HOST = "http://m.freight.example/apiImgOnline/uploadFiles?imgType=jpg";
    private String fuwuqihoubanduandizhi1 = "";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// resultCode is not checked; a cancelled camera leaves no file, so decodeFile returns null
		// and that case does nothing.
		switch (requestCode) {
		case 1:
			Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getPath()+"/"+filename);

			if (bitmap != null) {
				float wight = bitmap.getWidth();
				float height = bitmap.getHeight();

				// Camera photos are scaled to an eighth on each side, for example 4000x3000
				// becomes 500x375, before upload.
				upbitmap = ZoomBitmap.zoomImage(bitmap, wight / 8, height / 8);

				new Thread(new Runnable() {
					@Override
					public void run() {
						fuwuqihoubanduandizhi1 = AppClient.upload(upbitmap, HOST);
						myimgPath = fuwuqihoubanduandizhi1;
						showFWQpicture(myimgPath, imageView1);
					}

				}).start();   
			}			
			break;
		//选择相册
		case 2:
			if (data != null) {
				upbitmap = BitmapFactory.decodeFile(getAbsoluteImagePath(data.getData()));
				if (upbitmap == null) {
					break;
				}
				
				// Gallery images are scaled to a quarter with integer division, for example
				// 1024x768 becomes 256x192.
				upbitmap = ZoomBitmap.zoomImage(upbitmap, upbitmap.getWidth() / 4, upbitmap.getHeight() / 4);
				new Thread(new Runnable() {
					@Override
					public void run() {
						// The upload runs off the main thread; its returned path becomes myimgPath
						// and is then downloaded again for display.
						fuwuqihoubanduandizhi1 = AppClient.upload(upbitmap, HOST);
						myimgPath = fuwuqihoubanduandizhi1;
						showFWQpicture(myimgPath, imageView1);
					}
				}).start();
			}
			break;
		}
	}	
	/**
	 * Maps a content URI to a file path through the media DATA column, returning null when there
	 * is no cursor, no such column or no row.
	 */
	protected String getAbsoluteImagePath(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, proj, null, null,null);
		if (cursor == null) {
			return null;
		}
		int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		if (column_index < 0 || !cursor.moveToFirst()) {
			return null;
		}
		cursor.moveToFirst();		
		return cursor.getString(column_index);
	}

	//显示图片 
	private void showFWQpicture(final String fURL, final ImageView imageView) {
				// The download and decode happen on a worker thread; only the message to the
				// handler touches the view, and the stream is closed in finally even when decoding
				// fails.
				new Thread(new Runnable() {
					@Override
					public void run() {
						InputStream in = null;
						try{
							url = new URL(fURL);
							in = url.openStream();
							serverBitmap = BitmapFactory.decodeStream(in);
							changeImage = imageView;
							handler.sendEmptyMessage(0);
						}
						catch(Exception e){
							e.printStackTrace();
						}
						finally{
							if(in != null){
								try{
									in.close();
								}catch(IOException e){
									e.printStackTrace();
								}
							}
						}
					}
				}).start();
	}

	private static String encodeParam(Object value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private AppClient appClient = new AppClient();
	/**
	 * Sentinel for "nothing uploaded yet"; the confirm button and the submit task both compare
	 * against this exact text.
	 */
	private String myimgPath = "I_have_done_nothing";
	public String message = "";
}

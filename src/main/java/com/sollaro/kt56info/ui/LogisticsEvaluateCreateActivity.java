/*
 * Lets the user rate a logistics site identified by the launching intent's "code" extra, with a
 * required photo. Tapping the image opens SelectPicPopupWindow for result 10002. The returned path
 * is compressed and posted as multipart, and a SUCCESS reply stores the server's "message" as
 * m_imgUrl and shows the local file. Publishing is refused while m_imgUrl is empty; otherwise a
 * form POST sends four star ratings, the text and the image URL. Both requests share one Volley
 * queue created in onCreate and stopped in onDestroy.
 */
package com.sollaro.kt56info.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.view.SelectPicPopupWindow;
import com.sollaro.kt56info.util.BitmapHelper;
import com.sollaro.kt56info.util.NetUtil;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;
import com.sollaro.kt56info.util.volley.MultipartRequest;
import com.sollaro.kt56info.util.volley.MultipartRequestParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LogisticsEvaluateCreateActivity extends BaseUi{
	private ImageView img_photo;
	/**
	 * Set only by a successful photo upload; the publish handler checks it for emptiness, so no
	 * comment is sent without an uploaded image.
	 */
	private String m_imgUrl = "";
	/**
	 * Read once from the intent and sent as both receiveCode and objectCode.
	 */
	private String m_code;
	private RatingBar m_ratingBar1;
	private RatingBar m_ratingBar2;
	private RatingBar m_ratingBar3;
	private RatingBar m_ratingBar4;
	private EditText et_content;
	private RequestQueue mQueue;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.logistics_evaluate_create_activity);
        
        // Queue shared by the photo upload and the comment save, so stopping it in onDestroy
        // affects both.
        mQueue = Volley.newRequestQueue(this);
        
        m_code = getIntent().getStringExtra("code");
        
        Button btn_back = (Button)findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				LogisticsEvaluateCreateActivity.this.finish();
			}
		});
        
        img_photo = (ImageView)findViewById(R.id.img_photo);
        img_photo.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent it = new Intent(LogisticsEvaluateCreateActivity.this,
						SelectPicPopupWindow.class);
				// The request code 10002 must match the check in onActivityResult, or the picked
				// file is ignored.
				startActivityForResult(it, 10002);
			}
		});
        
        m_ratingBar1 = (RatingBar)findViewById(R.id.ratingBar1);
        m_ratingBar2 = (RatingBar)findViewById(R.id.ratingBar2);
        m_ratingBar3 = (RatingBar)findViewById(R.id.ratingBar3);
        m_ratingBar4 = (RatingBar)findViewById(R.id.ratingBar4);
        
        et_content = (EditText)findViewById(R.id.et_content);
        
        TextView tv_publish = (TextView)findViewById(R.id.tv_publish);
        tv_publish.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if (m_imgUrl.isEmpty()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(LogisticsEvaluateCreateActivity.this);
					builder.setMessage("请先上传订单图片!");
					builder.setTitle("提示");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
					});
					builder.create().show();
				}
				else {
					uploadComment(m_imgUrl);
				}
			}
		});
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked, so any returned intent carrying a non-empty "filePath" is
		// processed.
		if (10002 == requestCode && null != data) {
			
			String path = data.getStringExtra("filePath");
			if (!StringUtil.isEmpty(path)) {
				// 基础类压缩图片
				String filePath = null;
				// Scales the image with 320 and 480 bounds before upload; the compressed file's
				// path is what gets uploaded and later decoded for the preview.
				filePath = BitmapHelper.compressBitmap(path, 320, 480, true);
				
				uploadPic(filePath);
			}
		}
	}
	
	private void uploadComment(String imgUrl) {
		UiUtil.showProgressBar(LogisticsEvaluateCreateActivity.this, "数据上传中...");
		
		StringBuilder url = new StringBuilder(
				"http://m.freight-info.example/bori/logistics/site/commentMessage/save");

		String s = url.toString();

		StringRequest request = new StringRequest(Request.Method.POST, s,
				new Response.Listener<String>() {

					public void onResponse(String response) {
						// On an empty body no toast is shown, but the progress bar is still hidden
						// and the screen still closes.
						if (!StringUtil.isEmpty(response)) {
							
							JSONObject object = null;
							String code = null;
							
							try {
								object = new JSONObject(response);
								// If parsing throws, code stays null and the else branch reports
								// the failure.
								code = object.getString("returnCode");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
							if (!StringUtil.isEmpty(code) && code.equals("SUCCESS")) {
								UiUtil.makeText(LogisticsEvaluateCreateActivity.this, "评论成功", Toast.LENGTH_LONG).show();
							}
							else {
								UiUtil.makeText(LogisticsEvaluateCreateActivity.this, "评论异常", Toast.LENGTH_LONG).show();
							}
						}
						
						UiUtil.hideProgressBar();
						// Any non-error reply closes the screen, SUCCESS or not. Only a Volley
						// error leaves it open so the user can retry.
						LogisticsEvaluateCreateActivity.this.finish();
					}
				}, new Response.ErrorListener() {

					public void onErrorResponse(VolleyError error) {
						UiUtil.hideProgressBar();
						System.err.print(error.toString());
						UiUtil.makeText(LogisticsEvaluateCreateActivity.this,
								"评论失败\n", Toast.LENGTH_LONG).show();
					}
				}) {

			// Volley calls this while building the request body, so text and ratings are read at
			// send time, not when the button is pressed.
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {

				Map<String, String> map = new HashMap<String, String>();
				map.put("sendCode", BaseApp.UserId);
				map.put("receiveCode", m_code);// 商家编号
				map.put("objectCode", m_code);
				map.put("commentType", "4");// 评论来源 1物流公司 2、收货人 3发货人 4物流站点
				map.put("orderCode", "");
				
				String content = et_content.getText().toString();
				map.put("content", content);
				
				// The float rating is truncated, so 3.5 stars sends 3.
				int rating1 = (int)m_ratingBar1.getRating();
				int rating2 = (int)m_ratingBar2.getRating();
				int rating3 = (int)m_ratingBar3.getRating();
				int rating4 = (int)m_ratingBar4.getRating();
				// For ratings 5, 4, 3 and 4 this builds "5,4,3,4", sent as remark in the order of
				// the four bars.
				String items = String.valueOf(rating1) + ","
						+ String.valueOf(rating2) + ","
						+ String.valueOf(rating3) + ","
						+ String.valueOf(rating4); // 评论项
				map.put("remark", items);
				
				map.put("imgUrl", imgUrl);

				return map;
			}
		};

		// Zero retries and zero backoff multiplier, so Volley does not resend a failed save.
		request.setRetryPolicy(new DefaultRetryPolicy(0, 0, 0.0f));
		mQueue.add(request);
	}
	
	@Override
	public void onDestroy() {
		// Stopping the queue halts dispatch of any pending upload or save once the screen is gone.
		mQueue.stop();
		super.onDestroy();
	}
	
	/**
	 * 上传文件
	 */
	private void uploadPic(final String filePath) {
		
		// Without a connection only a toast is shown, and m_imgUrl keeps its previous value.
		if (!NetUtil.isConnected()) {
			UiUtil.makeText(this, "请检查网络连接", Toast.LENGTH_LONG)
					.show();
		} else {
			String url = "http://m.freight-info.example/bori/common/apiImgOnline/uploadFilesToOss";

			MultipartRequestParams params = new MultipartRequestParams();
			// The file is sent under the form field "fileContent".
			params.put("fileContent", new File(filePath));
			
			MultipartRequest request = new MultipartRequest(url, params,
					new Response.Listener<JSONObject>() {

						public void onResponse(JSONObject response) {
							String code = null;
							
							try {
								code = response.getString("returnCode");

								if (code.equals("SUCCESS")) {
									UiUtil.makeText(LogisticsEvaluateCreateActivity.this,
											"图片上传成功", Toast.LENGTH_LONG).show();
									// The reply's "message" is the stored image URL later passed
									// to uploadComment.
									m_imgUrl = response.getString("message");
									
									// 显示相片
									FileInputStream fis;
									try {
										fis = new FileInputStream(filePath);
										// The preview is decoded from the compressed file, not
										// from the originally picked image.
										Bitmap bitmap  = BitmapFactory.decodeStream(fis);
										fis.close();
										img_photo.setImageBitmap(bitmap); 
									} catch (IOException e) {
										e.printStackTrace();
									} 
								}
								else {
									UiUtil.makeText(LogisticsEvaluateCreateActivity.this,
											"图片上传失败", Toast.LENGTH_LONG).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
								UiUtil.makeText(LogisticsEvaluateCreateActivity.this,
										"图片上传失败", Toast.LENGTH_LONG).show();
							}
						}
					}, new Response.ErrorListener() {

						public void onErrorResponse(VolleyError error) {
							System.err.print(error.toString());
							UiUtil.makeText(LogisticsEvaluateCreateActivity.this,
									"图片上传失败", Toast.LENGTH_LONG).show();
						}
					});

			// Zero retries, as for the comment save.
			request.setRetryPolicy(new DefaultRetryPolicy(0, 0, 0.0f));
			mQueue.add(request);
		}
	}
}

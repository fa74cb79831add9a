/*
 * Shows a shipment order image fetched from the URL passed in the "ticketImageUrl" extra, and lets
 * the user copy that URL or save the image. onCreate wires the buttons and then calls loadImage,
 * which queues a Volley request. A successful response is kept in m_bitmap, which the save button
 * needs. Saving inserts the bitmap into the system image gallery and posts a notification that
 * opens the saved image. onDestroy cancels every queued request and stops the queue this screen
 * owns.
 */
package com.sollaro.kt56info.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.util.NetUtil;
import com.sollaro.kt56info.util.UiUtil;

public class ShipmentOrderImageActivity extends BaseUi {
	private ImageView img_back;
	private ImageView img_order;
	private Button btn_copyLink;
	private Button btn_saveImg;
	private String m_ticketImageUrl;
	private RequestQueue mQueue;
	/**
	 * Set only by a successful image load. It stays null when offline or when the request fails,
	 * and saving then reports an empty image.
	 */
	private Bitmap m_bitmap = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shipment_order_image_activity);
		m_ticketImageUrl = getIntent().getStringExtra("ticketImageUrl");
		mQueue = Volley.newRequestQueue(this);
		img_back = (ImageView) this.findViewById(R.id.img_back);
		img_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		img_order = (ImageView) this.findViewById(R.id.img_order);
		btn_copyLink = (Button) this.findViewById(R.id.btn_copyLink);
		btn_copyLink.setOnClickListener(new OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				ClipboardManager clipManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				// Copies the raw image URL as plain text under the clip label "Note".
				clipManager.setPrimaryClip(ClipData.newPlainText("Note", m_ticketImageUrl));
				Toast.makeText(ShipmentOrderImageActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
			}
		});

		btn_saveImg = (Button) this.findViewById(R.id.btn_saveImg);
		btn_saveImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (m_bitmap != null) {
					// insertImage returns the content URI string of the new gallery entry, or null
					// if the insert fails.
					String strFileName = MediaStore.Images.Media.insertImage(getContentResolver(), m_bitmap, "title", "description");
					if (strFileName != null && !strFileName.isEmpty()) {

						Toast.makeText(ShipmentOrderImageActivity.this, "保存成功: " + strFileName, Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.parse(strFileName), "image/*");
						// NEW_TASK is needed because the view intent is launched later from a
						// notification, outside this activity's task.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						PendingIntent contentIntent = PendingIntent.getActivity(getContext(), 0, intent, 0);

						Notification.Builder mBuilder = new Notification.Builder(ShipmentOrderImageActivity.this);
						mBuilder.setContentIntent(contentIntent);
						mBuilder.setTicker("订单图片保存成功");
						mBuilder.setContentTitle("保存成功");
						mBuilder.setContentText("点击打开图片");
						mBuilder.setSmallIcon(R.drawable.camera_btn_nor);
						mBuilder.setLargeIcon(m_bitmap);
						mBuilder.setNumber(1);
						mBuilder.setOngoing(true);// true使notification变为ongoing，用户不能手动清除//
						mBuilder.setAutoCancel(true);
						Notification noti = mBuilder.build();
						// 通过通知管理器来发起通知。如果id不同，则每click，在statu那里增加一个提示
						noti.defaults = Notification.DEFAULT_SOUND;
						NotificationManager notiManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
						// The fixed id 1 means each save replaces the previous notification
						// instead of adding another.
						notiManager.notify(1, noti);

					} else {
						Toast.makeText(ShipmentOrderImageActivity.this, "保存失败!", Toast.LENGTH_SHORT).show();

					}

				} else {
					Toast.makeText(ShipmentOrderImageActivity.this, "保存失败,图片为空!", Toast.LENGTH_SHORT).show();

				}

			}
		});
		// 加载网络图片
		loadImage();
	}

	private void loadImage() {
		if (!NetUtil.isConnected()) {
			UiUtil.makeText(this, "请检查网络连接", Toast.LENGTH_LONG).show();
		} else {
			// The progress bar is hidden in both the success and error listeners, so it is cleared
			// whichever way the request ends.
			UiUtil.showProgressBar(getContext(), "正在加载，请稍等");
			// A max width and height of 0 tell Volley to decode the image at full size. RGB_565
			// uses two bytes per pixel, half of ARGB_8888.
			ImageRequest imageRequest = new ImageRequest(m_ticketImageUrl, new Response.Listener<Bitmap>() {

				@Override
				public void onResponse(Bitmap response) {
					// into imageview
					m_bitmap = response;
					img_order.setImageBitmap(response);
					UiUtil.hideProgressBar();

				}
			}, 0, 0, Config.RGB_565, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// On error a placeholder drawable is shown and m_bitmap stays null.
					img_order.setImageResource(R.drawable.camera_btn_nor);
					UiUtil.hideProgressBar();
				}
			});
			mQueue.add(imageRequest);
		}
	}

	@Override
	protected void onDestroy() {
		// The filter accepts every request, so all pending loads are cancelled and no listener
		// writes into the views after the screen is destroyed.
		mQueue.cancelAll(new RequestQueue.RequestFilter() {
			@Override
			public boolean apply(com.android.volley.Request<?> request) {
				return true;
			}
		});
		mQueue.stop();
		super.onDestroy();
	}
}

/*
 * Confirms a vehicle loading by showing the totals passed from ZhuangChe. On confirmation it
 * either reports a local save or calls the dispatch URL. The request runs on a background thread,
 * and each UI reaction is posted back to the main thread through updateHandler. The back button
 * and a successful dispatch both open FahuogoodsManager.
 */
package com.sollaro.kt56info.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.UiUtil;

import org.json.JSONObject;

/*
 * 装车确认
 */
public class ZhuangCheQueRen extends BaseUi {
	private String url;
	private Handler updateHandler = new Handler();
	private String result;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhuangche_queren);
		AppManager.getAppManager().addActivity(this);
		Intent intent = getIntent();
		// A null url (no "url" extra) selects the save-only branch of the confirm button.
		url = intent.getStringExtra("url");
		// Missing extras default to 0 and are shown as 0 pieces and 0 yuan.
		final int allnum = intent.getIntExtra("num", 0);
		final int allpay = intent.getIntExtra("price", 0);
		Button zhuangche_back = (Button) findViewById(R.id.zhuangche_back);
		zhuangche_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(ZhuangCheQueRen.this,
						FahuogoodsManager.class));
			}
		});
		TextView textView_num = (TextView) findViewById(R.id.textView_num);
		textView_num.setText("总件数:" + allnum + "件");
		TextView textView_money = (TextView) findViewById(R.id.textView_money);
		textView_money.setText("总运费:" + allpay + "元");
		Button button_yes = (Button) findViewById(R.id.button_yes);
		button_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The save-only branch makes no request; it shows "已保存" and opens
				// FahuogoodsManager.
				if (url == null) {
					UiUtil.makeText(ZhuangCheQueRen.this, "已保存", Toast.LENGTH_SHORT)
							.show();
					startActivity(new Intent(ZhuangCheQueRen.this,
							FahuogoodsManager.class));
				} else {
					load(url);
				}
			}
		});
	}

	private void load(final String url) {
		new Thread() {
			public void run() {
				try {
					AppClient appClient = new AppClient(url);
					result = appClient.get(url);
					// Success requires the response's "message" to equal "处理成功" exactly; any other
					// message is reported as the vehicle having already been dispatched.
					JSONObject jsonObject = new JSONObject(result);
					String string = jsonObject.getString("message");
					if (string.equals("处理成功")) {
						// The toast and the activity start are posted to updateHandler so they run
						// on the main thread, not the fetch thread.
						updateHandler.post(new Runnable() {

							@Override
							public void run() {
								UiUtil.makeText(ZhuangCheQueRen.this, "发车成功",
										Toast.LENGTH_SHORT).show();
								startActivity(new Intent(ZhuangCheQueRen.this,
										FahuogoodsManager.class));
							}
						});

					} else {
						updateHandler.post(new Runnable() {

							@Override
							public void run() {
								UiUtil.makeText(ZhuangCheQueRen.this, "该车已发车,不能重复发车",
										Toast.LENGTH_SHORT).show();

							}
						});
					}
				} catch (Exception e) {
					// Network failures, unparsable JSON and a missing "message" key all end here
					// with the retry toast.
					e.printStackTrace();
					updateHandler.post(new Runnable() {

						@Override
						public void run() {
							UiUtil.makeText(ZhuangCheQueRen.this, "网络异常,请稍后重试",
									Toast.LENGTH_SHORT).show();
						}
					});
				}
				super.run();
			}
		}.start();
	}

}

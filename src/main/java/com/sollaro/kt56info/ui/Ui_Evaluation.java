/*
 * Collects a written comment and a good, neutral or bad rating for an order and sends them as a
 * GET request to an endpoint chosen by the "type" extra. initData reads the order codes from the
 * launching intent, and onCheckedChanged keeps score_txt in step with the radio group. onClick
 * validates the input, then makes the request on a worker thread, which passes a flag and the
 * server's message to mHandler. On the main thread mHandler either toasts the failure message or
 * broadcasts the order code and row position under an action chosen by type, then finishes.
 */
package com.sollaro.kt56info.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import org.json.JSONObject;

/** 
 * @Description 评论
 */
public class Ui_Evaluation extends Activity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {

	private EditText comments_et;// 评论内容
	private Button evaluation_btn;
	private RadioGroup score_rg;
	private RadioButton good_radio, general_radio, bad_radio;
	/**
	 * Holds the rating label that the request maps to cc1, cc2 or cc3; it defaults to the good
	 * rating before any radio change.
	 */
	private String score_txt = "好评";
	private String sendCode;
	private String receiveCode;
	private String orderCode;
	private String objectCode;
	private TextView tip_comments_tview;
	/**
	 * These three actions are chosen by type in mHandler: "driver" uses MSG, "delivery" uses MSG2
	 * and "site" uses MSGSite.
	 */
	public final String MSG = "TheDrawer";
	public final String MSG2 = "ViewCarOrder";
	public final String MSGSite = "ViewTransOrder";
	private String type = "";
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_evaluation);
		initView();
		initEvent();
		initData();
	}

	private void initView() {
		comments_et = (EditText) findViewById(R.id.comments_et);
		evaluation_btn = (Button) findViewById(R.id.evaluation_btn);
		score_rg = (RadioGroup) findViewById(R.id.score_rg);
		good_radio = (RadioButton) findViewById(R.id.good_radio);
		general_radio = (RadioButton) findViewById(R.id.general_radio);
		bad_radio = (RadioButton) findViewById(R.id.bad_radio);
		tip_comments_tview = (TextView) findViewById(R.id.tip_comments_tview);
	}

	private void initEvent() {
		evaluation_btn.setOnClickListener(this);
		score_rg.setOnCheckedChangeListener(this);
	}

	private void initData() {
		sendCode = getIntent().getStringExtra("sendCode");
		receiveCode = getIntent().getStringExtra("receiveCode");
		orderCode = getIntent().getStringExtra("orderCode");
		type = getIntent().getStringExtra("type");
		objectCode = getIntent().getStringExtra("objectCode");
		position = getIntent().getIntExtra("position", 0);
	}

	/**
	 * Any touch not consumed by a child view closes the screen.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.evaluation_btn:
			final String comments = comments_et.getEditableText().toString();
			// An empty comment shows a red hint instead of sending the request.
			if (StringUtil.isEmpty(comments)) {
				tip_comments_tview.setTextColor(Color.RED);
				tip_comments_tview.setText("请输入评语");
				return;
			}
			// objectCode is not checked here because a null value is sent as an empty string.
			if (StringUtil.isEmpty(score_txt) || StringUtil.isEmpty(sendCode)
					|| StringUtil.isEmpty(receiveCode)
					|| StringUtil.isEmpty(orderCode)) {
				UiUtil.makeText(this.getApplicationContext(), "网络不给力，请稍后再试....", Toast.LENGTH_LONG).show();
				return;
			}
			// The network call runs off the main thread, and its result reaches the UI only
			// through mHandler.
			new Thread(new Runnable() {

				@Override
				public void run() {

					String message = "";
					// 0 means failure and 1 means success; it becomes msg.what.
					int falg = 0;
					StringBuilder sBuilder = new StringBuilder();
					sBuilder.append("http://m.freight.example");
					// If type matches none of the three values, no path is added and the query
					// goes to the bare host.
					if (type.equals("delivery")) {
						sBuilder.append("/comment/shipmentComment");
					} else if (type.equals("driver")) {
						sBuilder.append("/comment/ownerComment");
					} else if (type.equals("site")) {
						sBuilder.append("/comment/siteComment");
					}

					// Each value is percent-encoded by Uri.encode so that spaces and non-ASCII
					// text survive in the query string.
					sBuilder.append("?content=" + Uri.encode(comments));

					// Any label other than the first two, including the bad rating, is sent as
					// cc3.
					if (score_txt.equals("好评")) {
						sBuilder.append("&commentCode=cc1");
					} else if (score_txt.equals("中评")) {
						sBuilder.append("&commentCode=cc2");
					} else {
						sBuilder.append("&commentCode=cc3");
					}

					sBuilder.append("&sendCode=" + Uri.encode(sendCode));
					sBuilder.append("&receiveCode=" + Uri.encode(receiveCode));
					sBuilder.append("&orderCode=" + Uri.encode(orderCode));
					sBuilder.append("&objectCode=" + Uri.encode(objectCode == null ? "" : objectCode));
					sBuilder.append("&is_cargo_delivery=yes");
					AppClient appClient = new AppClient();
					try {
						String resultString = appClient.get(sBuilder
								.toString());
						if (!StringUtil.isEmpty(resultString)) {
							// The flag is set only when the JSON "message" equals the server's
							// success text; any exception leaves the flag at 0.
							message = new JSONObject(resultString)
									.getString("message").toString().trim();
							if (!StringUtil.isEmpty(message)
									&& "处理成功".equals(message)) {
								falg = 1;
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
                   
					Message msg = Message.obtain();
					msg.obj = message;
					msg.what = falg;
					mHandler.sendMessage(msg);

				}
			}).start();

		default:
			break;
		}
	}
	
	
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs on the
	 * UI thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// On failure this toasts the server's message, which is empty if the request or
				// the parse failed.
				UiUtil.makeText(getApplicationContext(),
						msg.obj + "", Toast.LENGTH_LONG).show();
				break;
			case 1:
				UiUtil.makeText(getApplicationContext(),
						"评论成功", Toast.LENGTH_LONG).show();
				Intent intent = new Intent();
				// The position from the intent, default 0, and the order code are echoed back so the
				// receiver can find the rated row.
				intent.putExtra("position", position);
				intent.putExtra("orderCode", orderCode);

				if (type.equals("delivery")) {
					intent.setAction(MSG2);
				} else if (type.equals("driver")) {
					intent.setAction(MSG);
				} else if (type.equals("site")) {
					intent.setAction(MSGSite);
				}
				// Only receivers that hold this permission string get the broadcast.
				sendBroadcast(intent,
						"com.sollaro.kt56info.BroadcastReceiver");
				finish();
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * An unrecognised id falls back to the good rating.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == good_radio.getId()) {
			score_txt = "好评";
		} else if (checkedId == general_radio.getId()) {
			score_txt = "中评";
		} else if (checkedId == bad_radio.getId()) {
			score_txt = "差评";
		} else {
			score_txt = "好评";
		}
	}

}

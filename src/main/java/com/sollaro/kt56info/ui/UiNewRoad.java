/*
 * A form screen for adding a route between two sites, with a duration, heavy and bulky cargo
 * prices and one added-service code. Tapping either site field starts UiAllSites for a result, and
 * onActivityResult puts the returned name in the field and keeps the returned code. Checkbox
 * clicks keep a single service code in addedServicesCode. OK sends every value as a GET query from
 * a background thread, shows toasts through a Handler, and closes the screen once a reply has been
 * parsed. Reset empties the text fields and both site codes.
 */
package com.sollaro.kt56info.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.UiUtil;

import org.json.JSONObject;

import java.net.URLEncoder;

public class UiNewRoad extends BaseUi {

	/**
	 * Request codes that tell onActivityResult which site was picked: REQUSET for the sending
	 * site, REQUSET1 for the receiving site.
	 */
	public static final int REQUSET = 1;
	public static final int REQUSET1 = 2;
	/**
	 * Raw reply text from the server. It is written on the worker thread in addRoad.
	 */
	protected String result;
	private Button button_reset, button_OK;
	private EditText editText_time;
	private EditText editText_heavyprice;
	private EditText editText_qingprice;
	private Handler updateHandler = new Handler();
	private RadioButton radioButton1;
	private RadioButton radioButton2;
	/**
	 * Set to 1 or 2 by the two radio buttons, and 0 until one of them is tapped.
	 */
	private int select;
	private Button button_cancel;
	private String time;
	private Runnable run;
	private String heavyprice;
	private String bubbleprice;
	private CheckBox checkBox_smsnotice;
	private CheckBox checkBox_noticedelivery;
	private CheckBox checkBox_sahngmenjiehuo;
	private CheckBox checkBox_shangmensonghuo;
	/**
	 * Holds one code, not a combination of services. For example, check SMS notice (1) and then
	 * the third box (3) and it holds 3. Uncheck the third box and checkedServiceCode brings it
	 * back to 1.
	 */
	private int addedServicesCode;
	private String shouhuoAddress;

	private EditText edittext_sendfoods;

	private EditText edittext_receivefoods;

	/**
	 * Null until a site is picked with REQUSET, and null again after reset. Filled from the "code"
	 * extra.
	 */
	private String leaveSiteCode;

	private String arriveSiteCode;

	private ImageView imageView_backs;

	private EditText aci_cargomoney_et;

	private int addString;

	private String message;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results other than RESULT_OK, such as a cancelled pick, leave the field and the code as
		// they were. On RESULT_OK the Intent is read without a null check.
		if (requestCode == REQUSET && resultCode == RESULT_OK) {
			String str = data.getStringExtra("dot");
			edittext_sendfoods.setText(str);
			leaveSiteCode = data.getStringExtra("code");
		} else if (requestCode == REQUSET1 && resultCode == RESULT_OK) {
			String str = data.getStringExtra("dot");
			edittext_receivefoods.setText(str);
			arriveSiteCode = data.getStringExtra("code");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before any findViewById call below, or those calls find no
		// views.
		setContentView(R.layout.ui_newroad);
		// Registers this activity with the app-wide AppManager.
		AppManager.getAppManager().addActivity(this);
		imageView_backs = (ImageView) findViewById(R.id.imageView_backs);
		imageView_backs.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				UiNewRoad.this.finish();
			}
		});

		button_cancel = (Button) findViewById(R.id.button_cancel);
		button_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				UiNewRoad.this.finish();
			}
		});

		editText_time = (EditText) findViewById(R.id.editText_time);
		editText_heavyprice = (EditText) findViewById(R.id.editText_heavyprice);
		editText_qingprice = (EditText) findViewById(R.id.editText_qingprice);
		radioButton1 = (RadioButton) findViewById(R.id.radioButton1);
		radioButton2 = (RadioButton) findViewById(R.id.radioButton2);
		radioButton1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				select = 1;
			}
		});
		radioButton2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				select = 2;
			}
		});
		checkBox_smsnotice = (CheckBox) findViewById(R.id.checkBox_smsnotice);
		checkBox_noticedelivery = (CheckBox) findViewById(R.id.checkBox_noticedelivery);
		checkBox_sahngmenjiehuo = (CheckBox) findViewById(R.id.checkBox_sahngmenjiehuo);
		checkBox_shangmensonghuo = (CheckBox) findViewById(R.id.checkBox_shangmensonghuo);
		checkBox_smsnotice.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checking a box sets its own code. Unchecking it falls back to the first box
				// still checked, in the order 1 to 4, or to 0 if none is.
				addedServicesCode = checkBox_smsnotice.isChecked() ? 1 : checkedServiceCode();
			}
		});
		checkBox_noticedelivery.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				addedServicesCode = checkBox_noticedelivery.isChecked() ? 2 : checkedServiceCode();
			}
		});
		checkBox_sahngmenjiehuo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				addedServicesCode = checkBox_sahngmenjiehuo.isChecked() ? 3 : checkedServiceCode();
			}
		});
		checkBox_shangmensonghuo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				addedServicesCode = checkBox_shangmensonghuo.isChecked() ? 4 : checkedServiceCode();
			}
		});
		button_OK = (Button) findViewById(R.id.button_OK);
		button_OK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// addRoad only starts a thread; the screen closes once the server has replied.
				addRoad();
			}
		});
		button_reset = (Button) findViewById(R.id.button_reset);
		button_reset.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clearEditText();
			}
		});

		edittext_sendfoods = (EditText) findViewById(R.id.edittext_sendfoods);
		// TYPE_NULL keeps the soft keyboard from opening, so a tap on this field opens the picker
		// instead. The receiving field below keeps the input type from its layout.
		edittext_sendfoods.setInputType(InputType.TYPE_NULL);
		edittext_sendfoods.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UiNewRoad.this, UiAllSites.class);
				UiNewRoad.this.startActivityForResult(intent, REQUSET);

			}
		});
		edittext_receivefoods = (EditText) findViewById(R.id.edittext_receivefoods);
		edittext_receivefoods.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UiNewRoad.this, UiAllSites.class);
				UiNewRoad.this.startActivityForResult(intent, REQUSET1);

			}
		});
	}

	/**
	 * Reads the form and calls the server on a new thread, so addRoad returns at once. Toasts, and
	 * closing the screen after the reply, go through updateHandler to the main thread. Any exception (network failure, unparsable JSON,
	 * missing "message" or "returnCode") is printed, a failure toast is shown and the screen stays open.
	 */
	protected void addRoad() {
		// Every tap on OK builds a new Runnable and starts its own thread. The views are read from
		// that worker thread.
		run = new Runnable() {

			@Override
			public void run() {
				try {
					String fahuoAddress = edittext_sendfoods.getText()
							.toString().trim();
					shouhuoAddress = edittext_receivefoods.getText().toString()
							.trim();
					time = editText_time.getText().toString().trim();
					heavyprice = editText_heavyprice.getText().toString().trim();
					bubbleprice = editText_qingprice.getText().toString().trim();

					// addedServicesCode keeps the code (1 to 4) of the checkbox last checked, or of
					// another one still checked after an uncheck. It is 0 if none is checked.
					addString = addedServicesCode;
					// Text fields are UTF-8 URL-encoded; site codes are concatenated as they are.
					// A site code never chosen stays null and is sent as the text "null", e.g.
					// "leaveSitesCode=null".
					String url = "http://m.logistics.example/logistics/courseApi/saveCourse?leaveSitesCode="
							+ leaveSiteCode
							+ "&arriveSitesCode="
							+ arriveSiteCode
							+ "&duration="
							+ URLEncoder.encode(time, "UTF-8")
							+ "&heavyCargoPrice="
							+ URLEncoder.encode(heavyprice, "UTF-8")
							+ "&bulkyCargoPrice="
							+ URLEncoder.encode(bubbleprice, "UTF-8")
							+ "&addedServicesCode="
							+ addString
							+ "&status=null&createCode=null&updateCode=null&leaveSitesName="
							+ URLEncoder.encode(fahuoAddress, "UTF-8") + "&arriveSitesName="
							+ URLEncoder.encode(shouhuoAddress, "UTF-8")
							+ "&remark=null&type=null";
					AppClient client = new AppClient();

					// The reply must be a JSON object. Anything else makes the JSONObject
					// constructor throw, and the catch below handles it.
					result = client.get(url);

					JSONObject jsonObj = new JSONObject(result);
					// getString throws JSONException when the key is missing, so a reply without
					// "message" or "returnCode" ends up in the catch.
					message = jsonObj.getString("message").toString().trim();
					String returnCode = jsonObj.getString("returnCode")
							.toString();
					// Only a returnCode of "SUCCESS" sets RESULT_OK with that code for the calling
					// activity. Otherwise no result is set, but the screen still closes at the
					// end.
					if (returnCode.equals("SUCCESS")) {
						Intent intent = new Intent();
						intent.putExtra("returnCode", returnCode);
						setResult(RESULT_OK, intent);
					} else {
						updateHandler.post(new Runnable() {

							@Override
							public void run() {
								UiUtil.makeText(UiNewRoad.this, "添加路线失败",
										Toast.LENGTH_SHORT).show();
							}
						});
					}

					// This test on message does not depend on returnCode. For example, a
					// returnCode of "FAIL" with any other message posts two failure toasts before
					// the screen closes.
					if (message.equals("处理成功")) {
						updateHandler.post(new Runnable() {

							@Override
							public void run() {
								UiUtil.makeText(UiNewRoad.this, "添加路线成功",
										Toast.LENGTH_SHORT).show();
							}
						});
					} else {

						updateHandler.post(new Runnable() {

							@Override
							public void run() {
								UiUtil.makeText(UiNewRoad.this, "添加路线失败",
										Toast.LENGTH_SHORT).show();
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
					updateHandler.post(new Runnable() {

						@Override
						public void run() {
							UiUtil.makeText(UiNewRoad.this, "添加路线失败",
									Toast.LENGTH_SHORT).show();
						}
					});
					// Returning here skips the finish posted below, so the form stays open with
					// its values for another try.
					return;
				}
				// The Handler runs posts in order on the main thread, so finish runs after any
				// toast posted above.
				updateHandler.post(new Runnable() {

					@Override
					public void run() {
						finish();
					}
				});
			}
		};
		new Thread(run).start();
	}

	/**
	 * Site codes from earlier picks are cleared with their names.
	 */
	protected void clearEditText() {
		// Only the text fields and the site codes are reset. The checkboxes, addedServicesCode and
		// select keep their values.
		editText_time.setText(null);
		editText_heavyprice.setText(null);
		editText_qingprice.setText(null);
		edittext_receivefoods.setText(null);
		edittext_sendfoods.setText(null);
		leaveSiteCode = null;
		arriveSiteCode = null;
	}

	/**
	 * Scans the boxes in a fixed order and returns the code of the first one checked. For example,
	 * with boxes 2 and 4 checked it returns 2, and with none checked it returns 0.
	 */
	private int checkedServiceCode() {
		if (checkBox_smsnotice.isChecked()) return 1;
		if (checkBox_noticedelivery.isChecked()) return 2;
		if (checkBox_sahngmenjiehuo.isChecked()) return 3;
		if (checkBox_shangmensonghuo.isChecked()) return 4;
		return 0;
	}
}

/*
 * Filter screen that collects a departure site and a time choice and hands them back to the
 * caller. Tapping the site field opens UiAllSites for a result, and that screen's "dot" extra
 * fills the field. The OK button returns "site" and "time" with result code 100 and closes the
 * screen.
 */
package com.sollaro.kt56info.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.util.AppManager;

public class ShaiXuan extends BaseUi {
	private EditText car_startoff;
	private Spinner spinner;
	private TextView shaixuan_ok;
	private int RESULT = 1;

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a picker that finishes with RESULT_OK fills the field; a cancelled pick leaves the
		// previous text in place.
		if (requestCode == RESULT && resultCode == RESULT_OK) {
			String dot = data.getStringExtra("dot");
			car_startoff.setText(dot);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_shaixuan);
		AppManager.getAppManager().addActivity(this);
		init();
		setonClick();
	};

	private void setonClick() {
		// TYPE_NULL keeps the soft keyboard from opening, so the field is filled only through the
		// site picker.
		car_startoff.setInputType(InputType.TYPE_NULL);
		car_startoff.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShaiXuan.this, UiAllSites.class);
				startActivityForResult(intent, RESULT);

			}
		});

	}

	private void init() {
		car_startoff = (EditText) this.findViewById(R.id.car_startoff);
		spinner = (Spinner) this.findViewById(R.id.car_time);
		shaixuan_ok = (TextView) this.findViewById(R.id.shaixuan_ok);
		// The activity itself handles this click in onClick below, which relies on BaseUi
		// accepting click events.
		shaixuan_ok.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.shaixuan_ok:
			String site = car_startoff.getText().toString().trim();// 出车地点
			String time = spinner.getSelectedItem().toString().trim();// 时间
			Intent intent = new Intent();
			intent.putExtra("site", site);
			intent.putExtra("time", time);
			// Result code 100 is used rather than RESULT_OK, so the caller must check for 100 to
			// read "site" and "time".
			setResult(100, intent);
			finish();
			break;

		}
	}
}

/*
 * Shows the grab-success message passed in the message extra. One button simply closes the screen
 * and the other opens the order manager and then closes.
 */
package com.sollaro.kt56info.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.fragment.UiOrderManagerFragment;
import com.sollaro.kt56info.util.AppManager;

/**
 * 抢货成功提示界面
 * */
public class Ui_Rob extends Activity {
	private TextView stView;
	private String msgString;
	private Button continueView,ord_checklist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_orb);
		AppManager.getAppManager().addActivity(this);
		msgString = getIntent().getStringExtra("message");
		init();
		Onclick();
	}

	private void init() {
		stView = (TextView) findViewById(R.id.orb_stof);
		stView.setText(msgString);

		continueView = (Button) findViewById(R.id.ord_continueView);
		ord_checklist = (Button) findViewById(R.id.ord_checklist);
	}

	private void Onclick() {

		continueView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ord_checklist.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent3 = new Intent();
				intent3.setClass(Ui_Rob.this, UiOrderManagerFragment.class);
				// The index is sent as the string "1", so the receiver must read it as a String
				// extra.
				intent3.putExtra("index","1");
				startActivity(intent3);
				// Finishing after startActivity keeps this prompt out of the back stack.
				finish();
			}
		});
	}
}

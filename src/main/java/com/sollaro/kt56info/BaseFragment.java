/*
 * FragmentActivity base that offers a confirm-exit dialog; confirming closes the dialog and this
 * screen, then every activity tracked by AppManager, then calls its app-exit routine.
 */
package com.sollaro.kt56info;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.UiUtil;

public class BaseFragment extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected void dialog() {

		// Only one listener is passed, and it is the one for the confirming button.
		UiUtil.showTwoBtnCusDialog(
				this,
				getResources().getString(R.string.tip),
				getResources().getString(R.string.exit_tip),
				getResources().getString(R.string.sure),
				getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
						AppManager.getAppManager().finishAllActivity();
						AppManager.getAppManager().AppExit(getApplicationContext());
					}
				}).show();
	}
}

/*
 * BaseUi subclass declaring View.OnClickListener; onCreate adds nothing to the superclass setup.
 */
package com.sollaro.kt56info;

import android.os.Bundle;
import android.view.View;

public class UserBaseUi extends BaseUi implements View.OnClickListener {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}

/*
 * A fragment that inflates the shipped-orders layout and runs its view-binding and init steps
 * before returning the view.
 */
package com.sollaro.kt56info.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.custom.XListView;

public class HasBeenShippedFragment extends Fragment{
	
	private View view;
	private XListView xlv_hasbeenshipped;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_hasbeenshipped, container,false);
		// Both steps run after inflation, since anything they look up must come from the view just
		// assigned.
		FindViewById();
		init();
		return view;
	}

	private void FindViewById() {//ListView
		
	}
	
	private void init(){
		
	}
}

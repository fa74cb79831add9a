/*
 * Home-page fragment with three text entries, which open shipping management, goods management and
 * the difficult-goods screen respectively. Each handler only starts its activity from the host.
 * The fragment also shows or hides its root view to match the menu visibility that its container
 * reports.
 */
package com.sollaro.kt56info.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.FahuogoodsManager;
import com.sollaro.kt56info.ui.UiDifficultObject;
import com.sollaro.kt56info.ui.Ui_GoodsManagement;
import com.sollaro.kt56info.ui.custom.BannerView_MainHome;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class UiCompanyManagerFragment extends Fragment {
	private TextView ynTextView;
	private TextView gmTextView;
	private TextView fhTextView;

	private BannerView_MainHome bannerview1;
	Timer mTimer;
	TimerTask mTask;
	boolean isTaskRun;

	private final ArrayList<View> views = new ArrayList<View>();
	int  pageIndex = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means the root element's layout_ attributes from the XML
		// are not applied.
		View v = LayoutInflater.from(getActivity()).inflate(
				R.layout.ui_comanymanager_fragment, null);
		

		fhTextView = (TextView) v.findViewById(R.id.faci_waybillmanager_tv);
		// 发货管理
		fhTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						FahuogoodsManager.class);
				startActivity(intent);

			}
		});

		gmTextView = (TextView) v.findViewById(R.id.faci_ineedreceiver_tv);
		/**
		 * 管理界面
		 */
		gmTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						Ui_GoodsManagement.class);
				startActivity(intent);
			}
		});

		ynTextView = (TextView) v.findViewById(R.id.faci_minegraborder_tv);
		/**
		 * 难货界面
		 */
		ynTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						UiDifficultObject.class);
				startActivity(intent);

			}
		});

		return v;
	}

	/**
	 * Pager adapters call this as pages change; tying the root view's visibility to it keeps
	 * non-current pages hidden. getView is null until onCreateView has run, hence the guard.
	 */
	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		if (this.getView() != null)
			this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
	}



}

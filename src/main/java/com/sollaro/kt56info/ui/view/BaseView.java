/*
 * Base for ViewPager pages: the constructor runs init, which must inflate and assign showView, and
 * then setListener. getView hands showView to the pager, and findViewById searches only inside
 * showView.
 */
package com.sollaro.kt56info.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sollaro.kt56info.BaseUi;

/**
 * ViewPager中页面
 * 
 */
public abstract class BaseView extends BaseUi implements OnClickListener {
	protected Context context;
	protected ViewGroup showView;// 当前ViewPager显示页面
	protected Bundle bundle;

	/**
	 * Subclass field initializers run after this constructor returns, so init cannot rely on them,
	 * and any value init stores in such a field is overwritten by its initializer.
	 */
	public BaseView(Context context, Bundle bundle) {
		this.context = context;
		this.bundle = bundle;
		init();
		setListener();
	}

	/**
	 * 显示的界面
	 * 
	 * @return
	 */
	public View getView() {
		// MATCH_PARENT params are filled in only when the page has none, so params set elsewhere
		// are kept.
		if (showView.getLayoutParams() == null) {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			showView.setLayoutParams(layoutParams);
		}
		return showView;
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 初始化组件
	 */
	protected abstract void init();

	/**
	 * 设置监听器
	 */
	protected abstract void setListener();

	@Override
	public View findViewById(int viewId) {
		// Works only once init has assigned showView, so subclasses must inflate it before looking
		// up child views.
		return showView.findViewById(viewId);
	}

	public void setBundle(Bundle bundle2) {
		this.bundle = bundle2;
	}

}

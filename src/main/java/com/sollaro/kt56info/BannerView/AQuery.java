/*
 * Chainable AndroidQuery wrapper with helpers for cached image loading, a checked-change listener,
 * image URLs built from the first list entry, and strike-through text; each helper acts on the
 * selected view and returns this.
 */
package com.sollaro.kt56info.BannerView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.androidquery.AbstractAQuery;
import com.sollaro.kt56info.util.StringUtil;

import java.util.List;

public class AQuery extends AbstractAQuery<AQuery> {

	public AQuery(Activity act) {
		super(act);
	}

	public AQuery(View view) {
		super(view);
	}

	public AQuery(Context context) {
		super(context);
	}

	public AQuery(Activity act, View root) {
		super(act, root);
	}

	/**
	 * Turns on memory and file caching with target width 0, so the image is not downsampled.
	 */
	public AQuery image(String url, int fallbackId) {
		return super.image(url, true, true, 0, fallbackId);
	}

	public AQuery checkChanged(CompoundButton.OnCheckedChangeListener l) {
		if (view instanceof CompoundButton) {
			CompoundButton iv = (CompoundButton) view;
			iv.setOnCheckedChangeListener(l);
		}
		return this;
	}

	public AQuery image(final String path, final String picList, int fallbackId) {
		List<String> list = StringUtil.split(picList, "\\|");
		final String pic_url = list.size() > 0 ? path + list.get(0) : path;
		return image(pic_url, fallbackId);
	}

	/**
	 * 中划线效果
	 */
	public AQuery strike() {
		if (view instanceof TextView) {
			TextView txt = (TextView) view;
			// setFlags replaces every paint flag, which clears anti-aliasing, so the next line
			// turns it back on.
			txt.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			txt.getPaint().setAntiAlias(true);// 抗锯齿
		}
		return this;
	}

}

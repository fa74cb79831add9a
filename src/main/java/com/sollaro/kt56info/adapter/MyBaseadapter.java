package com.sollaro.kt56info.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器基类: holds the rows in list and a LayoutInflater for the subclass; getView hands
 * each row to createView.
 */
public abstract class MyBaseadapter<T> extends BaseAdapter {

	protected List<T> list;
	protected LayoutInflater inflater;

	public MyBaseadapter(List<T> list, Context context) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createView(position, convertView, parent);
	}

	/**
	 * Builds or rebinds the row at position, as getView would.
	 */
	public abstract View createView(int position, View convertView, ViewGroup parent);
}

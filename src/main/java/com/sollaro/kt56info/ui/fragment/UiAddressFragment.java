/*
 * A three-level region picker built on one ListView. It first shows provinces from CitiesCache, a
 * row's button swaps in that province's cities, and a city row's button swaps in that city's
 * areas. The chosen names build up in province, city and county. back() joins them into address,
 * clears the three fields, returns the address to the Activity with result code 2 and finishes the
 * Activity. In the city and area lists, the row at position 0 ends the selection instead of going
 * deeper.
 */
package com.sollaro.kt56info.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sollaro.kt56info.CitiesCache;
import com.sollaro.kt56info.R;

import java.util.ArrayList;
import java.util.List;

public class UiAddressFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {
	private View layout;
	private ListView lsSites;
	Button ensureBtn;
	CitiesCache cache;
	/**
	 * This holds the one instance newInstance hands out, so the fragment and its fields outlive
	 * any single Activity that shows it.
	 */
	private static UiAddressFragment addFragment;
	mAdapter adapter;
	mCityAdapter cityAdapter;
	mCountyAdapter CountyAdapter;
	private Boolean isNativeData;
	private String province = "", city = "", county = "";
	public String address, addressCode;
	String url;
	Runnable run;

	public static UiAddressFragment newInstance() {
		// The first call creates the fragment, and every later call returns that same object.
		if (addFragment == null) {
			addFragment = new UiAddressFragment();
			return addFragment;
		} else {
			return addFragment;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layout = inflater.inflate(R.layout.select_area_fragment, container,
				false);

		lsSites = (ListView) layout.findViewById(R.id.lsSites);
		cache = CitiesCache.getInstance();
		// isNativeData records whether the province list was empty (size <= 0) when the view was
		// built. initCities and initCountries use it to pick their branch.
		if (CitiesCache.getInstance().getmProvinceDatas().size() <= 0) {
			isNativeData = true;
			adapter = new mAdapter(cache.getmProvinceDatas());
		} else {
			isNativeData = false;
			adapter = new mAdapter(CitiesCache.getInstance()
					.getmProvinceDatas());
		}
		lsSites.setAdapter(adapter);
		return layout;
	}

	private void initCities() {
		if (isNativeData) {
			// The city list is looked up by the province name set in mAdapter's click handler, so
			// province must be set before this runs.
			cityAdapter = new mCityAdapter(cache.getmCitisDatasMap()
					.get(province));
		} else {
			cityAdapter = new mCityAdapter(CitiesCache.getInstance()
					.getmCitisDatasMap().get(province));
		}
		lsSites.setAdapter(cityAdapter);
	}

	private void initCountries() {
		if (isNativeData) {
			// The area list is looked up by the city name set in mCityAdapter's click handler.
			CountyAdapter = new mCountyAdapter(cache.getmAreaDatasMap().get(
					city));
		} else {
			CountyAdapter = new mCountyAdapter(CitiesCache.getInstance()
					.getmAreaDatasMap().get(city));
		}
		lsSites.setAdapter(CountyAdapter);
	}

	List<String> list = new ArrayList<String>();

	private class mAdapter extends BaseAdapter {
		List<String> list = new ArrayList<String>();

		public mAdapter(List<String> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows, so the list simply shows nothing.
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

		private ViewHolder holder;

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A fresh holder is made on each call, but for a recycled row it is replaced by the
			// one stored in the row's tag.
			holder = new ViewHolder();
			final int index = position;
			// Only new rows are inflated and tagged, and recycled rows reuse the views found the
			// first time.
			if (convertView == null) {
				convertView = UiAddressFragment.this.getActivity()
						.getLayoutInflater()
						.inflate(R.layout.item_select_area, parent, false);
				holder.dotlist_name = (TextView) convertView
						.findViewById(R.id.dotlist_name);
				holder.dotlist_btn = (Button) convertView
						.findViewById(R.id.dotlist_btn);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.dotlist_name.setText(list.get(index));
			// The listener is attached again on every call because a recycled row may now stand
			// for a different position, which index captures.
			holder.dotlist_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// This records the province name, then replaces the list's adapter with that
					// province's cities.
					province = list.get(index);
					initCities();
				}
			});
			return convertView;
		}
	}

	private class mCityAdapter extends BaseAdapter {
		List<String> list = new ArrayList<String>();

		public mCityAdapter(List<String> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private ViewHolder holder;

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			holder = new ViewHolder();
			final int index = position;
			if (convertView == null) {
				convertView = UiAddressFragment.this.getActivity()
						.getLayoutInflater()
						.inflate(R.layout.item_select_area, parent, false);
				holder.dotlist_name = (TextView) convertView
						.findViewById(R.id.dotlist_name);
				holder.dotlist_btn = (Button) convertView
						.findViewById(R.id.dotlist_btn);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.dotlist_name.setText(list.get(index));
			holder.dotlist_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Position 0 returns what is chosen so far. For example, with province "A" and
					// no city, back() builds "A" + "" + "" = "A".
					if (index == 0) {
						back();
					} else {
						city = list.get(index);
						initCountries();
					}
				}
			});
			return convertView;
		}

	}

	private class mCountyAdapter extends BaseAdapter {
		List<String> list = new ArrayList<String>();

		public mCountyAdapter(List<String> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private ViewHolder holder;

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			holder = new ViewHolder();
			final int index = position;
			if (convertView == null) {
				convertView = UiAddressFragment.this.getActivity()
						.getLayoutInflater()
						.inflate(R.layout.item_select_area, parent, false);
				holder.dotlist_name = (TextView) convertView
						.findViewById(R.id.dotlist_name);
				holder.dotlist_btn = (Button) convertView
						.findViewById(R.id.dotlist_btn);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.dotlist_name.setText(list.get(index));
			holder.dotlist_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Both branches end the selection, and only rows after position 0 add the area
					// name to the address.
					if (index == 0) {
						back();
					} else {
						county = list.get(index);
						back();
					}
				}
			});
			return convertView;
		}
	}

	public static class ViewHolder {
		TextView dotlist_name;
		Button dotlist_btn;
	}

	public static class CityViewHolder {
		TextView dotlist_name;
		Button dotlist_btn;
	}

	public static class CountyViewHolder {
		TextView dotlist_name;
		Button dotlist_btn;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int checkedId) {
		switch (checkedId) {
		// Every checked id reaches default, so a change of checked button has no effect here.
		default:
			return;
		}
	}

	private void back() {
		// The names are joined with no separator. For example, province "P", city "C" and county
		// "" give "PC".
		address = province + city + county;
		// Clearing the fields matters because the shared instance from newInstance would otherwise
		// start the next pick with the old names.
		province = "";
		city = "";
		county = "";
		Intent intent = new Intent();
		intent.putExtra("address", address);
		// The caller reads the text from the "address" extra when the result code is 2.
		getActivity().setResult(2, intent);
		getActivity().finish();
	}

}

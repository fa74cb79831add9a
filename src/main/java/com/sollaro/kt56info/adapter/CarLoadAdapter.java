/*
 * Adapts an ArrayList of CargoInformation into item_carload rows showing address, arrival, cargo
 * type, weight, vehicle type, vehicle length, company and time. getView follows the view-holder
 * pattern: it inflates a row and caches its views in the tag only when no recycled view is passed.
 * Every call rebinds all eight text fields, so no text from a reused row survives.
 */
package com.sollaro.kt56info.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.model.CargoInformation;

import java.util.ArrayList;

public class CarLoadAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Kept by reference and never null-checked, so a null list makes getCount throw
	 * NullPointerException.
	 */
	private ArrayList<CargoInformation> CargoInformations;
	
	public CarLoadAdapter(Context context,ArrayList<CargoInformation> CargoInformations) {
		this.context = context;
		this.CargoInformations = CargoInformations;
		
	}

	@Override
	public int getCount() {
		return CargoInformations.size();
	}

	@Override
	public Object getItem(int position) {
		return CargoInformations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHold hodler = null;

		// A recycled row comes back with its ViewHold tag, which skips inflation and the ten
		// findViewById lookups.
		if (view == null) {
			hodler = new ViewHold();

			view = View.inflate(context, R.layout.item_carload, null);
			hodler.carfocus_address=(TextView) view.findViewById(R.id.carfocus_address);
			hodler.carfocus_arrive = (TextView) view.findViewById(R.id.carfocus_arrive);
			hodler.carfocus_cargotype=(TextView) view.findViewById(R.id.carfocus_cargotype);
			hodler.carfocus_weight=(TextView) view.findViewById(R.id.carfocus_weight);
			hodler.carfocus_cartype=(TextView) view.findViewById(R.id.carfocus_cartype);
			hodler.carfocus_carlenth=(TextView) view.findViewById(R.id.carfocus_carlenth);
			hodler.carfocus_company=(TextView) view.findViewById(R.id.carfocus_company);
			hodler.carfocus_time=(TextView) view.findViewById(R.id.carfocus_time);
			hodler.Spinner_cars=(CheckBox) view.findViewById(R.id.Spinner_cars);
			hodler.Spinner_sites=(CheckBox) view.findViewById(R.id.Spinner_sites);
			view.setTag(hodler);
		} else {
			hodler = (ViewHold) view.getTag();
		}
		// Each line reads the record again by position and shows the getter's value unchanged.
		hodler.carfocus_address.setText(CargoInformations.get(position).getAddress());
		hodler.carfocus_arrive.setText(CargoInformations.get(position).getArrive());
		hodler.carfocus_cargotype.setText(CargoInformations.get(position).getCargotype());
		hodler.carfocus_weight.setText(CargoInformations.get(position).getWeight());
		hodler.carfocus_cartype.setText(CargoInformations.get(position).getCartype());
		hodler.carfocus_carlenth.setText(CargoInformations.get(position).getCarlenth());
		hodler.carfocus_company.setText(CargoInformations.get(position).getCompany());
		hodler.carfocus_time.setText(CargoInformations.get(position).getTime());
		return view;
	}

	/**
	 * Filled only in the inflate branch of getView; the two CheckBox references are cached
	 * alongside the eight text views.
	 */
	static class ViewHold {
		TextView carfocus_address,carfocus_arrive,carfocus_cargotype,carfocus_weight,
		carfocus_cartype,carfocus_carlenth,carfocus_company,carfocus_time;
		CheckBox Spinner_cars,Spinner_sites;
	}
}

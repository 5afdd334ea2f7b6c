/*
 * Fills the hourly package-type picker: each position inflates a city_spinner row and puts that
 * entry's hourly_package_type into city_cpin_tv.
 */
package com.sydeza.mtaxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sydeza.mtaxi.DashBoardMain;
import com.sydeza.mtaxi.R;
import com.sydeza.mtaxi.model.HourlyPackageTypeModel;

import java.util.ArrayList;

public class HourlyArrayAdapter extends ArrayAdapter<HourlyPackageTypeModel> {
	private final Context context;
	private final ArrayList<HourlyPackageTypeModel> values;

	public HourlyArrayAdapter(Context context, ArrayList<HourlyPackageTypeModel> values) {
		super(context, R.layout.city_spinner, values);
		this.context = context;
		this.values = values;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.city_spinner, parent,
				false);
		DashBoardMain dashBoardMain = new DashBoardMain();
		HourlyPackageTypeModel hourlyPackageTypeModel = new HourlyPackageTypeModel();
		hourlyPackageTypeModel = values.get(position);

		TextView hourly_package_name = (TextView) rowView.findViewById(R.id.city_cpin_tv);
		hourly_package_name.setText(hourlyPackageTypeModel.hourly_package_type);
		return rowView;

	}
}

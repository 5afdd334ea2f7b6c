/*
 * Lists taxi types for the dashboard picker, showing taxi_type_name per row. The constructor first
 * removes every entry whose taxi_type matches StaticVars.outstation_package, ignoring case. That
 * removal happens in place on the caller's list, which is also the list ArrayAdapter counts.
 */
package com.sydeza.mtaxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sydeza.mtaxi.R;
import com.sydeza.mtaxi.model.DashboardTaxiModel;
import com.sydeza.mtaxi.utils.StaticVars;

import java.util.ArrayList;

public class DashboardTaxiArrayAdapter extends
		ArrayAdapter<DashboardTaxiModel> {

	private final Context context;
	private final ArrayList<DashboardTaxiModel> values;

	public DashboardTaxiArrayAdapter(Context context,
			ArrayList<DashboardTaxiModel> values) {
		super(context,R.layout.taxi_spinner_dialog_layout_row, values);
		this.context = context;
		// Removes matches from the list object the caller passed in. Because super already holds
		// that same reference, getCount reflects the filtered size. A null taxi_type in any entry
		// throws NullPointerException here.
		for(int i=0;i<values.size();i++){
			if(values.get(i).taxi_type.equalsIgnoreCase(StaticVars.outstation_package)){
				values.remove(i);
				// stay on this index, the next element has shifted into it
				i--;
			}
		}
		this.values = values;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.taxi_spinner_dialog_layout_row,
				parent, false);
		DashboardTaxiModel dashboardTaxiModel = new DashboardTaxiModel();
		dashboardTaxiModel = values.get(position);
		
		TextView taxi_spin_value = (TextView) rowView.findViewById(R.id.taxi_spin_tv);
		taxi_spin_value.setText(dashboardTaxiModel.taxi_type_name);
		return rowView;

	}

	
}

/*
 * Feeds the city picker dialog: every row is a newly inflated city_spinner_dialog_layout_row
 * showing the city_name of the list entry at that position.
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
import com.sydeza.mtaxi.model.DashboardCityModel;

import java.util.ArrayList;

public class DashboardCityArrayAdapter extends
		ArrayAdapter<DashboardCityModel> {

	private final Context context;
	private final ArrayList<DashboardCityModel> values;

	public DashboardCityArrayAdapter(Context context,
			ArrayList<DashboardCityModel> values) {
		super(context, R.layout.city_spinner_dialog_layout_row, values);
		this.context = context;
		this.values = values;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.city_spinner_dialog_layout_row,
				parent, false);
		DashBoardMain dashBoardMain = new DashBoardMain();
		DashboardCityModel dashboardCityModel = new DashboardCityModel();
		dashboardCityModel = values.get(position);

		TextView city_name = (TextView) rowView.findViewById(R.id.spin_tv);
		city_name.setText(dashboardCityModel.city_name);
		return rowView;

	}
}

/*
 * Lists hourly packages in the confirm screen: each position gets a new confirm_hourly_row whose
 * single label shows that entry's package_name.
 */
package com.sydeza.mtaxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sydeza.mtaxi.R;
import com.sydeza.mtaxi.model.ConfirmHourlyPackageModel;

import java.util.ArrayList;

public class ConfirmHourlyPackageArrayAdapter extends ArrayAdapter<ConfirmHourlyPackageModel> {
	private final Context context;
	private final ArrayList<ConfirmHourlyPackageModel> values;

	public ConfirmHourlyPackageArrayAdapter(Context context, ArrayList<ConfirmHourlyPackageModel> values) {
		super(context, R.layout.confirm_hourly_row, values);
		this.context = context;
		this.values = values;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.confirm_hourly_row, parent,
				false);
		
		ConfirmHourlyPackageModel confirmHourlyPackageModel = new ConfirmHourlyPackageModel();
		confirmHourlyPackageModel = values.get(position);

		TextView package_name = (TextView) rowView.findViewById(R.id.c_h_tv);
		
		package_name.setText(confirmHourlyPackageModel.package_name);
		return rowView;

	}
}

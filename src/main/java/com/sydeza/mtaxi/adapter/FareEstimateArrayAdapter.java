/*
 * Shows fare estimates. Each position is a new fare_estimate_row with the category name on one
 * side and the currency joined by a space to the fare on the other, logging the position on every
 * call.
 */
package com.sydeza.mtaxi.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sydeza.mtaxi.R;
import com.sydeza.mtaxi.model.FareEstimateModel;

import java.util.ArrayList;

public class FareEstimateArrayAdapter extends ArrayAdapter<FareEstimateModel> {

	private final Context context;
	private final ArrayList<FareEstimateModel> values;

	public FareEstimateArrayAdapter(Context context,
			ArrayList<FareEstimateModel> values) {
		super(context, R.layout.fare_estimate_row, values);
		this.context = context;
		this.values = values;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.d("adapter",
				"============================= Check on for array adapter =========================="
						+ position);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.fare_estimate_row, parent,
				false);
		FareEstimateModel fareEstimateModel = values.get(position);

		TextView cat = (TextView) rowView.findViewById(R.id.cat_tv);
		TextView currency = (TextView) rowView.findViewById(R.id.currency_tv);
		
		// String.valueOf turns the fare into text before joining. For example, currency "C" and
		// fare 250 give "C 250".
		String fare = String.valueOf(fareEstimateModel.fare);
		
		cat.setText(fareEstimateModel.category_name);
		currency.setText(fareEstimateModel.currency + " "+ fare);
		return rowView;

	}

}

/*
 * Shows each cancellation reason's reason_title in a freshly inflated cancel_booking_row, one row
 * per list entry.
 */
package com.sydeza.mtaxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sydeza.mtaxi.R;
import com.sydeza.mtaxi.model.CancelRasonModel;

import java.util.ArrayList;

public class CancelRasonArrayAdapter extends ArrayAdapter<CancelRasonModel> {

	private final Context context;
	private final ArrayList<CancelRasonModel> values;

	public CancelRasonArrayAdapter(Context context,
			ArrayList<CancelRasonModel> values) {
		super(context, R.layout.cancel_booking_row, values);
		this.context = context;
		this.values = values;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.cancel_booking_row, parent,
				false);
		CancelRasonModel cancel = values.get(position);
		TextView tv = (TextView) rowView.findViewById(R.id.cancel_tv);
		tv.setText(cancel.reason_title);
		return rowView;

	}

}

/*
 * Shows each string in the list as a single text row, inflating a new confirm_hourly_row on each
 * getView call.
 */
package com.sydeza.mtaxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sydeza.mtaxi.R;

import java.util.ArrayList;

public class ZoneArrayAdapter extends ArrayAdapter<String> 
{
	private final Context context;
	private final ArrayList<String> values;
	
	public ZoneArrayAdapter(Context context, ArrayList<String> values) 
	{
		super(context, R.layout.confirm_hourly_row, values);
		this.context = context;
		this.values = values;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.confirm_hourly_row,
				parent, false);
		TextView tv = (TextView) rowView.findViewById(R.id.c_h_tv);
		// The list element at this position is shown exactly as given.
		tv.setText(values.get(position));
		return rowView;
	}
}

/*
 * Shows each past pickup entry as one text row holding its loc value.
 */
package com.sydeza.mtaxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sydeza.mtaxi.R;
import com.sydeza.mtaxi.model.PickHistoryModel;

import java.util.ArrayList;

public class PickHistoryAdapter extends ArrayAdapter<PickHistoryModel> 
{
	private final Context context;
	private final ArrayList<PickHistoryModel> values;

	public PickHistoryAdapter(Context context, ArrayList<PickHistoryModel> values) 
	{
		super(context, R.layout.pick_history_row, values);
		this.context = context;
		this.values = values;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on each call, and convertView is never reused.
		View rowView = inflater.inflate(R.layout.pick_history_row,
				parent, false);
		PickHistoryModel model = values.get(position);
		TextView city_name = (TextView) rowView.findViewById(R.id.his_tv);
		city_name.setText(model.loc);
		return rowView;
	}
}

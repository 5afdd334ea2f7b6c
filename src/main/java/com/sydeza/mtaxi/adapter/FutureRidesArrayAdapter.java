/*
 * Builds rows for future rides: pickup and drop text, a collapsed drop section when none is set,
 * and pickup date and time split by getDateAndTime. Binding runs inside a try that prints any
 * exception and still returns the row. Because every call inflates a new view, each row's layout
 * state depends only on its own model.
 */
package com.sydeza.mtaxi.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydeza.mtaxi.R;
import com.sydeza.mtaxi.model.FutureRidesModel;
import com.sydeza.mtaxi.utils.Utils;

import java.util.ArrayList;

public class FutureRidesArrayAdapter extends
		ArrayAdapter<FutureRidesModel> {

	private final Context context;
	private final ArrayList<FutureRidesModel> values;

	public FutureRidesArrayAdapter(Context context, ArrayList<FutureRidesModel> values) {
		super(context, R.layout.future_rides_fragment_row, values);
		this.context = context;
		this.values = values;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.future_rides_fragment_row, parent,
				false);
		FutureRidesModel futureRidesModel = values.get(position);
		Log.d("get", "I am In adapter clasas");

		TextView pick_up_point = (TextView) rowView
				.findViewById(R.id.pick_tv);
		TextView drop_point = (TextView) rowView
				.findViewById(R.id.drop_tv);
		TextView date = (TextView) rowView
				.findViewById(R.id.future_date);
		TextView time = (TextView) rowView
				.findViewById(R.id.future_time);
		ImageView im = (ImageView) rowView
				.findViewById(R.id.future_rides_image);
		LinearLayout seperator = (LinearLayout) rowView
				.findViewById(R.id.future_ride_seperator);
		String [] res =null;
		Log.d("get", "Mid adapter clasas");
		// Covers every setter below, including getDateAndTime throwing on input without a space.
		// In that case the labels set before the exception stay filled.
		try {
			pick_up_point.setText(futureRidesModel.pickup_location_text);
			drop_point.setText(futureRidesModel.drop_location_text);
			// No drop location is written as "" or "0". Both cases remove the separator and drop
			// label from the layout and switch the image to the circle drawable.
			if (drop_point.getText().toString().equals("")
					|| drop_point.getText().toString().equals("0")) {
				seperator.setVisibility(View.GONE);
				im.setImageResource(R.drawable.circle);
				drop_point.setVisibility(View.GONE);
			}
			String dateTime = futureRidesModel.pickup_date_time;
			if (dateTime != null) {
				res = getDateAndTime(dateTime);
				date.setText(res[0]);
				time.setText(res[1]);

			}

			Log.d("get", "END of adapter clasas");

		} catch (Exception e) {
			e.printStackTrace();
		}

		return rowView;
	}

	/**
	 * Returns the split array itself with each slot replaced by the formatted text, or left raw
	 * when Utils returns null. For example, "d t" gives {formatDate("d") or "d", formatTime("t")
	 * or "t"}.
	 */
	public String[] getDateAndTime(String dateTime) {
		String[] dt = dateTime.split(" ");
		String date = Utils.formatDate(dt[0]);
		String time = Utils.formatTime(dt[1]);
		if (date != null)
			dt[0] = date;

		if (time != null)
			dt[1] = time;

		return dt;
	}

}

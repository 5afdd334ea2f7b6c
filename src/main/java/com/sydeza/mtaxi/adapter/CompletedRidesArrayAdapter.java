/*
 * Builds list rows for completed rides in the same way as the other ride adapters. It fills pickup
 * and drop text, hides the drop part when no drop location is set, and shows the pickup date and
 * time split by getDateAndTime. Unlike the all-rides and future-rides versions, binding here is
 * not wrapped in a try, so any exception goes up to the caller of getView.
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
import com.sydeza.mtaxi.model.CompletedRidesModel;
import com.sydeza.mtaxi.utils.Utils;

import java.util.ArrayList;

public class CompletedRidesArrayAdapter extends
		ArrayAdapter<CompletedRidesModel> {

	private final Context context;
	private final ArrayList<CompletedRidesModel> values;

	public CompletedRidesArrayAdapter(Context context,
			ArrayList<CompletedRidesModel> values) {
		super(context, R.layout.completed_rides_fragment_row, values);
		this.context = context;
		this.values = values;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.completed_rides_fragment_row,
				parent, false);
		CompletedRidesModel completedRidesModel = values.get(position);
		Log.d("get", "I am In adapter clasas");

		TextView pick_up_point = (TextView) rowView.findViewById(R.id.pick_tv);
		TextView drop_point = (TextView) rowView.findViewById(R.id.drop_tv);
		TextView date = (TextView) rowView.findViewById(R.id.date);
		TextView time = (TextView) rowView.findViewById(R.id.time);
		ImageView im = (ImageView) rowView.findViewById(R.id.complete_rides_image);
		LinearLayout seperator =(LinearLayout) rowView.findViewById(R.id.complete_ride_seperator);
		String [] res =null;
		Log.d("get", "Mid adapter clasas");
		pick_up_point.setText(completedRidesModel.pickup_location_text);
		drop_point.setText(completedRidesModel.drop_location_text);
		// A drop text of "" or "0" is treated as no drop. The separator and drop label are set to
		// GONE and the image is replaced by the circle drawable.
		if(drop_point.getText().toString().equals("") || drop_point.getText().toString().equals("0")){
	        seperator.setVisibility(View.GONE);
	        im.setImageResource(R.drawable.circle);
	        drop_point.setVisibility(View.GONE);
	    }
		String dateTime = completedRidesModel.pickup_date_time;
		// With a null date-time the date and time labels keep their layout text. Otherwise the two
		// parts from getDateAndTime fill them.
		if(dateTime != null) {
		res = getDateAndTime(dateTime);
		date.setText(res[0]);
		time.setText(res[1]);

		}
		Log.d("get", "END of adapter clasas");
		return rowView;
	}

	/**
	 * Splits on one space. Each part is replaced by its Utils-formatted form unless the formatter
	 * returns null. A value with no space throws at dt[1], and nothing here catches it.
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

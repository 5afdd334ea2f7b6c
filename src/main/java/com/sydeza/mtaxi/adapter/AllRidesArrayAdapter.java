/*
 * Builds list rows for ride records. Each getView call inflates a new all_rides_fragment_row and
 * fills in the pickup and drop text. It collapses the drop part when there is no drop location,
 * and uses getDateAndTime to split the pickup date-time into separate date and time labels. The
 * same list reference is kept here and passed to ArrayAdapter, so both read the same entries.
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
import android.widget.Toast;

import com.sydeza.mtaxi.R;
import com.sydeza.mtaxi.model.AllRidesModel;
import com.sydeza.mtaxi.utils.Utils;

import java.util.ArrayList;

public class AllRidesArrayAdapter extends ArrayAdapter<AllRidesModel>  {

	private final Context context;
	private final ArrayList<AllRidesModel> values;

	public AllRidesArrayAdapter(Context context, ArrayList<AllRidesModel> values) {
		super(context, R.layout.all_rides_fragment_row, values);
		this.context = context;
		this.values = values;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.all_rides_fragment_row,
				parent, false);
		AllRidesModel allRidesModel = values.get(position);

		if(allRidesModel.equals(null)){
			Toast.makeText(getContext(), "Empty ", Toast.LENGTH_LONG).show();
		}
		Log.d("get", "I am In adapter clasas");

		TextView pick_up_point = (TextView) rowView
				.findViewById(R.id.pick_tv);
		TextView drop_point = (TextView) rowView
				.findViewById(R.id.drop_tv);
		TextView date = (TextView) rowView
				.findViewById(R.id.all_date);
		TextView time = (TextView) rowView
				.findViewById(R.id.all_time);
		ImageView im = (ImageView) rowView
				.findViewById(R.id.all_rides_image);
		LinearLayout seperator = (LinearLayout) rowView
				.findViewById(R.id.all_ride_seperator);
		String [] res =null;
		Log.d("get", "Mid adapter clasas");
		// If binding throws, for example on a date-time with no space, the exception is printed
		// and the partly filled row is still returned.
		try {
			pick_up_point.setText(allRidesModel.pickup_location_text);
			drop_point.setText(allRidesModel.drop_location_text);
			// An empty drop text or the literal "0" means no drop location. The separator and drop
			// label are removed from the layout, and the image changes to the circle drawable.
			if (drop_point.getText().toString().equals("")
					|| drop_point.getText().toString().equals("0")) {
				seperator.setVisibility(View.GONE);
				im.setImageResource(R.drawable.circle);
				drop_point.setVisibility(View.GONE);
			}
			String dateTime = allRidesModel.pickup_date_time;
			if (dateTime != null) {
				res = getDateAndTime(dateTime);
				date.setText(res[0]);
				time.setText(res[1]);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d("get", "END of adapter clasas");
		return rowView;
	}

	/**
	 * Splits on a single space and passes each half through Utils. A null from either formatter
	 * keeps the raw text in that slot. Input without a space gives one element, so dt[1] throws
	 * ArrayIndexOutOfBoundsException.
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

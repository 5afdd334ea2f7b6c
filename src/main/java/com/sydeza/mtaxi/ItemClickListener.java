/*
 * Opens BookingHistoryDetails for a tapped ride in the all-rides list. Each field of the matching
 * m_ArrayList entry is copied into an intent extra, and the screen is started for a result so the
 * fragment hears back when it closes.
 */
package com.sydeza.mtaxi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final AllRidesFragment fragment;

	ItemClickListener(AllRidesFragment fragment) {
		this.fragment = fragment;
	}

	// Positions are shifted by one because of the pull-to-refresh header row
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		Intent intent = new Intent(fragment.getActivity(),
				BookingHistoryDetails.class);
		// Each extra uses a fixed string key; renaming a key changes the name under which the
		// started screen receives that value.
		intent.putExtra("class", "all");
		// Tapping position 1, the first row below the header, reads index 0; position 0 is the
		// header itself and would give index -1. Each extra looks up the same entry again.
		intent.putExtra("amount", fragment.m_ArrayList.get(arg2 - 1).amount);
		intent.putExtra("booking_id",
				fragment.m_ArrayList.get(arg2 - 1).booking_id);
		intent.putExtra("booking_ref",
				fragment.m_ArrayList.get(arg2 - 1).booking_ref);
		intent.putExtra("booking_status",
				fragment.m_ArrayList.get(arg2 - 1).booking_status);
		intent.putExtra("booking_type",
				fragment.m_ArrayList.get(arg2 - 1).booking_type);
		intent.putExtra("car_no", fragment.m_ArrayList.get(arg2 - 1).car_no);
		intent.putExtra("currency",
				fragment.m_ArrayList.get(arg2 - 1).currency);
		intent.putExtra("duration",
				fragment.m_ArrayList.get(arg2 - 1).duration);
		intent.putExtra("distance_travelled",
				fragment.m_ArrayList.get(arg2 - 1).distance_travelled);
		intent.putExtra("distance_travelled_unit",
				fragment.m_ArrayList.get(arg2 - 1).distance_travelled_unit);
		intent.putExtra("driver_name",
				fragment.m_ArrayList.get(arg2 - 1).driver_name);
		intent.putExtra("drop_location_lat",
				fragment.m_ArrayList.get(arg2 - 1).drop_location_lat);
		intent.putExtra("drop_location_long",
				fragment.m_ArrayList.get(arg2 - 1).drop_location_long);
		intent.putExtra("drop_location_text",
				fragment.m_ArrayList.get(arg2 - 1).drop_location_text);
		intent.putExtra("pickup_date_time",
				fragment.m_ArrayList.get(arg2 - 1).pickup_date_time);
		intent.putExtra("pickup_location_lat",
				fragment.m_ArrayList.get(arg2 - 1).pickup_location_lat);
		intent.putExtra("pickup_location_long",
				fragment.m_ArrayList.get(arg2 - 1).pickup_location_long);
		intent.putExtra("pickup_location_text",
				fragment.m_ArrayList.get(arg2 - 1).pickup_location_text);
		intent.putExtra("service_type_id",
				fragment.m_ArrayList.get(arg2 - 1).service_type_id);
		intent.putExtra("taxi_category",
				fragment.m_ArrayList.get(arg2 - 1).taxi_category);
		// Request code 26 identifies this launch when the result returns to the fragment's
		// onActivityResult.
		fragment.startActivityForResult(intent, 26);
	}
}

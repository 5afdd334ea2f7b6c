package com.sydeza.mtaxi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sydeza.mtaxi.model.CompletedRidesModel;

/**
 * Opens the booking detail screen for the tapped completed ride.
 */
class CompletedRidesFragment$4 implements AdapterView.OnItemClickListener {
   final CompletedRidesFragment fragment;

   CompletedRidesFragment$4(CompletedRidesFragment fragment) {
      this.fragment = fragment;
   }

   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      Intent intent = new Intent(this.fragment.getActivity(), BookingHistoryDetails.class);
      // "complete" tells the detail screen which list the ride came from.
      intent.putExtra("class", "complete");
      // The list position counts the pull-to-refresh header row
      CompletedRidesModel ride = (CompletedRidesModel)this.fragment.m_ArrayList.get(position - 1);
      intent.putExtra("amount", ride.amount);
      intent.putExtra("booking_id", ride.booking_id);
      intent.putExtra("booking_ref", ride.booking_ref);
      intent.putExtra("booking_status", ride.booking_status);
      intent.putExtra("booking_type", ride.booking_type);
      intent.putExtra("car_no", ride.car_no);
      intent.putExtra("currency", ride.currency);
      intent.putExtra("duration", ride.duration);
      intent.putExtra("distance_travelled", ride.distance_travelled);
      intent.putExtra("distance_travelled_unit", ride.distance_travelled_unit);
      intent.putExtra("driver_name", ride.driver_name);
      intent.putExtra("drop_location_lat", ride.drop_location_lat);
      intent.putExtra("drop_location_long", ride.drop_location_long);
      intent.putExtra("drop_location_text", ride.drop_location_text);
      intent.putExtra("pickup_date_time", ride.pickup_date_time);
      intent.putExtra("pickup_location_lat", ride.pickup_location_lat);
      intent.putExtra("pickup_location_long", ride.pickup_location_long);
      intent.putExtra("pickup_location_text", ride.pickup_location_text);
      intent.putExtra("service_type_id", ride.service_type_id);
      intent.putExtra("taxi_category", ride.taxi_category);
      // Request code 27 marks this launch when the result comes back.
      this.fragment.startActivityForResult(intent, 27);
   }
}

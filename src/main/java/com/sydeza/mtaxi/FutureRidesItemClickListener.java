/*
 * Opens BookingHistoryDetails for a tapped future ride. It looks up the matching FutureRidesModel
 * in the fragment's m_ArrayList and copies each of its fields into an Intent extra, using the
 * field name as the key. It tags the intent with class "future". It then starts the activity for a
 * result, so the fragment's onActivityResult receives the outcome under request code 28.
 */
package com.sydeza.mtaxi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sydeza.mtaxi.model.FutureRidesModel;

class FutureRidesItemClickListener implements AdapterView.OnItemClickListener {
    final FutureRidesFragment futureRidesFragment;

    FutureRidesItemClickListener(FutureRidesFragment paramFutureRidesFragment) {
        this.futureRidesFragment = paramFutureRidesFragment;
    }


    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        Intent localIntent = new Intent(this.futureRidesFragment.getActivity(), BookingHistoryDetails.class);
        // Marks the intent as coming from the future rides list; the remaining extras use the
        // model's field names as keys.
        localIntent.putExtra("class", "future");
        // Adapter positions run one ahead of list indexes here: a tap on position 3 reads
        // m_ArrayList entry 2. Every extra below repeats the same paramInt - 1 lookup, so the list
        // must still hold that entry when the tap arrives.
        localIntent.putExtra("amount", ((FutureRidesModel) this.futureRidesFragment.m_ArrayList.get(paramInt - 1)).amount);
        localIntent.putExtra("booking_id", ((FutureRidesModel) this.futureRidesFragment.m_ArrayList.get(paramInt - 1)).booking_id);
        localIntent.putExtra("booking_ref", ((FutureRidesModel) this.futureRidesFragment.m_ArrayList.get(paramInt - 1)).booking_ref);
        localIntent.putExtra("booking_status", ((FutureRidesModel) this.futureRidesFragment.m_ArrayList.get(paramInt - 1)).booking_status);
        localIntent.putExtra("booking_type", ((FutureRidesModel) this.futureRidesFragment.m_ArrayList.get(paramInt - 1)).booking_type);
        localIntent.putExtra("car_no", ((FutureRidesModel) this.futureRidesFragment.m_ArrayList.get(paramInt - 1)).car_no);
        localIntent.putExtra("currency", ((FutureRidesModel) this.futureRidesFragment.m_ArrayList.get(paramInt - 1)).currency);
        localIntent.putExtra("duration", ((FutureRidesModel) this.futureRidesFragment.m_ArrayList.get(paramInt - 1)).duration);
        localIntent.putExtra("distance_travelled", ((FutureRidesModel) this.futureRidesFragment.m_ArrayList.get(paramInt - 1)).distance_travelled);
        localIntent.putExtra("distance_travelled_unit", ((FutureRidesModel) this.futureRidesFragment.m_ArrayList.get(paramInt - 1)).distance_travelled_unit);
        localIntent.putExtra("driver_name", ((FutureRidesModel) this.futureRidesFragment.m_ArrayList.get(paramInt - 1)).driver_name);
        localIntent.putExtra("drop_location_lat", ((FutureRidesModel) this.futureRidesFragment.m_ArrayList.get(paramInt - 1)).drop_location_lat);
        localIntent.putExtra("drop_location_long", ((FutureRidesModel) this.futureRidesFragment.m_ArrayList.get(paramInt - 1)).drop_location_long);
        localIntent.putExtra("drop_location_text", ((FutureRidesModel) this.futureRidesFragment.m_ArrayList.get(paramInt - 1)).drop_location_text);
        localIntent.putExtra("pickup_date_time", ((FutureRidesModel) this.futureRidesFragment.m_ArrayList.get(paramInt - 1)).pickup_date_time);
        localIntent.putExtra("pickup_location_lat", ((FutureRidesModel) this.futureRidesFragment.m_ArrayList.get(paramInt - 1)).pickup_location_lat);
        localIntent.putExtra("pickup_location_long", ((FutureRidesModel) this.futureRidesFragment.m_ArrayList.get(paramInt - 1)).pickup_location_long);
        localIntent.putExtra("pickup_location_text", ((FutureRidesModel) this.futureRidesFragment.m_ArrayList.get(paramInt - 1)).pickup_location_text);
        localIntent.putExtra("service_type_id", ((FutureRidesModel) this.futureRidesFragment.m_ArrayList.get(paramInt - 1)).service_type_id);
        localIntent.putExtra("taxi_category", ((FutureRidesModel) this.futureRidesFragment.m_ArrayList.get(paramInt - 1)).taxi_category);
        // Request code 28 is the value the fragment's onActivityResult sees for results returning
        // from this screen, so any check on the returning code must use the same number.
        this.futureRidesFragment.startActivityForResult(localIntent, 28);


    }
}

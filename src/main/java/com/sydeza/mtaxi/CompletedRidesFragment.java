/*
 * Shows completed rides in a pull-to-refresh list and opens BookingHistoryDetails for a tapped
 * ride. Each fetch is an AllRidesAsyncTask that posts a "rides" request with kind "completed" and
 * the current limit, then replaces the whole list with the reply. The limit starts at 20 and grows
 * by 20 on each pull, so a refresh refetches from the start instead of appending. A fetch runs
 * when the view is created, on every pull, and when the details screen returns RESULT_OK for
 * request 27.
 */
package com.sydeza.mtaxi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.sydeza.mtaxi.adapter.CompletedRidesArrayAdapter;
import com.sydeza.mtaxi.model.CompletedRidesModel;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * Ended rides; pulling the list loads 20 more.
 */
public class CompletedRidesFragment extends Fragment {
    /**
     * Shared with the adapter and refilled in place on each reply, so the adapter keeps the same
     * reference and only needs notifyDataSetChanged.
     */
    ArrayList<CompletedRidesModel> m_ArrayList = new ArrayList<>();
    /**
     * Never reset while the fragment lives: after three pulls a fetch asks for 80 rides (20 + 3 ×
     * 20).
     */
    int refresh = 20;
    PullToRefreshListView list;
    CompletedRidesArrayAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = (PullToRefreshListView) inflater.inflate(R.layout.rides_list, container, false);
        list.setOnPullEventListener(new ListPullEventListener(this));
        list.setOnRefreshListener(new ListRefreshListener(this));
        list.setOnLastItemVisibleListener(new ListLastItemListener(this));
        list.setOnItemClickListener(new RideItemClickListener(this));
        // The adapter must exist before the first fetch, because onPostExecute calls
        // adapter.notifyDataSetChanged.
        list.setAdapter(adapter = new CompletedRidesArrayAdapter(getActivity(), m_ArrayList));
        AsyncTaskInstrumentation.execute(new AllRidesAsyncTask(), new String[0]);
        return list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 27 is the request code RideItemClickListener uses, so a details screen finishing with
        // RESULT_OK triggers a reload with the current limit.
        if (requestCode == 27 && resultCode == Activity.RESULT_OK)
            AsyncTaskInstrumentation.execute(new AllRidesAsyncTask(), new String[0]);
    }

    class AllRidesAsyncTask extends AsyncTask<String, Void, String> {
        /**
         * Read once when the task is constructed; a task built while the fragment is detached gets
         * null here.
         */
        final Context context = getActivity();

        protected String doInBackground(String... params) {
            // refresh is read when the task runs rather than when it is created, so an increment
            // made before the task starts is included.
            return RideReply.post(context, "rides", "kind", "completed", "limit", String.valueOf(refresh));
        }

        protected void onPostExecute(String reply) {
            // Called before parsing so the pull indicator stops even when the reply fails.
            list.onRefreshComplete();
            try {
                ArrayList<CompletedRidesModel> rides = RideReply.list((JSONArray) RideReply.data(reply), CompletedRidesModel.class);
                // Clearing happens only after parsing succeeds, so a bad reply throws before this
                // point and the previous rides stay shown.
                m_ArrayList.clear();
                m_ArrayList.addAll(rides);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                RideReply.fail(context, e);
            }
        }
    }

    static class ListPullEventListener implements PullToRefreshBase.OnPullEventListener<ListView> {
        final CompletedRidesFragment fragment;

        ListPullEventListener(CompletedRidesFragment fragment) {
            this.fragment = fragment;
        }

        public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
        }
    }

    static class ListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
        final CompletedRidesFragment fragment;

        ListRefreshListener(CompletedRidesFragment fragment) {
            this.fragment = fragment;
        }

        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            CompletedRidesFragment owner = this.fragment;
            String label = DateUtils.formatDateTime(this.fragment.getActivity(), System.currentTimeMillis(), 524305);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            // The limit grows before the task is built, so on the first pull 20 becomes 40 and
            // that fetch asks for 40 rides.
            owner.refresh = owner.refresh + 20;
            // owner.new is needed because AllRidesAsyncTask is an inner class tied to a fragment
            // instance.
            CompletedRidesFragment.AllRidesAsyncTask task = owner.new AllRidesAsyncTask();
            String[] params = new String[0];
            if(!(task instanceof AsyncTask)) {
                task.execute(params);
            } else {
                AsyncTaskInstrumentation.execute(task, params);
            }
        }
    }

    static class ListLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {
        final CompletedRidesFragment fragment;

        ListLastItemListener(CompletedRidesFragment fragment) {
            this.fragment = fragment;
        }

        public void onLastItemVisible() {
        }
    }

    static class RideItemClickListener implements AdapterView.OnItemClickListener {
        final CompletedRidesFragment fragment;

        RideItemClickListener(CompletedRidesFragment fragment) {
            this.fragment = fragment;
        }

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(this.fragment.getActivity(), BookingHistoryDetails.class);
            intent.putExtra("class", "complete");
            // The list position counts the pull-to-refresh header row
            CompletedRidesModel ride = this.fragment.m_ArrayList.get(position - 1);
            // Each model field is copied into its own extra under the same name as the field.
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
            // Started from the fragment rather than its activity, so the result comes back to this
            // fragment's onActivityResult with code 27.
            this.fragment.startActivityForResult(intent, 27);
        }
    }
}

/*
 * Shows upcoming rides in a pull-to-refresh list. onCreateView wires the pull, refresh, last-item
 * and click listeners to this fragment, binds an adapter over m_ArrayList and starts the first
 * load. Each load posts the "rides" action with kind "future" and the current limit, then replaces
 * the whole list with the reply. A child screen that returns request code 28 with RESULT_OK
 * triggers the same reload.
 */
package com.sydeza.mtaxi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.sydeza.mtaxi.adapter.FutureRidesArrayAdapter;
import com.sydeza.mtaxi.model.FutureRidesModel;
import com.sydeza.mtaxi.utils.NativeAlertDialog;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * Rides still to come (booked, not yet ended or cancelled); pulling the list loads 20 more and,
 * when none are left, says so.
 */
public class FutureRidesFragment extends Fragment {
    ArrayList<FutureRidesModel> m_ArrayList = new ArrayList<>();
    /**
     * Row limit sent with every load, as decimal text ("20" at first).
     */
    int refresh = 20;
    /**
     * "1" asks the next successful load to alert when it returns no rides, and that load puts it
     * back to "0".
     */
    String checkAlert = "0";
    PullToRefreshListView list;
    FutureRidesArrayAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = (PullToRefreshListView) inflater.inflate(R.layout.rides_list, container, false);
        list.setOnPullEventListener(new FutureRidesPullEventListener(this));
        list.setOnRefreshListener(new FutureRidesRefreshListener(this));
        list.setOnLastItemVisibleListener(new FutureRidesLastItemListener(this));
        list.setOnItemClickListener(new FutureRidesItemClickListener(this));
        list.setAdapter(adapter = new FutureRidesArrayAdapter(getActivity(), m_ArrayList));
        AsyncTaskInstrumentation.execute(new AllRidesAsyncTask(), new String[0]);
        return list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 28 && resultCode == Activity.RESULT_OK)
            AsyncTaskInstrumentation.execute(new AllRidesAsyncTask(), new String[0]);
    }

    class AllRidesAsyncTask extends AsyncTask<String, Void, String> {
        /**
         * Captured once, when the task is constructed, and used by both the request and the reply
         * handling.
         */
        final Context context = getActivity();

        protected String doInBackground(String... params) {
            return RideReply.post(context, "rides", "kind", "future", "limit", String.valueOf(refresh));
        }

        protected void onPostExecute(String reply) {
            // Ends the pull indicator first, so it stops even when the reply fails to parse.
            list.onRefreshComplete();
            try {
                ArrayList<FutureRidesModel> rides = RideReply.list((JSONArray) RideReply.data(reply), FutureRidesModel.class);
                // Clears only after the reply has parsed, so a failed load keeps the rows already
                // shown.
                m_ArrayList.clear();
                m_ArrayList.addAll(rides);
                adapter.notifyDataSetChanged();
                if ("1".equals(checkAlert) && rides.isEmpty())
                    new NativeAlertDialog().showNativeAlertDialog(context, "", context.getString(R.string.rides_no_future));
                checkAlert = "0";
            } catch (Exception e) {
                RideReply.fail(context, e);
            }
        }
    }
}

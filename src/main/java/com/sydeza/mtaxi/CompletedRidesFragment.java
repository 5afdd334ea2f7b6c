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
import com.sydeza.mtaxi.adapter.CompletedRidesArrayAdapter;
import com.sydeza.mtaxi.model.CompletedRidesModel;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * Ended rides; pulling the list loads 20 more.
 */
public class CompletedRidesFragment extends Fragment {
    ArrayList<CompletedRidesModel> m_ArrayList = new ArrayList<>();
    int refresh = 20;
    PullToRefreshListView list;
    CompletedRidesArrayAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = (PullToRefreshListView) inflater.inflate(R.layout.rides_list, container, false);
        list.setOnPullEventListener(new CompletedRidesFragment$1(this));
        list.setOnRefreshListener(new CompletedRidesFragment$2(this));
        list.setOnLastItemVisibleListener(new CompletedRidesFragment$3(this));
        list.setOnItemClickListener(new CompletedRidesFragment$4(this));
        list.setAdapter(adapter = new CompletedRidesArrayAdapter(getActivity(), m_ArrayList));
        AsyncTaskInstrumentation.execute(new AllRidesAsyncTask(), new String[0]);
        return list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 27 && resultCode == Activity.RESULT_OK)
            AsyncTaskInstrumentation.execute(new AllRidesAsyncTask(), new String[0]);
    }

    class AllRidesAsyncTask extends AsyncTask<String, Void, String> {
        final Context context = getActivity();

        protected String doInBackground(String... params) {
            return RideReply.post(context, "rides", "kind", "completed", "limit", String.valueOf(refresh));
        }

        protected void onPostExecute(String reply) {
            list.onRefreshComplete();
            try {
                ArrayList<CompletedRidesModel> rides = RideReply.list((JSONArray) RideReply.data(reply), CompletedRidesModel.class);
                m_ArrayList.clear();
                m_ArrayList.addAll(rides);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                RideReply.fail(context, e);
            }
        }
    }
}

package com.sydeza.mtaxi.AsyncTask;

import android.content.Context;
import android.os.AsyncTask;

import com.sydeza.mtaxi.utils.ServerUtilities;
import com.sydeza.mtaxi.utils.StaticVars;

/**
 * Reverse geocoding: returns the raw geocode JSON for "lat,lng", or null on failure.
 */
public class GetLocationFormLatLongAsyncTask extends AsyncTask<String, Void, String> {
    final String placeRequest;

    public GetLocationFormLatLongAsyncTask(Context context, String placeRequest) {
        this.placeRequest = placeRequest;
    }

    @Override
    protected String doInBackground(String... params) {
        // placeRequest is appended as is and must already be "lat,lng". For example, "12.97,77.59"
        // gives GOOGLE_API_URL + "geocode/json?latlng=12.97,77.59".
        return ServerUtilities.get(StaticVars.GOOGLE_API_URL + "geocode/json?latlng=" + placeRequest);
    }
}

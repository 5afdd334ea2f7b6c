/*
 * Finds the city (locality) for a latitude and longitude passed as strings. getCityName first asks
 * the platform Geocoder for one English-language address. If anything in that step throws, it
 * falls back to getAddressFromCurrentLocation, which runs GetLocationFormLatLongAsyncTask, waits
 * for its JSON reply and turns each result into an Address. A missing locality yields an empty
 * string rather than null.
 */
package com.sydeza.mtaxi.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.sydeza.mtaxi.AsyncTask.GetLocationFormLatLongAsyncTask;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcoCommonMethodStuff {
    public String getCityName(final Context context, String lat, String longi) {
        String returnCityName = "";
        List<Address> addresses = null;
        try {
            // An unparseable or null coordinate throws here and goes straight to the web fallback
            // with the same strings.
            double latitude = Double.parseDouble(lat);
            double longitude = Double.parseDouble(longi);

            Geocoder geocoder = new Geocoder(context, Locale.ENGLISH);
            // This can throw, for example an IOException when no geocoding backend or network is
            // available, which also leads to the fallback.
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses.size() > 0 && addresses != null) {
                returnCityName = addresses.get(0).getLocality();
            } else {
                returnCityName = "";
            }
            // getLocality returns null for an address without a locality.
            if (returnCityName == null) {
                returnCityName = "";
            }
        } catch (Exception e) {

            // Fall back to the web geocoding lookup
            addresses = getAddressFromCurrentLocation(context, lat, longi);
                // A null or empty list from the fallback leaves the city as the empty string.
                if (addresses != null && !addresses.isEmpty()) {
                    returnCityName = addresses.get(0).getLocality();
                }
                if (returnCityName == null) {
                    returnCityName = "";
                }

        }

        System.out.println("==============city===" + returnCityName);
        return returnCityName;
    }

    private List<Address> getAddressFromCurrentLocation(Context context, String latitude, String longitude) {
        StringBuilder strReturnedAddress = new StringBuilder();
        List<Address> results = new ArrayList<>();
        String response = null;
        try {
            String placeRequest = latitude + ","
                    + longitude;
            GetLocationFormLatLongAsyncTask getLocationFormLatLongAsyncTask = new GetLocationFormLatLongAsyncTask(context, placeRequest);
            // get() blocks the calling thread until the task finishes, making the fallback
            // synchronous; an interrupt or task failure leaves the response null and the method
            // returns null.
            response = getLocationFormLatLongAsyncTask.execute().get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            response = null;
        } catch (ExecutionException e) {
            e.printStackTrace();
            response = null;
        }

        if (response == null) {
            return null;
        } else {
            try {
                JSONObject jsonObject = JSONObjectInstrumentation.init(response);
                // Any status other than OK returns null instead of an empty list.
                if (jsonObject.getString("status").equalsIgnoreCase("OK")) {
                    JSONArray Results = jsonObject.getJSONArray("results");
                    // Example:
                    // {"status":"OK","results":[{"geometry":{"location":{"lat":1.5,"lng":2.5}},"formatted_address":"A","address_components":[{"long_name":"X","types":["locality"]}]}]}
                    // gives one Address at 1.5, 2.5 with locality X and address line "A", and
                    // getCityName returns X.
                    for (int i = 0; i < Results.length(); i++) {
                        Double nLatitude = Results.getJSONObject(i).getJSONObject("geometry")
                                .getJSONObject("location").getDouble("lat");
                        Double nLongitude = Results.getJSONObject(i).getJSONObject("geometry")
                                .getJSONObject("location").getDouble("lng");

                        String FormattedAddress = Results.getJSONObject(i).getString(
                                "formatted_address");
                        Locale locale = Locale.getDefault();
                        Address address = new Address(locale);
                        JSONArray addressList = Results.getJSONObject(i).getJSONArray("address_components");
                        for (int j=0;j<addressList.length();j++){
                            JSONArray types = addressList.getJSONObject(j).getJSONArray("types");
                            // Only the first type of each component is checked, and a later
                            // locality component overwrites an earlier one.
                            if(types.getString(0).equalsIgnoreCase("locality")){
                                address.setLocality(addressList.getJSONObject(j).getString("long_name"));
                            }
                        }

                        address.setLatitude(nLatitude);
                        address.setLongitude(nLongitude);
                        if (FormattedAddress == null) {
                            FormattedAddress = "";
                        }
                        address.setAddressLine(0, FormattedAddress);
                        results.add(address);
                    }
                } else {
                    return null;
                }
                return results;
            } catch (JSONException e) {
                e.printStackTrace();
                // One missing or malformed field in any result discards all results and returns
                // null.
                return null;
            }
        }
    }
}

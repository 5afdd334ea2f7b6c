/*
 * Static helpers used across the app: conversion of dates and times, dp units and raw bytes, plus
 * SHA-256 and SHA-512 hex digests. They also check the state of location, network and stored
 * tokens, and build Google location clients and alert dialogs. setPaymentInfo turns a server
 * wallet array into a PaymentInfoModel with each wallet reachable both by list and by wallet code.
 * fitZoomToShowPickupMarker moves a map camera so the pickup point sits at the centre. Every
 * member is static, and no state is shared between calls apart from the SharedPreferences file
 * read by getHailingToken.
 */
package com.sydeza.mtaxi.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.sydeza.mtaxi.R;
import com.sydeza.mtaxi.logger.Logger;
import com.sydeza.mtaxi.model.PaymentCompanyWiseModel;
import com.sydeza.mtaxi.model.PaymentInfoModel;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Utils
{

    public static final String Hourly_Package="Hourly Package";

    /**
     * Copies until read returns -1, so it drains the whole input stream; neither stream is closed
     * here. An exception from either stream ends the copy and is not passed on, so the caller
     * cannot tell a partial copy from a full one.
     */
    public static void CopyStream(InputStream is, OutputStream os) {
        try {
            final int buffer_size = 1024;
            byte[] bytes = new byte[buffer_size];
            for (; ; ) {
                // The count may be smaller than the buffer, so only that many bytes are written on
                // the next line.
                int count = is.read(bytes, 0, buffer_size);
                if (count == -1)
                    break;
                os.write(bytes, 0, count);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Converts a yyyy-MM-dd value to day, short month name and year, using the default locale.
     * Returns null if parsing fails or the input is null.
     */
    public static String formatDate(String inputDate) {
        String formattedDateString = null;
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd MMM yyyy");
        try {
            Date date = simpleDateFormat1.parse(inputDate);
            formattedDateString = simpleDateFormat2.format(date);
        } catch (Exception ex) {
        }

        return formattedDateString;
    }

    /**
     * Converts 24-hour HH:mm:ss to 12-hour with AM/PM: "14:30:00" becomes "02:30 PM" in an English
     * locale. Returns null on unparseable input.
     */
    public static String formatTime(String inputTime) {
        String formattedTimeString = null;
        SimpleDateFormat simpleTimeFormat1 = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat simpleTimeFormat2 = new SimpleDateFormat("hh:mm a");
        try {
            Date time = simpleTimeFormat1.parse(inputTime);
            formattedTimeString = simpleTimeFormat2.format(time);
        } catch (Exception ex) {
        }

        return formattedTimeString;
    }

    /**
     * Converts dp to pixels with the screen density: on a density of 2.0, a value of 16 gives
     * 32.0.
     */
    public static float getDimensionAsPerDevice(Context context, int dimension) {
        Resources r = context.getResources();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dimension, r.getDisplayMetrics());
    }

    public static String generateHashCode(String keyToGenerateHash){
        /*
        * 1. SHA-256
        * 2. lowercase hex
        **/
        String hashCodeGenerated = "";
        try{
            // If SHA-256 is unavailable, the exception is printed and the method returns an empty
            // string rather than throwing.
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // getBytes() uses the platform default charset, so the digest depends on that encoding
            // for non-ASCII input.
            digest.update(keyToGenerateHash.getBytes());

            byte byteData[] = digest.digest();
            StringBuilder stringBuilder = new StringBuilder();
            for(int i= 0; i < byteData.length ; i++){
                // Adding 0x100 forces three hex digits, and substring(1) keeps the last two, which
                // keeps the leading zero: byte 0x0A gives 266, then "10a", then "0a"; byte -1 is
                // masked to 255, giving 511, then "1ff", then "ff".
                stringBuilder.append(Integer.toString((byteData[i]&0xff) + 0x100,16).substring(1));
            }
            hashCodeGenerated = stringBuilder.toString();
        }catch (NoSuchAlgorithmException nsae){
            nsae.printStackTrace();
        }

        return hashCodeGenerated.toLowerCase();

    }

    /**
     * Same steps as generateHashCode but with SHA-512, so a successful result is 128 hex
     * characters instead of 64.
     */
    public static String generateHashCode512(String keyToGenerateHash){
        /*
        * 1. SHA-512
        * 2. lowercase hex
        **/
        String hashCodeGenerated = "";
        try{
            MessageDigest digest = MessageDigest.getInstance("SHA-512");
            digest.update(keyToGenerateHash.getBytes());

            byte byteData[] = digest.digest();
            StringBuilder stringBuilder = new StringBuilder();
            for(int i= 0; i < byteData.length ; i++){
                stringBuilder.append(Integer.toString((byteData[i]&0xff) + 0x100,16).substring(1));
            }
            hashCodeGenerated = stringBuilder.toString();
        }catch (NoSuchAlgorithmException nsae){
            nsae.printStackTrace();
        }

        return hashCodeGenerated.toLowerCase();

    }

    /**
     * Function to get GPS status
     * @param applicationContext
     * @return
     */
    public static boolean isGpsOn(Context applicationContext) {
        // Starts as on; only the checks below can turn it off.
        boolean gpsOnFlag = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int locationMode = 0;
            try {
                // If the setting is missing, locationMode stays 0 and is treated as off.
                locationMode = Settings.Secure.getInt(applicationContext.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }

            // Mode 0 is Settings.Secure.LOCATION_MODE_OFF; any other mode, including
            // battery-saving without GPS, counts as on.
            if (locationMode == 0) {
                gpsOnFlag = false;
            }
        } else {
            // Before KitKat, any non-empty list of allowed providers counts as on, whether or not
            // it includes GPS.
            String locationProviders = Settings.Secure.getString(applicationContext.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            if (TextUtils.isEmpty(locationProviders)) {
                gpsOnFlag = false;
            }
        }
        return gpsOnFlag;
    }

    /**
     * Function for checking Compare null values
     * @param value
     * @return
     */
    public static String checkAndSetForNUllValues(String value){
        // Treats both null and the literal text "null" (after trimming spaces) as missing, which
        // is how a JSON null read as a string arrives. Other values come back untrimmed.
        if(value == null || value.trim().equals("null")){
            return "";
        }
        return value;
    }

    /**
     * Function to get hailing details model
     * @param context
     * @return
     */
    public static String getHailingToken(Context context) {
        SharedPreferences hailingDetails = context.getSharedPreferences("hailing_details", Context.MODE_PRIVATE);
        // The token is returned only when the status flag was stored as true; otherwise, and when
        // nothing is stored, the result is an empty string.
        if (hailingDetails.getBoolean("hailing_model_status", false)) {
            return hailingDetails.getString("hailing_token", "");
        }
        return "";
    }


    /**
     * Function to turn GPS on
     * @param context
     */
    public static void turnGPSOn(Context context)
    {
        // Only opens the system location settings screen; the user must turn location on there.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(intent);
    }


    /**
     * Function to create new instance of google fused location provider
     * @return GoogleAPIClient
     */
    public static GoogleApiClient createNewLocationClient(Context context){
        // The context must implement both ConnectionCallbacks and OnConnectionFailedListener, or
        // the casts throw ClassCastException. The client is built but not connected; the caller
        // must call connect().
        GoogleApiClient newLocationClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks)context)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener)context)
                .addApi(LocationServices.API)
                .build();

        return newLocationClient;
    }

    /**
     * One MyLocationClient instance can be passed for both roles. The returned client is not yet
     * connected.
     */
    public static GoogleApiClient createNewLocationClient(Context context,MyLocationClient onConnectedContext,MyLocationClient onFailedContext){
        GoogleApiClient newLocationClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(onConnectedContext)
                .addOnConnectionFailedListener(onFailedContext)
                .addApi(LocationServices.API)
                .build();

        return newLocationClient;
    }


    /**
     * Function to get the service type
     * @param selectedVehicle package type
     * @return
     */
    public static String getServiceType(String selectedVehicle){
        // Null input gives a null service type.
        String service_type = null;
        if(selectedVehicle != null){
            if(selectedVehicle.equalsIgnoreCase(StaticVars.city_taxi)){
                service_type = StaticVars.ON_DEMAND_SERVICE;
            }else if(selectedVehicle.equalsIgnoreCase(StaticVars.outstation)){
                service_type = StaticVars.OUTSTATION_SERVICE;
            }else if(selectedVehicle.equalsIgnoreCase(StaticVars.outstation_package)){
                service_type = StaticVars.OUTSTATION_PACKAGE_SERVICE;
            }else if(selectedVehicle.equalsIgnoreCase(StaticVars.hourly_package)){
                service_type = StaticVars.LOCAL_PACKAGE_SERVICE;
            }else{
                // Any non-null value that matches none of the four names, compared without regard
                // to case, falls through to airport transfer.
                service_type = StaticVars.AIRPORT_TRANSFER_SERVICE;
            }
        }
        return service_type;
    }


    /**
     * Function to get the role category, either frontend (retail) or backend
     * @param isRetailLogin boolean value
     * @return
     */
    public static String getRoleCategory(boolean isRetailLogin){
        String role_category;

        // Retail login maps to "frontend" and every other login to "backend".
        if (isRetailLogin) {
            role_category = "frontend";
        } else {
            role_category = "backend";
        }

        return role_category;
    }

    /**
     * Function to check Access token expiration
     * @param token_expiry
     * @return
     */
    public static boolean checkAccessTokenExpiry(String token_expiry){
        boolean tokenNotExpired;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Parsing with a ParsePosition returns null instead of throwing when the text does not
        // match the pattern.
        Date date = simpleDateFormat.parse(token_expiry, new ParsePosition(0));
        Date todayDate = new Date();

        int compare = todayDate.compareTo(date);

        // compare <= 0 means now is at or before the expiry, so the token counts as valid up to
        // and including the expiry second, judged by the device clock and time zone.
        tokenNotExpired = (compare <= 0);
        return tokenNotExpired;
    }


    /**
     * Function to get the payment info details
     * @param wallet_info
     * @return
     */
    public static PaymentInfoModel setPaymentInfo(JSONArray wallet_info) {
        PaymentInfoModel tempPaymentInfoModel = new PaymentInfoModel();

        // A null or empty array gives a model with payments disabled and no wallet list or map
        // set.
        if (wallet_info != null && wallet_info.length() > 0) {

            tempPaymentInfoModel = new PaymentInfoModel();
            tempPaymentInfoModel.setIsPaymentEnabled(true);

            ArrayList<PaymentCompanyWiseModel> paymentInfoModelList = new ArrayList<>();
            // The map gives lookup by wallet code and the list keeps server order. With a
            // duplicate code, the later entry replaces the earlier one in the map, but both stay
            // in the list.
            HashMap<String, PaymentCompanyWiseModel> paymentInfoModelMap = new HashMap<>();

            for (int i = 0; i < wallet_info.length(); i++) {
                // Each entry is parsed on its own: a missing required key throws inside this try,
                // and only that wallet is dropped from both list and map.
                try {
                    JSONObject tempPaymentInfo = wallet_info.getJSONObject(i);
                    PaymentCompanyWiseModel paymentCompanyWiseModel = new PaymentCompanyWiseModel();

                    paymentCompanyWiseModel.setWalletCode(tempPaymentInfo.getString("wallet_code"));
                    paymentCompanyWiseModel.setWalletName(tempPaymentInfo.getString("wallet_name"));

                    // Without an is_activated key, neither the active nor the inactive flag is
                    // set, so the wallet keeps the model's default.
                    if (tempPaymentInfo.has("is_activated")) {
                        if (tempPaymentInfo.getString("is_activated").equalsIgnoreCase("yes")) {
                            paymentCompanyWiseModel.setIsWalletActive(true);
                            // For an activated wallet, is_active, token_expiry, access_token and
                            // flow are all required; if any is absent, the whole entry is skipped.
                            paymentCompanyWiseModel.setIsDefaultWallet(tempPaymentInfo.getInt("is_active") == 1);
                            paymentCompanyWiseModel.setExpiry(tempPaymentInfo.getString("token_expiry"));
                            paymentCompanyWiseModel.setSsoToken(tempPaymentInfo.getString("access_token"));
                            paymentCompanyWiseModel.setFlow(tempPaymentInfo.getString("flow"));
                            if (tempPaymentInfo.has("merchant_id")) {
                                paymentCompanyWiseModel.setMid(tempPaymentInfo.getString("merchant_id"));
                            }

                            if (tempPaymentInfo.has("other_details")) {
                                JSONObject tempOtherDetails = tempPaymentInfo.getJSONObject("other_details");
                                Map<String, String> otherDetailsMap = new HashMap<>();
                                // Only paytm and mobikwik have keys copied out of other_details.
                                // Other wallet codes get an empty map, and a named key missing for
                                // these two drops the wallet.
                                if (tempPaymentInfo.getString("wallet_code").equalsIgnoreCase("paytm")) {
                                    otherDetailsMap.put("channel_id", tempOtherDetails.getString("channel_id"));
                                    otherDetailsMap.put("industry_type_id", tempOtherDetails.getString("industry_type_id"));
                                    otherDetailsMap.put("website", tempOtherDetails.getString("website"));
                                } else if (tempPaymentInfo.getString("wallet_code").equalsIgnoreCase("mobikwik")) {
                                    otherDetailsMap.put("merchant_name", tempOtherDetails.getString("merchant_name"));
                                }
                                paymentCompanyWiseModel.setOtherDetails(otherDetailsMap);
                            }
                        } else {
                            paymentCompanyWiseModel.setIsWalletActive(false);
                        }
                    }

                    // The map entry is added before the list entry. Both happen only after parsing
                    // succeeds, so the list and map stay in step apart from duplicate codes.
                    paymentInfoModelMap.put(tempPaymentInfo.getString("wallet_code"), paymentCompanyWiseModel);
                    paymentInfoModelList.add(paymentCompanyWiseModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            tempPaymentInfoModel.setPaymentCompanyWiseModelMap(paymentInfoModelMap);
            tempPaymentInfoModel.setPaymentCompanyWiseModelList(paymentInfoModelList);
        } else {
            tempPaymentInfoModel.setIsPaymentEnabled(false);
        }

        return tempPaymentInfoModel;
    }


    /**
     * Function to show the alert dialog
     * @param context
     * @param messageId
     */
    public static void showAlert(Context context, int messageId){
        // No buttons are set, so the dialog is dismissed by back or an outside tap. The context
        // must be able to show windows, such as an Activity.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage(context.getResources().getString(messageId));
        dialog.show();
    }


    public static void showAlert(Context context, String message){
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage(message);
        dialog.show();
    }

    /**
     * Fits the camera around the customer, the vehicle and a hidden point mirrored
     * from the vehicle across the customer, so the pickup stays centred
     */
    public static void fitZoomToShowPickupMarker(Marker markerCustomer,Marker markerVehicle,GoogleMap mMap)
    {
        // Does nothing if any argument is null.
        if( markerCustomer != null && markerVehicle != null && mMap != null) {
            float results[] = new float[1];
            // The distance is computed only for the log line below and does not affect the camera.
            Location.distanceBetween(markerCustomer.getPosition().latitude, markerCustomer.getPosition().longitude,
                    markerVehicle.getPosition().latitude, markerVehicle.getPosition().longitude, results);
            double consY = markerVehicle.getPosition().latitude;
            double consX = markerVehicle.getPosition().longitude;
            double pickupY = markerCustomer.getPosition().latitude;
            // The point is the vehicle mirrored through the pickup on each axis, p3 = 2*pickup -
            // vehicle. With pickup latitude 10 and vehicle latitude 12, p3 latitude is 8, so the
            // pickup lies midway between the vehicle and p3.
            double p3y = 2 * pickupY - consY;
            double pickupX = markerCustomer.getPosition().longitude;
            double p3x = 2 * pickupX - consX;
            float distance = results[0] / 1000;
            Logger.d("Distance calculated(in kms):" + distance);
            LatLng p3 = new LatLng(p3y, p3x);
            // A map's bounds take positions from points on it, so a hidden marker holds the
            // mirrored point; a new one is added to the map on every call.
            Marker p3Marker = mMap.addMarker(new MarkerOptions().position(p3).icon(BitmapDescriptorFactory.fromResource(R.drawable.flag)));
            p3Marker.setVisible(false);
            LatLngBounds.Builder builder = new LatLngBounds.Builder();

            {
                builder.include(markerCustomer.getPosition());
                builder.include(markerVehicle.getPosition());
                builder.include(p3Marker.getPosition());
                // Because the bounds cover the vehicle and its mirror image, the box is centred on
                // the pickup, and newLatLngBounds centres the camera on that box.
                LatLngBounds bounds = builder.build();
                // The padding is in pixels, measured from each edge of the map view.
                int padding = 30;
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
                mMap.moveCamera(cu);
            }
        }
    }


    /**
     * Network connectivity checker
     *
     * @return boolean
     */
    public static boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A network must be both present and connected, so a network that is still connecting
        // counts as unavailable.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }
}

/*
 * Static helpers that start the app's screens, packing each screen's inputs into intent extras
 * under fixed keys that the target must read back with the same names. The login and dashboard
 * helpers finish the calling activity after starting the next one. The others start for a result,
 * so the answer returns to the caller's onActivityResult under request code 786, 101 or a code the
 * caller passes. Every helper casts the context to Activity, so it must be one.
 */
package com.sydeza.mtaxi.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sydeza.mtaxi.ConfirmCabsPage;
import com.sydeza.mtaxi.ConfirmOTP;
import com.sydeza.mtaxi.DashBoardMain;
import com.sydeza.mtaxi.LoginActivity;
import com.sydeza.mtaxi.SearchDestination;
import com.sydeza.mtaxi.logger.Logger;
import com.sydeza.mtaxi.model.ConfirmHourlyPackageModel;

import java.util.ArrayList;

public class AppIntents {
    public static final String IS_VOICE_OTP_ENABLED_BUNDLE_KEY="isVoiceOTPEnabled";

    public static void openLoginScreen(Context context, String registrationID) {
        Intent intent = new Intent(context, LoginActivity.class);
        // If a LoginActivity is already in the task, the activities above it are closed and it is
        // brought forward instead of a new copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("reg_id", registrationID);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    public static void openDashboardScreen(Context context) {
        Intent intent = new Intent(context, DashBoardMain.class);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    /**
     * The voice flag uses the public key constant so the OTP screen can read it without repeating
     * the literal.
     */
    public static void openConfirmOTPScreen(Context context, String name, String phone, String email, String password,boolean isVoiceOTPEnabled) {
        Logger.d("Params for confirm OTP:Name="+name+" Phone:"+phone+" Email id:"+email);
        Intent intent = new Intent(context, ConfirmOTP.class);
        intent.putExtra("user_name", name);
        intent.putExtra("user_cell", phone);
        intent.putExtra("user_email", email);
        intent.putExtra("user_pass", password);
        intent.putExtra(IS_VOICE_OTP_ENABLED_BUNDLE_KEY,isVoiceOTPEnabled);
        ((Activity) context).startActivityForResult(intent, 786);
    }

    public static void openConfirmCabsPage(Context context, String category_type, String airport_option, String fare_id, String pickup_location, String pickup_city, String selectedCategory, String pickup, String lat_long, ArrayList<ConfirmHourlyPackageModel> confirmCabsPageList, int passenger_city_id, String passenger_country_code) {
        // Both category_type and confirmCabsPageList must be non-null: this log line calls
        // toString on the list and the checks below call equalsIgnoreCase on the type.
        Logger.d("Confirm cab screen params: Service type:"+category_type+" Airport option:"+airport_option+" Fare id:"+fare_id+" Pick loc:"+pickup_location+" Pick city:"+pickup_city+" Selected cat:"+selectedCategory+" Pick:"+pickup+" Dash lat long:"+lat_long+" Confirm hourly page models:"+confirmCabsPageList.toString()+" Pass city Id:"+passenger_city_id);
        Intent confirmLeave = new Intent(context, ConfirmCabsPage.class);
        confirmLeave.putExtra("package", category_type);
        // airport_option is only sent for the airport type and the fare id only for the city taxi
        // type, each compared ignoring case; for other types the receiver finds neither extra.
        if(category_type.equalsIgnoreCase(StaticVars.airport)){
            confirmLeave.putExtra("airport_option", airport_option);
        }
        if(category_type.equalsIgnoreCase(StaticVars.city_taxi)){
            confirmLeave.putExtra(StaticVars.FARE_ID, fare_id);
        }
        confirmLeave.putExtra("pick_loc",pickup_location);
        confirmLeave.putExtra("pick_city",pickup_city);
        confirmLeave.putExtra("cat",selectedCategory);
        confirmLeave.putExtra("pick",pickup);
        confirmLeave.putExtra("latlng",lat_long);
        // An ArrayList goes in as a Serializable extra, so its model elements must be serializable
        // when the intent is delivered.
        confirmLeave.putExtra("cList", confirmCabsPageList);
        confirmLeave.putExtra("countryCode", passenger_country_code);
        confirmLeave.putExtra("pass_city_id", passenger_city_id);
        ((Activity) context).startActivityForResult(confirmLeave, 101);
    }

    /**
     * The caller picks the request code, so several launches of this screen can be told apart when
     * their results come back.
     */
    public static void openSearchDestinationScreen(Context context, String priorityLocation, String fareRespect, String latlong, String pickLocation, String selectedCategory,int requestCode) {
        Logger.d("Search destination activity params:Priority location task response:"+priorityLocation+"Fare respect:"+fareRespect+"Lat long:"+latlong+"Pick location:"+pickLocation+"Selected category:"+selectedCategory+"Request code:"+requestCode);
        Intent intent = new Intent(context, SearchDestination.class);
        intent.putExtra("json", priorityLocation);
        intent.putExtra("fare_respect", fareRespect);
        intent.putExtra("latlng", latlong);
        intent.putExtra("pick", pickLocation);
        intent.putExtra("selected_category", selectedCategory);
        ((Activity)context).startActivityForResult(intent,requestCode);
    }
}

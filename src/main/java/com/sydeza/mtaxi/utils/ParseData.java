/*
 * Converts JSON response strings from the taxi backend into the app's model objects.
 * parseCityData, the only instance method, walks a city list down through fare types, categories,
 * fare charts and fare details. It uses the instance fields as scratch space for the element being
 * read and reads display names from the "app_setting" shared preferences. It returns a
 * ParseResultModel, or null when parsing throws. The static parsers share an envelope pattern: a
 * "success" status sets the model's status and takes the payload from "data", and any other status
 * copies "status_code" and usually "message" into the model. JSON errors are printed rather than
 * thrown, so callers get a partly filled model, or null from parseCityData and
 * parsePaymentGateWayResponse.
 */
package com.sydeza.mtaxi.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sydeza.mtaxi.logger.Logger;
import com.sydeza.mtaxi.model.CheckBalanceModel;
import com.sydeza.mtaxi.model.DashBoardTaxiTypeModel;
import com.sydeza.mtaxi.model.DashboardCityModel;
import com.sydeza.mtaxi.model.DashboardTaxiModel;
import com.sydeza.mtaxi.model.FareChartModel;
import com.sydeza.mtaxi.model.HourlyPackageTypeModel;
import com.sydeza.mtaxi.model.ParseResultModel;
import com.sydeza.mtaxi.model.PaymentVerificationModel;
import com.sydeza.mtaxi.model.ResponseModel;
import com.sydeza.mtaxi.model.VerifyOtpModel;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseData {

	/**
	 * Scratch holders for the city, category, package and fare-chart entry being read; each is
	 * overwritten by the next element and keeps its last value after parseCityData returns, so
	 * they carry nothing meaningful between calls.
	 */
	private String dash_cat_category_name;
	private String dash_cat_category_id;
	private String dash_cat_icon_id;
	private String dash_cat_selcted_icon;
	private String dash_cat_normal_icon;
	private String dash_model_name;
	private String dash_cat_category_icon_ext;
	private String dash_city_name;
	private int dash_city_id;
	private String dash_h_pakg_name;
	private String dash_h_pack_id;
	private String dash_fareCharttitle;
	private String dash_fareChartvalue;
	private String package_type;
	String fare_id;
	
	
	/**
	 * Copy of the city_id argument, compared as a string against each city's numeric city_id.
	 */
	String user_current_id;
	String user_current_loc;
	/**
	 * set_city_id holds the position of the matched city inside cityModels, not its city_id;
	 * set_city holds that city's name or "No service area".
	 */
	int set_city_id;
	String set_city;
	
	String dash_lat;
	String dash_long;
	/**
	 * Unlike the other scratch fields this one is only assigned when a category has
	 * "destination_city", so a category without that key gets the value read for an earlier
	 * category, or null on a fresh instance.
	 */
	private String outstationPackageDestination;
	/**
	 * Builds one DashboardCityModel per entry in search_response.data, each holding one
	 * DashboardTaxiModel per fare type and one DashBoardTaxiTypeModel per category. It also picks
	 * the city that matches city_id and reads the driver search radius from the optional settings
	 * array. The context is used only to open the preferences that supply display names for fare
	 * types.
	 */
	public ParseResultModel parseCityData(String response,String city_id ,Context context) {
		ParseResultModel parseResultModel=new ParseResultModel();;
		 // Preferences file whose entries, keyed by the raw fare_type string, give the display
		 // name stored in taxi_type_name.
		 SharedPreferences pref =context.getSharedPreferences("app_setting",
    			Context.MODE_PRIVATE);
		 parseResultModel.cityModels=new ArrayList<DashboardCityModel>();
		 DashboardCityModel dashboardCityModel=new DashboardCityModel();
		user_current_id=city_id;
		// getString, getInt and getJSONArray throw when a key is missing, so a single absent
		// required key in any city, fare or category ends the whole parse in the catch blocks and
		// the method returns null rather than a partial list.
		try
		{
            JSONObject object=JSONObjectInstrumentation.init(response);
            JSONObject jObject=object.getJSONObject("search_response");
        // The success flag is accepted as the text "true" or "1" in any letter case; anything else
        // takes the error branch below.
        String get_success_status=jObject.getString("success");
        if(get_success_status.equalsIgnoreCase("true") || get_success_status.equalsIgnoreCase("1"))
        {
        	JSONArray array_object=jObject.getJSONArray("data");
        	// Settings are optional; when the key is absent arraySettings stays null and the
        	// radius default below is used.
        	JSONArray arraySettings = null;
        	if(jObject.has("settings")){
        	arraySettings=jObject.getJSONArray("settings");
        	}
        	// Once a city matches, countSet stops any further matching, so the first matching city
        	// in list order wins.
        	boolean countSet=false;
        	for(int i=0;i<array_object.length();i++)
        	{
        		
        		JSONObject getDataObject=array_object.getJSONObject(i);
            	dash_city_name=getDataObject.getString("city_name");
            	dash_city_id=getDataObject.getInt("city_id");
            	dash_lat=getDataObject.getString("latitude");
            	dash_long=getDataObject.getString("longitude");
            	DashboardCityModel dcm=new DashboardCityModel();
            	dcm.dash_lat=dash_lat;
            	dcm.dash_long=dash_long;
            	dcm.city_id=dash_city_id;
            	dcm.city_name=dash_city_name;
            	parseResultModel.cityModels.add(dcm);
            	 if(!countSet) {
            		 // Example: city_id "5" with cities whose ids are 3, 5, 7 matches at i=1,
            		 // giving set_city = the second city's name and set_city_id = 1. With city_id
            		 // "9" nothing matches, and the last city (i=2) sets "No service area" and 0.
            		 // A city_id of "0" sets "No service area" on every pass because countSet
            		 // never becomes true.
            		 if (user_current_id.equalsIgnoreCase("0")) {
            			set_city = "No service area";
            			set_city_id = 0;
            		} else if (user_current_id.equalsIgnoreCase(String.valueOf(dash_city_id))){
            			set_city = dash_city_name;
                        set_city_id=i;
                        countSet=true;
            		} else if(i==array_object.length()-1) {
            			set_city = "No service area";
            			set_city_id = 0;
            		}
            	}
                // Every city must carry a "fares" array. Each fare is routed by its fare_type:
                // hourly, airport and outstation packages get their own layouts, and every other
                // type uses the generic layout in the final else.
                JSONArray faresJsonArray=getDataObject.getJSONArray("fares");
                dcm.taxiModels=new ArrayList<DashboardTaxiModel>();
                for(int j=0;j<faresJsonArray.length();j++)
                {
                	JSONObject getFaresDataObject=faresJsonArray.getJSONObject(j);
                	package_type=getFaresDataObject.getString("fare_type");
                	// Hourly fares nest three levels: categories, then packages in fare_chart,
                	// then title/value pairs in fare_details, stored in hourlyPackageTypeList and
                	// each package's fromhfareChartList.
                	if(package_type.equalsIgnoreCase("Hourly Package"))
                	{
                		DashboardTaxiModel dtm=new DashboardTaxiModel();
                		// Falls back to the raw fare_type when the preferences hold no display
                		// name for it.
                		dtm.taxi_type_name=pref.getString(package_type, package_type);
                		dtm.taxi_type=package_type;
                		dcm.taxiModels.add(dtm);
                		dtm.taxiTypeModels=new ArrayList<DashBoardTaxiTypeModel>();
                		JSONArray categoryJsonArray=getFaresDataObject.getJSONArray("categories");
                		for(int k=0;k<categoryJsonArray.length();k++)
                		{
                			JSONObject getCatObject=categoryJsonArray.getJSONObject(k);
                			DashBoardTaxiTypeModel dbTaxiTypeModel=new DashBoardTaxiTypeModel();
                			dash_cat_category_name=getCatObject.getString("category_name");
                			dash_cat_category_id=getCatObject.getString("category_id");
                			dash_cat_category_icon_ext=getCatObject.getString("category_image_extension");
                			dash_cat_icon_id=getCatObject.getString("icon_id");
                			dash_cat_selcted_icon=getCatObject.getString("selected_image");
                			dash_cat_normal_icon=getCatObject.getString("normal_image");
                			dash_model_name=getCatObject.getString("models");
                			dbTaxiTypeModel.category_id=dash_cat_category_id;
                			dbTaxiTypeModel.taxi_type=dash_cat_category_name;
                			dbTaxiTypeModel.icon_id=dash_cat_icon_id;
                			dbTaxiTypeModel.selcted_icon=dash_cat_selcted_icon;
                			dbTaxiTypeModel.normal_icon=dash_cat_normal_icon;
                			dbTaxiTypeModel.models_name=dash_model_name;
                			dbTaxiTypeModel.category_icon_extension=dash_cat_category_icon_ext;
                			dtm.taxiTypeModels.add(dbTaxiTypeModel);
                			dbTaxiTypeModel.hourlyPackageTypeList=new ArrayList<HourlyPackageTypeModel>();
                			// Each fare_chart entry here is one hourly package identified by
                			// package_id and named by package_name.
                			JSONArray fareChartArray=getCatObject.getJSONArray("fare_chart");
                			for(int v=0;v<fareChartArray.length();v++)
                			{
                				JSONObject s_getFareChartObject=fareChartArray.getJSONObject(v);
                				dash_h_pack_id=s_getFareChartObject.getString("package_id");
                				dash_h_pakg_name=s_getFareChartObject.getString("package_name");
                				HourlyPackageTypeModel hptm=new HourlyPackageTypeModel();
                				hptm.hourly_package_id=dash_h_pack_id;
                				hptm.hourly_package_type=dash_h_pakg_name;
                				dbTaxiTypeModel.hourlyPackageTypeList.add(hptm);
                				JSONArray packageArray=s_getFareChartObject.getJSONArray("fare_details");
                				hptm.fromhfareChartList=new ArrayList<FareChartModel>();
                				for(int m=0;m<packageArray.length();m++)
                				{
                					JSONObject packagegObject=packageArray.getJSONObject(m);
                					FareChartModel packageFareChartModel=new FareChartModel();
                					// fare_details entries without a "title" key are skipped;
                					// those with one must also carry "value" or the parse aborts.
                					if(packagegObject.has("title")){
        								dash_fareCharttitle=packagegObject.getString("title");
                    					dash_fareChartvalue=packagegObject.getString("value");
                    					packageFareChartModel.title=dash_fareCharttitle;
                    					packageFareChartModel.value=dash_fareChartvalue;
                    					hptm.fromhfareChartList.add(packageFareChartModel);
                					}
                					
                				}
                			}
                			
                		}
                	}
                	else if(package_type.equalsIgnoreCase(StaticVars.airport))
                	{
                		// Airport fares reuse the hourly structures, but each fare_chart entry is
                		// an airport whose id, name and coordinates go into the package model.
                		DashboardTaxiModel dtm=new DashboardTaxiModel();
                		dtm.taxi_type_name=pref.getString(package_type, package_type);
                		dtm.taxi_type=package_type;
                		dcm.taxiModels.add(dtm);
                		dtm.taxiTypeModels=new ArrayList<DashBoardTaxiTypeModel>();
                		JSONArray categoryJsonArray=getFaresDataObject.getJSONArray("categories");
                		for(int k=0;k<categoryJsonArray.length();k++)
                		{
                			JSONObject getCatObject=categoryJsonArray.getJSONObject(k);
                			DashBoardTaxiTypeModel dbTaxiTypeModel=new DashBoardTaxiTypeModel();
                			dash_cat_category_name=getCatObject.getString("category_name");
                			dash_cat_category_id=getCatObject.getString("category_id");
                			dash_cat_icon_id=getCatObject.getString("icon_id");
                			dash_cat_selcted_icon=getCatObject.getString("selected_image");
                			dash_cat_normal_icon=getCatObject.getString("normal_image");
                			dash_model_name=getCatObject.getString("models");
                			dash_cat_category_icon_ext=getCatObject.getString("category_image_extension");
                			dbTaxiTypeModel.category_id=dash_cat_category_id;
                			dbTaxiTypeModel.taxi_type=dash_cat_category_name;
                			dbTaxiTypeModel.icon_id=dash_cat_icon_id;
                			dbTaxiTypeModel.selcted_icon=dash_cat_selcted_icon;
                			dbTaxiTypeModel.normal_icon=dash_cat_normal_icon;
                			dbTaxiTypeModel.models_name=dash_model_name;
                			dbTaxiTypeModel.category_icon_extension=dash_cat_category_icon_ext;
                			dtm.taxiTypeModels.add(dbTaxiTypeModel);
                			dbTaxiTypeModel.hourlyPackageTypeList=new ArrayList<HourlyPackageTypeModel>();
                			JSONArray fareChartArray=getCatObject.getJSONArray("fare_chart");
                			for(int v=0;v<fareChartArray.length();v++)
                			{
                				JSONObject s_getFareChartObject=fareChartArray.getJSONObject(v);
                				// airport_id and airport stand in the package id and name slots so
                				// the same HourlyPackageTypeModel list serves both fare types.
                				dash_h_pack_id=s_getFareChartObject.getString("airport_id");
                				dash_h_pakg_name=s_getFareChartObject.getString("airport");
                				HourlyPackageTypeModel hptm=new HourlyPackageTypeModel();
                				hptm.hourly_package_id=dash_h_pack_id;
                				hptm.hourly_package_type=dash_h_pakg_name;
                				hptm.lat=s_getFareChartObject.getString("latitude");
                				hptm.lng=s_getFareChartObject.getString("longitude");
                				dbTaxiTypeModel.hourlyPackageTypeList.add(hptm);
                				JSONArray packageArray=s_getFareChartObject.getJSONArray("fare_details");
                				hptm.fromhfareChartList=new ArrayList<FareChartModel>();
                				for(int m=0;m<packageArray.length();m++)
                				{
                					JSONObject packagegObject=packageArray.getJSONObject(m);
                					FareChartModel packageFareChartModel=new FareChartModel();
                					if(packagegObject.has("title")){
        								dash_fareCharttitle=packagegObject.getString("title");
                    					dash_fareChartvalue=packagegObject.getString("value");
                    					packageFareChartModel.title=dash_fareCharttitle;
                    					packageFareChartModel.value=dash_fareChartvalue;
                    					
                    					// category and fare_id are optional on a fare detail; when
                    					// absent the model keeps whatever its own defaults are.
                    					if(packagegObject.has("category"))
                    					packageFareChartModel.categoryId=packagegObject.getString("category");
                    					if(packagegObject.has("fare_id"))
                    					packageFareChartModel.fareId=packagegObject.getString("fare_id");
                    					// Entries bound to a category are kept only for the current one
                    					if(!packageFareChartModel.categoryId.trim().equals(""))
                    					{
                    						// Entries tied to a category are kept only under the
                    						// category whose id matches, and they add their zone
                    						// id and name to the airport's zone lists. Example:
                    						// while reading category "4", an entry with category "
                    						// 4 " is kept (it is trimmed) and one with category
                    						// "6" is dropped. The current category id itself is
                    						// not trimmed.
                    						if(packageFareChartModel.categoryId.trim().equals(dash_cat_category_id))
                    						{
                    							if(packagegObject.has("zone_id"))
        	                    				{
                    								packageFareChartModel.zoneId=packagegObject.getString("zone_id");
                    								hptm.zone_ids.add(packagegObject.getString("zone_id"));
        	                    				}
        	                    				
        	                    				if(packagegObject.has("zone_name"))
        	                    				{
        	                    					packageFareChartModel.zoneName=packagegObject.getString("zone_name");
        	                    					hptm.zone_names.add(packagegObject.getString("zone_name"));
        	                    				}
        	                    				hptm.fromhfareChartList.add(packageFareChartModel);
                    						}
                    					}
                    					else{
                    						// Entries with no category are kept unless the trimmed
                    						// title is "0" or empty.
                    						if(!packageFareChartModel.title.trim().equals("0") && !packageFareChartModel.title.trim().equals(""))
	                    					{
		                    					hptm.fromhfareChartList.add(packageFareChartModel);
	                    					}
                    					}
                    					
                					}
                				}
                			}
                		}
                	}
                	else if(package_type.equalsIgnoreCase(StaticVars.outstation_package))
                	{
                		// Outstation packages have no package level: fare_chart rows go straight
                		// into the category's fareChartList, and the category may carry a
                		// destination city.
                		DashboardTaxiModel dtm=new DashboardTaxiModel();
                		dtm.taxi_type_name=pref.getString(package_type, package_type);
                		dtm.taxi_type=package_type;
                		dcm.taxiModels.add(dtm);
                		dtm.taxiTypeModels=new ArrayList<DashBoardTaxiTypeModel>();
                		JSONArray categoryJsonArray=getFaresDataObject.getJSONArray("categories");
                		for(int k=0;k<categoryJsonArray.length();k++)
                		{
                			JSONObject getCatObject=categoryJsonArray.getJSONObject(k);
                			DashBoardTaxiTypeModel dbTaxiTypeModel=new DashBoardTaxiTypeModel();
                			dash_cat_category_name=getCatObject.getString("category_name");
                			dash_cat_category_id=getCatObject.getString("category_id");
                			// Only the part before '#' is the category id
                			String combinedCatAndExt="";
							// Example: a category_id of "12#png" is stored as "12"; ids without
							// '#' are used unchanged.
							if (dash_cat_category_id.contains("#")) {
								combinedCatAndExt = dash_cat_category_id;
								dash_cat_category_id = combinedCatAndExt.split("#")[0];
								}
                			dash_cat_icon_id=getCatObject.getString("icon_id");
                			dash_cat_selcted_icon=getCatObject.getString("selected_image");
                			dash_cat_normal_icon=getCatObject.getString("normal_image");
                			dash_model_name=getCatObject.getString("models");
                			dash_cat_category_icon_ext=getCatObject.getString("category_image_extension");
                			if(getCatObject.has("destination_city"))
                			{
                				outstationPackageDestination=getCatObject.getString("destination_city");
                			}
                			dbTaxiTypeModel.category_id=dash_cat_category_id;
                			dbTaxiTypeModel.taxi_type=dash_cat_category_name;
                			dbTaxiTypeModel.icon_id=dash_cat_icon_id;
                			dbTaxiTypeModel.selcted_icon=dash_cat_selcted_icon;
                			dbTaxiTypeModel.normal_icon=dash_cat_normal_icon;
                			dbTaxiTypeModel.models_name=dash_model_name;
                			dbTaxiTypeModel.category_icon_extension=dash_cat_category_icon_ext;
                			dbTaxiTypeModel.outstationPackageDestination=outstationPackageDestination;
                			dtm.taxiTypeModels.add(dbTaxiTypeModel);
                			dbTaxiTypeModel.fareChartList=new ArrayList<FareChartModel>();
                			// Rows without "title" are skipped here as in the other branches.
                			JSONArray fareChartArray=getCatObject.getJSONArray("fare_chart");
                			for(int v=0;v<fareChartArray.length();v++)
                			{
                				JSONObject s_getFareChartObject=fareChartArray.getJSONObject(v);
                				FareChartModel fareChartModel=new FareChartModel();
                				if(s_getFareChartObject.has("title")){
    								dash_fareCharttitle=s_getFareChartObject.getString("title");
                					dash_fareChartvalue=s_getFareChartObject.getString("value");
                					fareChartModel.title=dash_fareCharttitle;
                					fareChartModel.value=dash_fareChartvalue;
                					dbTaxiTypeModel.fareChartList.add(fareChartModel);
            					}
                			}
                		}
                	}
                	else
                	{
                		// Generic fare types store fare_chart rows directly on the category, each
                		// tagged with the category's fare_id.
                		DashboardTaxiModel dtm=new DashboardTaxiModel();
                		
                		// The "Outstation-return" type is relabelled "Outstation" before the
                		// preference lookup, so both its display name and taxi_type use the
                		// shorter key.
                		if(package_type.equalsIgnoreCase("Outstation-return"))
                		{
                			package_type="Outstation";
                		}
                		dtm.taxi_type_name=pref.getString(package_type, package_type);
                		dtm.taxi_type=package_type;
                		dcm.taxiModels.add(dtm);
                		dtm.taxiTypeModels=new ArrayList<DashBoardTaxiTypeModel>();
                		JSONArray categoryJsonArray=getFaresDataObject.getJSONArray("categories");
                		for(int k=0;k<categoryJsonArray.length();k++)
                		{
                			JSONObject getCatObject=categoryJsonArray.getJSONObject(k);
                			DashBoardTaxiTypeModel dbTaxiTypeModel = new DashBoardTaxiTypeModel();
                			dash_cat_category_name = getCatObject.getString("category_name");
                			dash_cat_category_id = getCatObject.getString("category_id");
                			dash_cat_icon_id = getCatObject.getString("icon_id");
                			dash_cat_selcted_icon = getCatObject.getString("selected_image");
                			dash_cat_normal_icon = getCatObject.getString("normal_image");
                			dash_model_name = getCatObject.getString("models");
                			dash_cat_category_icon_ext = getCatObject.getString("category_image_extension");
                			// fare_id is required on every category in this branch and is copied
                			// onto each of its fare chart rows.
                			fare_id = getCatObject.getString("fare_id");
                			dbTaxiTypeModel.category_id = dash_cat_category_id;
                			dbTaxiTypeModel.taxi_type = dash_cat_category_name;
                			dbTaxiTypeModel.icon_id = dash_cat_icon_id;
                			dbTaxiTypeModel.selcted_icon = dash_cat_selcted_icon;
                			dbTaxiTypeModel.normal_icon = dash_cat_normal_icon;
                			dbTaxiTypeModel.models_name = dash_model_name;
                			dbTaxiTypeModel.category_icon_extension = dash_cat_category_icon_ext;
                			dtm.taxiTypeModels.add(dbTaxiTypeModel);
                			dbTaxiTypeModel.fareChartList=new ArrayList<FareChartModel>();
                			JSONArray fareChartArray=getCatObject.getJSONArray("fare_chart");
                			for(int v=0;v<fareChartArray.length();v++)
                			{
                				JSONObject s_getFareChartObject=fareChartArray.getJSONObject(v);
                				FareChartModel fareChartModel=new FareChartModel();
                				if(s_getFareChartObject.has("title"))
                				{
    								dash_fareCharttitle=s_getFareChartObject.getString("title");
                					dash_fareChartvalue=s_getFareChartObject.getString("value");
                					fareChartModel.title=dash_fareCharttitle;
                					fareChartModel.value=dash_fareChartvalue;
                					fareChartModel.fareId=fare_id;
                					dbTaxiTypeModel.fareChartList.add(fareChartModel);
            					}
                			}
                		}
                	}
                }
        	}
        	
            // The radius defaults to "10" when there are no settings or no "driver_search_radius"
            // key; the first matching key ends the scan.
            String driverSearchRadius="10";
         
            if(arraySettings!=null){
            for(int i=0;i<arraySettings.length();i++){
            	if(arraySettings.getJSONObject(i).getString("key").equalsIgnoreCase("driver_search_radius")){
            		driverSearchRadius=arraySettings.getJSONObject(i).getString("value");
            		break;
            	}
            }
            }
            parseResultModel.driverSearchRadius=driverSearchRadius;
            parseResultModel.status=true;
            // set_city and set_city_id come from the match loop above; with an empty city list
            // they keep whatever earlier calls on this instance left.
            parseResultModel.set_city=set_city;
            parseResultModel.set_city_id=set_city_id;
            
        	return parseResultModel;
 
        }
        else
        {
        	// On a reported failure the result carries status false and a message formatted as
        	// "code : message", for example "403 : Not allowed"; missing code or message keys
        	// throw and the method returns null instead.
        	String code=jObject.getString("code");
        	String message=jObject.getString("message");
        	parseResultModel.status=false;;
            parseResultModel.message =code+" : "+message;
            return parseResultModel;
        }
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// Reached only when a JSONException or any other exception was caught above.
		return null;
		
	}
	
	//*****************Parsing the Logout Response******************
	public static ResponseModel parseLogoutResponse(String result){
		// Every read below is wrapped on its own, so this method never throws JSON errors and
		// always returns a model; when the string cannot be parsed or has no "status", the model
		// is returned without setStatus being called.
		ResponseModel responseModel = new ResponseModel();
		JSONObject responseObject=null;
		String status=null;
		int statusCode=0;
		String message=null;
		String statusType=null;
		JSONObject dataObject = null;
		// Initialize JSONObject with data
			try {
				// New Relic's instrumented wrapper builds the JSONObject; on failure
				// responseObject stays null and the later steps are skipped.
				responseObject=JSONObjectInstrumentation.init(result);
			} catch (JSONException e) {
				Logger.e("Unable to parse response");
				e.printStackTrace();
			}
		if(responseObject != null){
		try {
			// A missing status leaves status null, which skips both the success and error handling
			// below.
			status = responseObject.getString("status");
			Logger.d("Response model status:"+status);
		} catch (JSONException e) {
			Logger.e("Unable to fetch status from response model");
			e.printStackTrace();
		}
		}
		if(status != null){
			if(status.equalsIgnoreCase("success")){
				responseModel.setStatus(true);
				try {
					// getString returns the "data" value as text, which is then parsed again, so
					// data may be a nested object or a string holding JSON.
					dataObject = JSONObjectInstrumentation.init(responseObject.getString("data"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(dataObject != null){
				try {
					// Only the voice OTP flag is read from data; if it is missing the model keeps
					// its default.
					responseModel.setVoiceOTPEnabled(dataObject.getBoolean("is_voice_otp_enabled"));
					Logger.d("Is voice otp enabled:"+responseModel.isVoiceOTPEnabled());
				} catch (JSONException e) {
					Logger.e("Unable to fetch voice OTP enable status from response model");
					e.printStackTrace();
				}
				}

			}else{
				try {
					// statusCode stays 0 when "status_code" is missing, and that 0 is still stored
					// in the model.
					statusCode = responseObject.getInt("status_code");
					Logger.d("Status code:"+statusCode);
				} catch (JSONException e) {
					Logger.e("Unable to fetch status code from response model");
					e.printStackTrace();
				}
				responseModel.setCode(statusCode);
				try {
					statusType = responseObject.getString("status_type");
					Logger.d("Status Type:"+statusType);
				} catch (JSONException e) {
					Logger.e("Unable to fetch status type from response model");
					e.printStackTrace();
				}
				if(statusType != null){
				// A "notice" status type replaces the server text with "Server not responding";
				// any other type copies "message", which may be null if the key is missing. With
				// no status_type at all, no message is set.
				if(statusType.equalsIgnoreCase("notice")){
					responseModel.setMessage("Server not responding");
				}else{
					try {
						message = responseObject.getString("message");
						Logger.d("Message:"+message);
					} catch (JSONException e) {
						Logger.e("Unable to fetch message from response model");
						e.printStackTrace();
					}
					responseModel.setMessage(message);
				}
				}
			}

		}
		return responseModel;
	}
	
	/**
	 * On success the login token and optional contact, client, billing and wallet fields come from
	 * "data". Otherwise status_code, status_type and message are read from the top level. A
	 * JSONException keeps whatever was set before it and returns the model.
	 */
	public static VerifyOtpModel parseVerifyOtpResponse(String result){
		VerifyOtpModel responseModel = new VerifyOtpModel();

		try {
          JSONObject responseObject=JSONObjectInstrumentation.init(result);
          if(responseObject != null){
        	  boolean status;
          String resultStatus = responseObject.getString("status");
          if(resultStatus.equalsIgnoreCase("success")){
        	  status = true;
        	  // From here on responseObject refers to the data object; the failure branch below
        	  // never runs after this reassignment.
        	  responseObject = responseObject.getJSONObject("data");
        	  responseModel.setAuthToken(responseObject.getString("auth_token"));
			  if(responseObject.has("contact_name"))
			  responseModel.setCustomerName(responseObject.getString("contact_name"));
			  if(responseObject.has("client_id"))
				  responseModel.setClientID(responseObject.getString("client_id"));
			  if(responseObject.has("contact_email"))
				  responseModel.setCustomerEmail(responseObject.getString("contact_email"));
			  if(responseObject.has("contact_number"))
				  responseModel.setCustomerMobile(responseObject.getString("contact_number"));
			  if(responseObject.has("employee_id"))
				  responseModel.setHailingToken(responseObject.getString("employee_id"));
			  if(responseObject.has("billing_note"))
				  responseModel.setBillingNote(responseObject.getString("billing_note"));

			  // Only a "hailing" booking model turns hailing on, and a "display_hailing_token" of
			  // "false" in data turns it off again. Example: booking_model "hailing" with
			  // display_hailing_token "true" gives true, with "false" gives false. Without
			  // booking_model the flag is left at its default.
			  if(responseObject.has("booking_model")) {
				  if(responseObject.getString("booking_model").equalsIgnoreCase("hailing")){
					  responseModel.setHailingModel(true);
					  if(responseObject.has("display_hailing_token")) {
						  if(responseObject.getString("display_hailing_token").equalsIgnoreCase("false")){
							  responseModel.setHailingModel(false);
						  }
					  }
				  }else{
					  responseModel.setHailingModel(false);
				  }
			  }

			  // Settings are checked after booking_model and can only switch hailing off: any key
			  // containing "display_hailing_token" whose value is "false" clears it, even after
			  // the code above set it.
			  if(responseObject.has("settings")){
          	  JSONArray settingArray = responseObject.getJSONArray("settings");
          	  for(int i=0; i<settingArray.length(); i++){
          		  JSONObject setting = settingArray.getJSONObject(i);
          		  if(setting.getString("key").contains("display_hailing_token")){
          			  if(setting.getString("value").equalsIgnoreCase("false")){
          				  responseModel.setHailingModel(false);
          			  }
          		  }
          	  }
			  }

			  if(responseObject.has("wallet_details")) {
				  JSONArray jsonArray = responseObject.getJSONArray("wallet_details");
				  // The wallet array is stored as its JSON text through New Relic's JSONArray
				  // toString wrapper.
				  responseModel.setWalletDetails(!(jsonArray instanceof JSONArray) ? jsonArray.toString() : JSONArrayInstrumentation.toString(jsonArray));
			  }
          }else{
        	  status = false;
          }
          responseModel.setStatus(status);
          // setStatus(false) is applied before these reads, so a missing status_code or message
          // still leaves the status false when the exception is caught.
          if(!status){
        	  responseModel.setCode(responseObject.getInt("status_code"));
        	  if(responseObject.getString("status_type").equalsIgnoreCase("notice")){
        		  responseModel.setMessage("Server not responding");
        	  }else{
        		  responseModel.setMessage(responseObject.getString("message"));
        	  }
          }

          }

		} catch (JSONException e) {
			// Any missing required key, including auth_token on success, lands here and the partly
			// filled model is returned.
			e.printStackTrace();
		}
		return responseModel;
	}
	
	/**
	 * Reads wallet_balance from data on success, or status_code and message on failure. Any
	 * missing key ends the parse with the fields set so far.
	 */
	public static CheckBalanceModel parseCheckBalanceResponse(String result){
		CheckBalanceModel responseModel = new CheckBalanceModel();

		try {
          JSONObject responseObject=JSONObjectInstrumentation.init(result);
          if(responseObject != null){
        	  boolean status;
          String resultStatus = responseObject.getString("status");
          if(resultStatus.equalsIgnoreCase("success")){
        	  status = true;
        	  // The balance is read as text, so a numeric JSON value is converted to its string
        	  // form.
        	  responseObject = responseObject.getJSONObject("data");
        	  responseModel.setWalletBalance(responseObject.getString("wallet_balance"));
          }else{
        	  status = false;
          }
          responseModel.setStatus(status);
          // responseObject is still the top-level object here because it is reassigned only on
          // success.
          if(!status){
        	  responseModel.setCode(responseObject.getInt("status_code"));
        	  responseModel.setMessage(responseObject.getString("message"));
          }

          }

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return responseModel;
	}

	/**
	 * On success the "data" array of payment records is kept as JSON text; otherwise status_code
	 * and message are copied. A parse error returns the model with the fields set so far.
	 */
	public static PaymentVerificationModel parsePaymentVerification(String result) {
		PaymentVerificationModel pvModel = new PaymentVerificationModel();
		try {
			JSONObject responseObject=JSONObjectInstrumentation.init(result);
			if(responseObject != null){
				boolean status;
				String resultStatus = responseObject.getString("status");
				if(resultStatus.equalsIgnoreCase("success")){
					status = true;
					// "data" must be an array here; an object or a missing key throws and skips
					// setStatus.
					JSONArray jsonArray = responseObject.getJSONArray("data");
					pvModel.setWalletDetails(!(jsonArray instanceof JSONArray) ? jsonArray.toString() : JSONArrayInstrumentation.toString(jsonArray));
				}else{
					status = false;
				}
				pvModel.setStatus(status);
				if(!status){
					pvModel.setCode(responseObject.getInt("status_code"));
					pvModel.setMessage(responseObject.getString("message"));
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return pvModel;
	}

	/**
	 * Returns null when the string cannot be parsed or has no "status"; once the status is read, a
	 * model is always returned.
	 */
	public static ResponseModel parsePaymentGateWayResponse(String result) {
		ResponseModel responseModel=null;
		JSONObject object=null;
		boolean status;
		String statusString=null;
		try {
			object = JSONObjectInstrumentation.init(result);
			statusString = object.getString("status");
			if(statusString.equalsIgnoreCase("success")){
				status = true;
			}else{
				status = false;
			}
			// The model is created only after the status was read, which is why earlier failures
			// leave the result null.
			responseModel = new ResponseModel();
			responseModel.setStatus(status);
			if(!status){
				try {
					// Code and message are guarded separately, so a missing status_code still lets
					// the message be copied.
					responseModel.setCode(object.getInt("status_code"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					responseModel.setMessage(object.getString("message"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return responseModel;
	}
}

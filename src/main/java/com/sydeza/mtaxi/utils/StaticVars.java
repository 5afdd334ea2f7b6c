package com.sydeza.mtaxi.utils;

/**
 * Server addresses, fare-type names and service codes shared across the app. The server address
 * is the setting "mtaxi.server" (a system property), by default this machine's loopback.
 */
public class StaticVars {

    /**
     * Read once, when the class loads. Setting the property later leaves the URLs below unchanged.
     * The default ends in "/", so a custom value needs a trailing slash for the suffixes to join.
     */
    static final String SERVER = System.getProperty("mtaxi.server", "http://127.0.0.1:8090/");

    /**
     * Built from SERVER at class load. These are not final, so reassigning one changes only that
     * URL.
     */
    public static String baseUrl1 = SERVER + "api/";
    public static String GOOGLE_API_URL = SERVER + "maps/api/";
    public static String IMAGE_URL = SERVER + "images/";

    public static final String city_taxi = "City Taxi";
    public static final String airport = "Airport Transfer";
    public static final String outstation = "Outstation";
    public static final String outstation_package = "Outstation Package";
    public static final String hourly_package = "Hourly Package";

    /**
     * Service codes are strings, so compare them with equals, not ==.
     */
    public static final String ON_DEMAND_SERVICE = "1";
    public static final String OUTSTATION_SERVICE = "2";
    public static final String OUTSTATION_PACKAGE_SERVICE = "3";
    public static final String LOCAL_PACKAGE_SERVICE = "4";
    public static final String AIRPORT_TRANSFER_SERVICE = "5";

    public static final boolean SHOW_PICK_NOW = true;
    public static final String CITY_WISE_DATA = "city_wise_data";
    public static final String FARE_ID = "fare_id";
}

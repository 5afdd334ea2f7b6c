/*
 * Holds one ride booking as twenty public string fields, the same set that CompletedRidesModel and
 * FutureRidesModel carry. Every field starts as the empty string, so an unset value reads as ""
 * rather than null; coordinates and amounts stay text and need parsing before arithmetic.
 */
package com.sydeza.mtaxi.model;

public class AllRidesModel {
    public String booking_id = "";
    public String booking_type = "";
    public String service_type_id = "";
    public String booking_status = "";
    public String booking_ref = "";
    public String driver_name = "";
    public String car_no = "";
    public String pickup_date_time = "";
    public String duration = "";
    public String distance_travelled = "";

    /**
     * The unit is kept apart from distance_travelled, so both fields are needed to show a
     * distance.
     */
    public String distance_travelled_unit = "";
    public String currency = "";
    public String amount = "";
    public String pickup_location_text = "";
    public String pickup_location_lat = "";
    public String pickup_location_long = "";
    public String drop_location_text = "";
    public String drop_location_lat = "";
    public String drop_location_long = "";
    public String taxi_category = "";
}

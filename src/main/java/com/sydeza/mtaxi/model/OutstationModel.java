/*
 * Car category offer holding price, capacity, extra and model texts plus a fare chart.
 */
package com.sydeza.mtaxi.model;

import java.util.ArrayList;

public class OutstationModel {
    public String car_category_name = "";
    public String car_category_id ="";
    public String car_price ="";
    public String max = "";
    public String max_luggage="";
    public String extra ="";

    /**
     * Explicitly null, so readers must check it before iterating.
     */
    public ArrayList<FareChartModel> fare_chart = null;
    public String models ="";


    public String category_extension = "";
}

/*
 * Hourly package id and type paired with a fare chart list that starts null.
 */
package com.sydeza.mtaxi.model;

import java.util.ArrayList;

public class SubFareChartModel {

    public ArrayList<FareChartModel> finalHfareChartList;
    public String hourly_package_type = "";
    public String hourly_package_id = "";

}

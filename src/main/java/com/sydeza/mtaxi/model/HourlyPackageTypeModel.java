/*
 * Hourly package entry with position text and zone lists that start empty.
 */
package com.sydeza.mtaxi.model;

import java.util.ArrayList;

public class HourlyPackageTypeModel {
   public String hourly_package_type = "";
   public String hourly_package_id = "";
   public String lat = "";
   public String lng = "";
   public ArrayList<String> zone_ids = new ArrayList<>();
   public ArrayList<String> zone_names = new ArrayList<>();

   /**
    * Starts null, unlike the zone lists, so check it before iterating.
    */
   public ArrayList<FareChartModel> fromhfareChartList;

    /**
     * Prints only the package type.
     */
    @Override
    public String toString() {
        return  hourly_package_type ;
    }
}

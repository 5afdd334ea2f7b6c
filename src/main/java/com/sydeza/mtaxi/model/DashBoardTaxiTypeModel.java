/*
 * Describes one taxi category shown on the dashboard: its type, category and icon identifiers,
 * model names, an outstation destination and two nested lists. The string fields start empty but
 * the two lists start null. This class is not Serializable, unlike FareChartModel, which it holds.
 */
package com.sydeza.mtaxi.model;

import java.util.ArrayList;

public class DashBoardTaxiTypeModel {
   public String taxi_type = "";
   public String category_id = "";
   public String category_icon_extension = "";
   public String icon_id = "";
   public String selcted_icon = "";
   public String normal_icon = "";
   public String models_name = "";
   /**
    * Null until assigned.
    */
   public ArrayList<FareChartModel> fareChartList;

    public String outstationPackageDestination ="";
   /**
    * Also null until assigned.
    */
   public ArrayList<HourlyPackageTypeModel> hourlyPackageTypeList  ;

    /**
     * The lists print through their elements' own toString, so fareChartList shows fare titles
     * such as [Base fare, Night fare] and hourlyPackageTypeList shows package types; a list never
     * assigned prints as null.
     */
    @Override
    public String toString() {
        return "DashBoardTaxiTypeModel{" +
                "taxi_type='" + taxi_type + '\'' +
                ", category_id='" + category_id + '\'' +
                ", category_icon_extension='" + category_icon_extension + '\'' +
                ", icon_id='" + icon_id + '\'' +
                ", selcted_icon='" + selcted_icon + '\'' +
                ", normal_icon='" + normal_icon + '\'' +
                ", models_name='" + models_name + '\'' +
                ", outstationPackageDestination='" + outstationPackageDestination + '\'' +
                ", fareChartList=" + fareChartList +
                ", hourlyPackageTypeList=" + hourlyPackageTypeList +
                '}';
    }
}

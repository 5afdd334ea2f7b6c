/*
 * Groups taxi type text with a nested DashBoardTaxiTypeModel list.
 */
package com.sydeza.mtaxi.model;

import java.util.ArrayList;

public class DashboardTaxiModel {
    public String taxi_type = "";
    public String taxi_type_name = "";
    public ArrayList<DashBoardTaxiTypeModel> taxiTypeModels;


    /**
     * taxiTypeModels is null until assigned, and it then prints through each element's own
     * toString.
     */
    @Override
    public String toString() {
        return "DashboardTaxiModel{" +
                "taxi_type='" + taxi_type + '\'' +
                ", taxi_type_name='" + taxi_type_name + '\'' +
                ", taxiTypeModels=" + taxiTypeModels +
                '}';
    }
}

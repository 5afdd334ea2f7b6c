/*
 * Groups a city's id, name, coordinates and taxi models; taxiModels starts null.
 */
package com.sydeza.mtaxi.model;

import java.util.ArrayList;

public class DashboardCityModel {
    public String city_name = "";
    public int city_id = 0;
    public String dash_lat = "";
    public String dash_long = "";
    public ArrayList<DashboardTaxiModel> taxiModels;

    /**
     * Returns only city_name, so a list of cities prints as their names.
     */
    @Override
    public String toString() {
        return city_name;
    }
}

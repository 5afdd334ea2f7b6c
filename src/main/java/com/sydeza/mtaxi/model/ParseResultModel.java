/*
 * Holds a parse outcome: a status flag, the chosen city name and id, the search radius text, a
 * message and a list of cities. Only the primitives have defaults (false and 0); every string and
 * cityModels start null, and toString prints those as null.
 */
package com.sydeza.mtaxi.model;

import java.util.ArrayList;

public class ParseResultModel {
    public boolean status;
    public String set_city;
    public int set_city_id;
    public String driverSearchRadius;

    public String message;


    /**
     * Its entries print through DashboardCityModel.toString, that is, as city names.
     */
    public ArrayList<DashboardCityModel> cityModels;

    @Override
    public String toString() {
        return "ParseResultModel{" +
                "status=" + status +
                ", set_city='" + set_city + '\'' +
                ", set_city_id=" + set_city_id +
                ", message='"+message+'\''+
                ", driverSearchRadius='" + driverSearchRadius + '\'' +
                ", cityModels ="+cityModels+
                '}';
    }
}

/*
 * Serializable location record of lat, longi and loc strings, all empty by default.
 */
package com.sydeza.mtaxi.model;

import java.io.Serializable;

public class PickHistoryModel implements Serializable {
    public String lat = "";
    public String longi = "";
    public String loc = "";


    /**
     * With no fields set it prints PickHistoryModel{lat='', longi='', loc=''}.
     */
    @Override
    public String toString() {
        return "PickHistoryModel{" +
                "lat='" + lat + '\'' +
                ", longi='" + longi + '\'' +
                ", loc='" + loc + '\'' +
                '}';
    }
}

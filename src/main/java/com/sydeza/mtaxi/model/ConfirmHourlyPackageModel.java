/*
 * Serializable hourly package choice with its id, name, position text and zone lists.
 */
package com.sydeza.mtaxi.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ConfirmHourlyPackageModel implements Serializable {

    public String package_id = "";
    public String package_name = "";
    public String lat = "";
    public String lng = "";
    /**
     * Both zone lists start empty, never null, so they can be iterated without a check.
     */
    public ArrayList<String> zone_ids = new ArrayList<>();

    public ArrayList<String> zone_names = new ArrayList<>();



    /**
     * Omits position and zones and ends with a newline, so a list of these prints one package per
     * line.
     */
    @Override
    public String toString() {
        return "package_id = "+package_id+" - package_name = "+package_name+"\n";
    }


}

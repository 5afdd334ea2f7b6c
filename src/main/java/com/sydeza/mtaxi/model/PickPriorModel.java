/*
 * Serializable region entry with latitude, longitude and icon text, each empty by default.
 */
package com.sydeza.mtaxi.model;

import java.io.Serializable;

public class PickPriorModel implements Serializable {
    public String region = "";
    public String longitude = "";
    public String latitude = "";
    public String location_icon = "";
}

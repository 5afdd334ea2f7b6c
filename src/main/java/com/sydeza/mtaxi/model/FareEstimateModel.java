/*
 * Per-category fare estimate; fare is an int starting at 0.
 */
package com.sydeza.mtaxi.model;

public class FareEstimateModel {
    public String category_id = "";
    public String category_name = "";
    public String currency = "";
    public int fare;
}

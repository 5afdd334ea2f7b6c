/*
 * Holds an id, a reason title and a photo string, all empty by default.
 */
package com.sydeza.mtaxi.model;

public class LowRatingModel {
    public String id = "";
    public String reason_title = "";
    public String photo = "";
}

/*
 * Pairs an id with a reason title, both defaulting to empty strings.
 */
package com.sydeza.mtaxi.model;

public class CancelRasonModel {
    public String id = "";
    public String reason_title = "";
}

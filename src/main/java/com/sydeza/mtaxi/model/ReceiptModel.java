/*
 * One receipt line: currency, title, type and value, all empty strings by default.
 */
package com.sydeza.mtaxi.model;

public class ReceiptModel {
    public String currency = "";
    public String title = "";
    public String type = "";
    public String value = "";
}

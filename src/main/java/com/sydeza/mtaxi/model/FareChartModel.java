/*
 * Serializable fare chart line tying a title and value to fare, category and zone ids.
 */
package com.sydeza.mtaxi.model;

import java.io.Serializable;

public class FareChartModel implements Serializable {
    public String title = "";
    public String value = "";
    public String fareId = "";
    public String categoryId = "";
    public String zoneId = "";
    public String zoneName = "";

    /**
     * Returns only the title.
     */
    @Override
    public String toString() {
        return title;
    }
}

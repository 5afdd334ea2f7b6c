/*
 * Serializable bean for one car category, holding its id, name, capacity texts, similar cars, fare
 * chart and fare id behind getters and setters. Serializing it carries the fare chart along, which
 * works because FareChartModel is also Serializable.
 */
package com.sydeza.mtaxi.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CarDetailModel implements Serializable{

    /**
     * categoryId and fareId start as null, unlike the text fields that start empty, so readers
     * must null-check them.
     */
    String categoryId;
    /**
     * Null until setFareChart runs.
     */
    ArrayList<FareChartModel> fareChart;
    String categoryName = "";
    String maxPeople = "";
    String maxLuggage = "";
    String similarCars = "";
    String fareId;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Returns the stored list itself, so edits to it change this object's fare chart.
     */
    public ArrayList<FareChartModel> getFareChart() {
        return fareChart;
    }

    public void setFareChart(ArrayList<FareChartModel> fareChart) {
        this.fareChart = fareChart;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getMaxPeople() {
        return maxPeople;
    }

    public void setMaxPeople(String maxPeople) {
        this.maxPeople = maxPeople;
    }

    public String getMaxLuggage() {
        return maxLuggage;
    }

    public void setMaxLuggage(String maxLuggage) {
        this.maxLuggage = maxLuggage;
    }

    public String getSimilarCars() {
        return similarCars;
    }

    public void setSimilarCars(String similarCars) {
        this.similarCars = similarCars;
    }

    public String getFareId() {
        return fareId;
    }

    public void setFareId(String fareId) {
        this.fareId = fareId;
    }


}

package com.sydeza.mtaxi.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serializable container for payment options: an enabled flag plus wallet entries kept both as a
 * list and as a map keyed by string. The enabled flag starts false and both collections start null
 * until their setters run. Serialization works because ArrayList, HashMap and
 * PaymentCompanyWiseModel are all Serializable.
 */
public class PaymentInfoModel implements Serializable{
    boolean isPaymentEnabled;
    ArrayList<PaymentCompanyWiseModel> paymentCompanyWiseModelList;
    /**
     * Nothing here keeps this map in step with the list; each is set on its own.
     */
    HashMap<String, PaymentCompanyWiseModel> paymentCompanyWiseModelMap;

    public boolean isPaymentEnabled() {
        return isPaymentEnabled;
    }

    public void setIsPaymentEnabled(boolean paymentEnabled) {
        isPaymentEnabled = paymentEnabled;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<PaymentCompanyWiseModel> getPaymentCompanyWiseModelList() {
        return paymentCompanyWiseModelList;
    }

    public void setPaymentCompanyWiseModelList(ArrayList<PaymentCompanyWiseModel> paymentCompanyWiseModelList) {
        this.paymentCompanyWiseModelList = paymentCompanyWiseModelList;
    }

    /**
     * Returns the stored map itself, not a copy.
     */
    public HashMap<String, PaymentCompanyWiseModel> getPaymentCompanyWiseModelMap() {
        return paymentCompanyWiseModelMap;
    }

    public void setPaymentCompanyWiseModelMap(HashMap<String, PaymentCompanyWiseModel> paymentCompanyWiseModelMap) {
        this.paymentCompanyWiseModelMap = paymentCompanyWiseModelMap;
    }
}

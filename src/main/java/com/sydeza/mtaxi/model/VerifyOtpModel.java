/*
 * Holds the user's details from an OTP or sign-in reply: auth token, identity, hailing settings,
 * wallet JSON and the usual status, code and message. Callers set the fields through setters.
 */
package com.sydeza.mtaxi.model;

/**
 * Signed-in user's details from an OTP verification or sign-in reply.
 */
public class VerifyOtpModel {

    /**
     * authToken is the only String field here without a default, so it stays null until set; the
     * other strings start as "" and their getters return an empty string.
     */
    String authToken;
    String customerName = "";
    String clientID = "";
    String customerEmail = "";
    String customerMobile = "";
    /**
     * The hailing token and the hailingModel flag are set independently, so neither implies the
     * other.
     */
    String hailingToken = "";
    String billingNote = "";
    /**
     * hailingModel defaults to false.
     */
    boolean hailingModel;
    /**
     * The wallet details are raw JSON text, the same form that PaymentVerificationModel keeps.
     */
    String walletDetails = "";
    /**
     * status defaults to false, so an unfilled model reads as a failed verification.
     */
    boolean status;
    int code;
    String message;

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public String getHailingToken() {
        return hailingToken;
    }

    public void setHailingToken(String hailingToken) {
        this.hailingToken = hailingToken;
    }

    public void setBillingNote(String billingNote) {
        this.billingNote = billingNote;
    }

    public boolean isHailingModel() {
        return hailingModel;
    }

    public void setHailingModel(boolean hailingModel) {
        this.hailingModel = hailingModel;
    }

    public String getWalletDetails() {
        return walletDetails;
    }

    public void setWalletDetails(String walletDetails) {
        this.walletDetails = walletDetails;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

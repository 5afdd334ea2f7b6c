/*
 * Holds a wallet-link reply: status, code and message, plus the user's wallet details as raw JSON
 * text for the caller to parse.
 */
package com.sydeza.mtaxi.model;

/**
 * Wallet link reply: the user's wallets as JSON text.
 */
public class PaymentVerificationModel {

    /**
     * The "" default makes the getter return an empty string, not null, until a value is set.
     */
    String walletDetails = "";
    boolean status;
    int code;
    String message;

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

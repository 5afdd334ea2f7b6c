/*
 * Holds a wallet balance reply, filled through setters: the balance, the status, a numeric code
 * and a message.
 */
package com.sydeza.mtaxi.model;

/**
 * Wallet balance reply.
 */
public class CheckBalanceModel {

    /**
     * The balance is kept as text, so no number parsing happens here; it is null until set.
     */
    String walletBalance;
    /**
     * status defaults to false, so a model never filled reads as a failure.
     */
    boolean status;
    int code;
    String message;

    public String getWalletBalance() {
        return walletBalance;
    }

    public void setWalletBalance(String walletBalance) {
        this.walletBalance = walletBalance;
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

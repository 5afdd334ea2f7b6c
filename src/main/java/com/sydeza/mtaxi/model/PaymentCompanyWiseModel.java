/*
 * Serializable description of one wallet option: name, code, token, expiry, flow and mid strings,
 * two flags, and a map of extra string details. Every value is read and written through its getter
 * and setter pair, and the boolean setters are prefixed setIs while the getters are prefixed is.
 */
package com.sydeza.mtaxi.model;

import java.io.Serializable;
import java.util.Map;

public class PaymentCompanyWiseModel implements Serializable{

    /**
     * All six strings start null until their setters run.
     */
    String walletName,walletCode,ssoToken,expiry,flow,mid;
    /**
     * Both flags default to false.
     */
    boolean isWalletActive,isDefaultWallet;
    /**
     * Declared as the Map interface, so serializing this object fails at runtime with a
     * NotSerializableException if the stored map is not itself Serializable.
     */
    Map<String, String> otherDetails;


    public String getWalletCode() {
        return walletCode;
    }

    public void setWalletCode(String walletCode) {
        this.walletCode = walletCode;
    }

    public String getWalletName() {
        return walletName;
    }

    public void setWalletName(String walletName) {
        this.walletName = walletName;
    }

    public String getExpiry() {
        return expiry;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public String getFlow() {
        return flow;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }

    public boolean isWalletActive() {
        return isWalletActive;
    }

    public void setIsWalletActive(boolean walletActive) {
        isWalletActive = walletActive;
    }

    public String getSsoToken() {
        return ssoToken;
    }

    public void setSsoToken(String ssoToken) {
        this.ssoToken = ssoToken;
    }

    public boolean isDefaultWallet() {
        return isDefaultWallet;
    }

    public void setIsDefaultWallet(boolean defaultWallet) {
        isDefaultWallet = defaultWallet;
    }

    /**
     * Returns the stored map itself, so changes to it change this object.
     */
    public Map<String, String> getOtherDetails() {
        return otherDetails;
    }

    public void setOtherDetails(Map<String, String> otherDetails) {
        this.otherDetails = otherDetails;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }
}

/*
 * Holds a generic server status reply, used by callers such as UserProfile to decide between
 * showing the message and going on.
 */
package com.sydeza.mtaxi.model;

/**
 * Status reply of the server: status, error code and message, and the voice-OTP flag.
 */
public class ResponseModel {

    /**
     * status defaults to false, so an unfilled model reads as failure.
     */
    boolean status;
    int code;
    String message;
    /**
     * The flag defaults to false unless the parser sets it.
     */
    boolean voiceOTPEnabled;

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

    public boolean isVoiceOTPEnabled() {
        return voiceOTPEnabled;
    }

    public void setVoiceOTPEnabled(boolean voiceOTPEnabled) {
        this.voiceOTPEnabled = voiceOTPEnabled;
    }
}

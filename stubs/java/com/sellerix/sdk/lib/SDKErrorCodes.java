// Stand-in for the payment SDK's (outside this app) error codes: only the one the bundled UI reads.
package com.sellerix.sdk.lib;

public enum SDKErrorCodes {
    SUCCESS("0");

    private final String errorCode;

    SDKErrorCodes(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}

// Stand-in for the payment SDK's (outside this app) merchant settings: the name the bundled UI shows.
package com.sellerix.sdk.lib;

public class Merchant {
    private final String merchantName;

    public Merchant(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantName() {
        return merchantName;
    }
}

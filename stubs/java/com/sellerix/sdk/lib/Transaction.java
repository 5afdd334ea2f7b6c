// Stand-in for the payment SDK's (outside this app) transaction: the amount and subscription the bundled UI shows.
package com.sellerix.sdk.lib;

public class Transaction {
    private final String amount;
    private final SubscriptionDetails subscriptionDetails;

    public Transaction(String amount, SubscriptionDetails subscriptionDetails) {
        this.amount = amount;
        this.subscriptionDetails = subscriptionDetails;
    }

    public String getAmount() {
        return amount;
    }

    public SubscriptionDetails getSubscriptionDetails() {
        return subscriptionDetails;
    }

    public static class SubscriptionDetails {
        private final String productName;
        private final int instalmentInterval, instalmentCount;

        public SubscriptionDetails(String productName, int instalmentInterval, int instalmentCount) {
            this.productName = productName;
            this.instalmentInterval = instalmentInterval;
            this.instalmentCount = instalmentCount;
        }

        public String getProductName() {
            return productName;
        }

        public int getInstalmentInterval() {
            return instalmentInterval;
        }

        public int getInstalmentCount() {
            return instalmentCount;
        }
    }
}

// Stand-in for the wallet payment gateway (a billing service outside this app) that AddMoney hands a top-up to.
// It answers "unpaid" unless a test sets answer to "paid".
package com.sellerix.sdk.lib;

public class PaymentService {
    public static String answer = "unpaid";

    public static String pay(String walletCode, String amount) {
        return answer;
    }
}

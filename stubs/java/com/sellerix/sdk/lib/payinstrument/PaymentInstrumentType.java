// Stand-in for the payment SDK's (outside this app) payment instrument kinds.
package com.sellerix.sdk.lib.payinstrument;

public enum PaymentInstrumentType {
    SAVED_CARD, CREDIT_CARD, DEBIT_CARD
}

// Stand-in for the payment SDK's own data store (not in this app's sources): the current transaction and
// merchant, empty unless a test sets them.
package com.sellerix.sdk.ui.data;

import android.content.Context;

import com.sellerix.sdk.lib.Merchant;
import com.sellerix.sdk.lib.Transaction;

public class b {
    private static b store;
    public Transaction transaction;
    public Merchant merchant;

    public static b b(Context context) {
        if (store == null) {
            store = new b();
        }
        return store;
    }

    public Transaction d() {
        return transaction;
    }

    public Merchant f() {
        return merchant;
    }
}

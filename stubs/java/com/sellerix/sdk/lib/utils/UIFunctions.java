// Stand-in for the payment SDK's (outside this app) UI helpers.
package com.sellerix.sdk.lib.utils;

import android.content.Context;
import android.widget.Toast;

public class UIFunctions {
    public static void showToastLong(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}

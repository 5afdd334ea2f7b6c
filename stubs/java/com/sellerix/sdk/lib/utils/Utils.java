// Stand-in for the payment SDK's (outside this app) debug print.
package com.sellerix.sdk.lib.utils;

import android.util.Log;

public class Utils {
    public static void print(String message) {
        Log.d("sdk", message);
    }
}

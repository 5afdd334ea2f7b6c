package com.sydeza.mtaxi.utils;

import android.content.Context;
import android.content.Intent;

import com.sydeza.mtaxi.appUpdater.UtilsLibrary;

public final class CommonUtilities {

    // give your server registration url here
    public static final String SERVER_URL = "http://10.0.2.2/gcm_server_php/register.php";

    // Google project id
    public  static final String SENDER_ID = "YOUR_SENDER_ID";

    // Suffix of the broadcast action; the app package name is prepended at send time
    public static final String DISPLAY_MESSAGE_ACTION = ".pushnotifications.DISPLAY_MESSAGE";

    public static final String EXTRA_MESSAGE = "message";

    /**
     * Notifies UI to display a message.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */
    public static void displayMessage(Context context, String message) {
        // The action is prefixed with the package name so receivers in this app can filter on an
        // app-specific action.
        Intent intent = new Intent(UtilsLibrary.getAppPackageName(context) + DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}

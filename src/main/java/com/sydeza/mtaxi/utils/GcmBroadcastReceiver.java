/*
 * Sends each GCM broadcast one of three ways: a registration id to EventNotifier.onGcmRegister, a
 * failed registration to onGcmError, and any other action to CommonUtilities.displayMessage.
 */
package com.sydeza.mtaxi.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Takes the GCM broadcasts: a registration result goes to EventNotifier, a message to
 * CommonUtilities.displayMessage.
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.google.android.c2dm.intent.REGISTRATION".equals(intent.getAction())) {
            String id = intent.getStringExtra("registration_id");
            // A REGISTRATION intent without "registration_id" counts as an error, and the "error"
            // extra is passed on even when it is null.
            if (id != null) {
                new EventNotifier().onGcmRegister(id);
            } else {
                new EventNotifier().onGcmError(intent.getStringExtra("error"));
            }
        } else {
            // Every action other than REGISTRATION is treated as a message, with its EXTRA_MESSAGE
            // string, which may be null.
            CommonUtilities.displayMessage(context, intent.getStringExtra(CommonUtilities.EXTRA_MESSAGE));
        }
    }
}

/* Stand-in for Crashlytics (crash reporting, a service that cannot be had here): does nothing. */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}

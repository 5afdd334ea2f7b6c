/* Stand-in for Google Play services (a device and map renderer that cannot be had here): called members only. */
package com.google.android.gms.common;

public class ConnectionResult {
}

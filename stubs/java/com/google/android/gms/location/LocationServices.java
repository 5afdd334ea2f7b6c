/* Stand-in for Google Play services (a device and map renderer that cannot be had here): called members only. */
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public class LocationServices {

    /**
     * Null here, unlike the real API constant.
     */
    public static final Api API = null;
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
}

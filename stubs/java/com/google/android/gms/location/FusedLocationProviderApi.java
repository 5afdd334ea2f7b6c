/* Stand-in for Google Play services (a device and map renderer that cannot be had here): called members only. */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/** Fused location answered from Android's LocationManager (GPS and network providers). */
public class FusedLocationProviderApi {

    private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();

    private static LocationManager manager(GoogleApiClient client) {
        return (LocationManager) client.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Location getLastLocation(GoogleApiClient client) {
        Location best = null;
        for (String provider : manager(client).getProviders(true)) {
            try {
                Location l = manager(client).getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            } catch (SecurityException e) {
                return null;
            }
        }
        return best;
    }

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        android.location.LocationListener forward = new android.location.LocationListener() {
            public void onLocationChanged(Location location) { listener.onLocationChanged(location); }
            public void onStatusChanged(String provider, int status, Bundle extras) { }
            public void onProviderEnabled(String provider) { }
            public void onProviderDisabled(String provider) { }
        };
        listeners.put(listener, forward);
        // This stub registers every request with both the GPS and network providers, using the
        // interval as minimum time and the smallest displacement as minimum distance, and it
        // ignores priority, which the Play services fused provider takes into account.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            manager(client).requestLocationUpdates(provider, request.interval, request.smallestDisplacement, forward, Looper.getMainLooper());
        }
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener forward = listeners.remove(listener);
        if (forward != null) manager(client).removeUpdates(forward);
    }
}

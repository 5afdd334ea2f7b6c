/* Stand-in for Google Play services (a device and map renderer that cannot be had here): called members only. */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}

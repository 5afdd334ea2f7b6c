/* Stand-in for Fabric (crash reporting, a service that cannot be had here): does nothing. */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    /**
     * Returns a new instance each call and starts no kit, unlike the real Fabric.
     */
    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}

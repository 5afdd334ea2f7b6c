/* Stand-in for Fabric (crash reporting, a service that cannot be had here): does nothing. */
package io.fabric.sdk.android;

public abstract class Kit {
}

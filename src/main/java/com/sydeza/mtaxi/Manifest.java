/*
 * Constants holding the app's custom permission names, for use in code instead of repeating the
 * strings.
 */
package com.sydeza.mtaxi;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.sydeza.mtaxi.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "com.sydeza.mtaxi.permission.MAPS_RECEIVE";
    }
}

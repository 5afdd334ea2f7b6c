/*
 * Holds the Play Store listing prefix, and UtilsLibrary appends the package name.
 */
package com.sydeza.mtaxi.appUpdater;

class Config {
    static final String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=";

}

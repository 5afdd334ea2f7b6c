/*
 * Persists the update-check results in the app's default SharedPreferences: a version name and
 * message for the optional update, another pair for the forced update, and a version the user
 * asked not to be reminded about. Version-name getters fall back to the installed version, so
 * before any values are saved the checks in AppUpdater compare the installed version with itself
 * and find no update. Message getters fall back to null.
 */
package com.sydeza.mtaxi.appUpdater;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppUpdaterPreferences {

    Context context;
    private SharedPreferences sharedPreferences;
    /**
     * Shared by every setter, and each setter replaces it with a fresh editor before writing.
     */
    private SharedPreferences.Editor editor;

    static final String KeyDontShowForVersion = "prefDontShowForVersion";
    static final String KeyCurrentVersionName = "prefCurrentVersionName";
    static final String KeyCurrentVersionMessage = "prefCurrentVersionMessage";
    static final String KeyForceUpdateVersionName = "prefForceUpdateVersionName";
    static final String KeyForceUpdateVersionMessage = "prefForceUpdateVersionMessage";

    public AppUpdaterPreferences (Context context) {
        this.context = context;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getDontShowForVersion() {
        // If this key is unset but a newer current version is stored, the installed-version
        // default differs from that version, so the optional update dialog is still shown.
        return sharedPreferences.getString(KeyDontShowForVersion, UtilsLibrary.getAppInstalledVersion(context));
    }

    public void setDontShowForVersion(String value) {
        editor = sharedPreferences.edit();
        editor.putString(KeyDontShowForVersion, value);
        // apply() writes to disk asynchronously, but later getters already see the new value.
        editor.apply();
    }

    public String getForceUpdateVersionName() {
        return sharedPreferences.getString(KeyForceUpdateVersionName, UtilsLibrary.getAppInstalledVersion(context));
    }

    public void setForceUpdateVersionName(String value) {
        editor = sharedPreferences.edit();
        editor.putString(KeyForceUpdateVersionName, value);
        editor.apply();
    }

    public String getCurrentVersionName() {
        return sharedPreferences.getString(KeyCurrentVersionName, UtilsLibrary.getAppInstalledVersion(context));
    }

    public void setCurrentVersionName(String value) {
        editor = sharedPreferences.edit();
        editor.putString(KeyCurrentVersionName, value);
        editor.apply();
    }

    public String getCurrentVersionMessage() {
        return sharedPreferences.getString(KeyCurrentVersionMessage, null);
    }

    public void setCurrentVersionMessage(String value) {
        editor = sharedPreferences.edit();
        editor.putString(KeyCurrentVersionMessage, value);
        editor.apply();
    }

    public String getForceUpdateVersionMessage() {
        return sharedPreferences.getString(KeyForceUpdateVersionMessage, null);
    }

    public void setForceUpdateVersionMessage(String value) {
        editor = sharedPreferences.edit();
        editor.putString(KeyForceUpdateVersionMessage, value);
        editor.apply();
    }

}

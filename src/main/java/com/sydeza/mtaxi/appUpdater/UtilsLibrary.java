package com.sydeza.mtaxi.appUpdater;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.sydeza.mtaxi.appUpdater.objects.Version;
import com.sydeza.mtaxi.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class UtilsLibrary {

    /**
     * Gets package name of the application
     *
     * @param context - the context of activity
     * @return - returns package name.
     */
    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Gets version name of the application.
     * @param context - the context of activity.
     * @return - returns version name.
     */
    public static String getAppInstalledVersion(Context context) {
        // Sentinel returned when package info is missing; isUpdateAvailable treats it as unknown
        // and reports no update.
        String version = "0.0.0.0";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Checks whether update is available or not.
     * @param mInstalledVersion - version installed
     * @param mLatestVersion - latest version on server
     * @return - true if new update available.
     */
    static Boolean isUpdateAvailable(String mInstalledVersion, String mLatestVersion) {
        Logger.d("Installed version:" + mInstalledVersion);
        Logger.d("Latest version:" + mLatestVersion);

        Boolean updateAvailable = false;
        // Either side equal to the sentinel means no update, so a failed lookup never triggers a
        // dialog. Null input throws here.
        if (!mInstalledVersion.equals("0.0.0.0") && !mLatestVersion.equals("0.0.0.0")) {
            Version mInstalledVersionObj = new Version(mInstalledVersion);
            Version mLatestVersionObj = new Version(mLatestVersion);

            // Only strictly older installed versions count, e.g. installed 1.2 versus latest 1.3
            // is true, 1.3 versus 1.3 is false.
            if (mInstalledVersionObj.compareTo(mLatestVersionObj) < 0) {
                updateAvailable = true;
            }
        }
        return updateAvailable;
    }

    /**
     * Checks whether string is a version.
     * @param mString - string to be checked.
     * @return - returns true if string is version.
     */
    static Boolean isStringAVersion(String mString) {
        // True for any string holding at least one digit, e.g. "v2" and "abc1x" both pass; it does
        // not check the dotted format.
        if (mString.matches(".*\\d+.*")) {
            return true;
        }
        return false;
    }

    /**
     * Creates a intent to update.
     * @param context - the context of activity.
     * @return - returns the intent of update.
     */
    static Intent intentToUpdate(Context context) {
        Intent intent;
        final String appId = getAppPackageName(context);
        String url = Config.PLAY_STORE_URL + appId;
        Logger.d("Update url:" + url);
        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

        return intent;
    }

    /**
     * Goes to playstore for update.
     * @param context - the context of activity'
     */
    static void goToUpdate(Context context) {
        Intent intent = intentToUpdate(context);
        try {
            // Throws ActivityNotFoundException when no app can open the store link; that case is
            // caught below so the caller does not crash.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.init();
            Logger.e("");
        }
    }

    /**
     * Gets version information from json object.
     * @param object - json object.
     * @param context - the context of activity.
     */
    public static void extractLatestVersionInfo(JSONObject object, Context context) {
        Logger.d("Extracting version codes");
        String current_version_name;
        String force_update_version_name;
        String current_version_message;
        String force_update_message;
        AppUpdaterPreferences appUpdaterPreferences = new AppUpdaterPreferences(context);


        try {
            current_version_name = object.getString("current_version_name");
            Logger.d("Current version name:" + current_version_name);

            appUpdaterPreferences.setCurrentVersionName(current_version_name);

        } catch (JSONException e) {
            e.printStackTrace();
            Logger.e("Unable to get current version name from server");
            // A missing current version is stored as the installed version, which the update check
            // treats as no update.
            appUpdaterPreferences.setCurrentVersionName(UtilsLibrary.getAppInstalledVersion(context));
        }
        Logger.d("Current version name(Pref):" + appUpdaterPreferences.getCurrentVersionName());


        try {
            force_update_version_name = object.getString("force_update_version_name");
            Logger.d("Force update version name:" + force_update_version_name);

            appUpdaterPreferences.setForceUpdateVersionName(force_update_version_name);

        } catch (JSONException e) {
            e.printStackTrace();
            Logger.e("Unable to get force update version name from server");
            // Same rule for the force version: falling back to the installed version disables the
            // force dialog.
            appUpdaterPreferences.setForceUpdateVersionName(UtilsLibrary.getAppInstalledVersion(context));
        }
        Logger.d("Force update version name(Pref):" + appUpdaterPreferences.getForceUpdateVersionName());


        try {
            current_version_message = object.getString("current_version_message");
            Logger.d("Current version message:" + current_version_message);

            appUpdaterPreferences.setCurrentVersionMessage(current_version_message);

        } catch (JSONException e) {
            e.printStackTrace();
            Logger.e("Unable to get current version message from server");
            // Messages fall back to fixed text so dialogs never show a null message once this
            // method has run.
            appUpdaterPreferences.setCurrentVersionMessage("Ooh no!");
        }
        Logger.d("Current version message(Pref):" + appUpdaterPreferences.getCurrentVersionMessage());


        try {
            force_update_message = object.getString("force_update_version_message");
            Logger.d("Force update message:" + force_update_message);

            appUpdaterPreferences.setForceUpdateVersionMessage(force_update_message);

        } catch (JSONException e) {
            e.printStackTrace();
            Logger.e("Unable to get force update message from server");
            appUpdaterPreferences.setForceUpdateVersionMessage("Ooh no!");
        }
        Logger.d("Force update message(Pref):" + appUpdaterPreferences.getForceUpdateVersionMessage());


    }
}

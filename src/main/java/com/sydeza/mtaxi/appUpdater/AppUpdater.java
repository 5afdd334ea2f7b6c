package com.sydeza.mtaxi.appUpdater;

import android.content.Context;

import com.sydeza.mtaxi.R;
import com.sydeza.mtaxi.logger.Logger;

/**
 * Reads update state only from stored preferences; extractLatestVersionInfo in UtilsLibrary is
 * what writes them from the server response.
 */
public class AppUpdater {

    private Context context ;
    private AppUpdaterPreferences appUpdaterPreferences;
    private String btnUpdate;
    private String btnDisable;
    UtilsDisplay utilsDisplay;

    /**
     * Creates a app updater. For eg., AppUpdater(Context context);
     * @param context - the context of activity
     */
    public AppUpdater(Context context) {

        this.context = context;
        this.appUpdaterPreferences = new AppUpdaterPreferences(context);
        // Button labels are resolved once here, so a locale change after construction is not
        // picked up by this instance.
        btnUpdate = context.getResources().getString(R.string.appupdater_btn_update);
        btnDisable = context.getResources().getString(R.string.appupdater_btn_disable);

        utilsDisplay = new UtilsDisplay();
    }

    /**
     * Checks the stored version details for a force update and shows the force update dialog if one is available.
     * @return - returns true when a force update is available. otherwise false
     * */
    public boolean isMandatoryVersionAvailable () {
        Logger.d("Installed version name:" + UtilsLibrary.getAppInstalledVersion(context) + "  Force update version name:" + appUpdaterPreferences.getForceUpdateVersionName());

            boolean mandatoryAvailable = false;
            // An unset force version defaults to the installed version, and equal versions never
            // count as an update, so no dialog appears until a value is stored.
            if (UtilsLibrary.isUpdateAvailable(UtilsLibrary.getAppInstalledVersion(context), appUpdaterPreferences.getForceUpdateVersionName())) {
                // The dialog is shown before returning, so callers only need the result to stop
                // further startup work.
                utilsDisplay.showForceUpdateDialog(context, appUpdaterPreferences.getForceUpdateVersionMessage(), btnUpdate);
                mandatoryAvailable = true;
            }
            return mandatoryAvailable;

    }

    /**
     * Checks the stored version details for a new version and shows the update dialog,
     * unless it was disabled for that version.
     * */
    public void isNewVersionAvailable() {
        Logger.d("Installed version name:" + UtilsLibrary.getAppInstalledVersion(context) + "  Current version name:" + appUpdaterPreferences.getCurrentVersionName() + "  Don't show for version name:" + appUpdaterPreferences.getDontShowForVersion());

            // Same default rule as the force check: a missing current version equals the installed
            // one and yields no dialog.
            if (UtilsLibrary.isUpdateAvailable(UtilsLibrary.getAppInstalledVersion(context), appUpdaterPreferences.getCurrentVersionName())) {
                // Skips the dialog only when the "don't show" version exactly matches the stored
                // current version; a newer server version shows it again.
                if (!appUpdaterPreferences.getDontShowForVersion().equals(appUpdaterPreferences.getCurrentVersionName())) {
                    utilsDisplay.showUpdateAvailableDialog(context, appUpdaterPreferences.getCurrentVersionMessage(), btnUpdate, btnDisable);
                }
            }


    }


}

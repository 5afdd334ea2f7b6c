package com.sydeza.mtaxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sydeza.mtaxi.model.VerifyOtpModel;
import com.sydeza.mtaxi.utils.AppPreferences;
import com.sydeza.mtaxi.utils.ParseData;
import com.sydeza.mtaxi.utils.SessionManagement;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

/** Shared steps of the tests: waiting for background tasks, granting permissions, signing in, locating, opening and reading screens. */
final class TestUtil {

    /** Runs the main looper while background tasks work, until the condition holds (10 s at most). */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // This is a wall-clock limit of 10 s. Each pass idles the main looper so results posted by
        // background threads are handled, then sleeps 20 ms to let those threads run. A timeout
        // returns false, so callers must assert the result.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    /** Grants the manifest's permissions, as Android does at install for this target SDK. */
    static Application grantPermissions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants every permission the manifest requests, so no screen stops to ask for one.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        return app;
    }

    /** Signs the seeded user in with the server and stores the session as the app does; returns the mobile. */
    static String signIn(StubServer server) throws Exception {
        return signIn(server, "9876543210", "secret1");
    }

    static String signIn(StubServer server, String mobile, String password) throws Exception {
        Application app = grantPermissions();
        // Logs in through the server and stores the session and wallet the way the app does, so
        // screens open as a signed-in user.
        VerifyOtpModel user = ParseData.parseVerifyOtpResponse(server.call("login", "username", mobile, "password", password));
        new SessionManagement(app).createLoginSession(user.getAuthToken(), user.getCustomerName(), user.getCustomerEmail(), user.getCustomerMobile());
        new AppPreferences(app).setWalletData(user.getWalletDetails());
        return user.getCustomerMobile();
    }

    /** The signed-in user's token. */
    static String token() {
        return new SessionManagement(RuntimeEnvironment.getApplication()).getAuthToken();
    }

    /** Waits until the given activity starts another, checks it is of that class and opens it. */
    static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        // Only the first started activity is checked; if it is of another class, the test fails.
        assertTrue(waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Turns location on and puts the device (its GPS) at the given place, now. */
    static void deviceAt(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The network provider is enabled as well, because screens check it before using location.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        // Stamped with the current time rather than left at time 0.
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(l);
    }

    /** Opens the dashboard and waits for the city data and the pickup address. */
    static DashBoardMain dashboard() throws Exception {
        DashBoardMain d = Robolectric.buildActivity(DashBoardMain.class).setup().get();
        assertTrue(waitFor(() -> d.parseResultModel != null && d.tv.getText().length() > 0));
        return d;
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static String text(View v, int id) {
        return text(v.findViewById(id));
    }

    static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    /** Clicks, then waits for a new alert dialog and returns it. */
    static AlertDialog alertAfter(Runnable click) throws Exception {
        // Compared with the dialog shown before the click, so an older dialog is never returned;
        // the click must show a new dialog object.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click.run();
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs the work the button posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row of a list in the dialog. */
    static void pick(Dialog dialog, int listId, int position) {
        ListView lv = (ListView) dialog.findViewById(listId);
        // Passes a freshly made row view from the adapter, so the list need not be laid out.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }
}

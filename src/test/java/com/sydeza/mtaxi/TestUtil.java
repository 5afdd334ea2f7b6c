package com.sydeza.mtaxi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.sydeza.mtaxi.model.VerifyOtpModel;
import com.sydeza.mtaxi.utils.AppPreferences;
import com.sydeza.mtaxi.utils.ParseData;
import com.sydeza.mtaxi.utils.SessionManagement;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Shared steps of the tests: waiting for background tasks, granting permissions, signing in. */
final class TestUtil {

    /** Runs the main looper while background tasks work, until the condition holds (10 s at most). */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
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
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        return app;
    }

    /** Signs the seeded user in with the server and stores the session as the app does; returns the mobile. */
    static String signIn(StubServer server) throws Exception {
        Application app = grantPermissions();
        VerifyOtpModel user = ParseData.parseVerifyOtpResponse(server.call("login", "username", "9876543210", "password", "secret1"));
        new SessionManagement(app).createLoginSession(user.getAuthToken(), user.getCustomerName(), user.getCustomerEmail(), user.getCustomerMobile());
        new AppPreferences(app).setWalletData(user.getWalletDetails());
        return user.getCustomerMobile();
    }
}

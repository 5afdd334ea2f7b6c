/*
 * Drives the account screens under Robolectric, with each test talking to its own StubServer. The
 * tests cover the TestLogin launcher, sign-in, sign-up with a one-time code, password reset and
 * change, profile edits, push registration, logout and the About screen. Helpers find views by id,
 * type into EditTexts and click them. They read back either the message of the alert a click
 * raises or a field's error text. Assertions compare these with app string resources or literal
 * server replies. Session state is checked through SessionManagement and other preference files,
 * and server state through StubServer.call and StubServer.otp.
 */
package com.sydeza.mtaxi;

import static com.sydeza.mtaxi.TestUtil.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sydeza.mtaxi.utils.AppPreferences;
import com.sydeza.mtaxi.utils.SessionManagement;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Signing in and up, passwords, profile and logout from the launcher, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Started in setUp and stopped in tearDown for every test. Tests that create accounts or
     * change passwords check the outcome within the same test.
     */
    StubServer server;
    Context app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // The returned Context backs s(), the preference reads and every SessionManagement built
        // in these tests.
        app = TestUtil.grantPermissions();
    }

    @After
    public void tearDown() {
        // JUnit runs this after failing tests too, so the server is stopped whatever the outcome.
        server.stop();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void fill(Activity a, int[] ids, String... texts) {
        // Pairs ids[i] with texts[i] by position and stops at ids.length, so texts must be at
        // least as long as ids. changePassword passes four-entry rows against the three PASSWORDS
        // ids, and the fourth entry, a resource name, is never typed.
        for (int i = 0; i < ids.length; i++) type(a, ids[i], texts[i]);
    }

    /**
     * Each array lists its fields in the order fill expects the texts. LOGIN takes user then
     * password; SIGNUP takes name, email, mobile, password.
     */
    static final int[] LOGIN = {R.id.username, R.id.password}, SIGNUP = {R.id.name, R.id.email, R.id.mobile, R.id.pass},
            PASSWORDS = {R.id.oldPassword, R.id.newPassword, R.id.reEnterPassword};

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String alert(Activity a, int id) throws Exception {
        // Clicks the view and returns the message of the alert dialog that TestUtil.alertAfter
        // hands back for that click.
        return shadowOf(TestUtil.alertAfter(() -> click(a, id))).getMessage().toString();
    }

    static String error(Activity a, int id) {
        // String.valueOf turns a missing error into the text "null". An expected message that
        // never appeared then shows as a plain assertion mismatch rather than an exception.
        return String.valueOf(((TextView) a.findViewById(id)).getError());
    }

    String s(int id) {
        return app.getString(id);
    }

    static <T extends Activity> T start(Class<T> screen) {
        // setup() takes the activity through create, start and resume, so its views exist for
        // findViewById and clicks.
        return Robolectric.buildActivity(screen).setup().get();
    }

    LoginActivity loginScreen() throws Exception {
        TestLogin launcher = start(TestLogin.class);
        click(launcher, R.id.go_login);
        // Leaving the launcher for the login screen must finish the launcher, and this is checked
        // before the login screen is taken.
        assertTrue(launcher.isFinishing());
        return next(launcher, LoginActivity.class);
    }

    ConfirmOTP signUpForm(String phone, String email) throws Exception {
        // Uses a fixed name and password, so callers vary only the phone and email.
        // verifyOtpCreatesAccount later signs in with that same password.
        LoginActivity login = loginScreen();
        click(login, R.id.sign_up);
        ConfirmLoginCumRegistration reg = next(login, ConfirmLoginCumRegistration.class);
        fill(reg, SIGNUP, "Ravi Kumar", email, phone, "ravi123");
        click(reg, R.id.register_submit);
        return next(reg, ConfirmOTP.class);
    }

    void signInOk(String user, String password) throws Exception {
        LoginActivity login = loginScreen();
        fill(login, LOGIN, user, password);
        click(login, R.id.login_submit);
        next(login, DashBoardMain.class);
        // Passes only if the dashboard opens and SessionManagement then reports a login, so both
        // the screen change and the stored session are checked.
        assertTrue(new SessionManagement(app).isLoggedIn());
    }

    Activity fromDrawer(int item) throws Exception {
        // Signs in before the launcher starts, and a signed-in launcher goes straight to
        // DashBoardMain. The item index picks both the drawer row and the expected class from
        // DashBoardMain.DRAWER_SCREENS. Callers cast index 0 to UserProfile and index 3 to About.
        // asSubclass throws ClassCastException if the entry is not an Activity.
        TestUtil.signIn(server);
        DashBoardMain dash = next(start(TestLogin.class), DashBoardMain.class);
        click(dash, R.id.menu_btn);
        dash.drawerListRight.performItemClick(null, item, item);
        return next(dash, DashBoardMain.DRAWER_SCREENS[item].asSubclass(Activity.class));
    }

    @Test
    public void apiTokenFromLauncher() throws Exception {
        TestLogin t = start(TestLogin.class);
        // The API login runs in three steps. Blank fields raise a local alert, a wrong password
        // raises the server's refusal, and the right pair moves on to LoginActivity.
        assertEquals("Username and password should not be blank.", alert(t, R.id.login));
        type(t, R.id.user, "mtaxi");
        type(t, R.id.pass, "wrong");
        assertEquals("Invalid API user or password", alert(t, R.id.login));
        type(t, R.id.pass, "mtaxi123");
        click(t, R.id.login);
        LoginActivity login = next(t, LoginActivity.class);
        // The token from the server is kept in the tokenDetails preferences under token. It must
        // be neither empty nor the literal default string, and the user sign-in that follows
        // relies on it.
        String token = app.getSharedPreferences("tokenDetails", 0).getString("token", "");
        assertFalse(token.isEmpty());
        assertNotEquals("YOUR_DEFAULT_API_TOKEN", token);
        fill(login, LOGIN, "9876543210", "secret1");
        click(login, R.id.login_submit);
        next(login, DashBoardMain.class);
    }

    @Test
    public void signIn() throws Exception {
        LoginActivity login = loginScreen();
        // An empty form gives the hard_31 message. A wrong password gives the server's message and
        // must leave no session behind.
        assertEquals(s(R.string.hard_31), alert(login, R.id.login_submit));
        fill(login, LOGIN, "asha@example.com", "wrong1");
        assertEquals("Invalid username or password", alert(login, R.id.login_submit));
        assertFalse(new SessionManagement(app).isLoggedIn());
        signInOk("asha@example.com", "secret1");
        // Success stores the account's display name in the session and saves wallet data that
        // includes a cash entry.
        assertEquals("Asha Rao", new SessionManagement(app).getName());
        assertTrue(new AppPreferences(app).getWalletData().contains("cash"));
        // A fresh start of a signed-in user goes straight to the dashboard.
        next(start(TestLogin.class), DashBoardMain.class);
    }

    @Test
    public void switchSignInAndSignUp() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.sign_up);
        // Each switch between the two forms finishes the screen it leaves, so moving back and
        // forth does not stack them.
        assertTrue(login.isFinishing());
        ConfirmLoginCumRegistration reg = next(login, ConfirmLoginCumRegistration.class);
        click(reg, R.id.go_login);
        assertTrue(reg.isFinishing());
        next(reg, LoginActivity.class);
    }

    @Test
    public void signUpRequestsOtp() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.sign_up);
        ConfirmLoginCumRegistration reg = next(login, ConfirmLoginCumRegistration.class);
        click(reg, R.id.register_submit);
        // Validation runs in rounds. An empty form flags all four fields with hard_36 to hard_33,
        // and malformed email, mobile and password get hard_39, hard_38 and hard_37.
        assertEquals(s(R.string.hard_36), error(reg, R.id.name));
        assertEquals(s(R.string.hard_35), error(reg, R.id.email));
        assertEquals(s(R.string.hard_34), error(reg, R.id.mobile));
        assertEquals(s(R.string.hard_33), error(reg, R.id.pass));
        fill(reg, SIGNUP, "R2D2", "ravi@", "123", "abc");
        click(reg, R.id.register_submit);
        assertEquals(s(R.string.hard_39), error(reg, R.id.email));
        assertEquals(s(R.string.hard_38), error(reg, R.id.mobile));
        assertEquals(s(R.string.hard_37), error(reg, R.id.pass));
        fill(reg, SIGNUP, "R2D2", "ravi@example.com", "9000000001", "ravi123");
        click(reg, R.id.register_submit);
        // Once email, mobile and password pass, the name R2D2 is still refused with the same
        // hard_36 as an empty name.
        assertEquals(s(R.string.hard_36), error(reg, R.id.name));
        type(reg, R.id.name, "Ravi Kumar");
        click(reg, R.id.register_submit);
        // Only a form that passes every check opens ConfirmOTP, which shows the mobile number. The
        // server now holds a four-digit code for that number.
        ConfirmOTP otp = next(reg, ConfirmOTP.class);
        assertEquals("9000000001", otp.tv_mobile.getText().toString());
        assertTrue(server.otp("9000000001").matches("\\d{4}"));
    }

    // Then the new account signs in on a fresh start.
    @Test
    public void verifyOtpCreatesAccount() throws Exception {
        ConfirmOTP otp = signUpForm("9000000002", "new2@example.com");
        click(otp, R.id.otp_verify);
        // An empty code and the one-character code 0 are refused on the field with hard_41 and
        // wrong_otp. A well-formed wrong code reaches the server and comes back as an Invalid OTP
        // alert.
        assertEquals(s(R.string.hard_41), error(otp, R.id.et_otp));
        type(otp, R.id.et_otp, "0");
        click(otp, R.id.otp_verify);
        assertEquals(s(R.string.wrong_otp), error(otp, R.id.et_otp));
        String code = server.otp("9000000002");
        // Chooses a four-digit code that cannot match: if the server's code is 1234 it types 4321,
        // otherwise 1234.
        type(otp, R.id.et_otp, code.equals("1234") ? "4321" : "1234");
        assertEquals("Invalid OTP", alert(otp, R.id.otp_verify));
        type(otp, R.id.et_otp, code);
        click(otp, R.id.otp_verify);
        next(otp, DashBoardMain.class);
        // The correct code starts the dashboard and finishes ConfirmOTP with RESULT_OK. The
        // session and wallet data are then filled as on a normal sign-in.
        assertEquals(Activity.RESULT_OK, shadowOf(otp).getResultCode());
        SessionManagement session = new SessionManagement(app);
        assertEquals("9000000002", session.getMobile());
        assertTrue(new AppPreferences(app).getWalletData().contains("cash"));
        // Clearing the local session sends signInOk through the login screen again, which proves
        // the account exists on the server with the sign-up password.
        session.logoutUser();
        signInOk("9000000002", "ravi123");
    }

    @Test
    public void resendAndLeaveOtp() throws Exception {
        ConfirmOTP leave = signUpForm("9000000004", "new4@example.com");
        click(leave, R.id.otp_close);
        assertTrue(leave.isFinishing());
        // Closing the code screen finishes it and records 0 under back in the otp_back
        // preferences.
        assertEquals("0", app.getSharedPreferences("otp_back", 0).getString("back", null));
        ConfirmOTP otp = signUpForm("9000000003", "new3@example.com");
        // The resend check uses a second sign-up with another number, so the abandoned first one
        // plays no part.
        assertEquals(View.VISIBLE, otp.listenToOTPButton.getVisibility());
        click(otp, R.id.otp_resend);
        // The otp_sent toast can arrive after the click, hence the wait. Resending must not start
        // a new screen.
        assertTrue(TestUtil.waitFor(() -> s(R.string.otp_sent).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(null, shadowOf(otp).getNextStartedActivity());
    }

    @Test
    public void forgotPassword() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.forgot_password);
        // Unlike the sign-up link, the forgot-password link leaves the login screen open beneath
        // the new one.
        assertFalse(login.isFinishing());
        ForgotPassword f = next(login, ForgotPassword.class);
        // The checks escalate in order. Empty input comes first, then a malformed email that
        // reuses the sign-up message hard_39, then an unknown account with the server's refusal.
        // Last, a known mobile number gets password_sent.
        assertEquals(s(R.string.hard_106), alert(f, R.id.forgot_submit));
        type(f, R.id.userName, "asha@");
        assertEquals(s(R.string.hard_39), alert(f, R.id.forgot_submit));
        type(f, R.id.userName, "nobody@example.com");
        assertEquals("No account is registered with this email or mobile number", alert(f, R.id.forgot_submit));
        type(f, R.id.userName, "9876543210");
        assertEquals(s(R.string.password_sent), alert(f, R.id.forgot_submit));
        // The server replaces the password with a new one that StubServer.otp returns, so the old
        // password fails and the new one logs in.
        String fresh = server.otp("9876543210");
        assertTrue(server.call("login", "username", "9876543210", "password", "secret1").contains("failure"));
        assertTrue(server.call("login", "username", "9876543210", "password", fresh).contains("success"));
        click(f, R.id.forgot_close);
        assertTrue(f.isFinishing());
    }

    @Test
    public void pushRegistrationReachesSignIn() throws Exception {
        TestLogin t = start(TestLogin.class);
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION").setPackage(app.getPackageName())
                .putExtra("registration_id", "REG-42"));
        // A registration broadcast while the launcher is shown moves on to LoginActivity with the
        // id in the reg_id extra.
        LoginActivity login = next(t, LoginActivity.class);
        assertEquals("REG-42", login.getIntent().getStringExtra("reg_id"));
        fill(login, LOGIN, "9876543210", "secret1");
        click(login, R.id.login_submit);
        next(login, DashBoardMain.class);
        // A later registration, sent once signed in, starts nothing from the launcher. It also
        // leaves the profile's reg_id at the value sent during sign-in.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION").setPackage(app.getPackageName())
                .putExtra("registration_id", "REG-43"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(t).getNextStartedActivity());
        String profile = server.call("get_profile", "auth_token", new SessionManagement(app).getAuthToken());
        assertEquals("REG-42", new JSONObject(profile).getJSONObject("data").getString("reg_id"));
        // An incoming message is rebroadcast in the app under an action ending in
        // .pushnotifications.DISPLAY_MESSAGE with the same message extra. The wait covers its
        // delivery.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName()).putExtra("message", "Hi"));
        assertTrue(TestUtil.waitFor(() -> shadowOf((android.app.Application) app).getBroadcastIntents().stream()
                .anyMatch(i -> "Hi".equals(i.getStringExtra("message")) && i.getAction().endsWith(".pushnotifications.DISPLAY_MESSAGE"))));
    }

    @Test
    public void profileSavesEmergencyContact() throws Exception {
        UserProfile p = (UserProfile) fromDrawer(0);
        // The profile fills from the server after the screen starts, so the emergency contact is
        // awaited before the other fields are read.
        assertTrue(TestUtil.waitFor(() -> p.emergencyContactEd.getText().toString().equals("9812345678")));
        assertEquals("Asha Rao", ((TextView) p.findViewById(R.id.profile_name)).getText().toString());
        assertEquals("9876543210", p.mobileNoEd.getText().toString());
        assertEquals("asha@example.com", p.emailIdEd.getText().toString());
        type(p, R.id.emergencyContactEd, "12ab");
        click(p, R.id.profile_save);
        // An invalid contact is refused with hard_38, the message the sign-up mobile check also
        // uses.
        assertEquals(s(R.string.hard_38), error(p, R.id.emergencyContactEd));
        type(p, R.id.emergencyContactEd, "9000011111");
        click(p, R.id.profile_save);
        assertTrue(TestUtil.waitFor(() -> s(R.string.profile_updated).equals(ShadowToast.getTextOfLatestToast())));
        // A new UserProfile must load the saved contact back from the server, which shows the save
        // reached it.
        UserProfile again = start(UserProfile.class);
        assertTrue(TestUtil.waitFor(() -> again.emergencyContactEd.getText().toString().equals("9000011111")));
        click(again, R.id.profile_back);
        assertTrue(again.isFinishing());
        // Leaving by the back button writes 1 under back in the back preferences.
        assertEquals("1", app.getSharedPreferences("back", 0).getString("back", null));
    }

    @Test
    public void changePassword() throws Exception {
        // Creates the account directly through the server's generate_otp and verify_otp calls,
        // skipping the sign-up screens.
        server.call("generate_otp", "phone", "9000000005", "email", "n5@example.com");
        server.call("verify_otp", "otp", server.otp("9000000005"), "password", "ravi123", "email", "n5@example.com", "phone", "9000000005");
        signInOk("9000000005", "ravi123");
        UserProfile p = start(UserProfile.class);
        click(p, R.id.change_password);
        // Opening the change screen finishes the profile screen.
        assertTrue(p.isFinishing());
        ChangePassword c = next(p, ChangePassword.class);
        click(c, R.id.password_submit);
        assertEquals(s(R.string.empty_field), error(c, R.id.oldPassword));
        // Each row holds the old password, the new one and its repeat, plus the name of the string
        // resource expected as a toast. same_password means new equals old, different_password
        // means the two new entries differ, and hard_37 answers a three-letter new password.
        String[][] cases = {{"ravi123", "ravi123", "ravi123", "same_password"}, {"ravi123", "abcdef", "abcdeg", "different_password"},
                {"ravi123", "abc", "abc", "hard_37"}};
        for (String[] k : cases) {
            fill(c, PASSWORDS, k);
            click(c, R.id.password_submit);
            assertEquals(app.getString(app.getResources().getIdentifier(k[3], "string", app.getPackageName())), ShadowToast.getTextOfLatestToast());
        }
        fill(c, PASSWORDS, "wrong1", "newpass1", "newpass1");
        // The local checks pass here, so only the server catches the wrong old password, and it
        // shows as an alert.
        assertEquals("Old password is incorrect", alert(c, R.id.password_submit));
        type(c, R.id.oldPassword, "ravi123");
        click(c, R.id.password_submit);
        // The screen finishes once the server accepts the change. After that the old password must
        // fail and the new one must sign in.
        assertTrue(TestUtil.waitFor(c::isFinishing));
        assertTrue(server.call("login", "username", "9000000005", "password", "ravi123").contains("failure"));
        new SessionManagement(app).logoutUser();
        signInOk("9000000005", "newpass1");
        ChangePassword cancel = start(ChangePassword.class);
        click(cancel, R.id.password_cancel);
        assertTrue(cancel.isFinishing());
    }

    // The server ends the session on logout.
    @Test
    public void logout() throws Exception {
        UserProfile p = (UserProfile) fromDrawer(0);
        // The token is read before logout so the server can be asked afterwards whether it still
        // accepts it.
        String token = p.auth_token;
        // Waits until the profile's usertype and gcm_id fields both read as empty before logging
        // out.
        assertTrue(TestUtil.waitFor(() -> p.usertype.isEmpty() && "".equals(p.gcm_id)));
        click(p, R.id.logout);
        LoginActivity login = next(p, LoginActivity.class);
        // The login screen opened by logout carries a reg_id extra, and the local session flag is
        // cleared.
        assertTrue(login.getIntent().hasExtra("reg_id"));
        assertFalse(new SessionManagement(app).isLoggedIn());
        assertTrue(server.call("get_profile", "auth_token", token).contains("Please sign in again"));
    }

    @Test
    public void logoutWithoutNetwork() throws Exception {
        UserProfile p = (UserProfile) fromDrawer(0);
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        click(p, R.id.logout);
        // With no active network, logout shows the hard_01 alert, yet the local session is still
        // cleared.
        assertEquals(s(R.string.hard_01), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(new SessionManagement(app).isLoggedIn());
    }

    @Test
    public void aboutAndReview() throws Exception {
        About a = (About) fromDrawer(3);
        click(a, R.id.about_call);
        // The call button fires ACTION_CALL with a tel: URI built from about_call_us. Email and
        // share go through choosers, so their real intents are read from the chooser's
        // EXTRA_INTENT.
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + s(R.string.about_call_us), call.getDataString());
        click(a, R.id.about_email);
        Intent email = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(s(R.string.about_email_us), email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        click(a, R.id.about_share);
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(s(R.string.about_share_link)));
        click(a, R.id.about_review);
        // Review opens ReviewView without closing About, and the close button then finishes About.
        ReviewView review = next(a, ReviewView.class);
        assertFalse(review.isFinishing());
        click(a, R.id.about_close);
        assertTrue(a.isFinishing());
    }
}

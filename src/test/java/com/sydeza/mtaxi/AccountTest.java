package com.sydeza.mtaxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sydeza.mtaxi.preferences.ApplicationPreferences;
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

/** Issues 3 and 4: API token, sign-in, sign-up with OTP, forgot password, push registration, profile, password, logout, About. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    StubServer server;
    Context app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = TestUtil.grantPermissions();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        assertTrue(TestUtil.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Clicks and waits for a new alert; returns its message. */
    static String alert(Activity a, int id) throws Exception {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(a, id);
        assertTrue(TestUtil.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static String error(Activity a, int id) {
        CharSequence e = ((TextView) a.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    LoginActivity loginScreen() throws Exception {
        TestLogin launcher = Robolectric.buildActivity(TestLogin.class).setup().get();
        click(launcher, R.id.go_login);
        assertTrue(launcher.isFinishing());
        return next(launcher, LoginActivity.class);
    }

    /** From the launcher to a filled sign-up form, submitted; returns the OTP screen it opens. */
    ConfirmOTP signUpForm(String phone, String email) throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.sign_up);
        ConfirmLoginCumRegistration reg = next(login, ConfirmLoginCumRegistration.class);
        type(reg, R.id.name, "Ravi Kumar");
        type(reg, R.id.email, email);
        type(reg, R.id.mobile, phone);
        type(reg, R.id.pass, "ravi123");
        click(reg, R.id.register_submit);
        return next(reg, ConfirmOTP.class);
    }

    void signUp(String phone, String email) throws Exception {
        ConfirmOTP otp = signUpForm(phone, email);
        type(otp, R.id.et_otp, server.otp(phone));
        click(otp, R.id.otp_verify);
        next(otp, DashBoardMain.class);
        new SessionManagement(app).logoutUser();
    }

    void signInOk(String user, String password) throws Exception {
        LoginActivity login = loginScreen();
        type(login, R.id.username, user);
        type(login, R.id.password, password);
        click(login, R.id.login_submit);
        next(login, DashBoardMain.class);
        assertTrue(new SessionManagement(app).isLoggedIn());
    }

    Activity fromDrawer(int item) throws Exception {
        TestUtil.signIn(server);
        DashBoardMain dash = next(Robolectric.buildActivity(TestLogin.class).setup().get(), DashBoardMain.class);
        click(dash, R.id.menu_btn);
        dash.drawerListRight.performItemClick(null, item, item);
        return next(dash, DashBoardMain.DRAWER_SCREENS[item].asSubclass(Activity.class));
    }

    // Issue 3, job 1
    @Test
    public void apiTokenFromLauncher() throws Exception {
        TestLogin t = Robolectric.buildActivity(TestLogin.class).setup().get();
        assertEquals("Username and password should not be blank.", alert(t, R.id.login));
        type(t, R.id.user, "mtaxi");
        type(t, R.id.pass, "wrong");
        assertEquals("Invalid API user or password", alert(t, R.id.login));
        type(t, R.id.pass, "mtaxi123");
        click(t, R.id.login);
        LoginActivity login = next(t, LoginActivity.class);
        String token = app.getSharedPreferences("tokenDetails", 0).getString("token", "");
        assertFalse(token.isEmpty());
        assertNotEquals("YOUR_DEFAULT_API_TOKEN", token);
        type(login, R.id.username, "9876543210");
        type(login, R.id.password, "secret1");
        click(login, R.id.login_submit);
        next(login, DashBoardMain.class);
    }

    // Issue 3, job 2
    @Test
    public void signIn() throws Exception {
        LoginActivity login = loginScreen();
        assertEquals(app.getString(R.string.hard_31), alert(login, R.id.login_submit));
        type(login, R.id.username, "asha@example.com");
        type(login, R.id.password, "wrong1");
        assertEquals("Invalid username or password", alert(login, R.id.login_submit));
        assertFalse(new SessionManagement(app).isLoggedIn());
        signInOk("asha@example.com", "secret1");
        assertEquals("Asha Rao", new SessionManagement(app).getName());
        assertTrue(new AppPreferences(app).getWalletData().contains("cash"));
        // A fresh start of a signed-in user goes straight to the dashboard.
        next(Robolectric.buildActivity(TestLogin.class).setup().get(), DashBoardMain.class);
    }

    // Issue 3, job 3
    @Test
    public void switchSignInAndSignUp() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.sign_up);
        assertTrue(login.isFinishing());
        ConfirmLoginCumRegistration reg = next(login, ConfirmLoginCumRegistration.class);
        click(reg, R.id.go_login);
        assertTrue(reg.isFinishing());
        next(reg, LoginActivity.class);
    }

    // Issue 3, job 4
    @Test
    public void signUpRequestsOtp() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.sign_up);
        ConfirmLoginCumRegistration reg = next(login, ConfirmLoginCumRegistration.class);
        click(reg, R.id.register_submit);
        assertEquals(app.getString(R.string.hard_36), error(reg, R.id.name));
        assertEquals(app.getString(R.string.hard_35), error(reg, R.id.email));
        assertEquals(app.getString(R.string.hard_34), error(reg, R.id.mobile));
        assertEquals(app.getString(R.string.hard_33), error(reg, R.id.pass));
        type(reg, R.id.name, "R2D2");
        type(reg, R.id.email, "ravi@");
        type(reg, R.id.mobile, "123");
        type(reg, R.id.pass, "abc");
        click(reg, R.id.register_submit);
        assertEquals(app.getString(R.string.hard_39), error(reg, R.id.email));
        assertEquals(app.getString(R.string.hard_38), error(reg, R.id.mobile));
        assertEquals(app.getString(R.string.hard_37), error(reg, R.id.pass));
        type(reg, R.id.email, "ravi@example.com");
        type(reg, R.id.mobile, "9000000001");
        type(reg, R.id.pass, "ravi123");
        click(reg, R.id.register_submit);
        assertEquals(app.getString(R.string.hard_36), error(reg, R.id.name));
        type(reg, R.id.name, "Ravi Kumar");
        click(reg, R.id.register_submit);
        ConfirmOTP otp = next(reg, ConfirmOTP.class);
        assertEquals("9000000001", otp.tv_mobile.getText().toString());
        assertEquals("ravi@example.com", otp.emailId);
        assertEquals("Ravi Kumar", otp.name);
        assertTrue(server.otp("9000000001").matches("\\d{4}"));
    }

    // Issue 3, job 5; then the new account signs in on a fresh start
    @Test
    public void verifyOtpCreatesAccount() throws Exception {
        ConfirmOTP otp = signUpForm("9000000002", "new2@example.com");
        click(otp, R.id.otp_verify);
        assertEquals(app.getString(R.string.hard_41), error(otp, R.id.et_otp));
        type(otp, R.id.et_otp, "0");
        click(otp, R.id.otp_verify);
        assertEquals(app.getString(R.string.wrong_otp), error(otp, R.id.et_otp));
        String code = server.otp("9000000002");
        type(otp, R.id.et_otp, code.equals("1234") ? "4321" : "1234");
        assertEquals("Invalid OTP", alert(otp, R.id.otp_verify));
        type(otp, R.id.et_otp, code);
        click(otp, R.id.otp_verify);
        next(otp, DashBoardMain.class);
        assertEquals(Activity.RESULT_OK, shadowOf(otp).getResultCode());
        SessionManagement session = new SessionManagement(app);
        assertEquals("9000000002", session.getMobile());
        assertFalse(new ApplicationPreferences(app).isHailingTokenDisplayEnabled());
        assertTrue(new AppPreferences(app).getWalletData().contains("cash"));
        session.logoutUser();
        signInOk("9000000002", "ravi123");
    }

    // Issue 3, job 6
    @Test
    public void resendAndLeaveOtp() throws Exception {
        ConfirmOTP leave = signUpForm("9000000004", "new4@example.com");
        click(leave, R.id.otp_close);
        assertTrue(leave.isFinishing());
        assertEquals("0", app.getSharedPreferences("otp_back", 0).getString("back", null));
        ConfirmOTP otp = signUpForm("9000000003", "new3@example.com");
        assertEquals(View.VISIBLE, otp.listenToOTPButton.getVisibility());
        click(otp, R.id.otp_resend);
        assertTrue(TestUtil.waitFor(() -> app.getString(R.string.otp_sent).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(null, shadowOf(otp).getNextStartedActivity());
        type(otp, R.id.et_otp, server.otp("9000000003"));
        click(otp, R.id.otp_verify);
        next(otp, DashBoardMain.class);
    }

    // Issue 3, job 7
    @Test
    public void forgotPassword() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.forgot_password);
        assertFalse(login.isFinishing());
        ForgotPassword f = next(login, ForgotPassword.class);
        assertEquals(app.getString(R.string.hard_106), alert(f, R.id.forgot_submit));
        type(f, R.id.userName, "asha@");
        assertEquals(app.getString(R.string.hard_39), alert(f, R.id.forgot_submit));
        type(f, R.id.userName, "nobody@example.com");
        assertEquals("No account is registered with this email or mobile number", alert(f, R.id.forgot_submit));
        type(f, R.id.userName, "9876543210");
        assertEquals(app.getString(R.string.password_sent), alert(f, R.id.forgot_submit));
        String fresh = server.otp("9876543210");
        assertTrue(server.call("login", "username", "9876543210", "password", "secret1").contains("failure"));
        assertTrue(server.call("login", "username", "9876543210", "password", fresh).contains("success"));
        click(f, R.id.forgot_close);
        assertTrue(f.isFinishing());
    }

    // Issue 3, job 8
    @Test
    public void pushRegistrationReachesSignIn() throws Exception {
        TestLogin t = Robolectric.buildActivity(TestLogin.class).setup().get();
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION").setPackage(app.getPackageName())
                .putExtra("registration_id", "REG-42"), "com.google.android.c2dm.permission.SEND");
        LoginActivity login = next(t, LoginActivity.class);
        assertEquals("REG-42", login.getIntent().getStringExtra("reg_id"));
        type(login, R.id.username, "9876543210");
        type(login, R.id.password, "secret1");
        click(login, R.id.login_submit);
        next(login, DashBoardMain.class);
        String profile = server.call("get_profile", "auth_token", new SessionManagement(app).getAuthToken());
        assertEquals("REG-42", new JSONObject(profile).getJSONObject("data").getString("reg_id"));
    }

    // Issue 4, job 1
    @Test
    public void profileSavesEmergencyContact() throws Exception {
        UserProfile p = (UserProfile) fromDrawer(0);
        assertTrue(TestUtil.waitFor(() -> p.emergencyContactEd.getText().toString().equals("9812345678")));
        assertEquals("Asha Rao", ((TextView) p.findViewById(R.id.profile_name)).getText().toString());
        assertEquals("9876543210", p.mobileNoEd.getText().toString());
        assertEquals("asha@example.com", p.emailIdEd.getText().toString());
        type(p, R.id.emergencyContactEd, "12ab");
        click(p, R.id.profile_save);
        assertEquals(app.getString(R.string.hard_38), error(p, R.id.emergencyContactEd));
        type(p, R.id.emergencyContactEd, "9000011111");
        click(p, R.id.profile_save);
        assertTrue(TestUtil.waitFor(() -> app.getString(R.string.profile_updated).equals(ShadowToast.getTextOfLatestToast())));
        UserProfile again = Robolectric.buildActivity(UserProfile.class).setup().get();
        assertTrue(TestUtil.waitFor(() -> again.emergencyContactEd.getText().toString().equals("9000011111")));
        click(again, R.id.profile_back);
        assertTrue(again.isFinishing());
        assertEquals("1", app.getSharedPreferences("back", 0).getString("back", null));
    }

    // Issue 4, job 2
    @Test
    public void changePassword() throws Exception {
        signUp("9000000005", "new5@example.com");
        signInOk("9000000005", "ravi123");
        UserProfile p = Robolectric.buildActivity(UserProfile.class).setup().get();
        click(p, R.id.change_password);
        assertTrue(p.isFinishing());
        ChangePassword c = next(p, ChangePassword.class);
        click(c, R.id.password_submit);
        assertEquals(app.getString(R.string.empty_field), error(c, R.id.oldPassword));
        String[][] cases = {{"ravi123", "ravi123", "ravi123", "same_password"}, {"ravi123", "abcdef", "abcdeg", "different_password"},
                {"ravi123", "abc", "abc", "hard_37"}};
        for (String[] k : cases) {
            type(c, R.id.oldPassword, k[0]);
            type(c, R.id.newPassword, k[1]);
            type(c, R.id.reEnterPassword, k[2]);
            click(c, R.id.password_submit);
            assertEquals(app.getString(app.getResources().getIdentifier(k[3], "string", app.getPackageName())), ShadowToast.getTextOfLatestToast());
        }
        type(c, R.id.oldPassword, "wrong1");
        type(c, R.id.newPassword, "newpass1");
        type(c, R.id.reEnterPassword, "newpass1");
        assertEquals("Old password is incorrect", alert(c, R.id.password_submit));
        type(c, R.id.oldPassword, "ravi123");
        click(c, R.id.password_submit);
        assertTrue(TestUtil.waitFor(c::isFinishing));
        assertTrue(server.call("login", "username", "9000000005", "password", "ravi123").contains("failure"));
        new SessionManagement(app).logoutUser();
        signInOk("9000000005", "newpass1");
        ChangePassword cancel = Robolectric.buildActivity(ChangePassword.class).setup().get();
        click(cancel, R.id.password_cancel);
        assertTrue(cancel.isFinishing());
    }

    // Issue 4, job 3; the server ends the session
    @Test
    public void logout() throws Exception {
        UserProfile p = (UserProfile) fromDrawer(0);
        String token = p.auth_token;
        assertTrue(TestUtil.waitFor(() -> p.usertype.isEmpty() && "".equals(p.gcm_id)));
        click(p, R.id.logout);
        LoginActivity login = next(p, LoginActivity.class);
        assertTrue(login.getIntent().hasExtra("reg_id"));
        assertFalse(new SessionManagement(app).isLoggedIn());
        assertTrue(server.call("get_profile", "auth_token", token).contains("Please sign in again"));
    }

    // Issue 4, job 3 without network
    @Test
    public void logoutWithoutNetwork() throws Exception {
        UserProfile p = (UserProfile) fromDrawer(0);
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        click(p, R.id.logout);
        assertEquals(app.getString(R.string.hard_01), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(new SessionManagement(app).isLoggedIn());
    }

    // Issue 4, jobs 4 and 5
    @Test
    public void aboutAndReview() throws Exception {
        About a = (About) fromDrawer(3);
        click(a, R.id.about_call);
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + app.getString(R.string.about_call_us), call.getDataString());
        click(a, R.id.about_email);
        Intent email = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.about_email_us), email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        click(a, R.id.about_share);
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(app.getString(R.string.about_share_link)));
        click(a, R.id.about_review);
        ReviewView review = next(a, ReviewView.class);
        assertFalse(review.isFinishing());
        click(a, R.id.about_close);
        assertTrue(a.isFinishing());
    }
}

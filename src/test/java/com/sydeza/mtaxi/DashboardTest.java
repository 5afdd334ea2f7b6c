/*
 * Exercises DashBoardMain and the screens it leads to under Robolectric. Every test starts with a
 * signed-in user, a running StubServer and both location providers on. Most tests place the device
 * at the SHIVAJI_NAGAR point through TestUtil.deviceAt and wait for the city data to load. They
 * then click views and assert on labels, visibility, the map camera, started intents and saved
 * preferences. Booking tests carry the intent into ConfirmCabsPage and follow it to Tracking, an
 * alert or BookingHistory. Others cover the drawer, push notices, the location-off prompt, update
 * prompts and ParseData's fallback for unknown cities.
 */
package com.sydeza.mtaxi;

import static com.sydeza.mtaxi.TestUtil.alertAfter;
import static com.sydeza.mtaxi.TestUtil.dashboard;
import static com.sydeza.mtaxi.TestUtil.deviceAt;
import static com.sydeza.mtaxi.TestUtil.pick;
import static com.sydeza.mtaxi.TestUtil.press;
import static com.sydeza.mtaxi.TestUtil.text;
import static com.sydeza.mtaxi.TestUtil.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.maps.model.CameraPosition;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sydeza.mtaxi.appUpdater.AppUpdaterPreferences;
import com.sydeza.mtaxi.model.ParseResultModel;
import com.sydeza.mtaxi.utils.CommonUtilities;
import com.sydeza.mtaxi.utils.GPSDialogActivity;
import com.sydeza.mtaxi.utils.ParseData;
import com.sydeza.mtaxi.utils.StaticVars;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The dashboard, the booking confirmation, the drawer, push notices, the location and update prompts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DashboardTest {
    /**
     * Latitude first, longitude second, the order deviceAt takes them in.
     */
    static final double[] SHIVAJI_NAGAR = {18.5308, 73.8475};
    StubServer server;
    Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // Signs in before any dashboard starts, so each test opens DashBoardMain with a session
        // already stored.
        TestUtil.signIn(server);
        app = TestUtil.grantPermissions();
        // Both providers start enabled; single tests narrow this with providers or the
        // LOCATION_PROVIDERS_ALLOWED setting.
        providers("gps,network");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void providers(String allowed) {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Enables each provider by substring match. "gps,network" turns both on, "network" only
        // the network one, and an empty string neither.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, allowed.contains("gps"));
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, allowed.contains("network"));
    }

    DashBoardMain open() throws Exception {
        DashBoardMain d = Robolectric.buildActivity(DashBoardMain.class).setup().get();
        // City data loads asynchronously. The dashboard counts as ready only once parseResultModel
        // is set and the package label has text, which reads No service area when there is no
        // device location.
        assertTrue(TestUtil.waitFor(() -> d.parseResultModel != null && d.pack_tv.getText().length() > 0));
        return d;
    }

    DashBoardMain openAtShivajiNagar() throws Exception {
        // The device location is set before dashboard() starts the activity, so its first lookup
        // sees the SHIVAJI_NAGAR point.
        deviceAt(SHIVAJI_NAGAR[0], SHIVAJI_NAGAR[1]);
        return dashboard();
    }

    static Bitmap render(DashBoardMain d) {
        View root = d.getWindow().getDecorView();
        Bitmap bm = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // Measures the decor view to exactly 480 by 800 and lays it out at that size, so
        // screenshots and pixel reads do not depend on the emulated screen. The class's NATIVE
        // graphics mode makes the draw produce real pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        root.draw(new Canvas(bm));
        return bm;
    }

    /** Lets the drawer's slide run: it advances on each drawn frame. */
    static void slide(DashBoardMain d) {
        View root = d.getWindow().getDecorView();
        // The canvas takes the decor view's current size, so the view must already be laid out,
        // because Bitmap.createBitmap rejects a zero width or height. Twenty steps of 50 ms give
        // the slide one second of looper time.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            root.draw(canvas);
        }
    }

    String alert() {
        AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null both when no alert was ever shown and when the latest one is dismissed, so
        // tests can assert that nothing is showing. ShadowAlertDialog.reset clears the latest
        // dialog between checks.
        return a != null && a.isShowing() ? shadowOf(a).getMessage().toString() : null;
    }

    void choosePackage(DashBoardMain d, String name) {
        // Opens the package dialog and taps the row whose taxi_type equals the name; if no model
        // matches, no row is tapped.
        d.pack_tv.performClick();
        for (int i = 0; i < d.taxiModels.size(); i++) {
            if (d.taxiModels.get(i).taxi_type.equals(name)) pick(d.packagesDialog, R.id.taxi_type_list, i);
        }
    }

    @Test
    public void dashboardShowsCityPackageCategoriesAndPickup() throws Exception {
        DashBoardMain d = openAtShivajiNagar();
        // At the SHIVAJI_NAGAR point the dashboard shows the city, the City Taxi package, two
        // category entries, the geocoded pickup address and the camera on that latitude. The city
        // reply is cached under json in the CITY_WISE_DATA preferences.
        assertEquals("Pune", text(d.spinner_value));
        assertEquals("City Taxi", text(d.pack_tv));
        assertEquals(2, d.catStrip.getChildCount());
        assertEquals("Sedan", text(d.catStrip.getChildAt(1)));
        assertEquals("Shivaji Nagar, Pune, Maharashtra", text(d.tv));
        assertEquals(SHIVAJI_NAGAR[0], d.myMap.getCameraPosition().target.latitude, 1e-6);
        assertTrue(d.getSharedPreferences(StaticVars.CITY_WISE_DATA, 0).getString("json", "").contains("search_response"));

        Bitmap bm = render(d);
        // The screen is saved as dashboard.png under screens, inside the directory named by the
        // build.dir property or target when that is unset. mkdirs does nothing if the folder
        // already exists.
        File screens = new File(System.getProperty("build.dir", "target"), "screens");
        screens.mkdirs();
        try (FileOutputStream o = new FileOutputStream(new File(screens, "dashboard.png"))) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    @Test
    public void withoutALocationThereIsNoServiceArea() throws Exception {
        DashBoardMain d = open();
        // Without a device location the dashboard falls back to No service area, hides the package
        // label and keeps the city chooser shown.
        assertEquals("No service area", text(d.pack_tv));
        assertFalse(d.pack_tv.isShown());
        assertTrue(d.spinner_value.isShown());
        d.findViewById(R.id.current_address).performClick();
        assertEquals(app.getString(R.string.hard_12), alert());
        // Booking now with no category chosen gives hard_11. After a category is chosen, the same
        // button gives hard_12, the message the address button showed.
        d.picknow.performClick();
        assertEquals(app.getString(R.string.hard_11), alert());
        d.catStrip.getChildAt(0).performClick();
        d.picknow.performClick();
        assertEquals(app.getString(R.string.hard_12), alert());
        d.spinner_value.performClick();
        // Picking the first city shows the package label, and the address button then answers with
        // hard_24 instead.
        pick(ShadowDialog.getLatestDialog(), R.id.list, 0);
        assertTrue(d.pack_tv.isShown());
        d.findViewById(R.id.current_address).performClick();
        assertEquals(app.getString(R.string.hard_24), alert());
    }

    @Test
    public void choosingACityLoadsItsPackages() throws Exception {
        DashBoardMain d = openAtShivajiNagar();
        // Location is switched off in settings before city index 1 is picked. The map still moves
        // to that city's latitude and pass_city_id becomes 2.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED, "");
        d.spinner_value.performClick();
        pick(ShadowDialog.getLatestDialog(), R.id.list, 1);
        assertEquals("Mumbai", text(d.spinner_value));
        assertEquals(2, d.pass_city_id);
        assertEquals("City Taxi", text(d.pack_tv));
        assertEquals(19.076, d.myMap.getCameraPosition().target.latitude, 1e-6);
    }

    @Test
    public void packageBranchesAndTheSavedChoice() throws Exception {
        DashBoardMain d = openAtShivajiNagar();
        d.pack_tv.performClick();
        // The package dialog lists four entries for this city.
        assertEquals(4, ((ListView) d.packagesDialog.findViewById(R.id.taxi_type_list)).getAdapter().getCount());
        d.packagesDialog.dismiss();

        choosePackage(d, "Outstation");
        // Outstation hides the now button and the category strip and shows pickOut, which starts
        // the Outstation screen with cityId 1.
        assertEquals(View.VISIBLE, d.pickOut.getVisibility());
        assertEquals(View.GONE, d.picknow.getVisibility());
        assertEquals(View.GONE, d.hori.getVisibility());
        d.pickOut.performClick();
        Intent out = shadowOf(d).getNextStartedActivity();
        assertEquals(Outstation.class.getName(), out.getComponent().getClassName());
        assertEquals(1, out.getIntExtra("cityId", 0));

        // Airport Transfer shows the airport options. Posted work updates the pickup-or-drop
        // label, so the looper advances 100 ms before each read: option 0 gives hard_90 and option
        // 1 gives hard_43.
        choosePackage(d, "Airport Transfer");
        assertEquals(View.VISIBLE, d.airportOptionLayout.getVisibility());
        assertEquals(View.VISIBLE, d.hori.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(app.getString(R.string.hard_90), text(d.pickupOrDropLocationLabel));
        d.airportSelectOption.setSelection(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(app.getString(R.string.hard_43), text(d.pickupOrDropLocationLabel));

        // A freshly opened dashboard starts on the last chosen package, so the choice outlives
        // this screen.
        assertEquals("Airport Transfer", text(open().pack_tv));
    }

    @Test
    public void myLocationAndCurrentAddress() throws Exception {
        DashBoardMain d = openAtShivajiNagar();
        // Clearing the address first lets the wait below prove that the button filled it again.
        d.tv.setText("");
        d.findViewById(R.id.current_address).performClick();
        assertTrue(TestUtil.waitFor(() -> text(d.tv).equals("Shivaji Nagar, Pune, Maharashtra")));
        // Moving the device and asking again updates the address and dash_lat_lng, which joins
        // latitude and longitude with a comma: 18.5018 and 73.8636 give 18.5018,73.8636.
        deviceAt(18.5018, 73.8636);
        d.findViewById(R.id.current_address).performClick();
        assertTrue(TestUtil.waitFor(() -> text(d.tv).equals("Swargate, Pune, Maharashtra")));
        assertEquals("18.5018,73.8636", d.dash_lat_lng);
        // After defaultView, and with location off in settings, the my-location button still
        // centres the camera on the last known longitude at zoom 15.
        d.defaultView();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED, "");
        d.findViewById(R.id.my_location).performClick();
        CameraPosition c = d.myMap.getCameraPosition();
        assertEquals(73.8636, c.target.longitude, 1e-6);
        assertEquals(15f, c.zoom, 0);

        // With only GPS enabled, the my-location button opens a dialog whose textone view shows
        // hard_26.
        providers("gps");
        d.findViewById(R.id.my_location).performClick();
        assertEquals(app.getString(R.string.hard_26), text(ShadowDialog.getLatestDialog().findViewById(R.id.textone)));
    }

    @Test
    public void fareEstimateAndPickupSearch() throws Exception {
        DashBoardMain d = openAtShivajiNagar();
        // The fare estimate starts SearchDestination with fare_respect 1 and the city reply as
        // json. The start can come after the click, hence the wait.
        d.findViewById(R.id.fare_estimate).performClick();
        assertTrue(TestUtil.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent search = shadowOf(d).getNextStartedActivity();
        assertEquals(SearchDestination.class.getName(), search.getComponent().getClassName());
        assertEquals("1", search.getStringExtra("fare_respect"));
        assertTrue(search.getStringExtra("json").contains("Pune Railway Station"));

        // Tapping the pickup address starts SearchPickpoint with the same json. A result with
        // pick, pick_lat and pick_longi then sets the address and dash_lat_lng.
        d.tv.performClick();
        assertTrue(TestUtil.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent pickup = shadowOf(d).getNextStartedActivity();
        assertEquals(SearchPickpoint.class.getName(), pickup.getComponent().getClassName());
        assertEquals(search.getStringExtra("json"), pickup.getStringExtra("json"));
        shadowOf(d).receiveResult(pickup, 0, new Intent().putExtra("pick", "Swargate").putExtra("pick_lat", "18.5018").putExtra("pick_longi", "73.8636"));
        assertEquals("Swargate", text(d.tv));
        assertEquals("18.5018,73.8636", d.dash_lat_lng);
    }

    Intent confirm(DashBoardMain d, View button) {
        // Clicks a booking button, requires it to start ConfirmCabsPage, and returns that intent
        // for building the page.
        button.performClick();
        Intent i = shadowOf(d).getNextStartedActivity();
        assertEquals(ConfirmCabsPage.class.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void bookNowAssignsADriverAndOpensTracking() throws Exception {
        DashBoardMain d = openAtShivajiNagar();
        d.catStrip.getChildAt(1).performClick();
        // With category index 1 chosen, the intent carries a cat extra that is a one-element JSON
        // array holding "2". It also carries fare id 12, the package name and city id 1.
        Intent i = confirm(d, d.picknow);
        assertEquals("City Taxi", i.getStringExtra("package"));
        assertEquals("12", i.getStringExtra(StaticVars.FARE_ID));
        assertEquals("[\"2\"]", i.getStringExtra("cat"));
        assertEquals(1, i.getIntExtra("pass_city_id", 0));

        ConfirmCabsPage c = Robolectric.buildActivity(ConfirmCabsPage.class, i).setup().get();
        // From the confirmation page the drop field opens SearchDestination with fare_respect 0,
        // unlike the 1 the fare estimate sends. The first recent place is tapped, the search
        // screen is torn down and its result is handed back to the page.
        c.findViewById(R.id.drop_tv).performClick();
        Intent search = SearchTest.next(c, SearchDestination.class);
        assertEquals("0", search.getStringExtra("fare_respect"));
        ActivityController<SearchDestination> s = Robolectric.buildActivity(SearchDestination.class, search).setup();
        SearchTest.tapRow(s.get().prior_lv, 0);
        s.pause().stop().destroy();
        SearchTest.giveBack(c, search, s.get());
        assertEquals("Pune Railway Station", text(c.findViewById(R.id.drop_tv)));
        // Confirming finishes the page and starts Tracking with the booking id saved in the
        // confirmed preferences. The driver details are stored in driverInfo.
        c.findViewById(R.id.confirm_btn).performClick();
        assertTrue(TestUtil.waitFor(c::isFinishing));
        Intent tracking = shadowOf(c).getNextStartedActivity();
        assertEquals(Tracking.class.getName(), tracking.getComponent().getClassName());
        assertEquals(tracking.getStringExtra("booking_id"), c.getSharedPreferences("confirmed", 0).getString("booking_id", null));
        assertTrue(c.getSharedPreferences("driverInfo", 0).getString("driver", "").contains("Sunil Patil"));
    }

    @Test
    public void bookLaterSaysBooked() throws Exception {
        DashBoardMain d = openAtShivajiNagar();
        d.catStrip.getChildAt(0).performClick();
        // A later booking needs a pickup address. An empty one raises hard_23, and once it is
        // filled the intent carries pick set to later.
        d.tv.setText("");
        d.picklater.performClick();
        assertEquals(app.getString(R.string.hard_23), alert());
        d.tv.setText("Shivaji Nagar, Pune");
        Intent i = confirm(d, d.picklater);
        assertEquals("later", i.getStringExtra("pick"));
        ConfirmCabsPage c = Robolectric.buildActivity(ConfirmCabsPage.class, i).setup().get();
        c.findViewById(R.id.confirm_btn).performClick();
        assertTrue(TestUtil.waitFor(() -> alert() != null && alert().startsWith("Your ride is booked for")));
    }

    @Test
    public void pickupFromTheAirportBooksTheAirportAsThePickup() throws Exception {
        DashBoardMain d = openAtShivajiNagar();
        choosePackage(d, "Airport Transfer");
        d.catStrip.getChildAt(0).performClick();
        // Option 0 books from the airport and option 1 to it. Each row of ends gives the expected
        // pickup, then drop, as booking history shows them.
        String[][] ends = {{"Pune Airport", "Shivaji Nagar, Pune, Maharashtra"}, {"Shivaji Nagar, Pune, Maharashtra", "Pune Airport"}};
        for (int option = 0; option < 2; option++) {
            d.airportSelectOption.setSelection(option);
            ConfirmCabsPage c = Robolectric.buildActivity(ConfirmCabsPage.class, confirm(d, d.picklater)).setup().get();
            // The airport page hides the drop field, and the first hourly entry is chosen before
            // confirming.
            assertEquals(View.GONE, c.findViewById(R.id.drop_tv).getVisibility());
            ((ListView) c.findViewById(R.id.hourly_list)).performItemClick(null, 0, 0);
            // Clearing the earlier alert ensures the booked message awaited below comes from this
            // round's booking.
            ShadowAlertDialog.reset();
            c.findViewById(R.id.confirm_btn).performClick();
            assertTrue(TestUtil.waitFor(() -> alert() != null && alert().startsWith("Your ride is booked for")));
            BookingHistory history = Robolectric.buildActivity(BookingHistory.class).setup().get();
            ListView all = ((PullToRefreshListView) history.findViewById(R.id.rides_list)).getRefreshableView();
            // History loads asynchronously, so the wait lasts until the list has more than one
            // entry before row 1 is read.
            assertTrue(TestUtil.waitFor(() -> all.getAdapter() != null && all.getAdapter().getCount() > 1));
            View row = all.getAdapter().getView(1, null, all);
            assertEquals(ends[option][0], text(row, R.id.pick_tv));
            assertEquals(ends[option][1], text(row, R.id.drop_tv));
        }
    }

    @Test
    public void anEndedSessionIsToldSo() throws Exception {
        // Ending the token on the server first makes both the dashboard and the profile show the
        // server's sign-in-again message as an alert.
        server.call("logout", "auth_token", token());
        assertEquals("Please sign in again", shadowOf(alertAfter(() -> Robolectric.buildActivity(DashBoardMain.class).setup())).getMessage().toString());
        assertEquals("Please sign in again", shadowOf(alertAfter(() -> Robolectric.buildActivity(UserProfile.class).setup())).getMessage().toString());
    }

    @Test
    public void hourlyPackageNeedsAPackage() throws Exception {
        DashBoardMain d = openAtShivajiNagar();
        choosePackage(d, "Hourly Package");
        d.catStrip.getChildAt(0).performClick();
        ConfirmCabsPage c = Robolectric.buildActivity(ConfirmCabsPage.class, confirm(d, d.picknow)).setup().get();
        // Confirming an hourly booking before choosing a package raises confirm_choose_package.
        // The list has two packages, and tapping the first writes its label into package_choice.
        c.findViewById(R.id.confirm_btn).performClick();
        assertEquals(app.getString(R.string.confirm_choose_package), alert());
        ListView list = (ListView) c.findViewById(R.id.hourly_list);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals("4 hrs 40 km", text(c.findViewById(R.id.package_choice)));
    }

    @Test
    public void drawerOpensTheOtherScreens() throws Exception {
        DashBoardMain d = openAtShivajiNagar();
        // The menu button toggles the right drawer, and slide runs its animation so isDrawerOpen
        // reflects the end state.
        d.findViewById(R.id.menu_btn).performClick();
        slide(d);
        assertTrue(d.drawerLayout.isDrawerOpen(d.drawerListRight));
        assertEquals("mTaxi", d.getSupportActionBar().getTitle().toString());
        // The top-left pixel, behind the action bar title, must be light, with luminance above
        // 0.5.
        assertTrue("the dark title needs a light bar", Color.luminance(render(d).getPixel(2, 2)) > 0.5f);
        d.findViewById(R.id.menu_btn).performClick();
        slide(d);
        assertFalse(d.drawerLayout.isDrawerOpen(d.drawerListRight));
        // Drawer rows 0 to 3 start these four screens in order. AccountTest.fromDrawer relies on
        // the same indexes for UserProfile and About.
        Class<?>[] screens = {UserProfile.class, BookingHistory.class, PaymentGatewaysOptions.class, About.class};
        for (int i = 0; i < screens.length; i++) {
            d.drawerListRight.performItemClick(null, i, i);
            assertEquals(screens[i].getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void pushMessageShowsANoticeThatClearsTheRide() throws Exception {
        DashBoardMain d = openAtShivajiNagar();
        // A saved driver and booking are set first, so the notice's button can be shown to clear
        // them.
        d.getSharedPreferences("driverInfo", 0).edit().putString("driver", "x").commit();
        d.getSharedPreferences("confirmed", 0).edit().putString("booking_id", "1").commit();
        CommonUtilities.displayMessage(d, "Your trip has ended");
        // The notice shows only after the main looper is idled, and only then is the latest dialog
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog n = ShadowDialog.getLatestDialog();
        assertEquals("Your trip has ended", text(n.findViewById(R.id.textone)));
        // The button dismisses the notice and empties both the driverInfo and confirmed
        // preferences.
        n.findViewById(R.id.btn).performClick();
        assertFalse(n.isShowing());
        assertTrue(d.getSharedPreferences("driverInfo", 0).getAll().isEmpty());
        assertTrue(d.getSharedPreferences("confirmed", 0).getAll().isEmpty());
    }

    @Test
    public void locationOffPromptWhileTheDashboardIsShown() throws Exception {
        // The dashboard stays resumed while the provider-change broadcasts are sent.
        ActivityController<DashBoardMain> dc = Robolectric.buildActivity(DashBoardMain.class).setup();
        // With every provider off in settings no prompt starts. With only the network provider on,
        // the same broadcast starts GPSDialogActivity.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED, "");
        app.sendBroadcast(new Intent("android.location.PROVIDERS_CHANGED"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        providers("network");
        app.sendBroadcast(new Intent("android.location.PROVIDERS_CHANGED"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals(GPSDialogActivity.class.getName(), prompt.getComponent().getClassName());
        GPSDialogActivity g = Robolectric.buildActivity(GPSDialogActivity.class, prompt).setup().get();
        // The prompt's positive button opens the location source settings and finishes the prompt.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(g).getNextStartedActivity().getAction());
        assertTrue(g.isFinishing());

        // Once the dashboard is paused the same broadcast starts nothing, so the prompt comes only
        // while the dashboard is in front.
        dc.pause();
        app.sendBroadcast(new Intent("android.location.PROVIDERS_CHANGED"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    void installedVersion(String name) {
        // Overwrites the installed versionName that the package manager reports for the app.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = name;
    }

    @Test
    public void optionalUpdateCanBeSilencedForThatVersion() throws Exception {
        // Version 0.95 gets the optional prompt. Its negative button stores 1.0 as the version not
        // to ask about again, and a second open shows no alert.
        installedVersion("0.95");
        open();
        assertEquals("A new version of mTaxi is available.", alert());
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("1.0", new AppUpdaterPreferences(app).getDontShowForVersion());
        // Clearing the first prompt means alert() reports only what the second open shows.
        ShadowAlertDialog.reset();
        open();
        assertNull(alert());
    }

    @Test
    public void forcedUpdateStopsTheDashboard() throws Exception {
        // Version 0.8 gets the forced prompt, and the dashboard never loads its city model.
        installedVersion("0.8");
        DashBoardMain d = Robolectric.buildActivity(DashBoardMain.class).setup().get();
        assertTrue(TestUtil.waitFor(() -> alert() != null));
        assertEquals("This version of mTaxi is no longer supported. Please update to continue.", alert());
        assertNull(d.parseResultModel);
        // The positive button opens a link ending in id=com.sydeza.mtaxi and finishes the
        // dashboard.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(shadowOf(d).getNextStartedActivity().getDataString().endsWith("id=com.sydeza.mtaxi"));
        assertTrue(d.isFinishing());
    }

    @Test
    public void parserFallsBackToNoServiceArea() throws Exception {
        // The server answers a point outside every service area with current_city_id 0.
        String reply = server.call("city_data", "auth_token", token(), "lat", "28.61", "lng", "77.2");
        assertEquals("0", new JSONObject(reply).getJSONObject("search_response").getString("current_city_id"));
        // Both 0 and the unknown id 99 parse to No service area with city id 0. The id 2 yields
        // set_city_id 1, so that field is not the passed id copied over.
        for (String id : new String[]{"0", "99"}) {
            ParseResultModel m = new ParseData().parseCityData(reply, id, app);
            assertEquals("No service area", m.set_city);
            assertEquals(0, m.set_city_id);
        }
        assertEquals(1, new ParseData().parseCityData(reply, "2", app).set_city_id);
    }
}

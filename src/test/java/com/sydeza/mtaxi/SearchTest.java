/*
 * Tests the pickup and drop search screens. The screens are opened either from the dashboard or
 * directly with the server's priority locations passed as a "json" extra. Each screen returns its
 * choice through its result intent, and giveBack hands that result to the caller as Android would.
 * Shadowed Geocoders and a LocationManager with a last known location decide whether "my location"
 * is named by the device or by the server. The fare_respect extra decides whether a drop tap
 * returns a result, opens FareEstimate or does nothing.
 */
package com.sydeza.mtaxi;

import static com.sydeza.mtaxi.TestUtil.dashboard;
import static com.sydeza.mtaxi.TestUtil.deviceAt;
import static com.sydeza.mtaxi.TestUtil.text;
import static com.sydeza.mtaxi.TestUtil.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sydeza.mtaxi.utils.AppIntents;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * The place that typing "pune rail" finds, which the dashboard then shows as its pickup.
     */
    static final String STATION = "Pune Railway Station, Agarkar Nagar, Pune";
    StubServer server;
    Context app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        TestUtil.signIn(server);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The raw JSON text of the server's priority locations for city 1, passed to screens unchanged
     * as the "json" extra.
     */
    String priorityJson() throws Exception {
        return server.call("priority_locations", "auth_token", token(), "city_id", "1");
    }

    /**
     * Seeds one scheduled booking, so the search screens have a history to list. The pickup screen
     * lists the pickup and the drop screen lists the drop.
     */
    void bookLater(String from, String fromLat, String fromLng, String to, String toLat, String toLng) throws Exception {
        server.call("book_ride", "auth_token", token(), "booking_type", "later", "service_type", "City Taxi", "city_id", "1",
                "category", "[\"1\"]", "pickup_date_time", "2099-01-01 10:00:00",
                "pickup_location_text", from, "pickup_location_lat", fromLat, "pickup_location_long", fromLng,
                "drop_location_text", to, "drop_location_lat", toLat, "drop_location_long", toLng);
    }

    static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static void tapRow(ListView lv, int position) {
        // populateItems makes the list create its child views, without which getChildAt returns
        // null.
        shadowOf(lv).populateItems();
        lv.performItemClick(lv.getChildAt(position), position, position);
    }

    /** The next activity the given one starts, of that class (waits for background tasks). */
    static Intent next(Activity from, Class<?> c) throws Exception {
        Intent[] found = new Intent[1];
        assertTrue(TestUtil.waitFor(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && i.getComponent().getClassName().equals(c.getName())) found[0] = i;
            return found[0] != null;
        }));
        return found[0];
    }

    /** Hands an activity's result back to the screen that started it, as Android does when it finishes. */
    static void giveBack(Activity caller, Intent started, Activity callee) {
        // The callee must already have called setResult, since its code and data are read from its
        // shadow.
        shadowOf(caller).receiveResult(started, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    @Test
    public void pickupByTypingReachesTheDashboard() throws Exception {
        DashBoardMain dash = Robolectric.buildActivity(DashBoardMain.class).setup().get();
        dash.findViewById(R.id.tv).performClick();
        Intent started = next(dash, SearchPickpoint.class);
        SearchPickpoint sp = open(SearchPickpoint.class, started);

        sp.autoCompView.setText("pune rail");
        // One suggestion fills both the visible list and tempAutoCompleteList, and the "my
        // location" row ll is hidden while a query is typed.
        assertTrue(TestUtil.waitFor(() -> sp.history_lv.getAdapter().getCount() == 1 && sp.tempAutoCompleteList.size() == 1));
        assertEquals(View.GONE, sp.ll.getVisibility());
        tapRow(sp.history_lv, 0);
        assertTrue(TestUtil.waitFor(sp::isFinishing));

        giveBack(dash, started, sp);
        assertEquals(STATION, text(dash, R.id.tv));
        // The dashboard keeps the chosen pickup as a "lat,lng" string.
        assertEquals("18.5289,73.8744", dash.dash_lat_lng);
    }

    @Test
    public void pickupFromHistoryPriorityAndFullLists() throws Exception {
        bookLater("Swargate, Pune, Maharashtra", "18.5018", "73.8636", "Bandra West, Mumbai, Maharashtra", "19.0596", "72.8295");
        Intent intent = new Intent(app, SearchPickpoint.class).putExtra("json", priorityJson());

        SearchPickpoint sp = open(SearchPickpoint.class, intent);
        // The history is loaded in the background. It holds only the seeded pickup, not the drop.
        assertTrue(TestUtil.waitFor(() -> sp.history_ArrayList.size() == 1));
        assertEquals(View.VISIBLE, sp.hide_ll1.getVisibility());
        assertEquals("Swargate, Pune, Maharashtra", sp.history_ArrayList.get(0).loc);
        assertEquals(2, sp.prior_lv.getAdapter().getCount());
        tapRow(sp.history_lv, 0);
        // The pickup screen returns its pick with result code 0.
        assertEquals("18.5018", shadowOf(sp).getResultIntent().getStringExtra("pick_lat"));
        assertEquals(0, shadowOf(sp).getResultCode());

        // Each case opens a fresh screen, because a tap finishes the one before.
        SearchPickpoint sp2 = open(SearchPickpoint.class, intent);
        tapRow(sp2.prior_lv, 1);
        assertEquals("Pune Airport", shadowOf(sp2).getResultIntent().getStringExtra("pick"));

        SearchPickpoint sp3 = open(SearchPickpoint.class, intent);
        // prior_view opens the full priority list, which answers the pickup screen with result
        // code 21.
        sp3.prior_view.performClick();
        Intent more = shadowOf(sp3).getNextStartedActivityForResult().intent;
        SearchViewDetails svd = open(SearchViewDetails.class, more);
        assertEquals(app.getString(R.string.search_popular), text(svd, R.id.svd_title));
        tapRow((ListView) svd.findViewById(R.id.svd_list), 0);
        assertEquals(21, shadowOf(svd).getResultCode());
        giveBack(sp3, more, svd);
        // On that answer the pickup screen finishes at once, passing the chosen place on with code
        // 0.
        assertTrue(sp3.isFinishing());
        assertEquals(0, shadowOf(sp3).getResultCode());
        assertEquals("Pune Railway Station", shadowOf(sp3).getResultIntent().getStringExtra("pick"));
    }

    @Test
    public void moreViewShowsOnlyWhenTheListDoesNotFit() throws Exception {
        StringBuilder many = new StringBuilder("{\"status\":\"success\",\"data\":[");
        // Forty regions, "Place 0" to "Place 39", in the server's shape, so the list cannot fit
        // and the more view appears.
        for (int i = 0; i < 40; i++) many.append(i > 0 ? "," : "").append("{\"region\":\"Place ").append(i).append("\"}");
        SearchPickpoint tall = open(SearchPickpoint.class, new Intent(app, SearchPickpoint.class).putExtra("json", many + "]}"));
        assertTrue(TestUtil.waitFor(() -> tall.prior_view.getVisibility() == View.VISIBLE));
        SearchPickpoint small = open(SearchPickpoint.class, new Intent(app, SearchPickpoint.class).putExtra("json", priorityJson()));
        // The result is not asserted; the wait only gives the two-row list time to lay out before
        // its visibility is checked.
        TestUtil.waitFor(() -> small.prior_lv.getChildCount() == 2);
        assertEquals(View.GONE, small.prior_view.getVisibility());
        assertEquals(View.VISIBLE, small.hide_ll.getVisibility());
    }

    /** A device without a geocoding backend: the platform Geocoder fails, so the screen asks the server. */
    @Implements(Geocoder.class)
    public static class OfflineGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) throws IOException {
            // Robolectric routes Geocoder.getFromLocation here only in tests that name this shadow
            // in @Config.
            throw new IOException("Service not Available");
        }
    }

    /** Puts the device's last known location at Shivaji Nagar; returns its location manager. */
    LocationManager atShivajiNagar() {
        // Only the passive provider's last known location is set; callers decide which providers
        // are enabled.
        Location here = new Location("passive");
        here.setLatitude(18.5308);
        here.setLongitude(73.8475);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation("passive", here);
        return lm;
    }

    /** Taps "my location" on the pickup search and returns the pick it gives back. */
    Intent pickFromMyLocation() throws Exception {
        SearchPickpoint sp = open(SearchPickpoint.class, new Intent(app, SearchPickpoint.class));
        sp.ll.performClick();
        assertTrue(TestUtil.waitFor(sp::isFinishing));
        return shadowOf(sp).getResultIntent();
    }

    /** Taps "my location" on the drop search and returns the drop it gives back. */
    Intent dropFromMyLocation() throws Exception {
        // fare_respect "0" makes a drop choice return to the caller with result code 2 instead of
        // opening a fare estimate.
        SearchDestination sd = open(SearchDestination.class, new Intent(app, SearchDestination.class).putExtra("fare_respect", "0"));
        sd.myLocationLayout.performClick();
        assertTrue(TestUtil.waitFor(sd::isFinishing));
        assertEquals(2, shadowOf(sd).getResultCode());
        return shadowOf(sd).getResultIntent();
    }

    @Test
    @Config(shadows = OfflineGeocoder.class)
    public void pickupAndDropFromCurrentLocation() throws Exception {
        LocationManager lm = atShivajiNagar();

        // With the network provider off, tapping my location shows the hard_26 dialog, and its
        // disable button finishes the screen.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        SearchPickpoint off = open(SearchPickpoint.class, new Intent(app, SearchPickpoint.class));
        off.ll.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.hard_26), ((TextView) dialog.findViewById(R.id.textone)).getText().toString());
        dialog.findViewById(R.id.disable).performClick();
        assertTrue(off.isFinishing());

        // Both providers on: the legacy allowed-providers setting, unset here, is not what counts.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The legacy allowed-providers setting is cleared.
        Settings.Secure.putString(app.getContentResolver(), "location_providers_allowed", null);
        Intent data = pickFromMyLocation();
        // The device geocoder fails, so this name comes from the server. pick_lat is the last
        // known latitude as a string.
        assertEquals("Shivaji Nagar, Pune, Maharashtra", data.getStringExtra("pick"));
        assertEquals("18.5308", data.getStringExtra("pick_lat"));
        assertEquals("Shivaji Nagar, Pune, Maharashtra", dropFromMyLocation().getStringExtra("drop"));
    }

    /** A device geocoder that answers with one full address line, as current devices do. */
    @Implements(Geocoder.class)
    public static class OneLineGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address oneLine = new Address(Locale.ENGLISH);
            oneLine.setAddressLine(0, "Deccan Gymkhana, Pune, Maharashtra");
            return Collections.singletonList(oneLine);
        }
    }

    @Test
    @Config(shadows = OneLineGeocoder.class)
    public void currentLocationFromOneAddressLine() throws Exception {
        shadowOf(atShivajiNagar()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        assertEquals("Deccan Gymkhana, Pune, Maharashtra", dropFromMyLocation().getStringExtra("drop"));
    }

    /** The device geocoder finds no address, so the server is asked. */
    @Test
    public void currentLocationWhenTheDeviceGeocoderFindsNothing() throws Exception {
        // No shadow is named here, and the device geocoder finds no address, so the server names
        // the place for both screens.
        shadowOf(atShivajiNagar()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        assertEquals("Shivaji Nagar, Pune, Maharashtra", pickFromMyLocation().getStringExtra("pick"));
        assertEquals("Shivaji Nagar, Pune, Maharashtra", dropFromMyLocation().getStringExtra("drop"));
    }

    @Test
    public void dropByTypingFromHistoryAndFullListReturnsToConfirmCabs() throws Exception {
        bookLater("Swargate, Pune, Maharashtra", "18.5018", "73.8636", "Hinjewadi Phase 1, Pune, Maharashtra", "18.5912", "73.7389");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the drop search as a caller would, with fare_respect "0", the pickup as "lat,lng",
        // its name, city "1" and request code 2.
        AppIntents.openSearchDestinationScreen(caller, null, "0", "18.5308,73.8475", "Shivaji Nagar", "1", 2);
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;

        SearchDestination sd = open(SearchDestination.class, started);
        assertEquals(View.GONE, sd.hide_ll.getVisibility());
        sd.selectDestinationPointAutoComplete.setText("koregaon");
        assertTrue(TestUtil.waitFor(() -> sd.tempAutoCompleteList.size() == 1));
        // The autocomplete popup is not shown under test. A standalone ListView carrying the same
        // adapter is handed to the item listener as the parent it reads row 0 from.
        ListView dropDown = new ListView(app);
        dropDown.setAdapter(sd.selectDestinationPointAutoComplete.getAdapter());
        sd.selectDestinationPointAutoComplete.getOnItemClickListener().onItemClick(dropDown, null, 0, 0);
        assertTrue(TestUtil.waitFor(sd::isFinishing));
        assertEquals(2, shadowOf(sd).getResultCode());
        // The drop latitude comes back from the server for the chosen suggestion.
        assertEquals("18.5362", shadowOf(sd).getResultIntent().getStringExtra("drop_lat"));

        SearchDestination sd2 = open(SearchDestination.class, started);
        assertTrue(TestUtil.waitFor(() -> sd2.history_ArrayList.size() == 1));
        // history_view opens the full history list, which answers with code 31. The drop screen
        // then returns the drop with code 2.
        sd2.history_view.performClick();
        Intent more = shadowOf(sd2).getNextStartedActivityForResult().intent;
        SearchViewDetails svd = open(SearchViewDetails.class, more);
        tapRow((ListView) svd.findViewById(R.id.svd_list), 0);
        assertEquals(31, shadowOf(svd).getResultCode());
        giveBack(sd2, more, svd);
        assertEquals(2, shadowOf(sd2).getResultCode());
        assertEquals("Hinjewadi Phase 1, Pune, Maharashtra", shadowOf(sd2).getResultIntent().getStringExtra("drop"));
    }

    @Test
    public void fareEstimateFromTheDashboard() throws Exception {
        // The dashboard waits for a device fix and the city data, so a location is set first.
        deviceAt(18.5308, 73.8475);
        DashBoardMain dash = dashboard();
        dash.findViewById(R.id.fare_estimate).performClick();
        SearchDestination sd = open(SearchDestination.class, next(dash, SearchDestination.class));
        assertEquals("1", sd.fare_respect);
        // With fare_respect "1", set by the dashboard's fare button, a tap opens FareEstimate,
        // keeps the search screen open and stores the drop in the "destinationData" preferences.
        tapRow(sd.prior_lv, 1);
        FareEstimate fare = open(FareEstimate.class, next(sd, FareEstimate.class));
        assertFalse(sd.isFinishing());
        assertEquals("Pune Airport", app.getSharedPreferences("destinationData", 0).getString("show_drop_loc", ""));

        ListView list = (ListView) fare.findViewById(R.id.fare_list);
        shadowOf(list).populateItems();
        // Two fare categories. The second is Sedan, priced with a "Rs. " prefix.
        assertEquals(2, list.getCount());
        assertEquals("Sedan", ((TextView) list.getChildAt(1).findViewById(R.id.cat_tv)).getText().toString());
        assertTrue(((TextView) list.getChildAt(1).findViewById(R.id.currency_tv)).getText().toString().startsWith("Rs. "));
        // The estimate repeats the dashboard's pickup after "From: ".
        assertEquals("From: " + text(dash, R.id.tv), text(fare, R.id.fare_pick));
        fare.findViewById(R.id.fare_close).performClick();
        assertTrue(fare.isFinishing());
    }

    @Test
    public void aPlaceWithNoMatchKeepsTheScreen() throws Exception {
        SearchPickpoint sp = open(SearchPickpoint.class, new Intent(app, SearchPickpoint.class));
        Object before = sp.tempAutoCompleteList;
        sp.autoCompView.setText("xyzzy");
        // The wait compares references: the screen swaps in a new list object when the lookup
        // ends, even with no match.
        assertTrue(TestUtil.waitFor(() -> sp.tempAutoCompleteList != before));
        assertEquals(0, sp.history_lv.getAdapter().getCount());
        // Go with no matching place shows a dialog and leaves the screen open.
        sp.findViewById(R.id.search_go).performClick();
        assertTrue(TestUtil.waitFor(() -> ShadowDialog.getLatestDialog() != null));
        assertFalse(sp.isFinishing());
    }

    @Test
    public void fareRespectDecidesWhatAListTapDoes() throws Exception {
        String json = priorityJson();
        SearchDestination none = open(SearchDestination.class, new Intent(app, SearchDestination.class).putExtra("json", json));
        // With no fare_respect extra, a tap neither finishes the screen nor starts another.
        tapRow(none.prior_lv, 0);
        assertFalse(none.isFinishing());
        assertNull(shadowOf(none).peekNextStartedActivity());

        SearchDestination back = open(SearchDestination.class, new Intent(app, SearchDestination.class).putExtra("json", json).putExtra("fare_respect", "0"));
        // With fare_respect "0", the same tap finishes the screen and returns the place as the
        // drop.
        tapRow(back.prior_lv, 0);
        assertTrue(back.isFinishing());
        assertEquals("Pune Railway Station", shadowOf(back).getResultIntent().getStringExtra("drop"));
    }
}

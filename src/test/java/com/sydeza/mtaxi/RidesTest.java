/*
 * Drives the ride screens end to end against a StubServer started fresh for each test and signed
 * in as the seeded user. Rides are booked and moved on by calling server actions directly, such as
 * book_ride, end_ride and move_driver. The activities are then opened with Robolectric and polled
 * with TestUtil.waitFor until their background requests land. The tests cover the history tabs
 * with pull-to-refresh and cancelling, the tracking, receipt and rating flow, and cancelling from
 * tracking.
 */
package com.sydeza.mtaxi;

import static com.sydeza.mtaxi.TestUtil.alertAfter;
import static com.sydeza.mtaxi.TestUtil.deviceAt;
import static com.sydeza.mtaxi.TestUtil.next;
import static com.sydeza.mtaxi.TestUtil.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sydeza.mtaxi.utils.MyLocationClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

/** Ride history, details and cancelling, tracking, receipt and rating, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RidesTest {
    static final String PICKUP = "Shivajinagar, Pune, near the old bus stand on Jangli Maharaj Road, opposite the big garden gate";
    StubServer server;
    Context app;
    String token;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        TestUtil.signIn(server);
        app = RuntimeEnvironment.getApplication();
        token = TestUtil.token();
        // Clears the static myLocationClient field by reflection, so a client left over from an
        // earlier test is not reused in this one.
        Field single = MyLocationClient.class.getDeclaredField("myLocationClient");
        single.setAccessible(true);
        single.set(null, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Books through book_ride and returns the new booking_id. The category goes in as a
     * one-element JSON array string, so "1" becomes ["1"]. Only "now" rides get the "Koregaon
     * Park" drop text; other rides send an empty one, which the history row hides. The fixed
     * pickup time 2099-01-05 09:30:00 is what the history row shows as "05 Jan 2099" and "09:30
     * AM".
     */
    String book(String when, String category, String fareId) throws Exception {
        JSONObject r = new JSONObject(server.call("book_ride", "auth_token", token, "booking_type", when,
                "pickup_date_time", "2099-01-05 09:30:00", "category", "[\"" + category + "\"]", "city_id", "1",
                "fare_id", fareId, "service_type", "City Taxi", "service_type_id", "1", "pickup_location_text", PICKUP,
                "pickup_location_lat", "18.531", "pickup_location_long", "73.847", "drop_location_text",
                when.equals("now") ? "Koregaon Park" : "", "drop_location_lat", "18.536", "drop_location_long", "73.893"));
        return r.getJSONObject("data").getString("booking_id");
    }

    JSONObject call(String action, String... kv) throws Exception {
        return new JSONObject(server.call(action, kv));
    }

    static void later(int seconds) {
        // Moves the main looper's clock forward, so tasks posted with a delay of up to that many
        // seconds run. waitFor only idles at the current time, so it cannot do this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Picks the first reason of the cancel-reason dialog. */
    void chooseFirstReason(Runnable open) throws Exception {
        // The reasons list is the dialog's own view, so it is read from the dialog's shadow rather
        // than found by id.
        ListView reasons = (ListView) shadowOf(alertAfter(open)).getView();
        assertEquals("Driver is taking too long", text(reasons.getAdapter().getView(0, null, reasons), R.id.cancel_tv));
        reasons.performItemClick(null, 0, 0);
    }

    PullToRefreshListView list(BookingHistory history, int tab) throws Exception {
        // Switching tabs replaces the fragment in history_container, and idle() lets that
        // transaction run before the list is looked up.
        history.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PullToRefreshListView list = (PullToRefreshListView) history.findViewById(R.id.rides_list);
        // The count holds two entries beyond the rides: the future tab counts 3 with one ride and
        // 2 after it is cancelled. Waiting for more than 2 therefore means at least one ride row
        // has loaded, and ride rows start at position 1.
        assertTrue(TestUtil.waitFor(() -> list.getRefreshableView().getAdapter().getCount() > 2));
        return list;
    }

    /** A finger pulling the list down from its top. */
    static void pull(View list) {
        // Every event shares one timestamp. The drag runs from y=10 to y=410, a 400 px pull in 20
        // steps of 20 px.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 410; y += 20) list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 410, 0));
    }

    @Test
    public void historyListsDetailsCancelAndLeave() throws Exception {
        // Two bookings: a scheduled one that stays in the future tab, and an immediate one that
        // end_ride moves to completed.
        String future = book("later", "1", "11"), done = book("now", "1", "11");
        call("end_ride", "booking_id", done, "driver_id", "1", "distance_km", "5", "duration_min", "15");
        DashBoardMain dash = Robolectric.buildActivity(DashBoardMain.class).setup().get();
        // Drawer item 1 opens the booking history.
        dash.drawerListRight.performItemClick(null, 1, 1);
        BookingHistory history = next(dash, BookingHistory.class);

        ListView all = list(history, R.id.tab_all).getRefreshableView();
        // Row 1 is the scheduled ride, booked first, whose empty drop text hides drop_tv. Row 2 is
        // the immediate ride.
        View row = all.getAdapter().getView(1, null, all);
        assertEquals("05 Jan 2099", text(row, R.id.all_date));
        assertEquals("09:30 AM", text(row, R.id.all_time));
        assertEquals(View.GONE, row.findViewById(R.id.drop_tv).getVisibility());
        row = all.getAdapter().getView(2, null, all);
        assertEquals("Koregaon Park", text(row, R.id.drop_tv));

        ListView completed = list(history, R.id.tab_completed).getRefreshableView();
        completed.performItemClick(null, 1, 0);
        BookingHistoryDetails ended = next(history, BookingHistoryDetails.class);
        assertEquals("INR 89.25", text(ended, R.id.details_fare));
        assertEquals("5.0 km", text(ended, R.id.details_distance));
        // An ended ride offers no cancel button.
        assertEquals(View.GONE, ended.findViewById(R.id.details_cancel).getVisibility());
        ended.findViewById(R.id.details_back).performClick();
        assertTrue(ended.isFinishing());

        PullToRefreshListView futureList = list(history, R.id.tab_future);
        FutureRidesFragment tab = (FutureRidesFragment) history.getSupportFragmentManager().findFragmentById(R.id.history_container);
        assertEquals(3, futureList.getRefreshableView().getAdapter().getCount());
        pull(futureList);
        // Success needs both the fragment's refresh field to reach 40 and the pull-to-refresh
        // spinner to stop.
        assertTrue(TestUtil.waitFor(() -> tab.refresh == 40 && !futureList.isRefreshing()));
        futureList.getRefreshableView().performItemClick(null, 1, 0);
        // The intent is peeked, not consumed, so next() can still open it and receiveResult can
        // later answer it.
        Intent open = shadowOf(history).peekNextStartedActivityForResult().intent;
        BookingHistoryDetails details = next(history, BookingHistoryDetails.class);
        assertEquals("MT" + future, text(details, R.id.details_ref));
        assertEquals(PICKUP, details.pick_loc.getText().toString());
        // Tapping the pickup opens a dialog with the full address.
        AlertDialog full = alertAfter(() -> details.pick_loc.performClick());
        assertEquals(PICKUP, shadowOf(full).getMessage().toString());
        full.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        chooseFirstReason(() -> details.findViewById(R.id.details_cancel).performClick());
        assertTrue(TestUtil.waitFor(() -> text(details, R.id.details_status).equals("cancelled")));
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        // Delivering RESULT_OK makes the history reload quietly: the future list drops to 2
        // entries (no rides) and no new alert appears.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(history).receiveResult(open, Activity.RESULT_OK, null);
        assertTrue(TestUtil.waitFor(() -> futureList.getRefreshableView().getAdapter().getCount() == 2));
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
        // A pull by the user on the now-empty list does show the no-future-rides alert, unlike the
        // reload above.
        pull(futureList);
        assertTrue(TestUtil.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before));
        assertEquals(app.getString(R.string.rides_no_future), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // A value is seeded in the "bool" preferences to show that leaving the history by its back
        // button empties that file.
        app.getSharedPreferences("bool", 0).edit().putString("k", "v").commit();
        history.findViewById(R.id.history_back).performClick();
        assertTrue(history.isFinishing());
        assertTrue(app.getSharedPreferences("bool", 0).getAll().isEmpty());
    }

    @Test
    public void trackingFollowsDriverThenReceiptAndRating() throws Exception {
        String id = book("now", "1", "11");
        // Tracking needs the booking_id extra to load the driver and the positions from the
        // server.
        Tracking tracking = Robolectric.buildActivity(Tracking.class, new Intent(app, Tracking.class).putExtra("booking_id", id)).setup().get();
        assertTrue(TestUtil.waitFor(() -> text(tracking, R.id.tracking_driver).equals("Ravi Kumar")));
        // The application object holds this activity in trackingInstace while it is shown.
        assertSame(tracking, EcoCabsApplication.getInstance().trackingInstace);
        assertTrue(tracking.isActivityVisible());
        assertEquals("Swift MH12 AB 1234", text(tracking, R.id.tracking_car));
        // The customer marker sits at the booked pickup latitude, and the vehicle marker at the
        // position the server gives for driver 1.
        assertEquals(18.531, tracking.customerMarker.getPosition().latitude, 1e-9);
        assertEquals(73.85, tracking.vehicleMarker.getPosition().longitude, 1e-9);

        // A device fix must arrive before myLocation is set.
        deviceAt(18.5312, 0);
        assertTrue(TestUtil.waitFor(() -> tracking.myLocation != null));

        tracking.findViewById(R.id.call_driver).performClick();
        assertEquals("tel:9000000001", shadowOf(tracking).getNextStartedActivity().getData().toString());
        // The emergency button stays disabled while the SOS request runs. It is re-enabled once
        // the call intent has been started.
        tracking.emergency.performClick();
        assertFalse(tracking.emergency.isEnabled());
        assertTrue(TestUtil.waitFor(() -> tracking.emergency.isEnabled()));
        Intent sos = shadowOf(tracking).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, sos.getAction());
        assertEquals("tel:9812345678", sos.getData().toString());

        call("move_driver", "driver_id", "1", "lat", "18.5305", "lng", "73.8468");
        // The driver's new position reaches the marker only when the screen's delayed update runs,
        // so the clock is advanced 5 s.
        later(5);
        assertTrue(TestUtil.waitFor(() -> tracking.vehicleMarker.getPosition().latitude == 18.5305));
        // Ending the ride with a toll and a promo code makes the tracking screen finish and start
        // the receipt, after its next delayed check.
        call("end_ride", "booking_id", id, "driver_id", "1", "distance_km", "6.5", "duration_min", "20", "toll", "30",
                "promo_code", "FREEWAIT");
        later(5);
        assertTrue(TestUtil.waitFor(tracking::isFinishing));

        Receipt receipt = next(tracking, Receipt.class);
        ListView lines = (ListView) receipt.findViewById(R.id.receipt_list);
        assertTrue(TestUtil.waitFor(() -> lines.getAdapter().getCount() == 8));
        assertEquals("INR 140.25", text(receipt, R.id.receipt_total));
        assertEquals("Tax :", text(lines.getAdapter().getView(3, null, lines), R.id.r_first));
        assertEquals("Add-On :", text(lines.getAdapter().getView(5, null, lines), R.id.r_first));
        View promo = lines.getAdapter().getView(7, null, lines);
        assertEquals("Detail", text(promo, R.id.r_second));
        AlertDialog detail = alertAfter(() -> promo.findViewById(R.id.r_second).performClick());
        assertTrue(shadowOf(detail).getMessage().toString().contains("No waiting charges on this ride."));

        // Rating the driver finishes the receipt and starts RateDriver, which loads six reason
        // items.
        receipt.findViewById(R.id.rate_driver).performClick();
        assertTrue(receipt.isFinishing());
        RateDriver rate = next(receipt, RateDriver.class);
        assertTrue(TestUtil.waitFor(() -> rate.gv.getAdapter().getCount() == 6));
        View submit = rate.findViewById(R.id.submit_rating);
        // Submitting with no rating shows hard_14. After a rating, submitting with no reason
        // picked shows hard_15.
        assertEquals(app.getString(R.string.hard_14), shadowOf(alertAfter(submit::performClick)).getMessage().toString());
        ((RatingBar) rate.findViewById(R.id.rating)).setRating(2.5f);
        // A rating of 2.5 stars is stored as 3, and that low rating shows the reasons grid.
        assertEquals(3, rate.ratingValue);
        assertEquals(View.VISIBLE, rate.gv.getVisibility());
        assertEquals(app.getString(R.string.hard_15), shadowOf(alertAfter(submit::performClick)).getMessage().toString());
        // The grid creates its child views only after measure and layout, so getChildAt(1) would
        // be null without these two calls.
        rate.gv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rate.gv.layout(0, 0, 480, 800);
        // Marking the second reason adds its id "2" to addId, which lets the submit go through.
        rate.gv.getChildAt(1).findViewById(R.id.low_rating).performClick();
        assertEquals("2", rate.addId.get(0));
        submit.performClick();
        assertTrue(TestUtil.waitFor(rate::isFinishing));
    }

    @Test
    public void cancelFromTracking() throws Exception {
        // Category 2 with fare 12 is assigned a different driver, Sunil Patil, which is what the
        // wait checks for.
        String id = book("now", "2", "12");
        Tracking tracking = Robolectric.buildActivity(Tracking.class, new Intent(app, Tracking.class).putExtra("booking_id", id)).setup().get();
        assertTrue(TestUtil.waitFor(() -> text(tracking, R.id.tracking_driver).equals("Sunil Patil")));
        // The first cancel tap only opens a yes/no dialog. Pressing no closes it and keeps
        // tracking open.
        tracking.findViewById(R.id.tracking_cancel).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.no).performClick();
        assertFalse(confirm.isShowing());
        tracking.findViewById(R.id.tracking_cancel).performClick();
        chooseFirstReason(() -> ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick());
        assertTrue(TestUtil.waitFor(tracking::isFinishing));
        // Index 0 is the only booking made in this test, so its status shows that the cancel
        // reached the server.
        assertEquals("cancelled", call("rides", "auth_token", token, "kind", "all").getJSONArray("data").getJSONObject(0).getString("booking_status"));
    }
}

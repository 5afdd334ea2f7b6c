/*
 * Robolectric tests for the price chart, outstation booking and car-detail screens, each run
 * against a fresh StubServer after signing in, granting permissions and placing the device at a
 * fixed location. The price chart is checked through its rows, flattened to "title=value" strings,
 * through the package and city pickers, and through the alert shown when city data is missing. The
 * outstation helper opens the screen through the dashboard's package dialog and waits for the
 * category list to load. Bookings then come either from the list's select and search buttons or
 * from the car-detail result fed back to Outstation.
 */
package com.sydeza.mtaxi;

import static com.sydeza.mtaxi.TestUtil.dashboard;
import static com.sydeza.mtaxi.TestUtil.deviceAt;
import static com.sydeza.mtaxi.TestUtil.pick;
import static com.sydeza.mtaxi.TestUtil.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.sydeza.mtaxi.model.FareChartModel;
import com.sydeza.mtaxi.utils.CustomImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The price chart, outstation booking and car details, reached from the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class PriceChartOutstationTest {
    StubServer server;
    Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        TestUtil.signIn(server);
        app = TestUtil.grantPermissions();
        deviceAt(18.5308, 73.8475);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the latest alert only while it is still showing, so alerts already dismissed earlier
     * in a test are ignored.
     */
    AlertDialog alert() {
        AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
        return a != null && a.isShowing() ? a : null;
    }

    /**
     * Yields null when no alert is showing, which lets waitFor loops poll for a booking message.
     */
    String message() {
        return alert() == null ? null : shadowOf(alert()).getMessage().toString();
    }

    /**
     * Category headings have an empty value, so they appear as, for example, "City Taxi - Sedan=".
     */
    static List<String> chart(PriceChartMain p) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < p.chart_list.getAdapter().getCount(); i++) {
            FareChartModel m = (FareChartModel) p.chart_list.getAdapter().getItem(i);
            rows.add(m.title + "=" + m.value);
        }
        return rows;
    }

    @Test
    public void priceChartShowsEachCitysRateCard() throws Exception {
        DashBoardMain d = dashboard();
        d.findViewById(R.id.price_chart).performClick();
        Intent in = shadowOf(d).getNextStartedActivity();
        // getIntExtra defaults to 0, so this fails if the dashboard sends no cityId.
        assertEquals(1, in.getIntExtra("cityId", 0));
        PriceChartMain p = Robolectric.buildActivity(PriceChartMain.class, in).setup().get();
        assertEquals("Pune", text(p.city_tv));
        List<String> rows = chart(p);
        assertTrue(rows.contains("City Taxi - Sedan="));
        assertTrue(rows.contains("Base fare (first 2 km)=60"));
        assertTrue(rows.contains("Airport Transfer - Sedan - Pune Airport="));
        assertTrue(rows.contains("Hourly Package - Mini - 4 hrs 40 km="));
        assertTrue(rows.contains("Package fare=900"));

        assertEquals(View.VISIBLE, p.shp_tv.getVisibility());
        p.shp_tv.performClick();
        // Picking position 1 switches the hourly package to "8 hrs 80 km"; its fare of 1600
        // replaces the 900 of the first package.
        pick(ShadowDialog.getLatestDialog(), R.id.list, 1);
        assertEquals("8 hrs 80 km", text(p.shp_tv));
        assertTrue(chart(p).contains("Package fare=1600"));
        assertFalse(chart(p).contains("Package fare=900"));

        p.city_tv.performClick();
        pick(ShadowDialog.getLatestDialog(), R.id.list, 1);
        assertEquals("Mumbai", text(p.city_tv));
        assertTrue(chart(p).contains("Airport Transfer - Sedan - Mumbai Airport="));

        p.findViewById(R.id.back).performClick();
        assertTrue(p.isFinishing());
    }

    @Test
    public void noCityDataShowsHard10() throws Exception {
        DashBoardMain d = dashboard();
        // With parse status false, the dashboard shows the hard_10 alert instead of opening the
        // chart.
        d.parseResultModel.status = false;
        d.findViewById(R.id.price_chart).performClick();
        assertEquals(app.getString(R.string.hard_10), message());
        // Resetting the shadow alert keeps the next check from seeing the dashboard's alert;
        // PriceChartMain must raise hard_10 itself when CITY_WISE_DATA preferences are empty.
        ShadowAlertDialog.reset();
        app.getSharedPreferences(com.sydeza.mtaxi.utils.StaticVars.CITY_WISE_DATA, 0).edit().clear().commit();
        Robolectric.buildActivity(PriceChartMain.class, new Intent().putExtra("cityId", 1)).setup();
        assertEquals(app.getString(R.string.hard_10), message());
    }

    Outstation outstation() throws Exception {
        DashBoardMain d = dashboard();
        d.pack_tv.performClick();
        // Clicks the dialog row at the index of the "Outstation" taxi model, which relies on the
        // dialog list being in the same order as taxiModels.
        for (int i = 0; i < d.taxiModels.size(); i++) {
            if (d.taxiModels.get(i).taxi_type.equals("Outstation")) {
                ListView lv = (ListView) d.packagesDialog.findViewById(R.id.taxi_type_list);
                lv.performItemClick(null, i, i);
            }
        }
        d.pickOut.performClick();
        Outstation o = Robolectric.buildActivity(Outstation.class, shadowOf(d).getNextStartedActivity()).setup().get();
        // The categories load asynchronously; the screen counts as ready once an adapter is set
        // and the progress dialog is hidden.
        assertTrue(TestUtil.waitFor(() -> o.lv.getAdapter() != null && !o.pd.isShowing()));
        return o;
    }

    /**
     * Inflates a new row view each time, so its text reflects the adapter's data at that moment.
     */
    static View row(Outstation o, int position) {
        return o.lv.getAdapter().getView(position, null, o.lv);
    }

    @Test
    public void outstationBooksTheSelectedCategory() throws Exception {
        Outstation o = outstation();
        assertEquals(3, o.lv.getAdapter().getCount());
        View sedan = row(o, 1);
        assertEquals("Sedan", text(sedan.findViewById(R.id.category_name)));
        assertEquals("INR 11/km", text(sedan.findViewById(R.id.price)));
        assertEquals("( Driver allowance INR 250/day )", text(sedan.findViewById(R.id.description)));
        // The third category has no driver allowance text, so its description view is hidden.
        assertEquals(View.GONE, row(o, 2).findViewById(R.id.description).getVisibility());
        CustomImageView img = (CustomImageView) sedan.findViewById(1);
        assertTrue(img.normalImage.endsWith("/images/2/2.png"));
        assertTrue(TestUtil.waitFor(() -> img.getDrawable() != null));

        o.findViewById(R.id.search).performClick();
        // Searching before any category is selected shows the hard_84 alert.
        assertEquals(app.getString(R.string.hard_84), message());

        sedan.findViewById(R.id.select).performClick();
        assertEquals("Selected: Sedan", text(o.sel_tv));
        o.findViewById(R.id.search).performClick();
        // After selecting Sedan, search books a cab; the alert is titled "Cab booked" and names
        // the driver.
        assertTrue(TestUtil.waitFor(() -> message() != null && message().contains("Sunil Patil")));
        assertEquals("Cab booked", shadowOf(alert()).getTitle().toString());
        assertFalse(o.pd.isShowing());

        o.findViewById(R.id.search).performClick();
        // A second search for the same category is expected to be refused with a "No Sedan is
        // free" message.
        assertTrue(TestUtil.waitFor(() -> message() != null && message().startsWith("No Sedan is free")));
        o.findViewById(R.id.close).performClick();
        assertTrue(o.isFinishing());
    }

    @Test
    public void carDetailsBookOrClose() throws Exception {
        Outstation o = outstation();
        View mini = row(o, 0);
        assertTrue(TestUtil.waitFor(() -> ((ImageView) mini.findViewById(0)).getDrawable() != null));
        mini.findViewById(R.id.details).performClick();
        ShadowActivity.IntentForResult started = shadowOf(o).getNextStartedActivityForResult();
        // The detail screen is started for a result with request code 0.
        assertEquals(0, started.requestCode);
        Intent in = started.intent;
        CarDetailActivity c = Robolectric.buildActivity(CarDetailActivity.class, in).setup().get();
        assertEquals("Mini", text(c.findViewById(R.id.car_name)));
        assertEquals("Max people: 4", text(c.findViewById(R.id.max_people)));
        assertEquals("Max luggage: 2", text(c.findViewById(R.id.max_luggage)));
        assertEquals("Similar cars: Indica, Swift", text(c.findViewById(R.id.similar_cars)));
        assertEquals(3, ((ListView) c.findViewById(R.id.fare_list)).getAdapter().getCount());
        assertNotNull(((ImageView) c.findViewById(R.id.car_image)).getDrawable());

        c.findViewById(R.id.book).performClick();
        assertTrue(c.isFinishing());
        // Book finishes with result code 1 (Activity.RESULT_FIRST_USER) and the fare_id "31" as
        // extra.
        assertEquals(1, shadowOf(c).getResultCode());
        Intent result = shadowOf(c).getResultIntent();
        assertEquals("31", result.getStringExtra("fare_id"));
        // Hands the result back to Outstation with the original intent, which books the cab and
        // sets slected_cat to "1".
        shadowOf(o).receiveResult(in, 1, result);
        assertTrue(TestUtil.waitFor(() -> message() != null && message().contains("Ravi Kumar")));
        assertEquals("1", o.slected_cat);

        CarDetailActivity c2 = Robolectric.buildActivity(CarDetailActivity.class, in).setup().get();
        c2.findViewById(R.id.close).performClick();
        assertTrue(c2.isFinishing());
        // Close finishes with result code 0, which equals Activity.RESULT_CANCELED, so nothing is
        // booked.
        assertEquals(0, shadowOf(c2).getResultCode());
    }
}

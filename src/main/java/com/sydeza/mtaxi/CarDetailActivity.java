/*
 * Displays one car category passed in the "details" extra: name, capacity, luggage, similar cars,
 * an optional image and the fare chart. It then returns the user's choice to the caller. Close
 * ends with RESULT_CANCELED. Book returns result code 1 with the category and fare ids in "id" and
 * "fare_id", and only when both ids are non-null; otherwise the tap does nothing.
 */
package com.sydeza.mtaxi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sydeza.mtaxi.adapter.FareChartArrayAdapter;
import com.sydeza.mtaxi.model.CarDetailModel;

public class CarDetailActivity extends Activity {
    /**
     * Copied from the model in onCreate so BookCarClickListener can read them later; a null in
     * either one keeps Book from returning anything.
     */
    String categoryId;
    String fareID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_detail);
        // The "details" extra is required: without it model is null and the next line throws.
        CarDetailModel model = (CarDetailModel) getIntent().getSerializableExtra("details");
        categoryId = model.getCategoryId();
        fareID = model.getFareId();
        ((TextView) findViewById(R.id.car_name)).setText(model.getCategoryName());
        ((TextView) findViewById(R.id.max_people)).setText(getResources().getString(R.string.cd_people, model.getMaxPeople()));
        ((TextView) findViewById(R.id.max_luggage)).setText(getResources().getString(R.string.cd_luggage, model.getMaxLuggage()));
        ((TextView) findViewById(R.id.similar_cars)).setText(getResources().getString(R.string.cd_similar, model.getSimilarCars()));
        // The image extra is optional; without it the layout's own image stays in place.
        Bitmap image = getIntent().getParcelableExtra("image");
        if (image != null) {
            ((ImageView) findViewById(R.id.car_image)).setImageBitmap(image);
        }
        ((ListView) findViewById(R.id.fare_list)).setAdapter(new FareChartArrayAdapter(this, model.getFareChart()));
        findViewById(R.id.close).setOnClickListener(new CarCloseClickListener(this));
        findViewById(R.id.book).setOnClickListener(new BookCarClickListener(this));
    }

    static class CarCloseClickListener implements View.OnClickListener {
        final CarDetailActivity activity;

        CarCloseClickListener(CarDetailActivity activity) {
            this.activity = activity;
        }

        public void onClick(View view) {
            this.activity.setResult(RESULT_CANCELED);
            this.activity.finish();
        }
    }

    static class BookCarClickListener implements View.OnClickListener {
        final CarDetailActivity activity;

        BookCarClickListener(CarDetailActivity activity) {
            this.activity = activity;
        }

        public void onClick(View view) {
            if(this.activity.categoryId != null && this.activity.fareID != null) {
                Intent result = new Intent();
                result.putExtra("id", this.activity.categoryId);
                result.putExtra("fare_id", this.activity.fareID);
                // The result code is the literal 1, not RESULT_OK (which is -1), so a caller has
                // to compare against 1 to see a booking.
                this.activity.setResult(1, result);
                this.activity.finish();
            }

        }
    }
}

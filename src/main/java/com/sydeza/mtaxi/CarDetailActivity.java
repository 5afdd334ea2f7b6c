package com.sydeza.mtaxi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sydeza.mtaxi.adapter.FareChartArrayAdapter;
import com.sydeza.mtaxi.model.CarDetailModel;

public class CarDetailActivity extends Activity {
    String categoryId;
    String fareID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_detail);
        CarDetailModel model = (CarDetailModel) getIntent().getSerializableExtra("details");
        categoryId = model.getCategoryId();
        fareID = model.getFareId();
        ((TextView) findViewById(R.id.car_name)).setText(model.getCategoryName());
        ((TextView) findViewById(R.id.max_people)).setText(getResources().getString(R.string.cd_people, model.getMaxPeople()));
        ((TextView) findViewById(R.id.max_luggage)).setText(getResources().getString(R.string.cd_luggage, model.getMaxLuggage()));
        ((TextView) findViewById(R.id.similar_cars)).setText(getResources().getString(R.string.cd_similar, model.getSimilarCars()));
        Bitmap image = getIntent().getParcelableExtra("image");
        if (image != null) {
            ((ImageView) findViewById(R.id.car_image)).setImageBitmap(image);
        }
        ((ListView) findViewById(R.id.fare_list)).setAdapter(new FareChartArrayAdapter(this, model.getFareChart()));
        findViewById(R.id.close).setOnClickListener(new CarDetailActivity$1(this));
        findViewById(R.id.book).setOnClickListener(new CarDetailActivity$2(this));
    }
}

package com.sydeza.mtaxi;

import android.view.View;
import android.widget.RatingBar;

/**
 * Keeps the rating in RateDriver as text and as a truncated int, and shows the gv and not views
 * only for low ratings.
 */
class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    final RateDriver rateDriver;

    RatingChangeListener(RateDriver rateDriver) {
        this.rateDriver = rateDriver;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating,
                                boolean fromUser) {

        System.out.println("===============rating bar value is ================"+String.valueOf(rating));
        rateDriver.rate = String.valueOf(rating);

        // The RatingBar steps by whole stars (stepSize 1 in rate_driver.xml), so the cast loses nothing.
        rateDriver.ratingValue = (int) rating;

        System.out.println("Converted int value is " + rateDriver.ratingValue);

        try {
            // Ratings from 1 to 3 show the extra views; 0 counts as not rated and hides them,
            // like high ratings.
            if (rating > 3 || rating == 0) {

                rateDriver.gv.setVisibility(View.GONE);
                rateDriver.not.setVisibility(View.GONE);

            } else {
                rateDriver.gv.setVisibility(View.VISIBLE);
                rateDriver.not.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

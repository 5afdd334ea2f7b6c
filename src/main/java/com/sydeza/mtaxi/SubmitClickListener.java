/*
 * Checks the driver rating held on rateDriver before starting its RateDriverAsynctask. Ratings of
 * 4 or more submit directly, and a rating of 0 shows an alert instead. Ratings from 1 to 3 submit
 * only once at least one reason is chosen in addId, whose text form is first flattened into
 * chosenReasonIds.
 */
package com.sydeza.mtaxi;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

class SubmitClickListener implements View.OnClickListener {

    final RateDriver rateDriver;

    SubmitClickListener(RateDriver rateDriver) {
        this.rateDriver = rateDriver;
    }


    @Override
    public void onClick(View arg0) {

        try {

            System.out.println("=============== CHECK 1");

            if (rateDriver.ratingValue < 4) {

                // Removes every square bracket from addId's text form, so "[3, 7]" becomes "3, 7".
                // An empty addId yields "", which shows the hard_15 alert below.
                rateDriver.chosenReasonIds = rateDriver.addId.toString().replaceAll("\\[", "").replaceAll("\\]", "");

                if (rateDriver.ratingValue == 0) {

                    rateDriver.nad.showNativeAlertDialog(rateDriver, "Rate driver", rateDriver.getResources().getString(R.string.hard_14));
                } else {
                    if (rateDriver.chosenReasonIds.equalsIgnoreCase("")
                            || rateDriver.chosenReasonIds == null) {

                        rateDriver.nad.showNativeAlertDialog(rateDriver, "Rate driver", rateDriver.getResources().getString(R.string.hard_15));
                    } else {

                        // executeOnExecutor exists only from API level 11. The thread pool lets
                        // this task run alongside other AsyncTasks rather than wait in the default
                        // serial queue.
                        if (Build.VERSION.SDK_INT >= 11)
                            rateDriver.new RateDriverAsynctask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (String[]) null);
                        else
                            rateDriver.new RateDriverAsynctask().execute();
                    }
                }

            } else {

                if (Build.VERSION.SDK_INT >= 11)
                    rateDriver.new RateDriverAsynctask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (String[]) null);
                else
                    rateDriver.new RateDriverAsynctask().execute();
            }

            System.out.println("=============== CHECK 4" + rateDriver.chosenReasonIds);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

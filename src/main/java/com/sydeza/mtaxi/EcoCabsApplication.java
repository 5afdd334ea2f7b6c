/*
 * Process-wide application object that starts logging, crash reporting and monitoring at launch,
 * publishes itself through a static accessor, and owns one lazily built Volley queue that callers
 * feed and cancel by tag.
 */
package com.sydeza.mtaxi;

import android.app.Application;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.crashlytics.android.Crashlytics;
import com.sydeza.mtaxi.logger.Logger;
import com.newrelic.agent.android.NewRelic;

import io.fabric.sdk.android.Fabric;

public class EcoCabsApplication extends Application {

	public static final String TAG = EcoCabsApplication.class
			.getSimpleName();

	private RequestQueue mRequestQueue;

	/**
	 * Set only in onCreate, so getInstance returns null until the application has been created.
	 */
	private static EcoCabsApplication mInstance;

	public DashBoardMain dashBoardMainInstance;

	public  ConfirmCabsPage confirmCabsInstace ;
	public  Tracking trackingInstace ;


	@Override
	public void onCreate()
	{
		super.onCreate();

		Logger.init(TAG);
		Fabric.with(this, new Crashlytics());
		NewRelic.withApplicationToken("YOUR_NEWRELIC_APP_TOKEN")
				.start(this.getApplicationContext());
		mInstance = this;

	}

	public static synchronized EcoCabsApplication getInstance() {
		return mInstance;
	}

	public <T> void addToRequestQueue(Request<T> req, String tag) {
		// set the default tag if tag is empty
		Logger.d("Request added for tag:" + tag);
		// An empty or null tag falls back to the class's simple name, so cancelRequest(TAG) also
		// cancels requests added without a tag.
		req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
		getRequestQueue().add(req);
	}

	public RequestQueue getRequestQueue() {
		// Built on first use with the application context rather than an activity, so the single
		// queue outlives any one screen.
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(getApplicationContext());
		}

		return mRequestQueue;
	}

	public void cancelRequest(String tag) {
		getRequestQueue().cancelAll(tag);
	}
}

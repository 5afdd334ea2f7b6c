/*
 * Keeps one process-wide GoogleApiClient for fused location updates. Creating the singleton
 * connects, and onConnected then calls startLocationTracking, which builds a listener and a
 * high-accuracy request and registers them on the main thread. Each fix is cached as currentLatLng
 * and passed to the Tracking screen set through setCallBack. stopListener removes the listener so
 * tracking can be started again, and getCurrentLocation only reads the last known fix from the
 * connected client.
 */
package com.sydeza.mtaxi.utils;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.sydeza.mtaxi.Tracking;
import com.sydeza.mtaxi.logger.Logger;

public class MyLocationClient implements GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener,GooglePlayServicesClient.OnConnectionFailedListener,GooglePlayServicesClient.ConnectionCallbacks {
    Tracking mapCallback;
	/**
	 * Created on the first getMyLocationClient(Context) call; the context passed then is kept for
	 * the life of the process.
	 */
	private static MyLocationClient myLocationClient;
    Context context;
    boolean isConnected=false;
    public GoogleApiClient locationClient;
    LatLng currentLatLng;
    LocationRequest locationRequest;
    public LocationListener lisner;
	private MyLocationClient(Context context) {
        locationClient = Utils.createNewLocationClient(context, this, this);
        this.context = context;
        locationClient.connect();
	}
	
	/**
	 * Later calls ignore their context and only reconnect the client when it is not connected.
	 */
	public static MyLocationClient getMyLocationClient(Context context) {
		if (myLocationClient == null) {
			myLocationClient = new MyLocationClient(context);
		}

		if (!myLocationClient.locationClient.isConnected()){
			myLocationClient.locationClient.connect();
        }

		return myLocationClient;
	}

    /**
     * Only type 0 is handled, and the callback must then be a Tracking instance or the cast
     * throws; tracking starts only when no listener is registered yet.
     */
    public void setCallBack(Object callback,int type){
        Logger.d("Location call back is set");
        if(type==0){
            this.mapCallback=(Tracking)callback;
            if(lisner==null)
                startLocationTracking();
        }
    }

	/*Non blocking method*/
	public static MyLocationClient getMyLocationClient() {
		
		return myLocationClient;
	}

	public void stopListener(){
        Logger.e("Stopping location listener");
        Logger.d("Is location connected:"+locationClient.isConnected()+" {"+lisner+"}");
        // When the client is disconnected or no listener is set, nothing is removed and lisner
        // keeps its value.
        if(locationClient!=null && locationClient.isConnected() && lisner!=null){
            LocationServices.FusedLocationApi.removeLocationUpdates(locationClient,lisner);
            lisner=null;
            Logger.e("Location listener removed");
        }

	}
	
	public void startLocationTracking(){
        // Does nothing while disconnected; onConnected calls this again once the connection is up.
        if(locationClient.isConnected()) {
            lisner=new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    try {
                        // Only logs; the fix is still used when GPS is off.
                        if(!Utils.isGpsOn(MyLocationClient.myLocationClient.context)){
                            Logger.e("GPS provider not found");
                        }
                        MyLocationClient.this.currentLatLng= new LatLng(location.getLatitude(),location.getLongitude());
                        if (mapCallback != null) {
                            mapCallback.locationChanged(location);
                        }
                    }catch (NullPointerException e){
                        if(context!=null)
                            MyLocationClient.myLocationClient = MyLocationClient.getMyLocationClient(context);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            };
            locationRequest = new LocationRequest();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // A 2000 ms interval and zero smallest displacement, so updates keep arriving about
            // every two seconds even when the device has not moved.
            locationRequest.setInterval(2000);
            locationRequest.setSmallestDisplacement(0);
            // Registration is posted to the main looper so the listener is registered from, and
            // called back on, the main thread.
            Handler handler=new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (lisner != null) {
                            LocationServices.FusedLocationApi.requestLocationUpdates(locationClient, locationRequest, lisner);
                        } else {
                            locationClient.connect();
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
	}

    public static Location getCurrentLocation(Context context){
        Location location=null;
        // Returns null when the singleton does not exist, the client is not connected or
        // getLastLocation throws; getLastLocation may itself return null when no fix is known.
        if(myLocationClient !=null && myLocationClient.locationClient!=null && myLocationClient.locationClient.isConnected()){
            try {
                location=LocationServices.FusedLocationApi.getLastLocation(myLocationClient.locationClient);
            }catch(Exception e){
                location=null;
                e.printStackTrace();
            }
        }

        return location;
    }
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Logger.e("Connection failed");
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Logger.d("Connection established");
        // Each new connection restarts tracking.
        startLocationTracking();
    }

    @Override
    public void onDisconnected() {
        Logger.e("Connection disconnected");
    }

    @Override
    public void onConnectionSuspended(int i) {
        Logger.e("Connection suspended");
    }

    public interface LocationChangedCallback{
        void locationChanged(Location location);
    }

    public interface MapDrawUtils{
        void locationChanged(Location location);
        void showMarker(Location location);
    }

}

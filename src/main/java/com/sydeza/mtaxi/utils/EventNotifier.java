/*
 * Passes GCM registration results to one listener kept in a static field shared by all instances;
 * with no listener set, events are dropped.
 */
package com.sydeza.mtaxi.utils;

public class EventNotifier  {
	
	public static GCMListener lisner;
	
	public EventNotifier(GCMListener lisener){
		EventNotifier.lisner=lisener;
	}

	public EventNotifier(){
	
	}
	public void onGcmRegister(String gcmRegistratinId){
		if(lisner!=null)
			lisner.onGcmRegister(gcmRegistratinId);
	}
	public void onGcmError(String errorMessage){
		if(lisner!=null)
			lisner.onGcmError(errorMessage);
	}
}

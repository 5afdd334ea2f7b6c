/*
 * Receives either a registration id or an error message from GCM registration.
 */
package com.sydeza.mtaxi.utils;

public interface GCMListener {
	void onGcmRegister(String gcmRegistrationId);
	void onGcmError(String errorMessage);
}

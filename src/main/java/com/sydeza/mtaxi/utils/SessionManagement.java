/*
 * Stores the signed-in user's token, name, email, mobile and a login flag in one private
 * preferences file, so every instance built from a Context reads the same values.
 * createLoginSession writes them together, logoutUser clears the whole file, and each getter
 * returns an empty string when its key is missing.
 */
package com.sydeza.mtaxi.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's session, kept in its own preferences file.
 */
public class SessionManagement {

    private static final String PREF_NAME = "session";
    private static final String IS_LOGIN = "IsLoggedIn";
    private final SharedPreferences pref;

    public SessionManagement(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void createLoginSession(String authToken, String name, String email, String mobile) {
        // commit writes synchronously, so an isLoggedIn call made right after this returns true.
        pref.edit().putBoolean(IS_LOGIN, true).putString("auth_token", authToken).putString("user_name", name)
                .putString("email", email).putString("mobile", mobile).commit();
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(IS_LOGIN, false);
    }

    /** Clears the stored login; the caller decides where to go next. */
    public void logoutUser() {
        pref.edit().clear().commit();
    }

    public String getAuthToken() {
        return pref.getString("auth_token", "");
    }

    public String getName() {
        return pref.getString("user_name", "");
    }

    public String getEmail() {
        return pref.getString("email", "");
    }

    public String getMobile() {
        return pref.getString("mobile", "");
    }
}

/*
 * Keeps two values in the private "hailing_details" preferences file: a hailing token string and a
 * flag for showing it. Each setter writes through a fresh editor with apply() and then logs the
 * value read back.
 */
package com.sydeza.mtaxi.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.sydeza.mtaxi.logger.Logger;

public class ApplicationPreferences {
    static final String keyHailingToken="hailing_token";
    static final String keyHailingTokenDisplay="hailing_model_status";
    Context context;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    public ApplicationPreferences(Context context) {
        this.context = context;
        sharedPreferences= context.getSharedPreferences("hailing_details", Context.MODE_PRIVATE);
    }

    public boolean isHailingTokenDisplayEnabled(){
        return sharedPreferences.getBoolean(keyHailingTokenDisplay,false);
    }

    public void setHailingTokenDisplay(boolean displayEnabled){
        editor= sharedPreferences.edit();
        editor.putBoolean(keyHailingTokenDisplay,displayEnabled);
        editor.apply();
        // apply() updates the in-memory values at once and writes to disk later, so this read
        // already sees the new flag.
        Logger.d("Hailing token display(pref):"+isHailingTokenDisplayEnabled());
    }

    public  String getHailingToken(){
        // Returns an empty string when no token has been saved.
        return sharedPreferences.getString(keyHailingToken,"");
    }

    public void setHailingToken(String hailingToken){
        editor= sharedPreferences.edit();
        editor.putString(keyHailingToken,hailingToken);
        editor.apply();
        Logger.d("Hailing token(pref):"+getHailingToken());
    }
}

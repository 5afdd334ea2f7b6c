/*
 * Builds the API base URL by appending the token saved under "token" in the "tokenDetails"
 * preferences to StaticVars.baseUrl1, or a fixed default token when none is saved; the static URL
 * field is overwritten on each call.
 */
package com.sydeza.mtaxi.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class GetBaseUrl {
    static String URL;
    public static String getBaseUrl(Context context){
        SharedPreferences preferences = context.getSharedPreferences("tokenDetails", Context.MODE_PRIVATE);
        String token = preferences.getString("token","");
        if(!token.equals("")){
            URL = StaticVars.baseUrl1+token;
        }else {
            URL = StaticVars.baseUrl1+"YOUR_DEFAULT_API_TOKEN";
        }
        return URL;
    }
}

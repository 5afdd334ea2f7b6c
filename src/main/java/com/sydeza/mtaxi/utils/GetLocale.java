package com.sydeza.mtaxi.utils;

import android.content.Context;

public class GetLocale {
    /**
     * Resolves the string resource "error_<id>"; returns 0 when no such resource exists in package
     * com.sydeza.mtaxi.
     */
    public static int getLocaleId(Context context,String error_id){
        String resourceName = "error_"+error_id;
        int id = context.getResources().getIdentifier(resourceName,"string", "com.sydeza.mtaxi");
        return id;
    }
}

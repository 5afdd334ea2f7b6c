/*
 * Drawer toggle for DashBoardMain that rewrites the action bar title each time the drawer finishes
 * opening or closing.
 */
package com.sydeza.mtaxi;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.view.View;

class DashBoardDrawerToggle extends ActionBarDrawerToggle {
    final   DashBoardMain dashBoardMain;

    DashBoardDrawerToggle(DashBoardMain dashBoardMain, Activity activity, DrawerLayout drawerLayout, int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);

        this.dashBoardMain = dashBoardMain;
    }

    @Override
    public void onDrawerClosed(View view) {

        // Both callbacks set the same title, so it looks identical in either drawer state: the
        // app_name string is wrapped in a font tag with a fixed colour and parsed by
        // Html.fromHtml. The super call afterwards keeps the base toggle's own drawer handling.
        dashBoardMain.getSupportActionBar().setTitle(Html.fromHtml("<font color='#013145'>" + dashBoardMain.getResources().getString(R.string.app_name) + "</font>"));

        super.onDrawerClosed(view);
    }

    @Override
    public void onDrawerOpened(View drawerView) {

        dashBoardMain.getSupportActionBar().setTitle(Html.fromHtml("<font color='#013145'>" + dashBoardMain.getResources().getString(R.string.app_name) + "</font>"));

        super.onDrawerOpened(drawerView);
    }
}

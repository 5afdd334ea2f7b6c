/*
 * Toggles the drawerListRight panel of DashBoardMain's drawer layout on each click, closing it if
 * it is open and opening it otherwise.
 */
package com.sydeza.mtaxi;

import android.view.View;

class DrawerToggleClickListener implements View.OnClickListener {
    final   DashBoardMain dashBoardMain;

    DrawerToggleClickListener(DashBoardMain dashBoardMain) {

        this.dashBoardMain = dashBoardMain;
    }

    @Override
    public void onClick(View view) {
        try {
            if (dashBoardMain.drawerLayout.isDrawerOpen(dashBoardMain.drawerListRight)) {
                dashBoardMain.drawerLayout.closeDrawer(dashBoardMain.drawerListRight);
            } else {
                dashBoardMain.drawerLayout.openDrawer(dashBoardMain.drawerListRight);
            }
        } catch (Exception e) {
            // Any exception from the drawer calls is only printed, so a failed toggle leaves the
            // drawer as it was.
            e.printStackTrace();
        }

    }

}

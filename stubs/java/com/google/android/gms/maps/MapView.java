/* Stand-in for Google Maps (a renderer that cannot be had here): called members only. */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

/** A plain area where the map would be drawn; holds its GoogleMap. */
public class MapView extends View {

    private final GoogleMap map = new GoogleMap();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(232, 240, 226));
    }

    public GoogleMap getMap() {
        return map;
    }

    /**
     * Lifecycle calls do nothing here; the map exists from construction.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}

/*
 * Supplies AMap's custom info window: a fresh white, rounded text bubble for each marker titled
 * "1". It returns null for any other marker, and getInfoContents always returns null.
 */
package com.wellevio.android.sdk.realcarweb.realcarweblib.realcar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

/**
 * The info window of the route map: over the car marker (title "1") it tells how far the car still
 * has to drive (the marker's snippet, in metres). The start and end markers have none.
 */
public class HDInfoWindow implements AMap.InfoWindowAdapter {

    private final Context context;

    public HDInfoWindow(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        if (!"1".equals(marker.getTitle())) {
            return null;
        }
        TextView view = new TextView(context);
        view.setText(distanceText(marker.getSnippet()));
        view.setTextColor(Color.parseColor("#333333"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        float density = context.getResources().getDisplayMetrics().density;
        // Padding is 8dp at the sides and half that above and below, so 16px and 8px at density 2.
        int padding = (int) (8 * density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(4 * density);
        view.setBackground(background);
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Converts the snippet from metres to kilometres with one decimal: "12345" gives 12.345, shown
     * as 距离终点12.3公里. Null, empty or non-numeric text gives 运输中 instead.
     */
    static String distanceText(String meters) {
        if (TextUtils.isEmpty(meters)) {
            return "运输中";
        }
        try {
            float km = Float.parseFloat(meters) / 1000f;
            // Locale.CHINA fixes the decimal separator as a point, whatever the device locale.
            return String.format(java.util.Locale.CHINA, "距离终点%.1f公里", km);
        } catch (NumberFormatException e) {
            return "运输中";
        }
    }
}

/*
 * Reuses the logistics address screen's search and map, and adds a save button that returns one
 * place to the caller. Each search remembers its first result, and saving prefers the place the
 * user tapped and falls back to that first result. The picked place's title, province, city and
 * area codes and "longitude,latitude" go back as extras, after which the screen always closes.
 */
package com.melrenia.wellevio.authsdk.company;

import android.content.Intent;
import android.view.View;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.wellevio.android.sdk.chdeallib.common.activity.LogisticsPublishAddressActivity;

/**
 * Company address picker: the address search and map of the logistics address screen. Saving
 * returns the picked place (the tapped result, else the first one found) as "addressTitle",
 * "provincecode", "citycode", "countycode" and "addressCoordinate" ("longitude,latitude").
 */
public class AuthCompanyCertificationAddressActivity extends LogisticsPublishAddressActivity {

    /**
     * The first result of the latest search; it becomes null when that search found nothing, so a
     * stale place is never returned.
     */
    private PoiItem firstFound;

    @Override
    public void initListener() {
        super.initListener();
        // Set after super.initListener so this listener replaces any click handler the base screen
        // put on the button.
        findViewById(com.wellevio.android.sdk.chdeallib.R.id.right_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectPostion comes from the base screen; a tapped result wins over the first
                // one found.
                PoiItem picked = selectPostion != null ? selectPostion : firstFound;
                if (picked != null) {
                    Intent intent = new Intent();
                    intent.putExtra("addressTitle", picked.getTitle());
                    intent.putExtra("provincecode", picked.getProvinceCode());
                    intent.putExtra("citycode", picked.getCityCode());
                    intent.putExtra("countycode", picked.getAdCode());
                    // Longitude comes first, for example "120.1,30.2".
                    intent.putExtra("addressCoordinate", picked.getLatLonPoint().getLongitude() + "," + picked.getLatLonPoint().getLatitude());
                    setResult(RESULT_OK, intent);
                }
                // With nothing picked the screen still closes, and the caller gets the default
                // cancelled result with no data.
                finish();
            }
        });
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int code) {
        // The base screen handles the results first, then only the first-result fallback is
        // updated.
        super.onPoiSearched(poiResult, code);
        if (poiResult != null && poiResult.getPois() != null && !poiResult.getPois().isEmpty()) {
            firstFound = poiResult.getPois().get(0);
        } else {
            firstFound = null;
        }
    }
}

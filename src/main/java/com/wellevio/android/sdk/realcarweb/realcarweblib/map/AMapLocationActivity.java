package com.wellevio.android.sdk.realcarweb.realcarweblib.map;

import android.content.Intent;
import android.view.View;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.wellevio.android.sdk.chdeallib.common.activity.LogisticsPublishAddressActivity;

/**
 * Picks a place on the map: the address search and map of the logistics address screen. Saving
 * returns the picked place (the tapped result, else the first one found) as an AMap PoiItem under
 * "mapData".
 */
public class AMapLocationActivity extends LogisticsPublishAddressActivity {

    private PoiItem firstFound;

    @Override
    public void initListener() {
        super.initListener();
        findViewById(com.wellevio.android.sdk.chdeallib.R.id.right_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PoiItem picked = selectPostion != null ? selectPostion : firstFound;
                if (picked != null) {
                    setResult(RESULT_OK, new Intent().putExtra("mapData", picked));
                }
                finish();
            }
        });
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int code) {
        super.onPoiSearched(poiResult, code);
        if (poiResult != null && poiResult.getPois() != null && !poiResult.getPois().isEmpty()) {
            firstFound = poiResult.getPois().get(0);
        }
    }
}

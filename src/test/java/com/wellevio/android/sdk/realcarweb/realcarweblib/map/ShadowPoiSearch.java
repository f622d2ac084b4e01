package com.wellevio.android.sdk.realcarweb.realcarweblib.map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;

/**
 * AMap's place search asks AMap's own servers, which can't be had here: this shadow answers each search, as the SDK
 * does, on the main thread after the call, with the places the test sets and AMap's success code.
 */
@Implements(PoiSearch.class)
public class ShadowPoiSearch {

    static final ArrayList<PoiItem> places = new ArrayList<>();
    /** The words that the last search asked for. */
    public static String asked;

    private PoiSearch.Query query;
    private PoiSearch.SearchBound bound;
    private PoiSearch.OnPoiSearchListener listener;

    @Implementation
    protected void __constructor__(Context context, PoiSearch.Query query) {
        this.query = query;
    }

    @Implementation
    protected void setOnPoiSearchListener(PoiSearch.OnPoiSearchListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void setQuery(PoiSearch.Query query) {
        this.query = query;
    }

    @Implementation
    protected void setBound(PoiSearch.SearchBound bound) {
        this.bound = bound;
    }

    @Implementation
    protected void searchPOIAsyn() {
        asked = query.getQueryString();
        PoiResult result = PoiResult.createPagedResult(query, bound, null, null, 10, 1, new ArrayList<>(places));
        PoiSearch.OnPoiSearchListener to = listener;
        new Handler(Looper.getMainLooper()).post(() -> to.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS));
    }
}

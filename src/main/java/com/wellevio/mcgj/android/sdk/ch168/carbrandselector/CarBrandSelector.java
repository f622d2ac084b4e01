/*
 * Collects options for a car brand, series and model picker through chained setters, then launches
 * CarBrandSelectorActivity for a result with every option as an intent extra. A caller gets an
 * instance from init, sets what it needs in any order and calls start last. The result comes back
 * through the ActivityLauncher callback. Options left unset are still sent, either with their
 * defaults or as null strings.
 */
package com.wellevio.mcgj.android.sdk.ch168.carbrandselector;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.launcher.ActivityLauncher;

public class CarBrandSelector {
    private FragmentActivity mFragmentActivity;

    private boolean showBrandTotal = false;
    private boolean showSerieTotal = false;
    private boolean showModelTotal = false;

    /**
     * Sent as selector_level, with 3 used when the caller does not set it.
     */
    private int selectorLevel = 3;
    private boolean showCustom;
    /**
     * Default request paths for the three lists; each can be replaced through its matching setter
     * and is passed to the picker unchanged.
     */
    private String brandApi = "base/selectPbrand";
    private String serieApi = "base/selectPseries";
    private String modelApi = "base/selectModel";
    private String blankDataText;
    private String extraBrandParam;
    private String extraSerieParam;
    private String extraModelParam;
    private String pageTitle;
    /**
     * When true, start also replaces the activity transition with slide animations.
     */
    private boolean bottomeSheetEnable = false;

    private CarBrandSelector(FragmentActivity fragmentActivity) {
        mFragmentActivity = fragmentActivity;
    }

    /**
     * Each call makes an independent builder, so options from one launch never carry into another.
     */
    public static CarBrandSelector init(FragmentActivity fragmentActivity) {
        return new CarBrandSelector(fragmentActivity);
    }

    public CarBrandSelector setShowBrandTotal(boolean showBrandTotal) {
        this.showBrandTotal = showBrandTotal;
        return this;
    }

    public CarBrandSelector setShowSerieTotal(boolean showSerieTotal) {
        this.showSerieTotal = showSerieTotal;
        return this;
    }

    public CarBrandSelector setShowModelTotal(boolean showModelTotal) {
        this.showModelTotal = showModelTotal;
        return this;
    }

    public CarBrandSelector setSelectorLevel(int selectorLevel) {
        this.selectorLevel = selectorLevel;
        return this;
    }

    public CarBrandSelector setShowCustom(boolean showCustom) {
        this.showCustom = showCustom;
        return this;
    }

    public CarBrandSelector setBrandApi(String brandApi) {
        this.brandApi = brandApi;
        return this;
    }

    public CarBrandSelector setSerieApi(String serieApi) {
        this.serieApi = serieApi;
        return this;
    }

    public CarBrandSelector setModelApi(String modelApi) {
        this.modelApi = modelApi;
        return this;
    }

    public CarBrandSelector setBlankDataText(String blankDataText) {
        this.blankDataText = blankDataText;
        return this;
    }

    public CarBrandSelector setExtraBrandParam(String extraBrandParam) {
        this.extraBrandParam = extraBrandParam;
        return this;
    }

    public CarBrandSelector setExtraSerieParam(String extraSerieParam) {
        this.extraSerieParam = extraSerieParam;
        return this;
    }

    public CarBrandSelector setExtraModelParam(String extraModelParam) {
        this.extraModelParam = extraModelParam;
        return this;
    }

    public CarBrandSelector setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
        return this;
    }

    public CarBrandSelector setBottomeSheetEnable(boolean bottomeSheetEnable) {
        this.bottomeSheetEnable = bottomeSheetEnable;
        return this;
    }

    /**
     * The keys here must match what CarBrandSelectorActivity reads. The custom flag travels as
     * model_custom_model and the bottom sheet flag as bottom_sheet_enable, which differ from the
     * setter names.
     */
    public void start(ActivityLauncher.Callback callback) {
        ActivityLauncher.init(mFragmentActivity).startActivityForResult(new Intent(mFragmentActivity, CarBrandSelectorActivity.class)
                .putExtra("brand_show_total", showBrandTotal)
                .putExtra("serie_show_total", showSerieTotal)
                .putExtra("model_show_total", showModelTotal)
                .putExtra("selector_level", selectorLevel)
                .putExtra("model_custom_model", showCustom)
                .putExtra("brand_api", brandApi)
                .putExtra("serie_api", serieApi)
                .putExtra("blank_data_text", blankDataText)
                .putExtra("model_api", modelApi)
                .putExtra("extra_brand_param", extraBrandParam)
                .putExtra("extra_serie_param", extraSerieParam)
                .putExtra("extra_model_param", extraModelParam)
                .putExtra("page_title", pageTitle)
                .putExtra("bottom_sheet_enable", bottomeSheetEnable), callback);

        // overridePendingTransition only takes effect right after an activity is started, so this
        // call must stay after the launch. It applies to the hosting activity's transition into
        // the picker.
        if (bottomeSheetEnable) {
            mFragmentActivity.overridePendingTransition(R.anim.car_brand_selector_slide_in_bottom, R.anim.car_brand_selector_slide_out_top);
        }
    }
}

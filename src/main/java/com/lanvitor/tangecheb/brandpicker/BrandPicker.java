/*
 * Launches the brand and series picker screen for a result, and later turns the result intent's
 * extras into a callback. A static flag allows only one picker between a `from` call and its
 * `start`: `from` sets the flag and `start` clears it after launching. The launch goes through the
 * Activity if one was given, else through the Fragment if it is attached, else through the Context
 * if it is an Activity. `handleActivityResult` reads the four RESULT_ keys and passes them on in
 * the order code, name, series code, series name.
 */
package com.lanvitor.tangecheb.brandpicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lanvitor.tangecheb.brandpicker.ui.BrandPickerActivity;

/**
 * 选择品牌车系组件入口类
 */

public class BrandPicker {
    private static final String ERROR_INIT = "Try to int Picker which had already been init before!";
    private static final String ERROR_NO_MODELCODE = "please set modelCode";

    private Activity mActivity;
    private Fragment mFragment;
    private Context mContext;
    private int mMode;
    private boolean mIsNewCar;
    /**
     * Static, so it is shared by every instance. It is true from a `from` call until that picker's
     * `start` returns.
     */
    private static boolean mIsInitedPicker;


    /**
     * Keys read from the result intent's extras in handleActivityResult; a missing key yields null
     * for that argument.
     */
    public final static String RESULT_BRANDNAME = "brandName";//品牌名称
    public final static String RESULT_BRANDCODE = "brandCode";//品牌code
    public final static String RESULT_SERIESNAME = "seriesName";//车系名称
    public final static String RESULT_SERIESCODE = "seriesCode";//车系code

    public final static String EXTRA_MODE = "mode";//获取品牌车系的接口模式

    public final static String EXTRA_ISNEW = "isNew";//是否在卖新车

    public static final int MODE_CARLIST = 1;//车源端车选车模式

    public static final int MODE_INTENTION = 2;//成交意向模式

    public BrandPicker(Activity activity) {
        this.mActivity = activity;
        this.mContext = activity;
    }

    public BrandPicker(Fragment fragment) {
        this.mFragment = fragment;
        this.mContext = fragment.getActivity();
    }

    public BrandPicker(Context context) {
        this.mContext = context;
    }

    /**
     * Calling `from` again before `start` throws ExceptionInInitializerError, for example
     * `from(a)` then `from(b)`; the same check guards all three overloads.
     */
    public static BrandPicker from(Activity activity) {
        if (mIsInitedPicker) {
            throw new ExceptionInInitializerError(ERROR_INIT);
        }
        mIsInitedPicker = true;
        return new BrandPicker(activity);
    }

    public static BrandPicker from(Fragment fragment) {
        if (mIsInitedPicker) {
            throw new ExceptionInInitializerError(ERROR_INIT);
        }
        mIsInitedPicker = true;
        return new BrandPicker(fragment);
    }

    public static BrandPicker from(Context activity) {
        if (mIsInitedPicker) {
            throw new ExceptionInInitializerError(ERROR_INIT);
        }
        mIsInitedPicker = true;
        return new BrandPicker(activity);
    }

    /**
     * The flag is cleared only after startPicker returns, so if the launch throws, the next `from`
     * also throws.
     */
    public void start(int requestCode) {
        startPicker(BrandPickerActivity.newIntent(mContext), requestCode);
        mIsInitedPicker = false;

    }

    /**
     * If mActivity is null, the fragment is detached and mContext is not an Activity, nothing is
     * launched and no error is raised.
     */
    private void startPicker(Intent intent, int requestCode) {
        if (mActivity == null) {
            if (mFragment != null && mFragment.getActivity() != null) {
                mFragment.startActivityForResult(intent, requestCode);
            } else if (mContext instanceof Activity) {
                ((Activity) mContext).startActivityForResult(intent, requestCode);
            }
        } else {
            mActivity.startActivityForResult(intent, requestCode);
        }
    }


    /**
     * resultCode is not checked. Nothing happens if the callback or data is null. Any exception
     * raised while reading, such as a NullPointerException when getExtras returns null, goes to
     * onBrandPickerError instead.
     */
    public static void handleActivityResult(int resultCode, Intent data, BrandPickerCallBack callback) {
        if (callback != null && data != null) {
            try {
                Bundle bundle = data.getExtras();
                String brandName = bundle.getString(RESULT_BRANDNAME);
                String brandCode = bundle.getString(RESULT_BRANDCODE);
                String seriesCode = bundle.getString(RESULT_SERIESCODE);
                String seriesName = bundle.getString(RESULT_SERIESNAME);
                callback.onBrandPickerSuccess(brandCode, brandName, seriesCode, seriesName);

            } catch (Exception e) {
                callback.onBrandPickerError(e);

            }
        }
    }
}

package com.wellevio.mcgj.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.wellevio.android.sdk.chdeallib.entity.ChooseCouponBean;
import com.wellevio.android.sdk.chdeallib.entity.DealSdkTicketBean;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;

import java.util.HashMap;

/**
 * Lets the user pick a coupon for a job (type: the chooser's FromType, e.g. "2" for find-car) with
 * the coupon in use (couponId) marked, and hands the choice back to the listener with the number
 * of coupons applied (1 for a choice, 0 when the user dropped the coupon). Needs a FragmentActivity
 * as context: a headless fragment receives the chooser's result.
 */
public class ChooseCouponService {
    private static final String FRAGMENT_TAG = "ChooseCouponService";
    private static final int REQUEST_CODE_CHOOSE_COUPON = 0x3c01;
    /** The deal library's chooser screen, named so that this service does not wait on that library's build. */
    private static final String CHOOSER_ACTIVITY = "com.wellevio.android.sdk.chdeallib.deal.activity.ChooseCouponActivity";
    /** The chooser's result extra (ChooseCouponActivity.RESULTDATA). */
    private static final String RESULT_DATA = "model";
    private static ChooseCouponService instance;

    public static synchronized ChooseCouponService getInstance() {
        if (instance == null) {
            instance = new ChooseCouponService();
        }
        return instance;
    }

    public void chooseCoupon(Context context, String type, String couponId, ChDealLibConfigure.OnChooseCouponLinstener listener) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        int fromType;
        try {
            fromType = Integer.parseInt(type);
        } catch (NumberFormatException e) {
            return;
        }
        HashMap<String, Object> data = new HashMap<>();
        if (!TextUtils.isEmpty(couponId)) {
            data.put("couponsId", couponId);
        }
        ResultFragment fragment = new ResultFragment();
        fragment.fromType = fromType;
        fragment.data = data;
        fragment.listener = listener;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    public static class ResultFragment extends Fragment {
        int fromType;
        HashMap<String, Object> data;
        ChDealLibConfigure.OnChooseCouponLinstener listener;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (listener == null) {
                // Recreated by the system without a caller: nothing to answer.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            Intent intent = new Intent().setClassName(requireContext(), CHOOSER_ACTIVITY);
            intent.putExtra("fromType", fromType);
            intent.putExtra("data", data);
            startActivityForResult(intent, REQUEST_CODE_CHOOSE_COUPON);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent intent) {
            super.onActivityResult(requestCode, resultCode, intent);
            if (requestCode != REQUEST_CODE_CHOOSE_COUPON) {
                return;
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (resultCode != Activity.RESULT_OK || listener == null) {
                return;
            }
            ChooseCouponBean.ListBean chosen = intent == null ? null
                    : (ChooseCouponBean.ListBean) intent.getSerializableExtra(RESULT_DATA);
            if (chosen == null) {
                listener.onChooseCoupon(new DealSdkTicketBean.LBean(), 0);
            } else {
                Gson gson = new Gson();
                JsonObject coupon = gson.toJsonTree(chosen).getAsJsonObject();
                // the chooser's coupon names its amount face; the jobs read a coupon's amount as surplus
                coupon.addProperty("surplus", chosen.getFace());
                listener.onChooseCoupon(gson.fromJson(coupon, DealSdkTicketBean.LBean.class), 1);
            }
        }
    }
}

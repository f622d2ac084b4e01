/*
 * A dialog fragment that inflates the car-manager layout with the library's dialog theme and
 * closes when its close icon is tapped. Its show override adds it through a transaction committed
 * with state loss allowed, so showing it after the host has saved its state does not throw,
 * although the dialog may not be restored later.
 */
package com.wellevio.android.sdk.chdeallib.member.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.wellevio.android.sdk.chdeallib.R;

/**
 * 车管家弹窗
 */

public class CarManagerDialogFragment extends DialogFragment {

    private ImageView mCloseIv;

    /**
     * Every call returns a new instance with no arguments.
     */
    public static CarManagerDialogFragment getInstance() {
        CarManagerDialogFragment fragment = new CarManagerDialogFragment();
        return fragment;
    }

    @Override
    public int getTheme() {
        return R.style.ViewsBaseDialogFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog attaches the returned view itself.
        View view = inflater.inflate(R.layout.dealsdk_car_manager_dialog, container, false);
        initView(view);
        return view;
    }

    private void initView(View dialogView) {
        // The view is not attached yet, so getRootView returns the inflated view and the lookup
        // searches only this layout.
        mCloseIv = dialogView.getRootView().findViewById(R.id.dialog_content_close_iv);
        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CarManagerDialogFragment.this.dismiss();
            }
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // A plain commit would throw IllegalStateException once the host has saved its state. This
        // call skips that check instead.
        ft.commitAllowingStateLoss();
    }
}

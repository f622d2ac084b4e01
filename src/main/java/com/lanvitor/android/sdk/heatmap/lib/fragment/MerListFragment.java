/*
 * Platform ListFragment base that hooks its created view through HookHelper.hookFragmentView when
 * HeatMapHelper.checkFragment accepts this fragment; list behaviour itself is inherited unchanged.
 */
package com.lanvitor.android.sdk.heatmap.lib.fragment;

import android.app.ListFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvitor.android.sdk.heatmap.lib.HeatMapHelper;
import com.lanvitor.android.sdk.heatmap.lib.util.HookHelper;

public class MerListFragment extends ListFragment implements IMerFragment {
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (HeatMapHelper.checkFragment(this)) {
            HookHelper.hookFragmentView(this, view);
        }
    }
}

/*
 * Support-library ListFragment base: in onViewCreated it asks HeatMapHelper.checkFragmentV4 about
 * this fragment and, on approval, lets HookHelper.hookFragmentView hook the new view.
 */
package com.lanvitor.android.sdk.heatmap.lib.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.view.View;

import com.lanvitor.android.sdk.heatmap.lib.HeatMapHelper;
import com.lanvitor.android.sdk.heatmap.lib.util.HookHelper;

public class MerListFragmentV4 extends ListFragment implements IMerFragment {
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (HeatMapHelper.checkFragmentV4(this)) {
            HookHelper.hookFragmentView(this, view);
        }
    }
}

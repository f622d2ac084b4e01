package com.wellevio.mcgj.android.sdk.store.fragment;

import android.os.Bundle;

/**
 * The salespeople not shown in the shop (is_show "0"): the same cards as the shown tab.
 */
public class SalePeopleNoShowFragment extends SalePeopleShowFragment {

    public static SalePeopleNoShowFragment newInstance() {
        SalePeopleNoShowFragment fragment = new SalePeopleNoShowFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected String isShow() {
        return "0";
    }
}

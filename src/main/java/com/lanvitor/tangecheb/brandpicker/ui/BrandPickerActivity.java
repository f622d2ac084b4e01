/*
 * Hosts the brand picker screen. onCreate inflates the layout, binds the title bar and registers a
 * custom pinyin dictionary. initView then sets the title and navigation icon and places a
 * BrandPickerFragment into fl_container with a fixed token and shop code. newIntent only builds an
 * explicit intent for this activity, with no extras.
 */
package com.lanvitor.tangecheb.brandpicker.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.pinyinhelper.PinyinMapDict;
import com.lanvitor.android.sdk.sdkbase.SdkSupportActivity;
import com.lanvitor.segment.titlebar.TitleBar;
import com.lanvitor.tangecheb.brandpicker.R;

import java.util.HashMap;
import java.util.Map;

/**
 * file name: BrandPickerActivity
 */
public class BrandPickerActivity extends SdkSupportActivity {
    public static Intent newIntent(Context context) {
        return new Intent(context, BrandPickerActivity.class);
    }

    @BindView(R.id.titlebar)
    TitleBar mTitlebar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.brandpicker_activity_brandpicker);
        // Binding must follow setContentView, or mTitlebar is not found and initView fails on it.
        ButterKnife.bind(this);
        // The dictionary is registered before the fragment is added, so these multi-character
        // words are read with 长 as CHANG when brand names are indexed. The fragment registers the
        // same mapping again in its own onCreateView.
        Pinyin.init(Pinyin.newConfig()
                .with(new PinyinMapDict() {

                    @Override
                    public Map<String, String[]> mapping() {
                        HashMap<String, String[]> map = new HashMap<>();
                        map.put("长安", new String[]{"CHANG", "AN"});
                        map.put("长城", new String[]{"CHANG", "CHENG"});
                        map.put("长安商用", new String[]{"CHANG", "AN"});
                        return map;
                    }
                }));
        initView();


    }

    private void initView() {
        mTitlebar.setTitle(R.string.brandpicker_title);
        mTitlebar.setNavigationIcon();



        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace, not add: after the activity is recreated, the restored fragment in fl_container
        // is swapped out instead of a second one being stacked over it.
        ft.replace(R.id.fl_container, BrandPickerFragment.newInstance("YOUR_TOKEN", "002166"));
        ft.commit();


    }






}

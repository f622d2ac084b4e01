/*
 * Hosts the car-search fragment inside main_root, replacing any fragment already there. The
 * fragment is created with a back listener that finishes this activity.
 */
package com.wellevio.mcgj.activity;

import android.os.Bundle;
import android.view.View;

import com.wellevio.android.sdk.chdeallib.findcar.fragment.FindCarFragment;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.ch168module.activity.V40ObvaVo168Activity;

public class V40FindCarActivity extends V40ObvaVo168Activity {
    private FindCarFragment fragment1;

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_find_car_layout2);
        fragment1 = FindCarFragment.getInstanceBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.main_root, fragment1).show(fragment1).commit();
    }
}

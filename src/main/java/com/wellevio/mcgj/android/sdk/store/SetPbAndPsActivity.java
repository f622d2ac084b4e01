/*
 * Presents a settings menu with two rows, one opening SetPbActivity and the other opening
 * SetPsActivity. It registers with the default EventBus in onCreate and unregisters in onDestroy.
 * On a SetPbPsEvent it finishes on the main thread, so a successful save in SetPbActivity, which
 * posts that event, also closes this menu.
 */
package com.wellevio.mcgj.android.sdk.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseActivity;
import com.wellevio.mcgj.android.sdk.store.bean.SetPbPsEvent;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;
import com.wellevio.mcgj.mcgjcouponbusiness.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetPbAndPsActivity extends McgjBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pb_ps_layout);
        initHeader();
        initView();
        setLinstener();
        // Registered so the subscriber method below receives events while this screen exists; the
        // unregister in onDestroy must match it.
        EventBus.getDefault().register(this);
    }

    private void initHeader() {

        McgjCommonTitleView.CommonTitleViewBuilder.newBuilder(findViewById(R.id.rl_base_common_title_view))
                .setTitleContent("设置")
                .showBackButton(true)
                .setListener(new McgjCommonTitleView.CommonTitleListener() {

                    @Override
                    public void onCallBackListener() {
                        finish();
                    }
                })
                .build();
    }

    private void initView() {

    }

    private void setLinstener() {
        findViewById(R.id.rl1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SetPbAndPsActivity.this, SetPbActivity.class));
            }
        });
        findViewById(R.id.rl2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SetPbAndPsActivity.this, SetPsActivity.class));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from holding this finished activity and delivering events to
        // it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode makes finish run on the UI thread, whatever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SetPbPsEvent event) {
        finish();
    }

}

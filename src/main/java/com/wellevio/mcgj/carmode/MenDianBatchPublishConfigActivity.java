/*
 * Lets the user pick one of two batch publish modes and hands the choice back to the calling
 * screen. The starting mode comes from the intent extra batchPublishMode. Two rows switch it
 * between 2 and 1 and move a check mark to the chosen row. The title button passes the current
 * mode to the presenter. setModeSuccess then returns that mode as a RESULT_OK extra and closes the
 * screen.
 */
package com.wellevio.mcgj.carmode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.common.BaseScrollViewActivity;
import com.wellevio.mcgj.mvp.contact.ModelSaleContract;
import com.wellevio.mcgj.mvp.impl.presenter.BatchPublishConfigPresenterImpl;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

public class MenDianBatchPublishConfigActivity extends BaseScrollViewActivity implements View.OnClickListener, ModelSaleContract.IBatchPublishConfigView {

    private ImageView mIvCover;
    private ImageView mIvAdd;
    private ModelSaleContract.IBatchPublishConfigPresenter mPresenter;
    private int batchPublishMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The click handler reads batchPublishMode only when tapped, so it sends the mode set by
        // the last row click, not the starting value.
        setContentViewAndInitTitle("设置", R.layout.activity_center_batch_publish_config, true,"完成",0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.setBatchPublishMode(batchPublishMode);
            }
        },null);
        // bindView has to run before initView, because initView uses mIvAdd and mIvCover to show
        // the starting mark.
        bindView();
        initView();
    }

    private void initView() {
        batchPublishMode=getIntent().getExtras().getInt("batchPublishMode");

        findViewById(R.id.rl_cover).setOnClickListener(this);
        findViewById(R.id.rl_add).setOnClickListener(this);

        // Mode 1 marks the add row and mode 2 the cover row. Any other value leaves both marks as
        // the layout defines them.
        if (batchPublishMode ==1) {
            mIvAdd.setVisibility(View.VISIBLE);
        }else if (batchPublishMode ==2){
            mIvCover.setVisibility(View.VISIBLE);
        }
        mPresenter = new BatchPublishConfigPresenterImpl(this);
    }

    private void bindView() {
        mIvCover = (ImageView) findViewById(R.id.iv_cover);
        mIvAdd = (ImageView) findViewById(R.id.iv_add);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_cover:
                MobStat.onEvent("MCGJ_ONSALE_CAR_BATCH_SETCOVER");
                mIvCover.setVisibility(View.VISIBLE);
                mIvAdd.setVisibility(View.GONE);
                // Clicking the cover row sets mode 2 and hides the add mark, so only one mark
                // shows at a time.
                batchPublishMode =2;
                break;
            case R.id.rl_add:
                MobStat.onEvent("MCGJ_ONSALE_CAR_BATCH_SETINCREASE");
                mIvAdd.setVisibility(View.VISIBLE);
                mIvCover.setVisibility(View.GONE);
                batchPublishMode =1;
                break;
        }
    }

    @Override
    public void setModeSuccess() {
        // Sends back the field's current value under the same key batchPublishMode that the screen
        // was opened with, so the caller reads it the same way.
        setResult(RESULT_OK, new Intent().putExtra("batchPublishMode", batchPublishMode));
        finish();
    }

    @Override
    public void showStart(String tag) {
        showLoading("提交中...");
    }
}

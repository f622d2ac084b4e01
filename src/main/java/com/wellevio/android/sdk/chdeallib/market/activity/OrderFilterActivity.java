/*
 * Lets the user pick order tags in a four-column grid and returns the choice to the caller. Tags
 * arrive as a serializable list under "list" and are copied into mData. That list is handed to the
 * adapter and changed in place by every click handler. Item 0 is exclusive: choosing it clears all
 * others, and choosing any other item clears it. Confirming returns the chosen getV values joined
 * by commas, together with the whole list and its flags.
 */
package com.wellevio.android.sdk.chdeallib.market.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseActivity;
import com.wellevio.android.sdk.chdeallib.entity.OrderCenterCountBean;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.android.sdk.chdeallib.view.RecycleViewItemLine;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseQuickAdapter;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class OrderFilterActivity extends BaseActivity implements View.OnClickListener {

    private BaseQuickAdapter mAdapter;

    /**
     * Backing list given to the adapter; handlers change its flags and then call
     * notifyDataSetChanged to redraw.
     */
    private ArrayList<OrderCenterCountBean.TagListBean> mData = new ArrayList<>();

    private RecyclerView mRecyclerView;

    private TextView rightTvMcgj;

    private TextView rightTvCh;

    @Override
    public void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The incoming beans carry their isChoose flags, so a selection sent by the caller
            // appears already chosen.
            ArrayList<OrderCenterCountBean.TagListBean> list = (ArrayList<OrderCenterCountBean.TagListBean>) getIntent().getExtras().getSerializable("list");
            mData.addAll(list);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_activity_order_filter_layout;
    }

    @Override
    public void initView(View view) {
        setTitleTxt("筛选");

        mRecyclerView = findViewById(R.id.recycler_view);

        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));

        mRecyclerView.addItemDecoration(new RecycleViewItemLine(this, 0, SizeUtils.dp2px(10), getResources().getColor(R.color.real_car_white)));

        // Each cell shows getT, with blue styling when chosen and gray otherwise.
        mAdapter = new BaseQuickAdapter<OrderCenterCountBean.TagListBean, BaseViewHolder>(R.layout.dealsdk_order_filter_item_layout, mData) {
            @Override
            protected void convert(BaseViewHolder helper, OrderCenterCountBean.TagListBean item) {
                helper.setText(R.id.text, item.getT());
                if (item.isChoose()) {
                    helper.setBackgroundRes(R.id.text, R.drawable.realsdk_deal_tag_blue_bg_8_for_order);
                    helper.setTextColor(R.id.text, getResources().getColor(R.color.deal_sdk_car_setting_0055FF));
                } else {
                    helper.setBackgroundRes(R.id.text, R.drawable.realsdk_deal_tag_gray_bg_8_for_order);
                    helper.setTextColor(R.id.text, getResources().getColor(R.color.dealsdk_base_text_title));
                }
            }
        };
        mRecyclerView.setAdapter(mAdapter);



    }

    @Override
    public void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping item 0 clears every tag before the toggle below. For example, with items
                // 2 and 3 chosen, tapping 0 leaves only item 0 chosen.
                if (position == 0){
                    for (OrderCenterCountBean.TagListBean tagListBean : mData) {
                        tagListBean.setChoose(false);
                    }
                }else {
                    if (mData.size() > 0) {
                        // Any other tap first clears item 0, so it is never chosen together with
                        // other tags.
                        mData.get(0).setChoose(false);
                    }
                }
                // The toggle runs after the clearing. Tapping item 0 therefore always leaves it
                // chosen, even if it was chosen before, while other items flip on and off.
                mData.get(position).setChoose(!mData.get(position).isChoose());
                mAdapter.notifyDataSetChanged();
                setRightBtn();
            }
        });

        // Only source values 1 and 2 change the bars; any other value leaves the layout's own
        // visibility.
        if (ChDealLibConfigure.newInstance().getFromSource() == 1) {
            // 从车行进来
            findViewById(R.id.bottom_layout_mcgj).setVisibility(View.GONE);
            findViewById(R.id.bottom_layout_ch).setVisibility(View.VISIBLE);

        } else if (ChDealLibConfigure.newInstance().getFromSource() == 2) {
            // 从买车管家进来
            findViewById(R.id.bottom_layout_mcgj).setVisibility(View.VISIBLE);
            findViewById(R.id.bottom_layout_ch).setVisibility(View.GONE);
        }

        // Both bars get the same reset and view buttons, and all four route to onClick by id.
        TextView submitBtn = (TextView) findViewById(R.id.submit_btn);
        TextView submitBtn1 = (TextView) findViewById(R.id.submit_btn1);
        submitBtn.setText("重置");
        submitBtn1.setText("重置");
        submitBtn.setOnClickListener(this);
        submitBtn1.setOnClickListener(this);

        rightTvMcgj = findViewById(R.id.determine_submit_btn);
        rightTvCh = findViewById(R.id.determine_submit_btn1);

        // Runs after both view buttons are assigned, because setRightBtn writes to them.
        setRightBtn();
        rightTvMcgj.setOnClickListener(this);
        rightTvCh.setOnClickListener(this);
    }

    /**
     * Sums getCount over chosen tags. For example, chosen tags with counts 5 and 3 give "查看(8条)".
     * A sum of 0 shows the plain label, including when every chosen tag has count 0.
     */
    private void setRightBtn(){
        if (mData != null) {
            int size = 0;
            for (OrderCenterCountBean.TagListBean tagListBean : mData) {
                if (tagListBean.isChoose()) {
                    size += tagListBean.getCount();
                }
            }
            if (size > 0) {
                rightTvMcgj.setText("查看(" + size + "条)");
                rightTvCh.setText("查看(" + size + "条)");
            } else {
                rightTvMcgj.setText("查看");
                rightTvCh.setText("查看");
            }
        }
    }

    @Override
    protected void requestApi() {

    }

    @Override
    public void onClick(View v) {
        // Reset clears every flag but keeps the screen open.
        if(v.getId() == R.id.submit_btn || v.getId() == R.id.submit_btn1){
            for (OrderCenterCountBean.TagListBean tagListBean : mData) {
                tagListBean.setChoose(false);
            }
            mAdapter.notifyDataSetChanged();
            setRightBtn();
        }else if(v.getId() == R.id.determine_submit_btn || v.getId() == R.id.determine_submit_btn1){
            // 确定 筛选
            StringBuilder  stringBuilder = new StringBuilder();
            for (OrderCenterCountBean.TagListBean tagListBean : mData) {
                if (tagListBean.isChoose()){
                stringBuilder.append(tagListBean.getV());
                stringBuilder.append(",");
                }
            }
            // Drops the trailing comma, so chosen values "a" and "b" give "a,b" rather than
            // "a,b,". With nothing chosen, the result is an empty string.
            if (stringBuilder.length() > 1){
                stringBuilder.delete(stringBuilder.length() - 1,stringBuilder.length());
            }

            String result = stringBuilder.toString();

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The caller gets the full list with its selection flags, alongside the comma-joined
            // result.
            bundle.putSerializable("list",mData);
            intent.putExtras(bundle);
            intent.putExtra("result",result);
            setResult(Activity.RESULT_OK,intent);

            finish();
        }
    }
}

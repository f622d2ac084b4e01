/*
 * Presents fund-flow filter options as a four-column grid of single-choice buttons and returns the
 * chosen one to the caller. onCreate takes the preselected type from the extras and wires the
 * grid, a reset button, a confirm button and two close areas, then getData posts a
 * myMoneyListParams request. The first option group in the reply fills the grid, and the option
 * whose value matches type is marked checked. Taps and reset change type and typeString, confirm
 * returns them with RESULT_OK, and closing leaves the result cancelled.
 */
package com.wellevio.paybag.activity.pay.money;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.paybag.R;
import com.wellevio.paybag.adapter.BaseAdapter;
import com.wellevio.paybag.adapter.ViewHolder;
import com.wellevio.paybag.base.V40ObvaVo168Activity;
import com.wellevio.paybag.bean.MoneyListFilterBean;
import com.wellevio.paybag.common.MvcDefaultAnotherAjaxCallBackString;
import com.wellevio.paybag.utils.NetWorkUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的资金流水筛选
 */
public class MyMoneyListFilterActivity extends V40ObvaVo168Activity {

    private RecyclerView mRecyclerView;
    private BaseAdapter<MoneyListFilterBean.LBeanX.LBean> mBaseAdapter;
    /**
     * Options of the first group in the reply; tap and reset uncheck every option before checking
     * at most one, keeping the choice single.
     */
    private List<MoneyListFilterBean.LBeanX.LBean> mData = new ArrayList<>();
    /**
     * Value of the selected option, sent back as "type"; reset sets it to 0 and typeString, the
     * option's label, to empty.
     */
    private int type = 0;
    private String typeString = "";
    private TextView type_txt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_money_list_filter_pay_bag);

        // 0 is RESULT_CANCELED; set up front so leaving by a close area or back returns cancelled
        // unless confirm replaces it.
        setResult(0);

        // getInt gives 0 when the extra is absent, the same value reset uses.
        if (getIntent().getExtras() != null) {
            type = getIntent().getExtras().getInt("type");
        }

        type_txt = (TextView) findViewById(R.id.type_txt);
        mRecyclerView = (RecyclerView) findViewById(R.id.m_recycler_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mBaseAdapter = new BaseAdapter<MoneyListFilterBean.LBeanX.LBean>(this, R.layout.my_money_list_filter_list_item_pay_bag, mData) {
            @Override
            protected void convert(ViewHolder holder, MoneyListFilterBean.LBeanX.LBean item) {
                TextView button1 = holder.getView(R.id.button_1);
                button1.setText(item.getT());
                // checked 0 gets the plain background and black text; any other value gets the
                // blue gradient and blue text.
                if (item.getChecked() == 0) {
                    button1.setBackgroundResource(R.drawable.shape_car_manager_dialog_store_house_bg_pay_bag);
                    button1.setTextColor(getResources().getColor(R.color.font_black_01));
                } else {
                    button1.setBackgroundResource(R.drawable.shape_my_money_list_filter_blue_gradient_pay_bag);
                    button1.setTextColor(getResources().getColor(R.color.common_blue_pay_bag));
                }
            }

        };
        mBaseAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListeners<MoneyListFilterBean.LBeanX.LBean>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, MoneyListFilterBean.LBeanX.LBean item, int position) {
                // Every option is unchecked first so only the tapped one stays checked.
                for (MoneyListFilterBean.LBeanX.LBean bean : mData) {
                    bean.setChecked(0);
                }
                // A position beyond mData skips the selection, leaving every option unchecked and
                // type unchanged.
                if (mData.size() > position) {
                    mData.get(position).setChecked(1);
                    type = mData.get(position).getV();
                    typeString = mData.get(position).getT();
                }
                mBaseAdapter.notifyDataSetChanged();
            }
        });

        mRecyclerView.setAdapter(mBaseAdapter);

        RelativeLayout layout_1 = (RelativeLayout) findViewById(R.id.layout_1);
        layout_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset clears the selection, sets type to 0 and typeString to empty, and keeps
                // the screen open.
                type = 0;
                typeString = "";
                for (MoneyListFilterBean.LBeanX.LBean bean : mData) {
                    bean.setChecked(0);
                }
                mBaseAdapter.notifyDataSetChanged();
            }
        });

        RelativeLayout layout_2 = (RelativeLayout) findViewById(R.id.layout_2);
        layout_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //传参
                Intent result = new Intent();
                // typeString is set by a tap, by reset, or when the loaded options match the
                // incoming type. A preselected type with no matching option is returned with typeString "".
                result.putExtra("type", type);
                result.putExtra("typeString", typeString);
                setResult(-1, result);
                finish();
            }
        });

        RelativeLayout layout_finish = (RelativeLayout) findViewById(R.id.layout_finish);
        // Both close areas finish without a new result, so the caller gets the RESULT_CANCELED set
        // in onCreate.
        layout_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        RelativeLayout layout_finishTop = (RelativeLayout) findViewById(R.id.layout_finishTop);
        layout_finishTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        showLoadingDialog("1");
        getData();

    }

    private void getData() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("c", "my");
        params.put("m", "myMoneyListParams");

        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(MyMoneyListFilterActivity.this) {
            @Override
            public void success(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // "l" is read as text and parsed by Gson; a missing "l" gives an empty string,
                    // which Gson turns into null, caught by the check below.
                    String l = jsonObject.optString("l");
                    MoneyListFilterBean myClassBean = new Gson().fromJson(l, MoneyListFilterBean.class);
                    if (myClassBean != null && myClassBean.getL() != null && !myClassBean.getL().isEmpty()) {
                        // Only the first group is used: its title goes to type_txt and its options
                        // replace mData.
                        MoneyListFilterBean.LBeanX bean = myClassBean.getL().get(0);
                        if (bean != null) {
                            type_txt.setText(bean.getT());
                            // When the group has no options, mData keeps what it held before.
                            if (bean.getL() != null && !bean.getL().isEmpty()) {
                                mData.clear();
                                mData.addAll(bean.getL());
                                for (MoneyListFilterBean.LBeanX.LBean lBean : mData) {
                                    // The first option whose value equals the incoming type is
                                    // checked and its label saved; with type 3 and options valued
                                    // 0, 3 and 5, the second one is checked. With no match,
                                    // nothing is checked and typeString is unchanged.
                                    if (lBean.getV() == type) {
                                        lBean.setChecked(1);
                                        typeString = lBean.getT();
                                        break;
                                    }
                                }

                            }
                        }
                    }
                    // Notified even when nothing was loaded, so the grid redraws whatever mData
                    // holds.
                    mBaseAdapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Only hitLoading is overridden here, so a failed request is handled by the base
            // callback alone.
            @Override
            public void hitLoading() {
                hideLoadingDialog();
            }

        });

    }

}

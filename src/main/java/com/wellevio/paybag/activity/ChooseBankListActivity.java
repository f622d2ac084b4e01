/*
 * Bank picker screen: it sets up an indexed bank list, then requests the supported banks from the
 * server. The response fills a hot-bank grid header and the full list. Choosing a bank from the
 * grid, the list or the search screen ends the activity with RESULT_OK and the chosen BankBean
 * under the "bankBean" extra. The search screen receives the flattened bankBeanList, and its
 * result intent is passed straight back to this activity's caller.
 */
package com.wellevio.paybag.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.paybag.R;
import com.wellevio.android.sdk.chdeallib.deal.adapter.BankListAdapter;
import com.wellevio.paybag.adapter.BaseAdapter;
import com.wellevio.paybag.base.V40ObvaVo168Activity;
import com.wellevio.paybag.bean.AllBankBean;
import com.wellevio.paybag.bean.BankBean;
import com.wellevio.paybag.common.MvcDefaultAnotherAjaxCallBackString;
import com.wellevio.paybag.utils.NetWorkUtils;
import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableAdapter;
import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableHeaderAdapter;
import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableLayout;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ChooseBankListActivity extends V40ObvaVo168Activity {
    private BankListAdapter<BankBean> mAdapter;

    private IndexableLayout indexableLayout;

    /**
     * Flat list of every bank from all groups of the last successful response. It starts empty, so
     * opening search before the response arrives passes an empty list.
     */
    private ArrayList<BankBean> bankBeanList = new ArrayList<>();

    /**
     * Request code used to recognise the search screen's result in onActivityResult.
     */
    private static final int REQUEST_CODE_TO_SEARCH = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_bag_activity_choose_bank_layout);

        // initView runs first so the adapter is already attached to the layout when the request's
        // success callback fills it.
        initView();
        initData();
    }

    private void initView() {
        showBackButton();
        findViewById(R.id.leftButton).setBackgroundDrawable(getResources().getDrawable(R.drawable.v40_title_back_pay_bag));

        showTitle("选择银行");


        indexableLayout = (IndexableLayout) findViewById(R.id.indexable_layout);
        indexableLayout.setLayoutManager(new LinearLayoutManager(this));
        indexableLayout.setIndexBarVisibility(true);

        // The indexed adapter only asks for the display text of each entry, which here is the bank
        // name.
        mAdapter = new BankListAdapter<BankBean>(this) {
            @Override
            public String getContent(RecyclerView.ViewHolder holder, BankBean entity) {
                return entity.getBankName();
            }
        };

        mAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<BankBean>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, BankBean entity) {
                if (entity != null) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bankBean", entity);
                    intent.putExtras(bundle);
                    // Same result format as the hot grid and the search screen: RESULT_OK with the
                    // bean under "bankBean".
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });

        indexableLayout.setAdapter(mAdapter);

        findViewById(R.id.search_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChooseBankListActivity.this, SearchBankListActivity.class);
                // The flat list travels as a Serializable extra, and the search screen reads it
                // back under "list".
                intent.putExtra("list", bankBeanList);
                startActivityForResult(intent, REQUEST_CODE_TO_SEARCH);
            }
        });

    }

    /**
     * Adds a header section indexed by the star and titled with name. Each bind receives one inner
     * list of entity, and requestData passes a single inner list, the hot banks, which is drawn as
     * a nested grid.
     */
    private void addHeaderView(String name, final List<List<BankBean>> entity) {
        IndexableHeaderAdapter<List<BankBean>> hotAdapter = new IndexableHeaderAdapter<List<BankBean>>("★", name, entity) {
            private static final int TYPE = 1;

            @Override
            public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
                return new ViewHolder(LayoutInflater.from(ChooseBankListActivity.this).inflate(R.layout.pay_bag_header_choose_bank_layout, parent, false));
            }

            @Override
            public void onBindContentViewHolder(RecyclerView.ViewHolder holder, List<BankBean> entity) {
                ViewHolder viewHolder = (ViewHolder) holder;

                // Every bind creates a fresh 4-column grid layout manager and adapter for the
                // inner list.
                viewHolder.mRecyclerView.setLayoutManager(new GridLayoutManager(ChooseBankListActivity.this, 4));

                final BaseAdapter<BankBean> mBaseAdapter = new BaseAdapter<BankBean>(ChooseBankListActivity.this, R.layout.pay_bag_item_choose_hot_bank_layout, entity) {
                    @Override
                    protected void convert(com.wellevio.paybag.adapter.ViewHolder holder, BankBean item) {
                        holder.setText(R.id.pb_name_tv, item.getBankName());
                        ImageView icon_iv = (ImageView) holder.getView(R.id.car_icon_iv);
                        // Picasso is skipped when the bank has no icon URL.
                        if (!TextUtils.isEmpty(item.getIconUrl())) {
                            Picasso.with(ChooseBankListActivity.this).load(item.getIconUrl()).into(icon_iv);
                        }
                    }
                };

                mBaseAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListeners<BankBean>() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder, BankBean item, int position) {
                        // Here entity is the inner list from the bind parameter, so position
                        // indexes the tapped grid cell.
                        BankBean bankBean = entity.get(position);
                        if (bankBean != null) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bankBean", bankBean);
                            intent.putExtras(bundle);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    }
                });

                viewHolder.mRecyclerView.setAdapter(mBaseAdapter);

            }

            @Override
            public int getItemViewType() {
                return TYPE;
            }

            class ViewHolder extends RecyclerView.ViewHolder {

                private RecyclerView mRecyclerView;

                ViewHolder(View view) {
                    super(view);
                    mRecyclerView = (RecyclerView) view.findViewById(R.id.m_recycler_view);
                }
            }
        };

        indexableLayout.addHeaderAdapter(hotAdapter);

    }

    private void initData() {
        // The loading dialog is hidden again by hitLoading or onFailure in the request callback.
        showLoadingDialog("1");
        requestData();
    }

    private void requestData() {
        Map<String, Object> request = new HashMap<>();
        request.put("c", "my");
        request.put("m", "getSupportBankList");

        NetWorkUtils.post("", request, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // The bank data arrives as a JSON string under key l and is parsed a second
                    // time by Gson into AllBankBean. A missing or empty l gives an empty string,
                    // so nothing on screen changes.
                    String list = jsonObject.optString("l");
                    if (!TextUtils.isEmpty(list)) {
                        AllBankBean allBankBean = new Gson().fromJson(list, AllBankBean.class);
                        if (allBankBean != null) {

                            List<List<BankBean>> entities = new ArrayList<>();
                            entities.add(allBankBean.getHot());
                            // Each successful response adds another hot header; requestData runs
                            // once, from onCreate.
                            addHeaderView("热门银行", entities);
                            // Cleared before refilling, so the groups are flattened into one list
                            // without entries left from an earlier response.
                            bankBeanList.clear();
                            for (AllBankBean.BankListBean bankListBean : allBankBean.getList()) {
                                bankBeanList.addAll(bankListBean.getList());
                            }
                            if (null != mAdapter) {
                                mAdapter.setDatas(bankBeanList);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Parse errors are printed and swallowed, and the screen keeps whatever had
                    // been set before the failure point.
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
            }

            @Override
            public void onFailure(Throwable throwable, int i, String s) {
                super.onFailure(throwable, i, s);
                hideLoadingDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful search result is forwarded. Its intent already holds the chosen bean,
        // so it becomes this screen's result unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_TO_SEARCH) {
            if (data != null) {
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        }
    }
}

/*
 * Lets the user pick a car brand from an alphabetically indexed list, then passes that brand on to
 * the series screen. requestApi shows loading and asks the presenter for brands. getBranchParams
 * builds the comSelectPbrand parameters, and comSelectPbrandSuc receives the grouped reply. If the
 * first group is titled 常用品牌, it becomes a starred header drawn as a five-column icon grid; all
 * other groups are merged into the indexed list. Both the series screen and the search screen are
 * opened with request code 1000, and an OK result for that code is passed unchanged to this
 * activity's caller before it closes.
 */
package com.wellevio.android.sdk.chdeallib.common.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseMVPActivity;
import com.wellevio.android.sdk.chdeallib.common.adapter.ChooseCityAdapter;
import com.wellevio.android.sdk.chdeallib.common.interfaces.contract.ChooseCarForBranchActivityContainer;
import com.wellevio.android.sdk.chdeallib.common.interfaces.presenter.ChooseCarForBranchActivityPresenterImpl;
import com.wellevio.android.sdk.chdeallib.entity.ChooseCarForBranchBean;
import com.wellevio.android.sdk.chdeallib.utils.Util;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseQuickAdapter;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseViewHolder;
import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableAdapter;
import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableHeaderAdapter;
import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseCarForBranchActivity extends BaseMVPActivity<ChooseCarForBranchActivityContainer.IChooseCarForBranchActivityView, ChooseCarForBranchActivityPresenterImpl>
        implements ChooseCarForBranchActivityContainer.IChooseCarForBranchActivityView<List<ChooseCarForBranchBean>> {
    /**
     * Mode chosen by the caller: 6 adds acid and 9 adds newmode to the request and to the next
     * screen, while 8 hides the search entry.
     */
    private int type;
    /**
     * Filled only for type 6, and read with a "" default, so it is never null.
     */
    private String acid = "";
    /**
     * Filled only for type 9, also with a "" default.
     */
    private String newmode = "";
    private IndexableLayout indexable_layout;
    private ChooseCityAdapter<ChooseCarForBranchBean.LBean> mAdapter;
    private LinearLayout llSeach;

    @Override
    public ChooseCarForBranchActivityPresenterImpl createPresenter() {
        // The presenter holds this view through a WeakReference, so it does not keep a finished
        // activity reachable.
        return new ChooseCarForBranchActivityPresenterImpl(new WeakReference<ChooseCarForBranchActivityContainer.IChooseCarForBranchActivityView>(this));
    }


    @Override
    protected void requestApi() {
        showLoading("正在加载...");
        mPresenter.handleComSelectPbrand();
    }


    @Override
    public void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            type = getIntent().getExtras().getInt("type");
            // Only the extra that matches the type is read; other types ignore acid and newmode
            // even when they are present.
            if (type == 6) {
                acid = getIntent().getExtras().getString("acid", "");
            } else if (type == 9) {
                newmode = getIntent().getExtras().getString("newmode", "");
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_activity_branch_layout;
    }

    @Override
    public void initView(View rootView) {
        setTitleTxt("选择品牌");
        indexable_layout = (IndexableLayout) findViewById(R.id.indexable_layout);
        indexable_layout.setLayoutManager(new LinearLayoutManager(this));
        indexable_layout.setOverlayStyle_MaterialDesign(Color.parseColor("#366EFF"));
        indexable_layout.setIndexBarVisibility(true);
        // Each row of the indexed list shows the brand's name as its text.
        mAdapter = new ChooseCityAdapter<ChooseCarForBranchBean.LBean>(this) {
            @Override
            public String getContent(RecyclerView.ViewHolder holder, ChooseCarForBranchBean.LBean entity) {
                return entity.getName();
            }
        };
        indexable_layout.setAdapter(mAdapter);
        llSeach = (LinearLayout) findViewById(R.id.lv_search);
        // Type 8 opens without the search entry.
        if (8 == type) {
            llSeach.setVisibility(View.GONE);
        }
    }

    /**
     * Adds one index header. "★" is its entry in the index bar, hotText is the header title, and
     * each inner list of pbs becomes one header row holding a grid of those brands.
     */
    private void addHeader(String hotText, final List<List<ChooseCarForBranchBean.LBean>> pbs) {
        IndexableHeaderAdapter<List<ChooseCarForBranchBean.LBean>> indexableHeaderAdapter = new IndexableHeaderAdapter<List<ChooseCarForBranchBean.LBean>>("★", hotText, pbs) {
            private static final int TYPE = 1;

            @Override
            public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
                return new VH(LayoutInflater.from(ChooseCarForBranchActivity.this).inflate(R.layout.dealsdk_header_choose_car_layout, parent, false));
            }

            @Override
            public void onBindContentViewHolder(RecyclerView.ViewHolder rvVH, List<ChooseCarForBranchBean.LBean> entity) {
                VH vh = (VH) rvVH;
                // Each bound row gets a five-column grid, so ten brands fill two grid lines.
                vh.mRecyclerView.setLayoutManager(new GridLayoutManager(ChooseCarForBranchActivity.this, 5));
                final BaseQuickAdapter<ChooseCarForBranchBean.LBean, BaseViewHolder> headerAdapter = new BaseQuickAdapter<ChooseCarForBranchBean.LBean, BaseViewHolder>(R.layout.dealsdk_item_choose_car_for_pb_layout, entity) {

                    @Override
                    protected void convert(BaseViewHolder helper, ChooseCarForBranchBean.LBean item) {
                        helper.setText(R.id.pb_name_tv, item.getName());
                        ImageView car_icon_iv = (ImageView) helper.getView(R.id.car_icon_iv);
                        // Brand icons are loaded from the bean's pic with Glide, tied to this
                        // activity's lifecycle.
                        Glide.with(ChooseCarForBranchActivity.this).load(item.getPic()).into(car_icon_iv);
                    }
                };
                headerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // position indexes the same entity list the grid adapter was built from,
                        // so it maps straight to the tapped brand.
                        ChooseCarForBranchBean.LBean pbBean = entity.get(position);
                        toNext(pbBean);
                    }
                });
                vh.mRecyclerView.setAdapter(headerAdapter);
            }

            @Override
            public int getItemViewType() {
                return TYPE;
            }

            class VH extends RecyclerView.ViewHolder {
                private RecyclerView mRecyclerView;

                public VH(View view) {
                    super(view);

                    mRecyclerView = (RecyclerView) view.findViewById(R.id.m_recycler_view);
                }
            }
        };

        indexable_layout.addHeaderAdapter(indexableHeaderAdapter);
    }

    @Override
    public void initListener() {
        // Taps in the indexed list and in the header grid both go through toNext, so both lead to
        // the same next screen.
        mAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<ChooseCarForBranchBean.LBean>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, ChooseCarForBranchBean.LBean entity) {
                toNext(entity);
            }

        });

        llSeach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When Util.checkClick returns false, the tap is dropped.
                if (!Util.checkClick()) {
                    return;
                }
                // Only type 6 also passes acid to the search screen; every other type, 9 included,
                // passes just the type, so newmode does not reach the search.
                if (type == 6) {
                    QuicklySearchActivity.startQuicklySearchActivity(ChooseCarForBranchActivity.this, 1000, "-", type, acid);
                } else {
                    QuicklySearchActivity.startQuicklySearchActivity(ChooseCarForBranchActivity.this, 1000, "-", type);
                }
            }


        });
    }

    /**
     * Opens the series screen for the given brand, forwarding the same type plus the one extra
     * that type uses. Request code 1000 is the code onActivityResult waits for.
     */
    private void toNext(ChooseCarForBranchBean.LBean pbBean) {
        Intent intent = new Intent(ChooseCarForBranchActivity.this, ChooseCarForSeriesActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("pbid", pbBean.getPbid());
        intent.putExtra("pbname", pbBean.getName());
        if (type == 6) {
            intent.putExtra("acid", acid);
        } else if (type == 9) {
            intent.putExtra("newmode", newmode);
        }
        startActivityForResult(intent, 1000);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result (-1) for code 1000 is forwarded. A cancelled child leaves this screen
        // open so the user can choose again. The child's intent is handed back as is, so its
        // selection reaches whoever started this screen.
        if (resultCode == -1 && requestCode == 1000) {
            setResult(-1, data);
            finish();
        }
    }

    @Override
    public Map<String, String> getBranchParams() {
        // Always sends type, plus acid for type 6 or newmode for type 9, matching what toNext
        // forwards.
        Map<String, String> map = new HashMap<>();
        map.put("c", "common");
        map.put("m", "comSelectPbrand");
        map.put("type", type + "");
        if (type == 6) {
            map.put("acid", acid);
        } else if (type == 9) {
            map.put("newmode", newmode);
        }
        return map;
    }

    @Override
    public void comSelectPbrandSuc(List<ChooseCarForBranchBean> data) {
        // A null reply changes nothing on screen.
        if (data != null) {
            String hotText = null;
            List<ChooseCarForBranchBean.LBean> changyong = new ArrayList<>();
            List<List<ChooseCarForBranchBean.LBean>> hot = new ArrayList<>();
            List<ChooseCarForBranchBean.LBean> hotL = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                ChooseCarForBranchBean indexEntity = data.get(i);
                // Only the group at index 0 with exactly this title goes to the header; the same
                // title at any later index is merged into the main list like any other group.
                if (TextUtils.equals("常用品牌", indexEntity.getT()) && i == 0) {
                    changyong.addAll(indexEntity.getL());
                    hotText = indexEntity.getT();
                } else {
                    // Groups are flattened in reply order. For example, groups [常用品牌 with 10
                    // brands, A with 3, B with 2] give a header of 10 and a list of 5.
                    hotL.addAll(indexEntity.getL());
                }
            }

            if (!TextUtils.isEmpty(hotText)) {
                // The header data holds a single inner list, so the header has one row containing
                // the whole grid.
                hot.add(changyong);
                addHeader(hotText, hot);
            }
            if (mAdapter != null) {
                // Replaces the indexed list with every brand outside the header group.
                mAdapter.setDatas(hotL);
            }
        }
    }

}

/*
 * Runs the first step of picking a quote brand and its car series. The presenter loads brands; the
 * result fills an indexed brand list plus a header holding a five-column grid of common brands.
 * Tapping a brand requests its series and shows them in a right-hand drawer. Each series letter
 * group gets a title placeholder bean whose click and checked flags sum up the group, so tapping
 * the title selects or clears the whole group. Series ids returned with the brand list start
 * checked when their brand is reopened. Confirming needs one clickable checked series, then hands
 * the brand and its series to SettingChooseReportProvinceActivity and passes that screen's OK
 * result back to this activity's caller.
 */
package com.wellevio.android.sdk.chdeallib.findcar.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obvavo.ToastUtils;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseMVPActivity;
import com.wellevio.android.sdk.chdeallib.common.network.utils.LogUtils;
import com.wellevio.android.sdk.chdeallib.entity.FindCarSetGetPseriesSucBean;
import com.wellevio.android.sdk.chdeallib.entity.SettingChooseReportBranchBean;
import com.wellevio.android.sdk.chdeallib.findcar.adapter.SettingChooseReportBranchAdapter;
import com.wellevio.android.sdk.chdeallib.findcar.adapter.SettingChooseReportBranchSeriesAdapter;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.SettingChooseReportBranchActivityContact;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.presenter.SettingChooseReportBranchActivityPresenterImpl;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseQuickAdapter;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseViewHolder;
import com.wellevio.android.sdk.chdeallib.view.indexablelayout.EntityWrapper;
import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableAdapter;
import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableHeaderAdapter;
import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择品牌/选择城市第一步
 */

public class SettingChooseReportBranchActivity extends BaseMVPActivity<SettingChooseReportBranchActivityContact.ISettingChooseReportBranchActivityView, SettingChooseReportBranchActivityPresenterImpl>
        implements SettingChooseReportBranchActivityContact.ISettingChooseReportBranchActivityView<SettingChooseReportBranchBean,FindCarSetGetPseriesSucBean> {

    /**
     * Card id from the intent; when non-empty it is sent with both requests and forwarded to the
     * next screen, and when empty the next screen gets fromType 0 or 3 instead of 1 or 4.
     */
    private String cardId;
    /**
     * Read from the "isShowArea" extra, defaulting to true; it picks fromType 0/1 when true and
     * 3/4 when false.
     */
    private Boolean isShowArea = true;//是否展示区域
    private SettingChooseReportBranchAdapter mAdapter;
    private SettingChooseReportBranchSeriesAdapter mRightAdapter;
    /**
     * Brands from the "brand" cells of the brand response; they feed the main indexed list and are
     * cleared on each response.
     */
    private List<SettingChooseReportBranchBean.ListBean.LBean> mData = new ArrayList<>();
    private IndexableLayout indexAbleLayoutRight;
    private IndexableLayout contentIndexableLayout;
    private IndexableHeaderAdapter<String> mHeaderRightAdapter;
    private DrawerLayout drawerLayout;
    /**
     * Id of the brand whose series were last requested; series are pre-checked only when it equals
     * selectPbId.
     */
    private String pbid;
    /**
     * Series ids that come with the brand response, applied as checked only to series of the brand
     * selectPbId.
     */
    private List<String> selectPsIds = new ArrayList<>();
    /**
     * Declared as ArrayList so it can go into the bundle through putSerializable; holds every
     * series of the current brand with its checked flag.
     */
    private ArrayList<FindCarSetGetPseriesSucBean.ListBeanX.ListBean> mRightData = new ArrayList<>();
    /**
     * Wrapped list from the last setDatas callback, group title placeholders included; title taps
     * read a group's state from it.
     */
    private List<EntityWrapper<FindCarSetGetPseriesSucBean.ListBeanX.ListBean>> transformData = new ArrayList<>();
    /**
     * Brand name now shown in the drawer header, kept so it can be removed when another brand is
     * picked.
     */
    private String pbName;
    private String selectPbId;
    /**
     * Last tapped brand, forwarded as "pbBean" on confirm.
     */
    private SettingChooseReportBranchBean.ListBean.LBean pbBean;
    private static final String TAG = "SettingChooseReportBran";
    /**
     * Request code for the next screen; only its OK result is passed back in onActivityResult.
     */
    private static final int REQUEST_CODE_TO_NEXT = 1000;

    @Override
    public SettingChooseReportBranchActivityPresenterImpl createPresenter() {
        // The view is wrapped in a WeakReference, so the presenter's hold on it does not keep the
        // activity from being collected.
        return new SettingChooseReportBranchActivityPresenterImpl(new WeakReference<SettingChooseReportBranchActivityContact.ISettingChooseReportBranchActivityView>(this));
    }

    @Override
    protected void requestApi() {
        // The brand list arrives in findCarSetGetPbrandSuc, with parameters from
        // findCarSetGetPbrandParams.
        mPresenter.handleFindCarSetGetPbrand();
        showLoading("正在加载...");
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            cardId = getIntent().getStringExtra("cardId");
            isShowArea = getIntent().getBooleanExtra("isShowArea", true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_activity_setting_choose_report_branch_layout;
    }

    @Override
    public void initView(View rootView) {
        setTitleTxt("选择报价品牌");
        drawerLayout = findViewById(R.id.drawer_main_layout);
        // A scrim color of 0 leaves the content undimmed while the drawer is open.
        drawerLayout.setScrimColor(0);
        contentIndexableLayout = findViewById(R.id.indexable_branch_layout);
        contentIndexableLayout.setLayoutManager(new LinearLayoutManager(this));
        contentIndexableLayout.setOverlayStyle_MaterialDesign(Color.parseColor("#366EFF"));
        contentIndexableLayout.setIndexBarVisibility(true);
        mAdapter = new SettingChooseReportBranchAdapter(this);
        contentIndexableLayout.setAdapter(mAdapter);

        indexAbleLayoutRight = findViewById(R.id.index_able_layout_right);
        // The series list keeps no sticky headers and no index bar.
        indexAbleLayoutRight.setStickyEnable(false);
        indexAbleLayoutRight.setLayoutManager(new LinearLayoutManager(this));
        indexAbleLayoutRight.setOverlayStyle_MaterialDesign(Color.parseColor("#366EFF"));
        indexAbleLayoutRight.setIndexBarVisibility(false);
        mRightAdapter = new SettingChooseReportBranchSeriesAdapter(this);
        indexAbleLayoutRight.setAdapter(mRightAdapter);

        // One empty entry gives the drawer a title row before any brand is chosen; requestSeries
        // later swaps it for the brand name.
        List<String> rightHeaderList = new ArrayList<>();
        rightHeaderList.add("");
        // No index name or title is passed, so this header adds no index bar entry.
        mHeaderRightAdapter = new IndexableHeaderAdapter<String>(null, null, rightHeaderList) {
            @Override
            public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
                BaseViewHolder baseViewHolder = new BaseViewHolder(LayoutInflater.from(SettingChooseReportBranchActivity.this).inflate(R.layout.dealsdk_header_setting_choose_report_branch_series_title_layout, parent, false));
                return baseViewHolder;
            }

            @Override
            public void onBindContentViewHolder(RecyclerView.ViewHolder holder, String entity) {
                ((BaseViewHolder) holder).<TextView>getView(R.id.title_txt).setText(entity);
            }

            @Override
            public int getItemViewType() {
                return 1;
            }
        };
        indexAbleLayoutRight.addHeaderAdapter(mHeaderRightAdapter);
    }

    /**
     * 添加热门header
     */
    private void initContentIndexableLayoutAddHeader(String indexName, String hotCityName, List<List<SettingChooseReportBranchBean.ListBean.LBean>> hotCityList) {
        if (contentIndexableLayout != null) {
            // The single entry is the whole list of common brands, so the header binds one row
            // holding the grid; indexName is the first character of the title.
            IndexableHeaderAdapter headerAdapter = new IndexableHeaderAdapter<List<SettingChooseReportBranchBean.ListBean.LBean>>(indexName, hotCityName, hotCityList) {
                @Override
                public void onBindContentViewHolder(RecyclerView.ViewHolder holder, List<SettingChooseReportBranchBean.ListBean.LBean> entitys) {
                    RecyclerView recyclerView = ((BaseViewHolder) holder).getView(R.id.recycler_view);
                    // Every bind builds a fresh five-column grid and adapter over entitys.
                    recyclerView.setLayoutManager(new GridLayoutManager(SettingChooseReportBranchActivity.this, 5));

                    BaseQuickAdapter<SettingChooseReportBranchBean.ListBean.LBean, BaseViewHolder> SettingBranchAdapter = new BaseQuickAdapter<SettingChooseReportBranchBean.ListBean.LBean, BaseViewHolder>(R.layout.dealsdk_header_setting_choose_report_branch_layout, entitys) {
                        @Override
                        protected void convert(BaseViewHolder baseViewHolder, SettingChooseReportBranchBean.ListBean.LBean lBean) {
                            baseViewHolder.setText(R.id.branch_name_tv, lBean.getName());
                            ImageView imageView = baseViewHolder.getView(R.id.branch_ic_iv);
                            Glide.with(SettingChooseReportBranchActivity.this).load(lBean.getPic()).into(imageView);
                        }
                    };
                    recyclerView.setAdapter(SettingBranchAdapter);

                    SettingBranchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // The grid position indexes the same entitys list the adapter shows.
                            SettingChooseReportBranchBean.ListBean.LBean lBean = entitys.get(position);
                            requestSeries(lBean);
                        }
                    });
                }

                @Override
                public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
                    BaseViewHolder baseViewHolder = new BaseViewHolder(LayoutInflater.from(SettingChooseReportBranchActivity.this).inflate(R.layout.dealsdk_header_list_setting_choose_report_branch_layout, parent, false));
                    return baseViewHolder;
                }

                @Override
                public int getItemViewType() {
                    return 1;
                }
            };
            contentIndexableLayout.addHeaderAdapter(headerAdapter);
        }
    }

    /**
     * 请求所选品牌下的车系
     */
    private void requestSeries(SettingChooseReportBranchBean.ListBean.LBean item) {
        // State is set before the request because getFindCarSetGetPseriesParams reads pbid and
        // findCarSetGetPseriesSuc compares it with selectPbId.
        pbBean = item;
        pbid = item.getPbid();
        // The new name is added, then the previous one (or the first empty entry) removed, so the
        // header holds one title.
        mHeaderRightAdapter.addData(item.getName());
        if (!TextUtils.isEmpty(pbName)) {
            mHeaderRightAdapter.removeData(pbName);
        } else {
            mHeaderRightAdapter.removeData("");
        }
        pbName = item.getName();
        mPresenter.handleFindCarSetGetPseries();
        showLoading();
    }

    @Override
    public void initListener() {
        setLeftBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes an open series drawer first and only leaves the screen when it is
                // closed.
                if (null != drawerLayout && drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    finish();
                }
            }
        });

        mAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<SettingChooseReportBranchBean.ListBean.LBean>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, SettingChooseReportBranchBean.ListBean.LBean entity) {
                // Only brands with click 1 can be opened; any other value is treated as the
                // five-brand limit being reached.
                if (entity.getClick() == 1) {
                    requestSeries(entity);
                }else {
                    ToastUtils.showShort("最多设置5个报价品牌");
                }
            }
        });

        mRightAdapter.setOnItemTitleClickListener(new IndexableAdapter.OnItemTitleClickListener() {
            @Override
            public void onItemClick(View v, int currentPosition, String indexTitle) {
                //这里点击头部进行的拿到索引，索引拿到索引存放的bean再拿到索引点击的全部属性，给bean属性设置全选
                LogUtils.i(TAG, "currentPosition = " + currentPosition);
                // A title tap is handled only when transformData reaches past currentPosition.
                if (null != mRightAdapter.getItems() && transformData.size() > currentPosition) {//true 代表是当前的索引点击了header，并非选中item
                    // The entry read here is the group's title placeholder, whose flags were set
                    // in onFinished.
                    FindCarSetGetPseriesSucBean.ListBeanX.ListBean listBean = transformData.get(currentPosition - 1).getData();
                    if (null != listBean) {
                        // Click 0 on the placeholder means no series in the group can be picked,
                        // so the whole group is refused.
                        if (listBean.getClick() == 0) {
                            ToastUtils.showShort("该车系已设置过，请勿重复选择");
                            return;
                        }
                        List<FindCarSetGetPseriesSucBean.ListBeanX.ListBean> items = mRightAdapter.getItems();
                        // Every series with the tapped letter takes the opposite of the
                        // placeholder's current checked value; for example a placeholder at 0 (one
                        // series unchecked) sets all of them to 1.
                        for (FindCarSetGetPseriesSucBean.ListBeanX.ListBean item : items) {
                            String letter = item.getLetter();
                            if (TextUtils.equals(letter, indexTitle)) {
                                if (listBean.getClick() == 1) {
                                    if (listBean.isChecked() == 0) {
                                        item.setChecked(1);
                                    } else {
                                        item.setChecked(0);
                                    }
                                }
                            }
                        }
                        // The placeholder flips only after the loop, because the loop reads its
                        // old value.
                        listBean.setChecked(listBean.isChecked() == 0 ? 1 : 0);
                        mRightAdapter.notifyDataSetChanged();
                    }

                }
            }
        });

        mRightAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<FindCarSetGetPseriesSucBean.ListBeanX.ListBean>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, FindCarSetGetPseriesSucBean.ListBeanX.ListBean entity) {
                LogUtils.i(TAG, "originalPosition = " + originalPosition + "\ncurrentPosition = " + currentPosition);

                // Clickable series toggle between 0 and 1; series with another click value were
                // set before and only show a toast.
                if (entity.getClick() == 1) {
                    if (entity.isChecked() == 0) {
                        entity.setChecked(1);
                    } else {
                        entity.setChecked(0);
                    }
                    mRightAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShort("该车系已设置过，请勿重复选择");
                }

            }
        });

        findViewById(R.id.determine_submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查询列表 点击确定拿到点击确定的时候所有的状态
                boolean selectPs = false;
                // Confirm needs at least one series that is both clickable and checked.
                for (FindCarSetGetPseriesSucBean.ListBeanX.ListBean listBean : mRightData) {
                    if (listBean.getClick() == 1 && listBean.isChecked() == 1) {
                        selectPs = true;
                    }
                }
                if (!selectPs) {
                    ToastUtils.showShort("请先选择报价品牌");
                    return;
                }
                // fromType is 0 or 1 when the area step is shown and 3 or 4 when not, the higher
                // value used when cardId is present.
                if (isShowArea) {
                    Intent intent = new Intent(SettingChooseReportBranchActivity.this, SettingChooseReportProvinceActivity.class);
                    if (TextUtils.isEmpty(cardId)) {
                        intent.putExtra("fromType", 0);
                    } else {
                        intent.putExtra("cardId", cardId);
                        intent.putExtra("fromType", 1);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pbBean", pbBean);
                    // The whole series list goes, unchecked entries included, each with its click
                    // and checked flags.
                    bundle.putSerializable("psList", mRightData);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_CODE_TO_NEXT);
                } else {
                    Intent intent = new Intent(SettingChooseReportBranchActivity.this, SettingChooseReportProvinceActivity.class);
                    if (TextUtils.isEmpty(cardId)) {
                        intent.putExtra("fromType", 3);
                    } else {
                        intent.putExtra("cardId", cardId);
                        intent.putExtra("fromType", 4);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pbBean", pbBean);
                    bundle.putSerializable("psList", mRightData);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_CODE_TO_NEXT);
                }

            }
        });

    }


    @Override
    public Map<String, String> findCarSetGetPbrandParams() {
        Map<String, String> params = new HashMap<>();
        // An empty cardId is left out of the parameters rather than sent blank.
        if (!TextUtils.isEmpty(cardId)) {
            params.put("cardId", cardId);
        }
        return params;
    }

    @Override
    public void findCarSetGetPbrandSuc(SettingChooseReportBranchBean data) {
        if (null != data) {
            // mData is cleared so a repeated response replaces the brands instead of adding to
            // them.
            mData.clear();

            String cell;
            String title = null;
            String indexName = null;
            List<SettingChooseReportBranchBean.ListBean.LBean> l = new ArrayList<>();

            List<SettingChooseReportBranchBean.ListBean> list = data.getList();
            if (null != list) {
                for (SettingChooseReportBranchBean.ListBean listBean : data.getList()) {
                    cell = listBean.getCell();
                    // "brand" cells feed the main list; all "common" cells merge into one list,
                    // and the last one's title names the header.
                    if (TextUtils.equals(cell, "brand")) {
                        mData.addAll(listBean.getL());
                    } else if (TextUtils.equals(cell, "common")) {
                        title = listBean.getT();
                        // Only a non-empty title yields an index name; otherwise indexName stays
                        // null.
                        if (title.length() > 0) {
                            indexName = title.substring(0, 1);
                        }
                        l.addAll(listBean.getL());
                    }
                }
            }

            // Saved series ids and the brand they belong to are stored for pre-checking when that
            // brand's series load.
            selectPsIds.clear();
            if (null != data.getPsids()) {
                selectPsIds.addAll(data.getPsids());
            }
            selectPbId = data.getPbid();

            mAdapter.setDatas(mData);
            List<List<SettingChooseReportBranchBean.ListBean.LBean>> commonlist = new ArrayList<>();
            // The common list is wrapped so the header gets one entry holding the whole grid.
            commonlist.add(l);

            initContentIndexableLayoutAddHeader(indexName, title, commonlist);

        }
    }

    @Override
    public Map<String, String> getFindCarSetGetPseriesParams() {
        Map<String, String> params = new HashMap<>();
        // Blank pbid and cardId values are left out of the parameters.
        if (!TextUtils.isEmpty(pbid)) {
            params.put("pbid", pbid);
        }
        if (!TextUtils.isEmpty(cardId)) {
            params.put("cardId", cardId);
        }
        return params;
    }

    @Override
    public void findCarSetGetPseriesSuc(FindCarSetGetPseriesSucBean data) {
        if (null != data) {
            // The list is cleared so only the latest brand's series remain.
            mRightData.clear();
            if (null != data.getList()) {
                for (FindCarSetGetPseriesSucBean.ListBeanX listBeanX : data.getList()) {
                    if (null != listBeanX.getList()) {
                        for (FindCarSetGetPseriesSucBean.ListBeanX.ListBean listBean : listBeanX.getList()) {
                            // Saved series are checked only when the requested brand is the one
                            // they were saved for.
                            if (TextUtils.equals(selectPbId, pbid)) {
                                for (String selectPsId : selectPsIds) {
                                    if (TextUtils.equals(listBean.getPsid(), selectPsId)) {
                                        listBean.setChecked(1);
                                        break;
                                    }
                                }
                            }
                            // Group id and group name are copied onto each series so title taps
                            // can match series by letter.
                            listBean.setBid(listBeanX.getBid());
                            listBean.setLetter(listBeanX.getName());
                        }
                        mRightData.addAll(listBeanX.getList());
                    }

                }
            }
            // The callback receives the wrapped list, where each group title appears as a wrapper
            // with no data.
            mRightAdapter.setDatas(mRightData, new IndexableAdapter.IndexCallback<FindCarSetGetPseriesSucBean.ListBeanX.ListBean>() {
                @Override
                public void onFinished(List<EntityWrapper<FindCarSetGetPseriesSucBean.ListBeanX.ListBean>> list) {
                    EntityWrapper<FindCarSetGetPseriesSucBean.ListBeanX.ListBean> stringEntityWrapper = null;
                    FindCarSetGetPseriesSucBean.ListBeanX.ListBean dataX = null;
                    for (EntityWrapper<FindCarSetGetPseriesSucBean.ListBeanX.ListBean> listListBeanEntityWrapper : list) {
                        // A wrapper with no data is a group title; it gets its own placeholder
                        // bean.
                        if (null == listListBeanEntityWrapper.getData()) {
                            //这里得到的listListBeanEntityWrapper 是我添加的header
                            stringEntityWrapper = listListBeanEntityWrapper;
                            // The placeholder starts not clickable and checked; the group's series
                            // below then update both flags.
                            dataX = new FindCarSetGetPseriesSucBean.ListBeanX.ListBean();
                            dataX.setClick(0);
                            dataX.setChecked(1);
                            listListBeanEntityWrapper.setData(dataX);
                        } else {
                            // A clickable series under this title makes the placeholder clickable,
                            // so a group of only click-0 series stays click 0 and refuses title
                            // taps.
                            if (null != stringEntityWrapper && TextUtils.equals(stringEntityWrapper.getIndexTitle(), listListBeanEntityWrapper.getIndexTitle())) {
                                if (null != listListBeanEntityWrapper.getData() && listListBeanEntityWrapper.getData().getClick() == 1) {
                                    dataX.setClick(1);
                                }
                            }

                            // Any unchecked clickable series in the group clears the title's
                            // checked state. For example, series checked 1 then 0 leave the title at
                            // 0.
                            if (null != dataX && dataX.getClick() == 1 && null != listListBeanEntityWrapper.getData() && listListBeanEntityWrapper.getData().getClick() == 1) {
                                if (TextUtils.equals(stringEntityWrapper.getIndexTitle(), listListBeanEntityWrapper.getIndexTitle())) {
                                    if (null != listListBeanEntityWrapper.getData() && listListBeanEntityWrapper.getData().getClick() == 1 && listListBeanEntityWrapper.getData().isChecked() == 0)
                                        dataX.setChecked(0);
                                }
                            }
                        }
                    }
                    // transformData is refilled only here, once the adapter has built the wrapped
                    // list.
                    transformData.clear();
                    transformData.addAll(list);
                }
            });
            // The drawer opens once the series data has been handed to the adapter.
            drawerLayout.openDrawer(Gravity.RIGHT);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key closes the drawer first, the same as the title-bar back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != drawerLayout && drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                drawerLayout.closeDrawer(Gravity.RIGHT);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from the next screen is passed straight to this activity's caller, ending
        // the whole flow; other results keep this screen open.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_TO_NEXT) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }
}

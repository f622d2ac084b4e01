/*
 * Lets the user pick quoting regions from an area → province → city tree fetched through the
 * presenter, shows the picks as removable tags, and saves them together with the chosen car
 * series. The tree lives in allArea, and its check flags are what every handler reads and writes.
 * List clicks, drawer clicks, tag deletes and clear-all change those flags, and then
 * refreshAreaTags or the tag handlers resync checkedAreaTags, the tag flow layout and the counter.
 * The left list shows provinces grouped under area titles; tapping a province opens a right drawer
 * of its cities, and the drawer's confirm button folds the result back into the area flag. The
 * fromType extra picks the mode: modes 3 and 4 show only a loading layout and post the save at
 * once, while the other modes fetch the tree first and save when the right button is tapped.
 */
package com.wellevio.android.sdk.chdeallib.findcar.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvavo.ToastUtils;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseMVPActivity;
import com.wellevio.android.sdk.chdeallib.common.network.utils.LogUtils;
import com.wellevio.android.sdk.chdeallib.entity.FindCarSetAddSetBean;
import com.wellevio.android.sdk.chdeallib.entity.FindCarSetGetProvinceBean;
import com.wellevio.android.sdk.chdeallib.entity.FindCarSetGetPseriesSucBean;
import com.wellevio.android.sdk.chdeallib.entity.SettingChooseReportBranchBean;
import com.wellevio.android.sdk.chdeallib.findcar.adapter.SettingChooseReportProvinceAdapter;
import com.wellevio.android.sdk.chdeallib.findcar.adapter.SettingChooseReportProvinceCityAdapter;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.SettingChooseReportProvinceActivityContact;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.presenter.SettingChooseReportProvinceActivityPresenterImpl;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseViewHolder;
import com.wellevio.android.sdk.chdeallib.view.indexablelayout.EntityWrapper;
import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableAdapter;
import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableHeaderAdapter;
import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableLayout;
import com.wellevio.android.sdk.chdeallib.view.tablayout.FlowLayout;
import com.wellevio.android.sdk.chdeallib.view.tablayout.TagAdapter;
import com.wellevio.android.sdk.chdeallib.view.tablayout.TagFlowLayout;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view for its presenter. The get...Params methods supply request parameters, and the
 * ...Suc methods receive the results of the two requests posted from requestApi and the save
 * button.
 */
public class SettingChooseReportProvinceActivity extends BaseMVPActivity<SettingChooseReportProvinceActivityContact.ISettingChooseReportProvinceActivityView
        , SettingChooseReportProvinceActivityPresenterImpl> implements SettingChooseReportProvinceActivityContact.ISettingChooseReportProvinceActivityView<FindCarSetGetProvinceBean
        , FindCarSetAddSetBean> {
    /**
     * Values of the int extra fromType; getFormType falls back to 0 when the extra is missing.
     * Modes 0, 1, 3 and 4 take the series ids from the psList extra, while mode 2 takes them from
     * the province response. Modes 1, 2 and 4 send cardId with the save.
     */
    public static final int FROM_SETTING_REPORT_BRANCH_PAGE_NO_CARD_ID = 0;
    public static final int FROM_SETTING_REPORT_BRANCH_PAGE_HAVE_CARD_ID = 1;
    public static final int FROM_SETTING_REPORT_PAGE_HAVE_CARD_ID = 2;
    public static final int FROM_SETTING_REPORT_BRANCH_PAGE_CK_NO_CARD_ID = 3;
    public static final int FROM_SETTING_REPORT_BRANCH_PAGE_CK_HAVE_CARD_ID = 4;

    private static final String TAG = "SettingChooseReportBran";

    /**
     * Region tree in response order. It holds only areas whose province list is non-null. The
     * province and city objects given to both adapters come from these lists, and every click and
     * delete handler flips flags on them.
     */
    private List<FindCarSetGetProvinceBean.ListBeanXX> allArea = new ArrayList<>();
    private DrawerLayout drawerLayout;
    /**
     * Left list of every province flattened into one list. Each province's letter is set to its
     * area name, and a title click compares its title with area names, so each area heads its own
     * group.
     */
    private SettingChooseReportProvinceAdapter mAdapter;
    /**
     * Drawer list of the open province's cities. Every city's letter is set to the province name,
     * so the whole province sits under one title row.
     */
    private SettingChooseReportProvinceCityAdapter mRightAdapter;
    /**
     * Single header above the city list that shows the open province's name. It starts with one
     * empty-string item.
     */
    private IndexableHeaderAdapter<String> mHeaderRightAdapter;
    /**
     * Wrapped left rows delivered by the setDatas callback, title rows included. The title-click
     * handler indexes this list with currentPosition - 1.
     */
    private List<EntityWrapper<FindCarSetGetProvinceBean.ListBeanXX.ListBeanX>> transformAllProvince;
    /**
     * Wrapped city rows from the right setDatas callback. The right title-click handler indexes
     * this list the same shifted way.
     */
    private List<EntityWrapper<FindCarSetGetProvinceBean.ListBeanXX.ListBeanX.ListBean>> transformCityData;
    /**
     * Province currently open in the drawer. A left row click sets it, and the right-list handlers
     * keep its flag in step with the cities.
     */
    private FindCarSetGetProvinceBean.ListBeanXX.ListBeanX provinceBean;
    /**
     * Area of the last clicked left title or province. The drawer confirm button reads it without
     * a null check, so the province click that opened the drawer must have set it.
     */
    private FindCarSetGetProvinceBean.ListBeanXX areaBean;
    /**
     * Name now shown in the right header, removed when the next province replaces it. It stays
     * null until the first province is opened.
     */
    private String provinceName;
    /**
     * 0 while a fresh left dataset is being indexed and 1 after a title toggle. Only the left
     * setDatas callback reads it, to decide whether placeholder title beans copy the area's flag.
     */
    private int dataRefresh;
    /**
     * Same role as dataRefresh for the city list. It is reset to 0 before each province's cities
     * are indexed and set to 1 by right-list clicks.
     */
    private int rightDataRefresh;
    /**
     * Tags shown in the selected-region flow layout; each one stands for an area, a province or a
     * city. refreshAreaTags rebuilds them from allArea, and tag delete and clear-all remove
     * entries directly.
     */
    private List<AreaCheckedBean> checkedAreaTags = new ArrayList<>();
    private TextView checkModelTxt;
    private TagAdapter checkAreaAdapter;
    private TagFlowLayout checkAreaTagFlowLayout;
    private TextView checkAreaTv;
    private TextView emptyTv;

    /**
     * Kinds of AreaCheckedBean. The kind tells which id a tag holds and how deep a delete must
     * clear flags.
     */
    private static final int TYPE_TO_AREA = 0;
    private static final int TYPE_TO_PROVINCE = 1;
    private static final int TYPE_TO_CITY = 2;
    /**
     * Series ids returned with the province data. Only mode 2 uses them, for the save check and
     * the psids parameter.
     */
    private List<String> psIds = new ArrayList<>();

    @Override
    public void initData() {

    }

    /**
     * Binds the selection screen: the series summary, the selected-region tags with a per-tag
     * delete, and the two indexable lists, each topped by a header adapter. The data arrive later,
     * in findCarSetGetProvinceSuc and in the province click handler.
     */
    @Override
    public void initView(View view) {
        if (getFormType() == FROM_SETTING_REPORT_BRANCH_PAGE_CK_NO_CARD_ID
                || getFormType() == FROM_SETTING_REPORT_BRANCH_PAGE_CK_HAVE_CARD_ID) {
            // CK entry types skip area selection and only show a loading view
            return;
        }
        setTitleTxt("选择报价地区");
        drawerLayout = findViewById(R.id.drawer_main_layout);
        // A scrim color of 0 is fully transparent, so the province list behind the open drawer is
        // not dimmed.
        drawerLayout.setScrimColor(0);
        checkModelTxt = findViewById(R.id.check_model_txt);
        checkAreaTv = findViewById(R.id.check_area_tv);
        emptyTv = findViewById(R.id.empty_tv);
        // Modes 0 and 1 build the series summary here from the psList extra. Mode 2 builds it
        // later from the province response.
        if (getFormType() == FROM_SETTING_REPORT_BRANCH_PAGE_NO_CARD_ID
                || getFormType() == FROM_SETTING_REPORT_BRANCH_PAGE_HAVE_CARD_ID) {
            // Null when the psList extra is missing, and in that case no summary is built at all.
            Map<String, List<FindCarSetGetPseriesSucBean.ListBeanX.ListBean>> checkedMap = getCheckedMap();
            if (checkedMap != null) {
                List<String> brandName = new ArrayList<>();
                int modelCount = 0;
                for (Map.Entry<String, List<FindCarSetGetPseriesSucBean.ListBeanX.ListBean>> entry : checkedMap.entrySet()) {
                    if (entry.getValue() != null) {
                        // A key with three checked series gives the label key + "(3)", and
                        // modelCount grows by 3.
                        brandName.add(entry.getKey() + "(" + entry.getValue().size() + ")");
                        modelCount += entry.getValue().size();
                    }
                }
                // When every series in psList was picked, the per-key labels are replaced by a
                // single label with the brand name from pbBean. For example, keys with 2 and 3
                // picks against a psList of 5 show only the brand name; against a psList of 6 they
                // show both counted labels. If pbBean is absent, the label list ends up empty.
                if (getModels() != null && modelCount == getModels().size()) {
                    brandName.clear();
                    if (getPbBean() != null) {
                        brandName.add(getPbBean().getName());
                    }
                }
                initPSeriesTags(modelCount, brandName);
            }
        }
        checkAreaTagFlowLayout = findViewById(R.id.check_area_tag_flow_layout);
        // Builds one view per tag, each with its own delete button bound to that tag's bean.
        checkAreaAdapter = new TagAdapter<AreaCheckedBean>(checkedAreaTags) {
            @Override
            public View getView(FlowLayout parent, int position, AreaCheckedBean bean) {
                View inflate = LayoutInflater.from(SettingChooseReportProvinceActivity.this).inflate(R.layout.dealsdk_choose_find_car_setting_choose_report_province_area_layout, null);
                TextView tv = inflate.findViewById(R.id.content_tv);
                tv.setText(bean.getName());
                inflate.findViewById(R.id.del_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Finds the tapped tag by id and clears flags from its level downward: an
                        // area clears itself and its provinces and cities, a province clears
                        // itself and its cities, and a city clears only itself. Parent flags need
                        // no change, because traverseList makes a lower-level tag only while its
                        // parent's flag is unset.
                        if (checkedAreaTags != null) {
                            for (Iterator<AreaCheckedBean> areaCheckedBeanIterator = checkedAreaTags.iterator(); areaCheckedBeanIterator.hasNext(); ) {
                                AreaCheckedBean next = areaCheckedBeanIterator.next();
                                if (TextUtils.equals(next.getId(), bean.getId())) {
                                    if (next.getType() == TYPE_TO_AREA) {
                                        for (Iterator<FindCarSetGetProvinceBean.ListBeanXX> iterator = allArea.iterator(); iterator.hasNext(); ) {
                                            FindCarSetGetProvinceBean.ListBeanXX allAreaBean = iterator.next();
                                            if (TextUtils.equals(next.getId(), allAreaBean.getAreaId())) {
                                                allAreaBean.setIsChecked(0);
                                                List<FindCarSetGetProvinceBean.ListBeanXX.ListBeanX> list = allAreaBean.getList();
                                                for (FindCarSetGetProvinceBean.ListBeanXX.ListBeanX provinceBean : list) {
                                                    provinceBean.setIsChecked(0);
                                                    List<FindCarSetGetProvinceBean.ListBeanXX.ListBeanX.ListBean> cityBeans = provinceBean.getList();
                                                    for (FindCarSetGetProvinceBean.ListBeanXX.ListBeanX.ListBean cityBean : cityBeans) {
                                                        cityBean.setChecked(0);
                                                    }
                                                }
                                                break;
                                            }
                                        }
                                    } else if (next.getType() == TYPE_TO_PROVINCE) {
                                        for (Iterator<FindCarSetGetProvinceBean.ListBeanXX> iterator = allArea.iterator(); iterator.hasNext(); ) {
                                            FindCarSetGetProvinceBean.ListBeanXX allAreaBean = iterator.next();
                                            List<FindCarSetGetProvinceBean.ListBeanXX.ListBeanX> provinceBeans = allAreaBean.getList();
                                            for (FindCarSetGetProvinceBean.ListBeanXX.ListBeanX provinceBean : provinceBeans) {
                                                if (TextUtils.equals(next.getId(), provinceBean.getProvinceId())) {
                                                    provinceBean.setIsChecked(0);
                                                    List<FindCarSetGetProvinceBean.ListBeanXX.ListBeanX.ListBean> cityBeans = provinceBean.getList();
                                                    for (FindCarSetGetProvinceBean.ListBeanXX.ListBeanX.ListBean cityBean : cityBeans) {
                                                        cityBean.setChecked(0);
                                                    }
                                                    // This break leaves only the province loop; the scan
                                                    // goes on through the remaining areas.
                                                    break;
                                                }
                                            }
                                        }
                                    } else if (next.getType() == TYPE_TO_CITY) {
                                        for (Iterator<FindCarSetGetProvinceBean.ListBeanXX> iterator = allArea.iterator(); iterator.hasNext(); ) {
                                            FindCarSetGetProvinceBean.ListBeanXX allAreaBean = iterator.next();
                                            List<FindCarSetGetProvinceBean.ListBeanXX.ListBeanX> provinceBeans = allAreaBean.getList();
                                            for (FindCarSetGetProvinceBean.ListBeanXX.ListBeanX provinceBean : provinceBeans) {
                                                List<FindCarSetGetProvinceBean.ListBeanXX.ListBeanX.ListBean> cityBeans = provinceBean.getList();
                                                for (FindCarSetGetProvinceBean.ListBeanXX.ListBeanX.ListBean cityBean : cityBeans) {
                                                    if (TextUtils.equals(next.getId(), cityBean.getCityId())) {
                                                        cityBean.setChecked(0);
                                                        // This break leaves only the city loop; the scan
                                                        // goes on through the other provinces and areas.
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Removing through the iterator keeps the loop valid, and the
                                    // break that follows ends the search once one tag has been
                                    // handled.
                                    areaCheckedBeanIterator.remove();
                                    break;
                                }
                            }
                            // notifyDataChanged is the tag adapter's own method and redraws the
                            // tags. The left list is refreshed as well because its rows show the
                            // flags just cleared.
                            notifyDataChanged();
                            setCheckAreaTagFlowLayoutVisible();
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
                return inflate;
            }
        };

        checkAreaTagFlowLayout.setAdapter(checkAreaAdapter);
        // Shows the empty-state hint before any data arrive, since checkedAreaTags is still empty
        // at this point.
        setCheckAreaTagFlowLayoutVisible();
        IndexableLayout indexableBranchLayout = findViewById(R.id.indexable_branch_layout);
        // Both lists turn off sticky title rows and the side index bar, and both use the same
        // overlay color.
        indexableBranchLayout.setStickyEnable(false);
        indexableBranchLayout.setLayoutManager(new LinearLayoutManager(SettingChooseReportProvinceActivity.this));
        indexableBranchLayout.setOverlayStyle_MaterialDesign(Color.parseColor("#366EFF"));
        indexableBranchLayout.setIndexBarVisibility(false);
        mAdapter = new SettingChooseReportProvinceAdapter(this);
        indexableBranchLayout.setAdapter(mAdapter);
        // Adds a spacer header above the first province group, which matches the currentPosition -
        // 1 offset used by the left title-click handler.
        indexableBranchLayout.addHeaderAdapter(getContentHeaderAdapter());
        IndexableLayout rightLayout = findViewById(R.id.index_able_layout_right);
        rightLayout.setStickyEnable(false);
        rightLayout.setLayoutManager(new LinearLayoutManager(SettingChooseReportProvinceActivity.this));
        rightLayout.setOverlayStyle_MaterialDesign(Color.parseColor("#366EFF"));
        rightLayout.setIndexBarVisibility(false);
        mRightAdapter = new SettingChooseReportProvinceCityAdapter(this);
        rightLayout.setAdapter(mRightAdapter);
        List<String> mHeaderTagRightDatas = new ArrayList<>();
        // One empty item lets the header render before any province is chosen. The first province
        // click swaps this item for the province name.
        mHeaderTagRightDatas.add("");
        mHeaderRightAdapter = new IndexableHeaderAdapter<String>(null, null, mHeaderTagRightDatas) {
            @Override
            public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
                View view = LayoutInflater.from(SettingChooseReportProvinceActivity.this).inflate(R.layout.dealsdk_header_setting_choose_report_branch_series_title_layout, parent, false);
                return new BaseViewHolder(view);
            }

            @Override
            public void onBindContentViewHolder(RecyclerView.ViewHolder holder, String entity) {
                BaseViewHolder viewholder = (BaseViewHolder) holder;
                TextView titleTxt = viewholder.getView(R.id.title_txt);
                titleTxt.setText(entity);
            }

            @Override
            public int getItemViewType() {
                return 1;
            }
        };
        rightLayout.addHeaderAdapter(mHeaderRightAdapter);
    }

    /**
     * Counts selected cities, not tags. An area tag adds every city of all its provinces, a
     * province tag adds its cities, and a city tag adds one. For example, an area tag whose
     * provinces have 3 and 4 cities plus one city tag gives 8. The method then shows either the
     * tags and the clear button, or the empty hint. It needs the views bound in initView.
     */
    private void setCheckAreaTagFlowLayoutVisible() {
        int num = 0;

        if (checkedAreaTags != null) {
            for (AreaCheckedBean checkedAreaTag : checkedAreaTags) {
                if (checkedAreaTag.getType() == TYPE_TO_AREA) {
                    for (FindCarSetGetProvinceBean.ListBeanXX listBeanXX : allArea) {
                        if (TextUtils.equals(checkedAreaTag.getId(), listBeanXX.getAreaId())) {
                            List<FindCarSetGetProvinceBean.ListBeanXX.ListBeanX> list = listBeanXX.getList();
                            for (FindCarSetGetProvinceBean.ListBeanXX.ListBeanX province : list) {
                                num += province.getList().size();
                            }
                            break;
                        }
                    }
                } else if (checkedAreaTag.getType() == TYPE_TO_PROVINCE) {
                    // The province search breaks out of the inner loop only, so matching continues
                    // through the remaining areas.
                    for (FindCarSetGetProvinceBean.ListBeanXX allAreaBean : allArea) {
                        List<FindCarSetGetProvinceBean.ListBeanXX.ListBeanX> provinceBeans = allAreaBean.getList();
                        for (FindCarSetGetProvinceBean.ListBeanXX.ListBeanX provinceBean : provinceBeans) {
                            if (TextUtils.equals(checkedAreaTag.getId(), provinceBean.getProvinceId())) {
                                num += provinceBean.getList().size();
                                break;
                            }
                        }
                    }
                } else if (checkedAreaTag.getType() == TYPE_TO_CITY) {
                    num += 1;
                }
            }
        }

        checkAreaTv.setText("已选" + num + "个地区");
        if (checkedAreaTags.isEmpty()) {
            checkAreaTagFlowLayout.setVisibility(View.GONE);
            emptyTv.setVisibility(View.VISIBLE);
            findViewById(R.id.clear_tv).setVisibility(View.GONE);
        } else {
            checkAreaTagFlowLayout.setVisibility(View.VISIBLE);
            emptyTv.setVisibility(View.GONE);
            findViewById(R.id.clear_tv).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wires back, save, clear, both lists' title and row clicks, and the drawer confirm button. It
     * dereferences mAdapter and mRightAdapter, so initView must already have created them.
     */
    @Override
    public void initListener() {
        if (getFormType() == FROM_SETTING_REPORT_BRANCH_PAGE_CK_NO_CARD_ID
                || getFormType() == FROM_SETTING_REPORT_BRANCH_PAGE_CK_HAVE_CARD_ID) {
            // CK entry types have no selection views to bind
            return;
        }
        setLeftBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gravity 5 is Gravity.RIGHT, the side the city drawer opens from. Back closes an
                // open drawer before it leaves the screen.
                if (drawerLayout != null && drawerLayout.isDrawerOpen(5)) {
                    drawerLayout.closeDrawer(5);
                } else {
                    finish();
                }
            }
        });
        setRightButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean needReturn = false;
                // Modes 0 and 1 block only when the psList extra is missing. Mode 2 blocks when
                // the province response carried no series ids.
                if (getFormType() == FROM_SETTING_REPORT_BRANCH_PAGE_NO_CARD_ID || getFormType() == FROM_SETTING_REPORT_BRANCH_PAGE_HAVE_CARD_ID) {
                    if (getPsIdList() == null) {
                        ToastUtils.showShort("请返回上一页面选择报价品牌");
                        return;
                    }
                } else if (getFormType() == FROM_SETTING_REPORT_PAGE_HAVE_CARD_ID) {
                    if (psIds.isEmpty()) {
                        ToastUtils.showShort("请返回上一页面选择报价品牌");
                        return;
                    }
                }
                // needReturn becomes true at the first set area, province or city flag. Each break
                // leaves only the loop it sits in, so scanning goes on, but the result is the
                // same.
                for (FindCarSetGetProvinceBean.ListBeanXX bean : allArea) {
                    if (bean.getIsChecked() == 1) {
                        needReturn = true;
                        break;
                    }
                    if (bean.getList() != null) {
                        for (FindCarSetGetProvinceBean.ListBeanXX.ListBeanX provinceBeanX : bean.getList()) {
                            if (provinceBeanX.getIsChecked() == 1) {
                                needReturn = true;
                                break;
                            }
                            if (provinceBeanX.getList() != null) {
                                for (FindCarSetGetProvinceBean.ListBeanXX.ListBeanX.ListBean cityBean : provinceBeanX.getList()) {
                                    if (cityBean.isChecked() == 1) {
                                        needReturn = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                if (!needReturn) {
                    ToastUtils.showShort("请先选择报价地区");
                    return;
                }
                // Posts the same add-set request that requestApi sends directly in modes 3 and 4,
                // then shows the loading view.
                mPresenter.handleFindCarSetAddSet();
                showLoading();
            }
        });
        findViewById(R.id.clear_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After confirmation, clears flags for every tag the same way a single tag delete
                // does and removes every tag. It then redraws the tags, the counter and the left
                // list.
                showDialog("提示", "确认清空已选的所有城市吗？", null
                        , null, new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                if (checkedAreaTags != null) {
                                    for (Iterator<AreaCheckedBean> areaCheckedBeanIterator = checkedAreaTags.iterator(); areaCheckedBeanIterator.hasNext(); ) {
                                        AreaCheckedBean next = areaCheckedBeanIterator.next();
                                        if (next.getType() == TYPE_TO_AREA) {
                                            for (Iterator<FindCarSetGetProvinceBean.ListBeanXX> iterator = allArea.iterator(); iterator.hasNext(); ) {
                                                FindCarSetGetProvinceBean.ListBeanXX allAreaBean = iterator.next();
                                                if (TextUtils.equals(next.getId(), allAreaBean.getAreaId())) {
                                                    allAreaBean.setIsChecked(0);
                                                    List<FindCarSetGetProvinceBean.ListBeanXX.ListBeanX> list = allAreaBean.getList();
                                                    for (FindCarSetGetProvinceBean.ListBeanXX.ListBeanX provinceBean : list) {
                                                        provinceBean.setIsChecked(0);
                                                        List<FindCarSetGetProvinceBean.ListBeanXX.ListBeanX.ListBean> cityBeans = provinceBean.getList();
                                                        for (FindCarSetGetProvinceBean.ListBeanXX.ListBeanX.ListBean cityBean : cityBeans) {
                                                            cityBean.setChecked(0);
                                                        }
                                                    }
                                                    break;
                                                }
                                            }
                                        } else if (next.getType() == TYPE_TO_PROVINCE) {
                                            for (Iterator<FindCarSetGetProvinceBean.ListBeanXX> iterator = allArea.iterator(); iterator.hasNext(); ) {
                                                FindCarSetGetProvinceBean.ListBeanXX allAreaBean = iterator.next();
                                                List<FindCarSetGetProvinceBean.ListBeanXX.ListBeanX> provinceBeans = allAreaBean.getList();
                                                for (FindCarSetGetProvinceBean.ListBeanXX.ListBeanX provinceBean : provinceBeans) {
                                                    if (TextUtils.equals(next.getId(), provinceBean.getProvinceId())) {
                                                        provinceBean.setIsChecked(0);
                                                        List<FindCarSetGetProvinceBean.ListBeanXX.ListBeanX.ListBean> cityBeans = provinceBean.getList();
                                                        for (FindCarSetGetProvinceBean.ListBeanXX.ListBeanX.ListBean cityBean : cityBeans) {
                                                            cityBean.setChecked(0);
                                                        }
                                                        break;
                                                    }
                                                }
                                            }
                                        } else if (next.getType() == TYPE_TO_CITY) {
                                            for (Iterator<FindCarSetGetProvinceBean.ListBeanXX> iterator = allArea.iterator(); iterator.hasNext(); ) {
                                                FindCarSetGetProvinceBean.ListBeanXX allAreaBean = iterator.next();
                                                List<FindCarSetGetProvinceBean.ListBeanXX.ListBeanX> provinceBeans = allAreaBean.getList();
                                                for (FindCarSetGetProvinceBean.ListBeanXX.ListBeanX provinceBean : provinceBeans) {
                                                    List<FindCarSetGetProvinceBean.ListBeanXX.ListBeanX.ListBean> cityBeans = provinceBean.getList();
                                                    for (FindCarSetGetProvinceBean.ListBeanXX.ListBeanX.ListBean cityBean : cityBeans) {
                                                        if (TextUtils.equals(next.getId(), cityBean.getCityId())) {
                                                            cityBean.setChecked(0);
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        areaCheckedBeanIterator.remove();
                                    }
                                    // Runs once, after every tag is gone, so the tag bar and the
                                    // counter go straight to the empty state.
                                    checkAreaAdapter.notifyDataChanged();
                                    setCheckAreaTagFlowLayoutVisible();
                                    if (mAdapter != null) {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }, null, false);
            }
        });

        // A title row stands for a whole area. The click finds the area by name and toggles it,
        // using the area's own flag or, when no area matched, the row's placeholder flag. It then
        // copies the new state to every province in that group and to all of their cities.
        mAdapter.setOnItemTitleClickListener(new IndexableAdapter.OnItemTitleClickListener() {
            @Override
            public void onItemClick(View v, int currentPosition, String indexTitle) {
                for (FindCarSetGetProvinceBean.ListBeanXX areaBean : allArea) {
                    if (TextUtils.equals(areaBean.getName(), indexTitle)) {
                        SettingChooseReportProvinceActivity.this.areaBean = areaBean;
                        break;
                    }
                }
                // currentPosition counts the spacer header, so the wrapper sits at currentPosition
                // - 1. The size check skips positions beyond the list.
                if (transformAllProvince != null && transformAllProvince.size() > currentPosition - 1) {
                    EntityWrapper<FindCarSetGetProvinceBean.ListBeanXX.ListBeanX> wrapper = transformAllProvince.get(currentPosition - 1);
                    FindCarSetGetProvinceBean.ListBeanXX.ListBeanX data = wrapper.getData();
                    if ((areaBean != null ? areaBean.getIsChecked() : data.getIsChecked()) == 0) {
                        data.setIsChecked(1);
                        if (areaBean != null) {
                            areaBean.setIsChecked(1);
                        }
                    } else {
                        data.setIsChecked(0);
                        if (areaBean != null) {
                            areaBean.setIsChecked(0);
                        }
                    }
                    int isChecked = data.getIsChecked();
                    // A province belongs to the clicked group when its letter, set to the area
                    // name on load, equals the title.
                    List<FindCarSetGetProvinceBean.ListBeanXX.ListBeanX> items = mAdapter.getItems();
                    for (FindCarSetGetProvinceBean.ListBeanXX.ListBeanX item : items) {
                        if (TextUtils.equals(item.getLetter(), indexTitle)) {
                            item.setIsChecked(isChecked);
                            if (item.getList() != null) {
                                List<FindCarSetGetProvinceBean.ListBeanXX.ListBeanX.ListBean> listBeans = item.getList();
                                for (FindCarSetGetProvinceBean.ListBeanXX.ListBeanX.ListBean listBean : listBeans) {
                                    listBean.setChecked(isChecked);
                                }
                            }
                        }
                    }
                    // Marks the left data as toggled for the setDatas callback.
                    dataRefresh = 1;
                    mAdapter.notifyDataSetChanged();

                    // Rebuilds the tags from the new flags; for example, checking a whole area
                    // collapses its province and city tags into one area tag.
                    refreshAreaTags();
                }
            }
        });

        // Opens a province: records its area and the province, retitles the drawer header,
        // regroups its cities under the province name, hands them to the city list and opens the
        // drawer.
        mAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<FindCarSetGetProvinceBean.ListBeanXX.ListBeanX>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, FindCarSetGetProvinceBean.ListBeanXX.ListBeanX entity) {
                for (FindCarSetGetProvinceBean.ListBeanXX areaBean : allArea) {
                    if (TextUtils.equals(areaBean.getAreaId(), entity.getAreaId())) {
                        SettingChooseReportProvinceActivity.this.areaBean = areaBean;
                        break;
                    }
                }

                provinceBean = entity;
                // The new name is added before the old one is removed. On the first open, the old
                // entry is the initial empty string.
                mHeaderRightAdapter.addData(provinceBean.getName());
                if (!TextUtils.isEmpty(provinceName)) {
                    mHeaderRightAdapter.removeData(provinceName);
                } else {
                    mHeaderRightAdapter.removeData("");
                }
                provinceName = provinceBean.getName();
                if (provinceBean.getList() != null) {
                    List<FindCarSetGetProvinceBean.ListBeanXX.ListBeanX.ListBean> listBeans = provinceBean.getList();
                    for (FindCarSetGetProvinceBean.ListBeanXX.ListBeanX.ListBean listBean : listBeans) {
                        // Giving every city the province name as its letter puts them all under
                        // one title row. The right title-click handler relies on that row to
                        // toggle the whole province.
                        listBean.setLetter(provinceBean.getName());
                    }
                }
                if (entity.getList() != null) {
                    // Reset so that the placeholder title beans built by this indexing pass do not
                    // copy the province flag.
                    rightDataRefresh = 0;
                    mRightAdapter.setDatas(entity.getList(), new IndexableAdapter.IndexCallback<FindCarSetGetProvinceBean.ListBeanXX.ListBeanX.ListBean>() {
                        @Override
                        public void onFinished(List<EntityWrapper<FindCarSetGetProvinceBean.ListBeanXX.ListBeanX.ListBean>> datas) {
                            transformCityData = datas;
                            for (EntityWrapper<FindCarSetGetProvinceBean.ListBeanXX.ListBeanX.ListBean> wrapper : transformCityData) {
                                if (wrapper.getData() == null) {
                                    // Wrappers with no data are the title rows. Each gets a
                                    // placeholder bean carrying the province id, name and area id,
                                    // so a title click has a bean to toggle.
                                    FindCarSetGetProvinceBean.ListBeanXX.ListBeanX.ListBean bean = new FindCarSetGetProvinceBean.ListBeanXX.ListBeanX.ListBean();
                                    if (provinceBean != null) {
                                        bean.setProvinceId(provinceBean.getProvinceId());
                                        bean.setName(provinceBean.getName());
                                        bean.setAreaId(provinceBean.getAreaId());
                                        if (rightDataRefresh != 0) {
                                            bean.setChecked(provinceBean.getIsChecked());
                                        }
                                    }
                                    wrapper.setData(bean);
                                }
                            }
                        }
                    });
                }

                drawerLayout.openDrawer(5);
            }
        });
        // Toggles the whole open province. The new state comes from the province flag, or from the
        // row's placeholder when no province is open, and is copied to the province and to every
        // city under the title.
        mRightAdapter.setOnItemTitleClickListener(new IndexableAdapter.OnItemTitleClickListener() {
            @Override
            public void onItemClick(View v, int currentPosition, String indexTitle) {
                LogUtils.i(TAG, "currentPosition = " + currentPosition);
                // Uses the same one-row header offset as the left list, since the right list also
                // has a single header above it.
                if (transformCityData != null && transformCityData.size() > currentPosition - 1) {
                    EntityWrapper<FindCarSetGetProvinceBean.ListBeanXX.ListBeanX.ListBean> wrapper = transformCityData.get(currentPosition - 1);
                    FindCarSetGetProvinceBean.ListBeanXX.ListBeanX.ListBean data = wrapper.getData();
                    if ((provinceBean != null ? provinceBean.getIsChecked() : data.isChecked()) == 1) {
                        data.setChecked(0);
                        if (provinceBean != null) {
                            provinceBean.setIsChecked(0);
                        }
                    } else {
                        data.setChecked(1);
                        if (provinceBean != null) {
                            provinceBean.setIsChecked(1);
                        }
                    }
                    int isChecked = data.isChecked();
                    List<FindCarSetGetProvinceBean.ListBeanXX.ListBeanX.ListBean> items = mRightAdapter.getItems();
                    for (FindCarSetGetProvinceBean.ListBeanXX.ListBeanX.ListBean item : items) {
                        if (TextUtils.equals(item.getLetter(), indexTitle)) {
                            item.setChecked(isChecked);
                        }
                    }
                    rightDataRefresh = 1;
                    mRightAdapter.notifyDataSetChanged();
                }
            }

        });
        // Flips one city, then recomputes the province flag. isAllChecked turns true at the first
        // unchecked city, and that unchecks the province. For example, with cities a and b checked
        // and c unchecked, checking c leaves none unchecked, so the province flag becomes 1.
        mRightAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<FindCarSetGetProvinceBean.ListBeanXX.ListBeanX.ListBean>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, FindCarSetGetProvinceBean.ListBeanXX.ListBeanX.ListBean entity) {
                LogUtils.i(TAG, "originalPosition = " + originalPosition + "\n" + "currentPosition = " + currentPosition);
                if (entity.isChecked() == 1) {
                    entity.setChecked(0);
                } else {
                    entity.setChecked(1);
                }
                boolean isAllChecked = false;
                List<FindCarSetGetProvinceBean.ListBeanXX.ListBeanX.ListBean> items = mRightAdapter.getItems();
                for (FindCarSetGetProvinceBean.ListBeanXX.ListBeanX.ListBean item : items) {
                    if (item.isChecked() == 0) {
                        isAllChecked = true;
                        break;
                    }
                }
                if (isAllChecked) {
                    if (provinceBean != null) {
                        provinceBean.setIsChecked(0);
                    }
                } else {
                    if (provinceBean != null) {
                        provinceBean.setIsChecked(1);
                    }
                }

                rightDataRefresh = 1;
                mRightAdapter.notifyDataSetChanged();
            }
        });
        // Folds the drawer result into the area. areaBean becomes checked only when every province
        // carrying its area id is checked; otherwise it becomes unchecked. The scan walks all
        // areas but matches by areaId.
        findViewById(R.id.determine_submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isAllChecked = false;
                for (FindCarSetGetProvinceBean.ListBeanXX listBeanXX : allArea) {
                    if (listBeanXX.getList() != null) {
                        List<FindCarSetGetProvinceBean.ListBeanXX.ListBeanX> list = listBeanXX.getList();
                        for (FindCarSetGetProvinceBean.ListBeanXX.ListBeanX provinceBean : list) {
                            if (TextUtils.equals(areaBean.getAreaId(), provinceBean.getAreaId())) {
                                if (provinceBean.getIsChecked() == 0) {
                                    isAllChecked = true;
                                }
                            }
                        }
                    }
                }
                if (isAllChecked) {
                    if (areaBean != null) {
                        areaBean.setIsChecked(0);
                    }
                } else {
                    if (areaBean != null) {
                        areaBean.setIsChecked(1);
                    }
                }
                // Tags change only here, after the drawer is confirmed; city clicks inside the
                // drawer leave the tag bar unchanged until then.
                refreshAreaTags();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                drawerLayout.closeDrawer(5);
            }
        });

    }

    /**
     * Clears and refills the same list object that was given to the tag adapter, then redraws the
     * tags and the counter.
     */
    private void refreshAreaTags() {
        checkedAreaTags.clear();
        checkedAreaTags.addAll(traverseList());
        if (checkAreaAdapter != null) {
            checkAreaAdapter.notifyDataChanged();
        }
        setCheckAreaTagFlowLayoutVisible();
    }

    /**
     * Collapses the flags into the fewest tags. A checked area gives one area tag. Otherwise each
     * checked province gives a province tag, an unchecked province whose cities are all checked
     * also gives one province tag, and any other province contributes its checked cities as city
     * tags. For example, an area with P1 checked and P2 holding c1 checked and c2 unchecked yields
     * the tags P1 and c1.
     */
    private List<AreaCheckedBean> traverseList() {
        List<AreaCheckedBean> temps = new ArrayList<>();
        for (FindCarSetGetProvinceBean.ListBeanXX listBeanXX : allArea) {
            //选择了大区，就不遍历省了
            if (listBeanXX.getIsChecked() == 1) {
                AreaCheckedBean bean = new AreaCheckedBean();
                bean.setId(listBeanXX.getAreaId());
                bean.setName(listBeanXX.getName());
                bean.setType(TYPE_TO_AREA);
                temps.add(bean);
                continue;
            }
            if (listBeanXX.getList() != null) {
                List<AreaCheckedBean> tempProvinces = new ArrayList<>();
                boolean isProvinceHasAnyChecked = false;
                List<FindCarSetGetProvinceBean.ListBeanXX.ListBeanX> list = listBeanXX.getList();
                for (FindCarSetGetProvinceBean.ListBeanXX.ListBeanX provinceBeanX : list) {
                    if (provinceBeanX.getIsChecked() == 1) {
                        AreaCheckedBean bean = new AreaCheckedBean();
                        bean.setId(provinceBeanX.getProvinceId());
                        bean.setName(provinceBeanX.getName());
                        bean.setType(TYPE_TO_PROVINCE);
                        tempProvinces.add(bean);
                        continue;
                    }
                    if (provinceBeanX.getList() != null) {
                        List<AreaCheckedBean> tempCities = new ArrayList<>();
                        boolean isCityHasAnyChecked = false;
                        List<FindCarSetGetProvinceBean.ListBeanXX.ListBeanX.ListBean> listBeans = provinceBeanX.getList();
                        for (FindCarSetGetProvinceBean.ListBeanXX.ListBeanX.ListBean listBean : listBeans) {
                            if (listBean.isChecked() == 1) {
                                AreaCheckedBean bean = new AreaCheckedBean();
                                bean.setId(listBean.getCityId());
                                bean.setName(listBean.getName());
                                bean.setType(TYPE_TO_CITY);
                                tempCities.add(bean);
                                continue;
                            }
                            // Reached only for an unchecked city; it keeps this province from
                            // collapsing into a single tag.
                            isCityHasAnyChecked = true;
                        }
                        if (isCityHasAnyChecked) {
                            tempProvinces.addAll(tempCities);
                        } else {
                            AreaCheckedBean bean = new AreaCheckedBean();
                            bean.setName(provinceBeanX.getName());
                            bean.setType(TYPE_TO_PROVINCE);
                            bean.setId(provinceBeanX.getProvinceId());
                            tempProvinces.add(bean);
                        }
                    }
                    // Reached for every province whose own flag is unset; it keeps the area from
                    // collapsing into a single tag.
                    isProvinceHasAnyChecked = true;
                }
                if (isProvinceHasAnyChecked) {
                    temps.addAll(tempProvinces);
                } else {
                    AreaCheckedBean bean = new AreaCheckedBean();
                    bean.setName(listBeanXX.getName());
                    bean.setType(TYPE_TO_AREA);
                    bean.setId(listBeanXX.getAreaId());
                    temps.add(bean);
                }
            }
        }
        return temps;

    }

    /**
     * Sends cardId only when the intent carries a non-empty one; otherwise it returns an empty
     * map.
     */
    @Override
    public Map<String, String> getFindCarSetGetProvinceParams() {
        Map<String, String> params = new HashMap<>();
        String cardId = getCardId();
        if (!TextUtils.isEmpty(cardId)) {
            params.put("cardId", cardId);
        }
        return params;
    }

    @Override
    public void findCarSetGetProvinceSuc(FindCarSetGetProvinceBean result) {
        if (result != null) {
            if (getFormType() == FROM_SETTING_REPORT_PAGE_HAVE_CARD_ID) {
                psIds.clear();
                if (result.getPsids() != null) {
                    psIds.addAll(result.getPsids());
                }
                initPSeriesTags(psIds.size(), result.getBrandTags());

            }
            if (result.getList() != null) {
                List<FindCarSetGetProvinceBean.ListBeanXX.ListBeanX> beans = new ArrayList<>();
                for (FindCarSetGetProvinceBean.ListBeanXX listBeanXX : result.getList()) {
                    if (listBeanXX.getList() != null) {
                        allArea.add(listBeanXX);
                        beans.addAll(listBeanXX.getList());
                        List<FindCarSetGetProvinceBean.ListBeanXX.ListBeanX> list = listBeanXX.getList();
                        for (FindCarSetGetProvinceBean.ListBeanXX.ListBeanX provinceBean : list) {
                            provinceBean.setLetter(listBeanXX.getName());
                        }
                    }
                }
                dataRefresh = 0;
                // dataRefresh is 0 here, and on first load areaBean is still null, so the
                // placeholder title beans start blank.
                mAdapter.setDatas(beans, new IndexableAdapter.IndexCallback<FindCarSetGetProvinceBean.ListBeanXX.ListBeanX>() {
                    @Override
                    public void onFinished(List<EntityWrapper<FindCarSetGetProvinceBean.ListBeanXX.ListBeanX>> datas) {
                        transformAllProvince = datas;
                        for (EntityWrapper<FindCarSetGetProvinceBean.ListBeanXX.ListBeanX> wrapper : transformAllProvince) {
                            if (wrapper.getData() == null) {
                                FindCarSetGetProvinceBean.ListBeanXX.ListBeanX bean = new FindCarSetGetProvinceBean.ListBeanXX.ListBeanX();
                                if (areaBean != null) {
                                    bean.setName(areaBean.getName());
                                    bean.setAreaId(areaBean.getAreaId());
                                    if (dataRefresh != 0) {
                                        if (dataRefresh == 1) {
                                            bean.setIsChecked(areaBean.getIsChecked());
                                        }
                                    }
                                }
                                wrapper.setData(bean);
                            }
                        }
                    }
                });

                refreshAreaTags();
            }
        }
    }

    /**
     * Builds the save request. It adds cardId for modes 1, 2 and 4, psids as the comma-joined
     * series ids, and cityids with one token per chosen node at its highest checked level.
     */
    @Override
    public Map<String, String> getFindCarSetAddSetParams() {
        Map<String, String> params = new HashMap<>();
        String cardId = getCardId();
        int formType = getFormType();
        if (formType == FROM_SETTING_REPORT_BRANCH_PAGE_HAVE_CARD_ID || formType == FROM_SETTING_REPORT_PAGE_HAVE_CARD_ID || formType == FROM_SETTING_REPORT_BRANCH_PAGE_CK_HAVE_CARD_ID) {
            if (!TextUtils.isEmpty(cardId)) {
                params.put("cardId", cardId);
            }
        }
        // This local shadows the psIds field; only mode 2 reaches the field.
        List<String> psIds;
        if (formType == FROM_SETTING_REPORT_BRANCH_PAGE_HAVE_CARD_ID
                || formType == FROM_SETTING_REPORT_BRANCH_PAGE_NO_CARD_ID
                || formType == FROM_SETTING_REPORT_BRANCH_PAGE_CK_HAVE_CARD_ID
                || formType == FROM_SETTING_REPORT_BRANCH_PAGE_CK_NO_CARD_ID) {
            psIds = getPsIdList();
        } else {
            psIds = this.psIds;
        }
        // There is no psids entry at all when the psList extra is missing in modes 0, 1, 3 and 4.
        if (psIds != null) {
            StringBuilder ids = new StringBuilder();
            for (String psidsBean : psIds) {
                ids.append(psidsBean);
                ids.append(",");
            }
            String pids = ids.toString();
            // Drops the trailing comma. Ids a and b give "a,b," and then "a,b"; a single id 7
            // gives "7," and then "7"; an empty list gives "" and stays "".
            params.put("psids", ids.toString().length() > 1 ? pids.substring(0, pids.length() - 1) : "");
        }
        StringBuilder ids = new StringBuilder();
        // Token shapes: a checked area gives its area id, a checked province gives area_province,
        // and each checked city under an unchecked province gives area_province_city. For example,
        // area A1 checked, P3 checked in A2, and city C5 checked under P4 in A3 give
        // "A1,A2_P3,A3_P4_C5". Each province's city list must be non-null. In modes 3 and 4
        // allArea is empty, so cityids is "".
        for (FindCarSetGetProvinceBean.ListBeanXX listBeanXX : allArea) {
            if (listBeanXX.getIsChecked() == 1) {
                ids.append(listBeanXX.getAreaId());
                ids.append(",");
            } else {
                List<FindCarSetGetProvinceBean.ListBeanXX.ListBeanX> list = listBeanXX.getList();
                for (FindCarSetGetProvinceBean.ListBeanXX.ListBeanX provinceBeanX : list) {
                    if (provinceBeanX.getIsChecked() == 1) {
                        ids.append(listBeanXX.getAreaId());
                        ids.append("_");
                        ids.append(provinceBeanX.getProvinceId());
                        ids.append(",");
                    } else {
                        List<FindCarSetGetProvinceBean.ListBeanXX.ListBeanX.ListBean> listBeans = provinceBeanX.getList();
                        for (FindCarSetGetProvinceBean.ListBeanXX.ListBeanX.ListBean listBean : listBeans) {
                            if (listBean.isChecked() == 1) {
                                ids.append(listBeanXX.getAreaId());
                                ids.append("_");
                                ids.append(provinceBeanX.getProvinceId());
                                ids.append("_");
                                ids.append(listBean.getCityId());
                                ids.append(",");
                            }
                        }
                    }
                }
            }
        }
        String areaIds = ids.toString();
        params.put("cityids", ids.toString().length() > 1 ? areaIds.substring(0, areaIds.length() - 1) : "");
        return params;
    }

    /**
     * On a non-null result it shows a toast, returns the saved cardId to the caller with RESULT_OK
     * and closes. A null result leaves the screen open.
     */
    @Override
    public void findCarSetAddSetSuc(FindCarSetAddSetBean result) {
        if (result != null) {
            ToastUtils.showShort("保存成功");
            Intent intent = new Intent();
            intent.putExtra("cardId", result.getCardId());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Sets the series counter and one label per brand string. It needs checkModelTxt, which
     * initView binds, so mode 2 can call it only after the views exist.
     */
    private void initPSeriesTags(int modelCount, List<String> brandBeans) {
        TagFlowLayout tagFlowLayout = findViewById(R.id.check_model_tag_flow_layout);
        checkModelTxt.setText("已选择" + modelCount + "个车系");
        tagFlowLayout.setAdapter(new TagAdapter<String>(brandBeans) {
            @Override
            public View getView(FlowLayout parent, int position, String bean) {
                TextView inflate = (TextView) LayoutInflater.from(SettingChooseReportProvinceActivity.this).inflate(R.layout.dealsdk_choose_find_car_setting_subscrber_layout, null);
                inflate.setText(bean);
                return inflate;
            }
        });

    }

    @Override
    public SettingChooseReportProvinceActivityPresenterImpl createPresenter() {
        // Gives the presenter this activity through a WeakReference.
        return new SettingChooseReportProvinceActivityPresenterImpl(new WeakReference<>(this));
    }

    @Override
    public int getLayoutId() {
        // Modes 3 and 4 inflate only a loading layout, where none of the selection view ids exist.
        if (getFormType() == FROM_SETTING_REPORT_BRANCH_PAGE_CK_HAVE_CARD_ID || getFormType() == FROM_SETTING_REPORT_BRANCH_PAGE_CK_NO_CARD_ID) {

            return R.layout.view_loading2;
        }
        return R.layout.dealsdk_activity_setting_choose_report_province_layout;
    }

    @Override
    protected void requestApi() {
        // Modes 3 and 4 save at once with the incoming series and an empty allArea, so cityids
        // goes out empty. The other modes fetch the region tree first.
        if (getFormType() == FROM_SETTING_REPORT_BRANCH_PAGE_CK_HAVE_CARD_ID || getFormType() == FROM_SETTING_REPORT_BRANCH_PAGE_CK_NO_CARD_ID) {
            mPresenter.handleFindCarSetAddSet();
        } else {
            mPresenter.handleFindCarSetGetProvince();
        }
        showLoading("正在加载...");
    }

    /**
     * 到底是哪个页面过来的
     */
    private int getFormType() {
        // Reads the int extra fromType, defaulting to 0 when it is absent.
        if (getIntent() != null) {
            return getIntent().getIntExtra("fromType", 0);
        }
        return FROM_SETTING_REPORT_BRANCH_PAGE_NO_CARD_ID;
    }

    private String getCardId() {
        if (getIntent() != null) {
            return getIntent().getStringExtra("cardId");
        }
        return null;
    }

    /**
     * Serializable extra pbBean. When every series was picked, its name becomes the only summary
     * label.
     */
    private SettingChooseReportBranchBean.ListBean.LBean getPbBean() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            return (SettingChooseReportBranchBean.ListBean.LBean) getIntent().getExtras().getSerializable("pbBean");
        }
        return null;
    }

    /**
     * Serializable extra psList: the series list from the previous page, with click and checked
     * flags on each item. When it is absent, getCheckedMap and getPsIdList return null.
     */
    private List<FindCarSetGetPseriesSucBean.ListBeanX.ListBean> getModels() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            return (ArrayList<FindCarSetGetPseriesSucBean.ListBeanX.ListBean>) getIntent().getExtras().getSerializable("psList");
        }
        return null;
    }

    /**
     * Keeps items whose click and checked values are both 1. A new group starts whenever an item's
     * bid differs from the previous kept item's bid, and it is stored under that item's letter;
     * consecutive kept items with the same bid join the current group. Items of one bid must be
     * adjacent, and a later group with the same letter replaces the earlier map entry.
     */
    private Map<String, List<FindCarSetGetPseriesSucBean.ListBeanX.ListBean>> getCheckedMap() {
        List<FindCarSetGetPseriesSucBean.ListBeanX.ListBean> models = getModels();
        if (models != null) {
            Map<String, List<FindCarSetGetPseriesSucBean.ListBeanX.ListBean>> map = new HashMap<>();
            List<FindCarSetGetPseriesSucBean.ListBeanX.ListBean> temps = null;
            String bid = "";
            for (FindCarSetGetPseriesSucBean.ListBeanX.ListBean listBean : models) {
                if (listBean.getClick() == 1) {
                    if (listBean.isChecked() == 1) {
                        if (TextUtils.isEmpty(bid) || !TextUtils.equals(bid, listBean.getBid())) {
                            temps = new ArrayList<>();
                            temps.add(listBean);
                            map.put(listBean.getLetter(), temps);
                        } else {
                            if (temps != null) {
                                temps.add(listBean);
                            }
                        }
                        bid = listBean.getBid();
                    }
                }
            }
            return map;
        }
        return null;
    }

    /**
     * Returns the psid of each item whose click and checked values are both 1. It returns an empty
     * list when none qualify and null only when psList is absent, which is the only case the save
     * check in modes 0 and 1 blocks.
     */
    private List<String> getPsIdList() {
        List<FindCarSetGetPseriesSucBean.ListBeanX.ListBean> models = getModels();
        if (models != null) {
            List<String> ids = new ArrayList<>();
            for (FindCarSetGetPseriesSucBean.ListBeanX.ListBean listBean : models) {
                if (listBean.getClick() == 1) {
                    if (listBean.isChecked() == 1) {
                        ids.add(listBean.getPsid());
                    }
                }
            }
            return ids;
        }
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back mirrors the title back button. An open right drawer is closed and the
        // event is consumed, leaving the activity open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout != null && drawerLayout.isDrawerOpen(5)) {
                drawerLayout.closeDrawer(5);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * One tag. type is a TYPE_TO_* value, and id is the area, province or city id for that level.
     * Delete handlers match tags by id and use the type to pick which level to clear.
     */
    public static class AreaCheckedBean {
        private String name;
        private int type;
        private String id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Spacer header: a white row 10 pixels tall with nothing to bind, placed above the province
     * list and counted in the list's click positions.
     */
    private IndexableHeaderAdapter getContentHeaderAdapter() {
        return new IndexableHeaderAdapter<String>(null, null, Collections.singletonList("")) {
            @Override
            public int getItemViewType() {
                return 1;
            }

            @Override
            public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
                TextView textView = new TextView(SettingChooseReportProvinceActivity.this);
                textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10));
                textView.setBackgroundColor(getResources().getColor(R.color.real_car_white));
                return new BaseViewHolder(textView);
            }


            @Override
            public void onBindContentViewHolder(RecyclerView.ViewHolder holder, String s) {
            }

        };
    }

}

/*
 * Shows a side-by-side comparison of several car models' parameters. Model ids come from the
 * fragment arguments and go to the presenter, whose result builds two things: a header strip with
 * one tile per model plus a trailing add tile, and a grouped RecyclerView of parameter rows whose
 * horizontal scrolling is linked both ways with the title strip. The user can remove a model
 * column, which recomputes which rows are identical. They can hide identical rows and jump between
 * groups through a filter dialog opened from the sticky header. In edit mode they can pin rows
 * into a "关键配置" group kept at index 0. The host is reached through CallBack, and nearly every
 * interaction needs the adapter that only exists after onRequestParamConfigCompleted has run.
 */
package com.wellevio.mcgj.android.sdk.modeldata;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseLazyXFragment;
import com.wellevio.mcgj.android.sdk.modeldata.adapter.ModelDataCompareDetailAdapter;
import com.wellevio.mcgj.android.sdk.modeldata.bean.ConfigShareBean;
import com.wellevio.mcgj.android.sdk.modeldata.bean.ModelDataModelBean;
import com.wellevio.mcgj.android.sdk.modeldata.bean.ModelParamConfigBean;
import com.wellevio.mcgj.android.sdk.modeldata.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.wellevio.mcgj.android.sdk.modeldata.groupedadapter.holder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.modeldata.mvp.contract.ModelDataCompareDetailContract;
import com.wellevio.mcgj.android.sdk.modeldata.mvp.presenter.ModelDataCompareDetailPresenter;
import com.wellevio.mcgj.android.sdk.modeldata.view.ConfigGroupFilterStickyView;
import com.wellevio.mcgj.android.sdk.modeldata.view.ConfigShareDialog;
import com.wellevio.mcgj.android.sdk.modeldata.view.ModelConfigGroupFilterDialog;
import com.wellevio.mcgj.android.sdk.modeldata.view.ModelLinkedHorizontalScrollView;
import com.wellevio.mcgj.android.sdk.modeldata.view.ToItemStartScroller;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.android.sdk.uikit.toast.McgjToastUtil;
import com.wellevio.mcgj.sdk.librarys.job.BackJobUtil;
import com.lxj.xpopup.core.BasePopupView;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModelDataCompareDetailFragment extends McgjBaseLazyXFragment implements View.OnClickListener,
        ModelDataCompareDetailContract.View, OnItemClickListener {

    // 参数的key 值
    public static final String PARAM_MODEL_IDS = "model_ids";
    private static final String SP_LANDSCAPE_TOAST = "model_data_compare_detaiL_landscape";

    /**
     * Model ids sent to the presenter; removeModel drops an id here so that a later getData call
     * requests only the remaining models.
     */
    private ArrayList<String> mIdList; // 需要对比的车型列表
    /**
     * Host callbacks, set only through getInstance and not stored in the arguments, so every use
     * below checks it for null.
     */
    private CallBack mCallBack;

    private RecyclerView mRVConfigName; // 参数名字
    private LinearLayout headerLayout; // 车型头部
    /**
     * Grouped adapter over the parameter groups; it is created fresh on every config result, and
     * most handlers in this class assume it already exists.
     */
    private ModelDataCompareDetailAdapter mConfigNameAdapter;

    private ModelDataCompareDetailPresenter mPresenter;
    private ConfigGroupFilterStickyView stickyHeaderLayout;
    /**
     * One entry per compared model, in column order; the header tile at index i and valueitems
     * index i of every parameter row refer to the same model.
     */
    private List<ModelParamConfigBean.OtherDataBean> mHeaderList;

    private View ivSetKeyConfig;
    private View mBottomView;

    /**
     * 编辑模式
     */
    private boolean isEditMode = false;
    /**
     * Group filter dialog, created lazily on the first sticky-header click and discarded on
     * configuration change so that it is rebuilt for the new layout.
     */
    private ModelConfigGroupFilterDialog mAnchorView;

    /**
     * Mirrors the hide-same switch; gotoPosition reads it to decide whether dialog positions are
     * anchor-list indices or plain group indices.
     */
    private boolean isHideSameMode = false;

    /**
     * Creates the fragment with the ids copied into a Bundle under PARAM_MODEL_IDS; the callback
     * is assigned directly to the field.
     */
    public static ModelDataCompareDetailFragment getInstance(ArrayList<String> modelIds, CallBack callBack) {
        ModelDataCompareDetailFragment fragment = new ModelDataCompareDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(PARAM_MODEL_IDS, modelIds);
        fragment.setArguments(bundle);
        fragment.mCallBack = callBack;
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.model_data_fragment_compare_detail;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CXZL_PKPZ_P");

        // Copies the argument ids into a separate list, so later removals do not touch the
        // ArrayList the caller passed in.
        Bundle bundle = getArguments();
        if (bundle != null) {
            ArrayList<String> modelIds = bundle.getStringArrayList(PARAM_MODEL_IDS);
            mIdList = new ArrayList<>();
            if (modelIds != null) {
                mIdList.addAll(modelIds);
            }
        }
        mHeaderList = new ArrayList<>();

        headerLayout = view.findViewById(R.id.headerLayout);
        stickyHeaderLayout = view.findViewById(R.id.sticky_layout);
        // Sticky mode keeps the current group header pinned at the top, and a click on that pinned
        // header opens the group filter dialog.
        stickyHeaderLayout.setSticky(true);

        ModelLinkedHorizontalScrollView svTitle = view.findViewById(R.id.sv_title);

        mRVConfigName = view.findViewById(R.id.lv_goods_name);
        // With no item animator, the notifyDataSetChanged calls after removals and edit-mode
        // toggles redraw at once, without animation.
        mRVConfigName.setItemAnimator(null);
        mRVConfigName.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Links the title strip to the rows: scrolling the title scrolls every row, and the
        // adapter's content-scroll listener handles the other direction.
        combination(svTitle);

        mBottomView = view.findViewById(R.id.layout_bottom_view);
        mBottomView.findViewById(R.id.tv_clear).setOnClickListener(this);
        mBottomView.findViewById(R.id.tv_complete).setOnClickListener(this);

        ivSetKeyConfig = view.findViewById(R.id.tv_setKeyConfig);
        ivSetKeyConfig.setOnClickListener(this);

        // The presenter must be attached before the first request, because its result is delivered
        // back through this View contract.
        mPresenter = new ModelDataCompareDetailPresenter();
        mPresenter.onAttachView(this);
        mPresenter.requestParamConfig(mIdList);

    }

    /**
     * Re-requests the configuration for the current id list; the result rebuilds the header strip
     * and replaces the adapter.
     */
    public void getData() {
        mPresenter.requestParamConfig(mIdList);
    }

    /**
     * Every scroll of the title strip pushes the same scrollX to the horizontal scroll view of
     * each row holder the adapter has cached, keeping all model columns aligned.
     */
    private void combination(ModelLinkedHorizontalScrollView scrollView) {
        scrollView.setMyScrollChangeListener(new ModelLinkedHorizontalScrollView.LinkScrollChangeListener() {
            @Override
            public void onScroll(ModelLinkedHorizontalScrollView scrollView, int scrollX, int scrollY, int oldx, int oldy) {
                // Scrolls that happen before the first config result arrive with no adapter and
                // are ignored.
                if (mConfigNameAdapter == null) {
                    return;
                }
                List<BaseViewHolder> viewHolderList = mConfigNameAdapter.getmViewHolderList();
                if (viewHolderList == null) {
                    return;
                }
                int size = viewHolderList.size();
                for (int i = 0; i < size; i++) {
                    viewHolderList.get(i).get(R.id.hor_item_scrollview).scrollTo(scrollX, 0);
                }
            }
        });
    }

    /**
     * 初始化头部车型信息
     */
    private void initHeader() {
        Switch hideCb = (Switch) getView().findViewById(R.id.mGone);
        TextView tvHide = (TextView) getView().findViewById(R.id.tv_title);

        hideCb.setChecked(false);
        tvHide.setText("隐藏相同");

        // Toggling the switch swaps the label between "取消隐藏" and "隐藏相同", logs the event and pushes
        // the new mode into the adapter.
        hideCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    tvHide.setText("取消隐藏");
                } else {
                    tvHide.setText("隐藏相同");
                }

                //发送点击事件
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_MATERIAL_MULTI_DETAILS_HIDE");

                setHideSameMode(b);
            }
        });

        //小于等于一个车型不可切换
        if (mIdList.size() <= 1) {
            hideCb.setEnabled(false);
        } else {
            hideCb.setEnabled(true);
        }

        // Clears earlier tiles so that a reload does not append a second set; the children end up
        // as one tile per model followed by the add tile.
        headerLayout.removeAllViews();
        for (int i = 0; i < mHeaderList.size(); i++) {
            View item = LayoutInflater.from(getActivity()).inflate(R.layout.model_data_item_compare_detail_model_normal_type, null);

            ModelParamConfigBean.OtherDataBean otherDataBean = mHeaderList.get(i);

            ImageView imgDel = item.findViewById(R.id.img_del);
            TextView tvTitle = item.findViewById(R.id.tv_title);
            tvTitle.setText(otherDataBean.getMname());

            TextView tvPrice = item.findViewById(R.id.tv_price);
            // A price is shown only when quote info exists with a non-empty id, otherwise the
            // price text keeps its layout value.
            if (otherDataBean.getQuoteInfo() != null && !TextUtils.isEmpty(otherDataBean.getQuoteInfo().getId())) {
                String quotePriceTypeStr = "";//价格文案
                // quote_type 1 appends "元" and any other value appends "万"; type 1 adds nothing
                // more, any other type adds "起". For example, quotePrice 12.5 with quote_type 2
                // and type 0 gives "12.5万起".
                switch (otherDataBean.getQuoteInfo().getQuote_type()) {
                    case 1:
                        quotePriceTypeStr = otherDataBean.getQuoteInfo().getQuotePrice() + "元" + (otherDataBean.getQuoteInfo().getType() == 1 ? "" : "起");
                        tvPrice.setText(quotePriceTypeStr);
                        break;
                    default:
                        quotePriceTypeStr = otherDataBean.getQuoteInfo().getQuotePrice() + "万" + (otherDataBean.getQuoteInfo().getType() == 1 ? "" : "起");
                        tvPrice.setText(quotePriceTypeStr);
                        break;
                }
            }

            // The position is found from the tile's place in headerLayout at click time, not
            // captured in the loop, so it stays right after earlier tiles were removed.
            imgDel.setOnClickListener(view -> {
                // A comparison keeps at least two models, so deleting from a two-model view only
                // shows a toast.
                if (mHeaderList.size() <= 2) {
                    McgjToastUtil.show(getActivity(), "至少有两款车进行对比哦！");
                    return;
                }
                int removeModelPosition = getRemoveModelPosition((ImageView) view);
                removeModel(removeModelPosition);
            });

            headerLayout.addView(item);
        }

        // The add tile is always added last; updateAddModelIcon depends on this by treating the
        // final child as the add tile.
        View itemAdd = LayoutInflater.from(getActivity()).inflate(R.layout.model_data_item_compare_detail_model_add_type, null);
        TextView itemAddText = itemAdd.findViewById(R.id.itemAdd);
        itemAddText.setCompoundDrawablesWithIntrinsicBounds(
                null,
                ContextCompat.getDrawable(getActivity(), R.drawable.model_data_compare_detail_add_model_icon),
                null,
                null);
        itemAddText.setText("添加车型");
        itemAddText.setVisibility(View.VISIBLE);
        itemAddText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The comparison holds at most eight models; the add tile refuses to open the
                // picker once eight columns are shown.
                if (mHeaderList.size() >= 8) {
                    McgjToastUtil.show(getActivity(), "最多8个车型进行对比哦！");
                    return;
                }

                //发送点击事件
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CXZL_PKPZ_TJCX_P");

                //需要传给外层那个车型已经添加进行适配
                ArrayList<ModelDataModelBean.ListBean> hasModelList = new ArrayList<>();
                // Turns each shown model into a ListBean holding its id, name, guide price text
                // and import flag, so the host's picker can tell which models are already in the
                // comparison.
                for (ModelParamConfigBean.OtherDataBean otherDataBean : mHeaderList) {
                    ModelDataModelBean.ListBean modelDataModelBean = new ModelDataModelBean.ListBean();
                    modelDataModelBean.setMid(otherDataBean.getMid());
                    modelDataModelBean.setAllname(otherDataBean.getMname());
                    modelDataModelBean.setGuide_price_text(otherDataBean.getGuide_price_text());
                    modelDataModelBean.setImportX(otherDataBean.getImportX());
                    hasModelList.add(modelDataModelBean);
                }

                if (mCallBack != null) {
                    mCallBack.toSelectPkCar(hasModelList);
                }
            }
        });
        headerLayout.addView(itemAdd);
    }

    /**
     * 切换隐藏相同模式
     * @param hideCB 是否隐藏相同项
     */
    private void setHideSameMode(boolean hideCB) {
        isHideSameMode = hideCB;
        //设置隐藏相同模式
        mConfigNameAdapter.setHideSameMode(isHideSameMode);
        mConfigNameAdapter.notifyDataSetChanged();
    }

    /**
     * Removes one model column at a header position, keeping mHeaderList, mIdList, the header
     * tiles and every row's valueitems in step by removing the same index from each. It tells the
     * host which id went away, then recomputes the repeat flags and each group's all-same flag.
     */
    public void removeModel(int position) {

        ModelParamConfigBean.OtherDataBean removeBean = mHeaderList.remove(position);
        // The id is removed by value, taking out the first matching entry.
        mIdList.remove(removeBean.getMid());

        // 计算是否需要刷新分享的内容
        if (mCallBack != null) {
            mCallBack.onCarDeleted(removeBean.getMid());
        }
        //移除headerview
        headerLayout.removeViewAt(position);

        //移除缓存信息
        List<ModelParamConfigBean.ConfigListBean> dataList = mConfigNameAdapter.getData();

        for (ModelParamConfigBean.ConfigListBean bean : dataList) {
            // A group starts as all-same and is cleared below as soon as one of its rows still
            // differs across the remaining models.
            bean.setAllChildSame(true);
            for (int i = 0; i < bean.getParamitems().size(); i++) {
                ModelParamConfigBean.ConfigListBean.ParamitemsBean paramBean = bean.getParamitems().get(i);
                //删除对应的item
                paramBean.getValueitems().remove(position);

                //子项中所有item相等
                if (paramBean.getValueitems().isEmpty()) {
                    //删除后一个的是空 移除不做后续判断
                } else {
                    // Only rows marked differing are rechecked; a row whose values were all equal
                    // stays equal when a column is removed. For example, values A, B, A become A,
                    // A after removing index 1, so repeat becomes 1.
                    if (paramBean.getRepeat() == 0) {
                        ModelParamConfigBean.ConfigListBean.ParamitemsBean.ValueitemsBean firstItem = paramBean.getValueitems().get(0);
                        boolean isAllSame = true;
                        for (int j = 0; j < paramBean.getValueitems().size(); j++) {
                            // Index 0 is the reference and is skipped; the first value that
                            // differs from it ends the scan.
                            if (j != 0 && !TextUtils.equals(firstItem.getValue(), paramBean.getValueitems().get(j).getValue())) {
                                //任何一个与0位置上的不相等，就不是都相同
                                isAllSame = false;
                                break;
                            }
                        }
                        if (isAllSame) {
                            paramBean.setRepeat(1);
                        }
                    }
                }

                // A row that still differs, including one left with no values and repeat 0, marks
                // the group as not all-same.
                if (paramBean.getRepeat() == 0) {
                    bean.setAllChildSame(false);
                }
            }

        }
        mConfigNameAdapter.notifyDataSetChanged();

    }

    /**
     * The delete icon's grandparent is taken to be the tile root, and its position among
     * headerLayout's children is returned. It falls back to 0 when the icon is not nested at that
     * depth directly under headerLayout.
     */
    private int getRemoveModelPosition(ImageView imgDel) {
        if (imgDel.getParent().getParent().getParent() == headerLayout) {
            View target = (View) imgDel.getParent().getParent();
            for (int i = 0; i < headerLayout.getChildCount(); i++) {
                View childAt = headerLayout.getChildAt(i);
                if (childAt == target) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * 子项不完全相同的配置分组，并记录其分组头的位置
     */
    private List<ModelParamConfigBean.ConfigListBean> getAnchorList() {
        if (mConfigNameAdapter != null && mConfigNameAdapter.getData() != null) {
            List<ModelParamConfigBean.ConfigListBean> data = new ArrayList<>();
            for (int i = 0; i < mConfigNameAdapter.getData().size(); i++) {
                if (mConfigNameAdapter.getData().get(i).isAllChildSame()) {
                    continue;
                }
                int groupPosition = mConfigNameAdapter.getPositionForGroupHeader(i);
                mConfigNameAdapter.getData().get(i).setOldPosition(groupPosition);
                data.add(mConfigNameAdapter.getData().get(i));
            }
            return data;
        }
        // Before any adapter exists, an empty list is returned.
        return new ArrayList<>();
    }

    /**
     * 请求参数配置的详细信息
     */
    @Override
    public void onRequestParamConfigCompleted(ModelParamConfigBean modelParamConfigBean) {
        // 隐藏加载动画
        hidePageLoadingView();
        // 显示分享按钮，只有加载到数据才显示
        if (mCallBack != null) {
            mCallBack.setShareViewVisible(true);
        }
        // Replaces the column list with the server's model list before the header strip is rebuilt
        // from it.
        mHeaderList = modelParamConfigBean.getOtherData();
        initHeader(); // 初始化头部数据

        //填充数据
        List<ModelParamConfigBean.ConfigListBean> configList = modelParamConfigBean.getConfigList();
        // Any row with repeat 0 marks its group as not all-same; groups with no such row keep the
        // flag the bean already carries.
        for (ModelParamConfigBean.ConfigListBean configListBean : configList) {
            List<ModelParamConfigBean.ConfigListBean.ParamitemsBean> paramitems = configListBean.getParamitems();
            for (ModelParamConfigBean.ConfigListBean.ParamitemsBean paramitemsBean : paramitems) {
                if (paramitemsBean.getRepeat() == 0) {
                    configListBean.setAllChildSame(false);
                    break;
                }
            }

        }

        // A new adapter is built for each result, so all of its listeners are attached again
        // below.
        mConfigNameAdapter = new ModelDataCompareDetailAdapter(getActivity(), configList);
        mRVConfigName.setAdapter(mConfigNameAdapter);

        // 初始化吸顶效果
        stickyHeaderLayout.updateStickyView(true);

        mConfigNameAdapter.setCallback(new ModelDataCompareDetailAdapter.Callback() {
            @Override
            public void onChildClick(BaseViewHolder holder, int groupPosition, int childPosition) {
                // Row clicks matter only in edit mode, where they pin or unpin a row as a key
                // config.
                if (!isEditMode) {
                    return;
                }

                // The clicked row's height is passed on so that onSubItemClick can shift the
                // scroll by one row when a row is added to or removed from the key group above.
                int offset = holder.itemView.getHeight();
                onSubItemClick(groupPosition, childPosition, offset);
            }
        });
        mConfigNameAdapter.setOnContentScrollListener(new ModelDataCompareDetailAdapter.OnContentScrollListener() {
            @Override
            public void onScroll(int offsetX) {
                // Rows scrolled by hand move the title strip to the same offset, the reverse of
                // the link set up in combination.
                ModelLinkedHorizontalScrollView svTitle = getView().findViewById(R.id.sv_title);
                svTitle.scrollTo(offsetX, 0);
            }
        });

        mConfigNameAdapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {
                final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRVConfigName.getLayoutManager();
                int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                int firstVisiblePositionGroup = mConfigNameAdapter.getGroupPositionForPosition(firstVisiblePosition);
                // The dialog opens only when the clicked header belongs to the group of the first
                // visible item, which is the group shown in the sticky header.
                if (firstVisiblePositionGroup == groupPosition) {
                    if (mAnchorView == null) {
                        mAnchorView = ModelConfigGroupFilterDialog.newInstance(getActivity(), getView().findViewById(R.id.view_show_config_window_attach), 0);
                        mAnchorView.setOnItemSelectListener(new ModelConfigGroupFilterDialog.OnItemSelectListener() {
                            @Override
                            public void gotoPosition(int position) {
                                //isHideSameMode, 记录了是否处于隐藏相同模式
                                int itemPosition = position;
                                // Positions past the end of the full group list are ignored.
                                if (position >= mConfigNameAdapter.getData().size()) {
                                    return;
                                }

                                if (isHideSameMode) {
                                    //隐藏相同模式，对应的位置应该进行变换

                                    itemPosition = mAnchorView.getDataList().get(position).getOldPosition();
                                } else {
                                    //如果是非隐藏模式，直接获取对应的名称，进行定位
                                    for (int i = 0; i < mConfigNameAdapter.getData().size(); i++) {
                                        if (TextUtils.equals(mConfigNameAdapter.getData().get(i).getName(), mConfigNameAdapter.getData().get(position).getName())) {
                                            itemPosition = mConfigNameAdapter.getPositionForGroupHeader(i);
                                            break;
                                        }
                                    }
                                }
                                ToItemStartScroller startSmoothScroller = new ToItemStartScroller(getActivity()) {
                                    @Override
                                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                                        // Sets 12.5 ms of scroll time per inch of travel; at 480
                                        // dpi that comes to about 0.026 ms per pixel.
                                        return 12.5f / displayMetrics.densityDpi;
                                    }
                                };
                                startSmoothScroller.setTargetPosition(itemPosition);
                                linearLayoutManager.startSmoothScroll(startSmoothScroller);
                            }
                        }).setOnVisibleChangeListener(new ModelConfigGroupFilterDialog.OnVisibleChangeListener() {
                            @Override
                            public void visibleChange(boolean visible) {
                                // The sticky header's arrow follows whether the dialog is showing.
                                stickyHeaderLayout.setArrowDirection(visible);
                            }
                        });
                    }

                    // 判断列表是哪一种模式，显示不同的数据
                    if (isHideSameMode) {
                        List<ModelParamConfigBean.ConfigListBean> tempData = getAnchorList();
                        mAnchorView.setList((ArrayList) tempData);
                        for (int i = 0; i < tempData.size(); i++) {
                            int groupPosition1 = mConfigNameAdapter.getPositionForGroupHeader(groupPosition);
                            if (tempData.get(i).getOldPosition() == groupPosition1) {
                                mAnchorView.setPosition(i);
                                break;
                            }
                        }
                    } else {
                        // In full mode the dialog shows every group, and the clicked group's index
                        // is selected directly.
                        mAnchorView.setList((ArrayList) mConfigNameAdapter.getData());
                        //非隐藏模式，直接对应参数选中
                        mAnchorView.setPosition(groupPosition);
                    }
                    mAnchorView.show();
                }
            }
        });
    }

    /**
     * 关键参数，点击子项事件
     *
     * @param groupPosition
     * @param childPosition
     * @param offset
     */
    public void onSubItemClick(int groupPosition, int childPosition, int offset) {
        List<ModelParamConfigBean.ConfigListBean> list = mConfigNameAdapter.getData();
        ModelParamConfigBean.ConfigListBean paramConfig = list.get(0);
        ModelParamConfigBean.ConfigListBean.ParamitemsBean paramBean = list.get(groupPosition).getParamitems().get(childPosition);

        if (paramBean.isInKeyConfigGroup()) {
            //当前处于关键配置中  点击移除，只移除关键配置中的数据
            paramConfig.getParamitems().remove(paramBean);
            for (int i = 0; i < list.size(); i++) {
                ModelParamConfigBean.ConfigListBean configListBean = list.get(i);
                // Skips the key group and unflags only the first row in the other groups that has
                // the same config name, then stops.
                if (configListBean.getParamType() == 1) continue;
                boolean b = false;
                for (ModelParamConfigBean.ConfigListBean.ParamitemsBean param :
                        configListBean.getParamitems()) {
                    if (TextUtils.equals(param.getConfigName(), paramBean.getConfigName())) {
                        param.setIsKeyConfig(0);
                        b = true;
                        break;
                    }

                }
                if (b) break;
            }

            // The clicked row sat in the top group and is now gone, so no compensating scroll is
            // made.
            offset = 0;
        } else {
            if (paramBean.getIsKeyConfig() == 1) {
                paramBean.setIsKeyConfig(0);
                // One row disappears from the group above, so the scroll moves up by that row's
                // height.
                offset = -offset;

                //移除关键配置
                for (ModelParamConfigBean.ConfigListBean.ParamitemsBean param : paramConfig.getParamitems()) {
                    if (TextUtils.equals(param.getConfigName(), paramBean.getConfigName())) {
                        paramConfig.getParamitems().remove(param);
                        break;
                    }
                }

            } else {
                paramBean.setIsKeyConfig(1);

                // A JSON round trip makes a separate copy that already has isKeyConfig 1; marking
                // it in-group does not change the original row.
                ModelParamConfigBean.ConfigListBean.ParamitemsBean copyParamBean = GsonUtils.fromJson(GsonUtils.toJson(paramBean),
                        ModelParamConfigBean.ConfigListBean.ParamitemsBean.class);
                copyParamBean.setInKeyConfigGroup(true);

                paramConfig.getParamitems().add(copyParamBean);
            }
        }

        mConfigNameAdapter.notifyDataChanged();

        // When the visible extent plus offset reaches the scroll range, the list is at its end,
        // and the scroll is always made downward by the row height.
        int start = mRVConfigName.computeVerticalScrollExtent() + mRVConfigName.computeVerticalScrollOffset();
        int end = mRVConfigName.computeVerticalScrollRange();
        if (start >= end) {
            mRVConfigName.scrollBy(0, Math.abs(offset));
        } else {
            mRVConfigName.scrollBy(0, offset);
        }

        // The count shown on the complete button is the number of rows now in the key group.
        int count = paramConfig.getParamitems().size();
        updateCompleteEditBtnString(count);
    }

    /**
     * 请求配置分享相关的信息
     *
     * @param configShareBean
     */
    @Override
    public void onRequestConfigShare(ConfigShareBean configShareBean) {
        // 隐藏加载动画
        hidePageLoadingView();
        ConfigShareDialog.newInstance(getActivity(), getView().findViewById(R.id.rl_content), configShareBean)
                .setOnButtonClickListener(new ConfigShareDialog.OnButtonClickListener() {
                    @Override
                    public void shareToWechat(BasePopupView view) {
                        //发送点击事件
                        McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_MATERIAL_DETAILS_SHARE_WECHAT");
                        BackJobUtil.onEventTargetId("MCGJ_MATERIAL_DETAILS_SHARE_WECHAT", "");

                        //调起微信分享
                        //标题：String mTitle;
                        //点击分享之后链接地址：String mLinkUrl;（传H5的地址）
                        //点击分享之后小程序path：String mMiniProgramPath;
                        //缩略图：Object mIconUrl;
                        //简介：String mSummary;(传空串)
                        //目标小程序原始id：String mMiniProgramOriginID;（传服务端给的id）
                        Map<String, Object> params = new HashMap<>();
                        params.put("mTitle", configShareBean.getXcxTitle());
                        params.put("mLinkUrl", configShareBean.getJumpUrl());
                        params.put("mMiniProgramPath", configShareBean.getSharePath());
                        params.put("mIconUrl", configShareBean.getXcxCover());
                        params.put("mSummary", "");
                        params.put("mMiniProgramOriginID", configShareBean.getXcxId());
                        // The share is started through the router with the "ch_share" host and
                        // "shareMiniProgram" action, carrying the parameter map built above.
                        RouteIntent mIntent = RouteIntent.createWithParams("ch_share", "shareMiniProgram", params);
                        Router.start(getContext(), mIntent);
                        view.dismiss();
                    }
                })
                .setOnVisibleChangeListener(new ConfigShareDialog.OnVisibleChangeListener() {
                    @Override
                    public void visibleChange(boolean visible) {

                    }
                }).show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The dialog is anchored to views from the old layout, so it is closed and dropped; the
        // next header click builds a new one.
        if (mAnchorView != null) {
            mAnchorView.dismiss();
            mAnchorView = null;
        }
        //提醒切换
        onScreenOrientationChange(getResources().getConfiguration().orientation);
        //保证添加车型适配横屏
        updateAddModelIcon(getResources().getConfiguration().orientation);
    }

    /**
     * Landscape turns the add tile into a non-clickable "横屏不可操作" with the limited icon; portrait
     * restores "添加车型", the add icon and clicks. An empty strip is left alone.
     */
    private void updateAddModelIcon(int orientation) {
        int childCount = headerLayout.getChildCount();
        if (childCount == 0) {
            return;
        }
        TextView itemAddText = (TextView) headerLayout.getChildAt(childCount - 1).findViewById(R.id.itemAdd);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            itemAddText.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(getActivity(), R.drawable.model_data_compare_detail_limited_model_icon),
                    null,
                    null);
            itemAddText.setClickable(false);
            itemAddText.setText("横屏不可操作");
        } else {
            itemAddText.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(getActivity(), R.drawable.model_data_compare_detail_add_model_icon),
                    null,
                    null);
            itemAddText.setClickable(true);
            itemAddText.setText("添加车型");
        }
    }

    private void onScreenOrientationChange(int orientation) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The set-key-config button enters edit mode, the clear button unpins every key row, and
        // complete leaves edit mode and scrolls back to the top.
        if (id == R.id.tv_setKeyConfig) {
            //点击，发送点击事件
            McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_MATERIAL_MULTI_DETAILS_KEY");
            setEditMode(true);
        } else if (id == R.id.tv_clear) {
            //重置统计
            McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_MATERIAL_DETAILS_RESET");
            ModelParamConfigBean.ConfigListBean paramConfig = mConfigNameAdapter.getData().get(0);
            // The clear action only runs when group 0 is the key group; the count is taken first
            // because each call removes the group's first row.
            if (paramConfig.getParamType() == 1) {
                int count = paramConfig.getParamitems().size();
                for (int i = 0; i < count; i++) {
                    // Each call treats row 0 of group 0 as clicked; as that row sits in the key
                    // group, it is removed and its original unflagged, so count calls empty the
                    // group.
                    onSubItemClick(0, 0, 0);
                }
            }
        } else if (id == R.id.tv_complete) {
            setEditMode(false);
            mRVConfigName.scrollToPosition(0);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Switches the adapter in and out of edit mode. Entering mode ensures index 0 holds a key
     * group named "关键配置", hides the key button and share button, and shows the bottom bar. Leaving
     * mode drops an empty key group and reverses the visibility changes. Nothing happens before
     * the adapter exists.
     */
    private void setEditMode(boolean editMode) {
        if (mConfigNameAdapter == null) {
            return;
        }
        this.isEditMode = editMode;
        mConfigNameAdapter.setEditMode(isEditMode);
        ModelParamConfigBean.ConfigListBean paramConfig = mConfigNameAdapter.getData().get(0);

        if (editMode) {
            // A new key group is inserted at index 0 when the first group is not a key group or
            // the existing one has no rows.
            if (!(paramConfig.getParamType() == 1) || (paramConfig.getParamitems() == null || paramConfig.getParamitems().size() == 0)) {
                paramConfig = new ModelParamConfigBean.ConfigListBean();
                paramConfig.setName("关键配置");
                paramConfig.setParamType(1);
                paramConfig.setAllChildSame(false);
                List<ModelParamConfigBean.ConfigListBean.ParamitemsBean> paramitems = new ArrayList<>();
                paramConfig.setParamitems(paramitems);
                //关键配置置顶
                mConfigNameAdapter.getData().add(0, paramConfig);

            }

            ivSetKeyConfig.setVisibility(View.GONE);
            // 避免快速点击出现空指针异常
            if (mCallBack != null) {
                // 隐藏分享按钮
                mCallBack.setShareViewVisible(false);
            }
            mBottomView.setVisibility(View.VISIBLE);
        } else {
            // A key group left empty is removed on exit, so the list goes back to its original
            // groups.
            if (paramConfig.getParamType() == 1) {
                //编辑模式，关键配置并没有内容，将其进行移除操作
                if (paramConfig.getParamitems() == null || paramConfig.getParamitems().size() == 0) {
                    mConfigNameAdapter.getData().remove(0);
                }
            }
            ivSetKeyConfig.setVisibility(View.VISIBLE);
            // 避免快速点击出现空指针异常
            if (mCallBack != null) {
                // 显示分享按钮
                mCallBack.setShareViewVisible(true);
            }
            mBottomView.setVisibility(View.GONE);
        }

        if (mConfigNameAdapter != null) {
            mConfigNameAdapter.notifyDataSetChanged();
        }
        mConfigNameAdapter.notifyDataSetChanged();

    }

    /**
     * Formats the complete button as the base string alone for zero rows, or with the count
     * appended; for example, 3 gives the base string followed by "（3项）".
     */
    private void updateCompleteEditBtnString(int count) {
        TextView completeBtnView = mBottomView.findViewById(R.id.tv_complete);

        String btnString;
        if (count == 0) {
            btnString = getString(R.string.modeldata_complete_edit_key_config);
        } else {
            btnString = getString(R.string.modeldata_complete_edit_key_config) + "（" + count + "项）";
        }
        completeBtnView.setText(btnString);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the presenter along with the view, since its results are delivered to this
        // view.
        if (mPresenter != null) {
            mPresenter.onDettachedFromActivity();
        }
    }

    /**
     * Lets the host follow changes made in the comparison: a deleted model, whether sharing is
     * available (only with loaded data and outside edit mode), and requests to pick another model
     * given the ones already shown.
     */
    public interface CallBack {
        /**
         * 车型被删除
         * @param mid 被删除车型的id
         */
        void onCarDeleted(String mid);

        /**
         * 是否显示分享的按钮
         * @param visible
         */
        void setShareViewVisible(boolean visible);

        /**
         * 跳转选车页面
         */
        void toSelectPkCar(ArrayList<ModelDataModelBean.ListBean> hasModelList);
    }
}

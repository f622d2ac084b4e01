/*
 * Shows the parameter configuration of one vehicle model as a grouped list with sticky headers,
 * and lets the user build a set of key configuration items that is sent back through the
 * presenter. initView reads the model id and asks the presenter for the configuration.
 * onRequestParamConfigCompleted fills the top bar with name and price and hands the groups to
 * dispatchOperationList, which builds the adapter and wires header and child taps. Adapter group 0
 * is the key-config group whenever its paramType is 1: edit mode adds or drops that group,
 * onSubItemClick moves items between it and the other groups, and the complete button submits its
 * names.
 */
package com.wellevio.mcgj.android.sdk.modeldata;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.GsonUtils;
import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseLazyXFragment;
import com.wellevio.mcgj.android.sdk.modeldata.adapter.ModelDataParamConfigAdapter;
import com.wellevio.mcgj.android.sdk.modeldata.bean.ConfigShareBean;
import com.wellevio.mcgj.android.sdk.modeldata.bean.ModelDataModelBean;
import com.wellevio.mcgj.android.sdk.modeldata.bean.ModelParamConfigBean;
import com.wellevio.mcgj.android.sdk.modeldata.mvp.contract.ModelDataParamConfigContract;
import com.wellevio.mcgj.android.sdk.modeldata.mvp.presenter.ModelDataParamConfigPresenter;
import com.wellevio.mcgj.android.sdk.modeldata.view.ConfigGroupFilterStickyView;
import com.wellevio.mcgj.android.sdk.modeldata.view.ModelConfigGroupFilterDialog;
import com.wellevio.mcgj.android.sdk.modeldata.view.ToItemStartScroller;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view for both the config load and the key-config submit, and as the
 * click listener for the set, clear and complete buttons.
 */
public class ModelDataParamConfigFragment extends McgjBaseLazyXFragment implements ModelDataParamConfigContract.View, View.OnClickListener {
    private ConfigGroupFilterStickyView stickyHeaderLayout;
    /**
     * Child taps toggle items only while this is true; setEditMode is the only place it changes.
     */
    private boolean isEditMode = false;
    private View mVSetKeyConfig, mBottomView;
    private AppBarLayout mAppBarLayout;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ModelDataParamConfigAdapter mAdapter;
    private ModelDataParamConfigPresenter mPresetner;
    /**
     * A single model id: getData wraps it in a one-element list, while requestSetKeyCofig passes
     * it as is.
     */
    private String mModelIds;
    /**
     * Group-picker dialog, created on the first qualifying header tap and set back to null in
     * onDestroyView so the next view builds a fresh one.
     */
    private ModelConfigGroupFilterDialog mAnchorView;
    private CallBack mCallBack;
    /**
     * First otherData entry of the last response; null until a response with otherData arrives,
     * which makes getPKDataBean return null.
     */
    private ModelParamConfigBean.OtherDataBean mOtherDataBean;

    public void setModelIds(String modelIds) {
        mModelIds = modelIds;
    }

    /**
     * The callback is held only in a field, not in the arguments bundle, so every use of mCallBack
     * is null-checked.
     */
    public static ModelDataParamConfigFragment getInstance(String modelIds, CallBack callBack) {
        ModelDataParamConfigFragment modelDataParamConfigFragment = new ModelDataParamConfigFragment();
        Bundle bundle = new Bundle();
        bundle.putString("model_ids", modelIds);
        modelDataParamConfigFragment.setArguments(bundle);
        modelDataParamConfigFragment.mCallBack = callBack;
        return modelDataParamConfigFragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.model_data_fragment_param_config;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CXZL_DJPZ_C");
        Bundle arguments = getArguments();
        if (arguments != null) {
            // When arguments exist, the bundled id replaces any value given earlier through
            // setModelIds.
            mModelIds = arguments.getString("model_ids");
        }
        mAppBarLayout = rootView.findViewById(R.id.base_app_bar_layout);
        mVSetKeyConfig = rootView.findViewById(R.id.tv_setKeyConfig);
        mVSetKeyConfig.setOnClickListener(this);
        mBottomView = rootView.findViewById(R.id.layout_bottom_view);
        mBottomView.findViewById(R.id.tv_clear).setOnClickListener(this);
        mBottomView.findViewById(R.id.tv_complete).setOnClickListener(this);
        recyclerView = rootView.findViewById(R.id.base_recycler_view);
        swipeRefreshLayout = rootView.findViewById(R.id.base_refresh_view);
        stickyHeaderLayout = rootView.findViewById(R.id.sticky_layout);
        mPresetner = new ModelDataParamConfigPresenter();
        mPresetner.onAttachView(this);
        getData();
    }

    public void getData() {
        ArrayList<String> modelIds = new ArrayList<>();
        modelIds.add(mModelIds);
        mPresetner.requestParamConfig(modelIds);
    }

    @Override
    public void onRequestParamConfigCompleted(ModelParamConfigBean paramConfigBean) {
        List<ModelParamConfigBean.OtherDataBean> otherDataBeans = paramConfigBean.getOtherData();
        if (otherDataBeans != null && !otherDataBeans.isEmpty()) {
            mOtherDataBean = paramConfigBean.getOtherData().get(0);
            if (mAppBarLayout != null) {
                // Clearing first keeps a repeated load from stacking a second top layout into the
                // app bar.
                mAppBarLayout.removeAllViews();
                View topLayout = LayoutInflater.from(getActivity()).inflate(R.layout.model_data_param_config_top_layout, mAppBarLayout, false);
                mAppBarLayout.addView(topLayout);
                AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) topLayout.getLayoutParams();
                // Zero scroll flags keep the name and price bar fixed instead of collapsing as the
                // list scrolls.
                layoutParams.setScrollFlags(0);
                TextView mTvCarName = topLayout.findViewById(R.id.carName);
                TextView mTvCarPrice = topLayout.findViewById(R.id.carPrice);
                mTvCarName.setText(otherDataBeans.get(0).getMname());
                if (otherDataBeans.get(0).getQuoteInfo() != null && !TextUtils.isEmpty(otherDataBeans.get(0).getQuoteInfo().getId())) {
                    // quote_type 1 appends the yuan unit and any other value the wan unit; type 1
                    // omits the trailing "起". For example, price 12.5 with quote_type 2 and type 0
                    // gives "车型报价：12.5万起".
                    if (otherDataBeans.get(0).getQuoteInfo().getQuote_type() == 1) {
                        mTvCarPrice.setText("车型报价：" + otherDataBeans.get(0).getQuoteInfo().getQuotePrice() + "元" + (otherDataBeans.get(0).getQuoteInfo().getType() == 1 ? "" : "起"));
                    } else {
                        mTvCarPrice.setText("车型报价：" + otherDataBeans.get(0).getQuoteInfo().getQuotePrice() + "万" + (otherDataBeans.get(0).getQuoteInfo().getType() == 1 ? "" : "起"));
                    }
                    mTvCarPrice.setVisibility(View.VISIBLE);
                } else {
                    mTvCarPrice.setVisibility(View.GONE);
                }
            }
        }
        if (paramConfigBean.getConfigList() != null && paramConfigBean.getConfigList().size() != 0) {
            ModelParamConfigBean.ConfigListBean keyConfig = paramConfigBean.getConfigList().get(0);
            // The server's key-config group, if any, is first. An empty one is dropped so it does
            // not show as a blank group. Otherwise its items are flagged so onSubItemClick treats
            // taps on them as removals.
            if (keyConfig.getParamType() == 1) {
                if (keyConfig.getParamitems() == null || keyConfig.getParamitems().size() == 0) {
                    paramConfigBean.getConfigList().remove(0);
                } else {
                    for (ModelParamConfigBean.ConfigListBean.ParamitemsBean paramitemsBean : keyConfig.getParamitems()) {
                        paramitemsBean.setInKeyConfigGroup(true);
                    }
                }
                // keyConfig still refers to the removed group here, so an empty or null item list
                // yields a count of 0.
                updateCompleteEditBtnString(keyConfig.getParamitems() == null ? 0 : keyConfig.getParamitems().size());
            } else {
                updateCompleteEditBtnString(0);
            }
            dispatchOperationList(paramConfigBean.getConfigList());
        }
    }

    private void dispatchOperationList(List<ModelParamConfigBean.ConfigListBean> dataList) {
        // Loading is hidden only here, so a response with a null or empty configList never reaches
        // this call.
        hidePageLoadingView();
        if (dataList == null) {
            return;
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mAdapter = new ModelDataParamConfigAdapter(getActivity(), dataList);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setVisibility(View.VISIBLE);
        stickyHeaderLayout.setSticky(true);
        // Pull-to-refresh is switched off once the list is shown; reloads go through getData
        // instead.
        swipeRefreshLayout.setEnabled(false);
        mAdapter.setOnHeaderClickListener((adapter, holder, groupPosition) -> {
            int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
            // The dialog opens only when the tapped header belongs to the group at the top of the
            // visible list, the one the sticky header shows.
            if (mAdapter.getGroupPositionForPosition(firstVisiblePosition) == groupPosition) {
                // The dialog is built once per view, so its item listener keeps using the dataList
                // captured on that first tap.
                if (mAnchorView == null) {
                    mAnchorView = ModelConfigGroupFilterDialog.newInstance(getActivity(), getView().findViewById(R.id.v_anchor), 0);
                    mAnchorView.setList((ArrayList<ModelParamConfigBean.ConfigListBean>) mAdapter.getData());
                    mAnchorView.setOnItemSelectListener(position -> {
                                // The selected position indexes dataList. The first group with the
                                // same name is the scroll target, and its group index is turned
                                // into an adapter position by getPositionForGroupHeader.
                                for (int i = 0, j = dataList.size(); i < j; i++) {
                                    ModelParamConfigBean.ConfigListBean bean = dataList.get(i);
                                    ModelParamConfigBean.ConfigListBean selectedBean = dataList.get(position);
                                    if (TextUtils.equals(bean.getName(), selectedBean.getName())) {
                                        int anchorPosition = mAdapter.getPositionForGroupHeader(i);
                                        ToItemStartScroller scroller = new ToItemStartScroller(getActivity()) {
                                            @Override
                                            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                                                // Value returned per pixel from density: at 480 dpi
                                                // it is 12.5 / 480, about 0.026. A smaller value
                                                // makes the smooth scroll faster.
                                                return 12.5f / displayMetrics.densityDpi;
                                            }
                                        };
                                        scroller.setTargetPosition(anchorPosition);
                                        linearLayoutManager.startSmoothScroll(scroller);
                                        return;
                                    }
                                }
                            }).setOnVisibleChangeListener(visible -> stickyHeaderLayout.setArrowDirection(visible));
                }
                mAnchorView.setPosition(groupPosition);
                mAnchorView.show();
            }
        });
        mAdapter.setOnChildClickListener((adapter, holder, groupPosition, childPosition) -> {
            // Outside edit mode child taps do nothing.
            if (!isEditMode) {
                return;
            }
            // The row height lets onSubItemClick offset the scroll by exactly one row when the key
            // group above grows or shrinks.
            int itemHeight = holder.itemView.getHeight();
            onSubItemClick(groupPosition, childPosition, itemHeight);
        });
        if (mCallBack != null) {
            mCallBack.setShareViewVisible(true);
        }
    }

    // Toggles an item in or out of the key-config group (group 0) and scrolls to compensate for the height change
    public void onSubItemClick(int groupPosition, int childPosition, int itemHeight) {
        List<ModelParamConfigBean.ConfigListBean> data = mAdapter.getData();
        ModelParamConfigBean.ConfigListBean keyGroup = data.get(0);
        ModelParamConfigBean.ConfigListBean child = data.get(groupPosition);
        ModelParamConfigBean.ConfigListBean.ParamitemsBean paramitemsBean = child.getParamitems().get(childPosition);
        // Case one: the tapped entry is a copy inside the key group. It is removed by identity,
        // and then the first non-key group item with the same config name is unmarked. The outer
        // loop stops at that first match.
        if (paramitemsBean.isInKeyConfigGroup()) {
            keyGroup.getParamitems().remove(paramitemsBean);
            for (int i = 0; i < data.size(); i++) {
                ModelParamConfigBean.ConfigListBean configListBean = data.get(i);
                if (configListBean.getParamType() == 1) {
                    continue;
                }
                boolean finded = false;
                for (ModelParamConfigBean.ConfigListBean.ParamitemsBean configItem : configListBean.getParamitems()) {
                    if (TextUtils.equals(configItem.getConfigName(), paramitemsBean.getConfigName())) {
                        configItem.setIsKeyConfig(0);
                        finded = true;
                        break;
                    }
                }
                if (finded) {
                    break;
                }
            }
            // A removal started from the key group itself gets no scroll offset.
            itemHeight = 0;
        } else {
            if (paramitemsBean.getIsKeyConfig() == 1) {
                // Case two: a marked item tapped in its own group. The key group above shrinks by
                // one row, so the view scrolls up by the row height.
                itemHeight *= -1;
                paramitemsBean.setIsKeyConfig(0);
                for (ModelParamConfigBean.ConfigListBean.ParamitemsBean paramitemsBean1 : keyGroup.getParamitems()) {
                    if (TextUtils.equals(paramitemsBean1.getConfigName(), paramitemsBean.getConfigName())) {
                        // The loop breaks right after removal, so the for-each iterator is not
                        // advanced over the changed list.
                        keyGroup.getParamitems().remove(paramitemsBean1);
                        break;
                    }
                }
            } else {
                paramitemsBean.setIsKeyConfig(1);
                // Case three: the item is added. A JSON round trip makes a separate copy, so
                // flagging the copy as in the key group leaves the original untouched, and case
                // one can later remove the copy by identity.
                ModelParamConfigBean.ConfigListBean.ParamitemsBean keyparamitemsBean = GsonUtils.fromJson(GsonUtils.toJson(paramitemsBean), ModelParamConfigBean.ConfigListBean.ParamitemsBean.class);
                keyparamitemsBean.setInKeyConfigGroup(true);
                keyGroup.getParamitems().add(keyparamitemsBean);
            }
        }
        mAdapter.notifyDataChanged();
        // At the bottom of the list, a negative offset is turned positive. For example, a 120 px
        // row gives 120 instead of -120, because there is no room to scroll further down.
        if (isSlideToBottom(recyclerView)) {
            itemHeight = Math.abs(itemHeight);
            recyclerView.scrollBy(0, itemHeight);
        } else {
            recyclerView.scrollBy(0, itemHeight);
        }
        updateCompleteEditBtnString(keyGroup.getParamitems().size());
    }

    private void updateCompleteEditBtnString(int count) {
        TextView tvComplete = mBottomView.findViewById(R.id.tv_complete);
        // A count of 3 shows the base label followed by "（3项）"; zero shows the base label alone.
        if (count == 0) {
            tvComplete.setText(getString(R.string.modeldata_complete_edit_key_config));
        } else {
            tvComplete.setText(getString(R.string.modeldata_complete_edit_key_config) + "（" + count + "项）");
        }
    }

    @Override
    public void onRequestSetKeyConfigCompleted() {
        setEditMode(false);
        hidePageLoadingView();
        // After a successful submit the list returns to the top with edit mode off.
        recyclerView.scrollToPosition(0);
    }

    private void setEditMode(boolean isEdit) {
        isEditMode = isEdit;
        // Index 0 is read before any insert, so it describes the current first group.
        ModelParamConfigBean.ConfigListBean configListBean = mAdapter.getData().get(0);
        if (isEdit) {
            // Entering edit mode inserts an empty "关键配置" group at index 0 when none exists, so
            // added items have a group to go into.
            if (configListBean.getParamType() != 1) {
                ModelParamConfigBean.ConfigListBean firstItem = new ModelParamConfigBean.ConfigListBean();
                firstItem.setName("关键配置");
                firstItem.setParamType(1);
                ArrayList<ModelParamConfigBean.ConfigListBean.ParamitemsBean> items = new ArrayList<>();
                firstItem.setParamitems(items);
                mAdapter.getData().add(0, firstItem);
            }
            mVSetKeyConfig.setVisibility(View.GONE);
            if (mCallBack != null) {
                mCallBack.setShareViewVisible(false);
            }
            mBottomView.setVisibility(View.VISIBLE);
        } else {
            // Leaving edit mode drops the key group only if it has no items; a filled one stays
            // visible.
            if (configListBean.getParamType() == 1 && (configListBean.getParamitems() == null || configListBean.getParamitems().size() == 0)) {
                mAdapter.getData().remove(0);
            }
            mVSetKeyConfig.setVisibility(View.VISIBLE);
            if (mCallBack != null) {
                mCallBack.setShareViewVisible(true);
            }
            mBottomView.setVisibility(View.GONE);
        }
        if (mAdapter != null) {
            mAdapter.setEditMode(isEditMode);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Button taps are ignored until data has loaded and the adapter exists.
        if (mAdapter == null) return;
        List<ModelParamConfigBean.ConfigListBean> data = mAdapter.getData();
        int id = v.getId();
        if (id == R.id.tv_setKeyConfig) {
            McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_MATERIAL_ODD_DETAILS_KEY");
            setEditMode(true);
        } else if (id == R.id.tv_clear) {
            McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_MATERIAL_DETAILS_RESET");
            ModelParamConfigBean.ConfigListBean keyConfig = data.get(0);
            // The size is read once because each onSubItemClick(0, 0, 0) removes the current first
            // key-group entry. With 4 items the loop runs 4 times and empties the group, unmarking
            // each original along the way.
            int size = keyConfig.getParamitems().size();
            for (int i = 0; i < size; i++) {
                onSubItemClick(0, 0, 0);
            }
        } else if (id == R.id.tv_complete) {
            requestSetKeyCofig();
        }
    }

    @Override
    public void onRequestConfigShare(ConfigShareBean configShareBean) {
    }

    private void requestSetKeyCofig() {
        showPageLoadingView(null);
        // Loading stays shown until onRequestSetKeyConfigCompleted hides it.
        mPresetner.requestSetKeyConfig(mModelIds, getKeyConfigNames());
    }

    private ArrayList<String> getKeyConfigNames() {
        List<ModelParamConfigBean.ConfigListBean> data = mAdapter.getData();
        ArrayList<String> keyConfigNames = new ArrayList<>();
        ModelParamConfigBean.ConfigListBean keyConfigBean = data.get(0);
        for (ModelParamConfigBean.ConfigListBean.ParamitemsBean configBean : keyConfigBean.getParamitems()) {
            // Each name is wrapped in double quotes, so a name Seats is sent as "Seats" with the
            // quotes included.
            keyConfigNames.add("\"" + configBean.getConfigName() + "\"");
        }
        return keyConfigNames;
    }

    private boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        // The list counts as at the bottom when visible extent plus scroll offset reaches the full
        // scroll range.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }


    /**
     * Lets the host show its share view outside edit mode and hide it during editing.
     */
    public interface CallBack {
        void setShareViewVisible(boolean visible);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached so late responses are not delivered to a destroyed view.
        if (mPresetner != null) mPresetner.onDetachedFromActivity();
        mAnchorView = null;
    }

    /**
     * Builds a list entry carrying the loaded model's id, name, guide price text and import flag,
     * taken from the first otherData entry.
     */
    public ModelDataModelBean.ListBean getPKDataBean() {
        if (mOtherDataBean == null) {
            return null;
        }
        ModelDataModelBean.ListBean listBean = new ModelDataModelBean.ListBean();
        listBean.setMid(mOtherDataBean.getMid());
        listBean.setAllname(mOtherDataBean.getMname());
        listBean.setGuide_price_text(mOtherDataBean.getGuide_price_text());
        listBean.setImportX(mOtherDataBean.getImportX());
        return listBean;
    }
}

/*
 * Runs a screen that manages the user's common functions beside a grid of all functions, both in
 * 4-column grids. The presenter loads icon data and hands it to showIconData, which fills two
 * lists shared with the two adapters. While in edit mode, add and delete callbacks keep each
 * bean's status and both lists in step. Leaving edit mode or confirming a reset sends the common
 * codes to the presenter, and customizeSuccess then announces the change by local broadcast.
 */
package com.wellevio.mcgj;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.mcgj.adapter.MoreFunctionAdapter;
import com.wellevio.mcgj.bean.MoreFunctionBean;
import com.wellevio.mcgj.common.V40ObvaVo168Activity;
import com.wellevio.mcgj.mvp.contact.MoreFunctionContract;
import com.wellevio.mcgj.mvp.impl.presenter.MoreFunctionPresenterImpl;
import com.wellevio.mcgj.utils.IndexMenDianModuleDictionaryUtils;
import com.wellevio.mcgj.utils.StringJoiner;
import com.wellevio.mcgj.view.CustomDragItemTouchHelperCallback;
import com.wellevio.mcgj.view.dialog.BaseDialog;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.ArrayList;
import java.util.List;

public class MenDianMoreFunctionActivity extends V40ObvaVo168Activity implements MoreFunctionContract.IMoreFunctionView {

    private RecyclerView mRVAllFunction;
    private RecyclerView mRVCommonlyUsed;
    private TextView mTvEdit;
    private TextView mTvCommonFunctionInfo;
    private MoreFunctionContract.IMoreFunctionPresenter mPresenter;
    /**
     * Holds the same list instance the all-functions adapter shows, so edits here show after the
     * adapter is notified.
     */
    private List<MoreFunctionBean> mAllFunctionList;
    /**
     * The order of this list is the order sent to the server; drag reordering works on it through
     * the adapter's touch helper.
     */
    private List<MoreFunctionBean> mCommonlyUsedList;
    private MoreFunctionAdapter mAdapterCommonlyUsed;
    private MoreFunctionAdapter mAdapterAllFunction;
    private ResetClickListener mResetClickListener;
    /**
     * Reset button: shown or hidden by the edit toggle and by updateCommonTvAndResetButton.
     */
    private TextView mTvDefault;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.createTitleAndContentViewAndBackAndRightButton("更多", R.layout.activity_men_dian_more_function, true, 0, null, null, null);
        // Order matters: views are bound first, and initData creates the lists before initView
        // passes them to the adapters.
        bindView();
        initData();
        initView();
    }

    private void initView() {
        mTvDefault.setOnClickListener(new ResetClickListener());
        mAdapterCommonlyUsed = new MoreFunctionAdapter(this, mCommonlyUsedList);
        mRVCommonlyUsed.setAdapter(mAdapterCommonlyUsed);
        mRVCommonlyUsed.setLayoutManager(new GridLayoutManager(this, 4));
        ((GridLayoutManager) mRVCommonlyUsed.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items whose view type is 0 span all 4 columns; every other item takes one cell.
                return mAdapterCommonlyUsed.getItemViewType(position) == 0 ? 4 : 1;
            }
        });
        mAdapterAllFunction = new MoreFunctionAdapter(this, mAllFunctionList);
        mRVAllFunction.setAdapter(mAdapterAllFunction);
        mRVAllFunction.setLayoutManager(new GridLayoutManager(this, 4));
        mRVCommonlyUsed.setNestedScrollingEnabled(false);
        mRVAllFunction.setNestedScrollingEnabled(false);
        mAdapterCommonlyUsed.setShowEmptyView(true);
        mAdapterAllFunction.setShowEmptyView(false);
        mTvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read before toggling, so true means the user is leaving edit mode by pressing
                // "完成".
                boolean isEditMode = mAdapterAllFunction.isEditMode();
                mTvEdit.setText(isEditMode ? "编辑" : "完成");
                // The reset button shows only when entering edit mode with at least one common
                // function.
                if (isEditMode || (mCommonlyUsedList.size() == 0)) {
                    mTvDefault.setVisibility(View.GONE);
                } else {
                    mTvDefault.setVisibility(View.VISIBLE);
                }


                if (isEditMode) {
                    //从编辑模式切换成完成，向服务器发送请求
                    StringJoiner icons = new StringJoiner(",", "[", "]");
                    StringBuilder itemStr;
                    // Each code is quoted, so codes a and b give the joiner ["a","b"], given ','
                    // as separator and '[' and ']' as prefix and suffix.
                    for (MoreFunctionBean item : mCommonlyUsedList) {
                        itemStr = new StringBuilder("\"" + item.getCode() + "\"");
                        icons.add(itemStr);
                    }
                    mPresenter.customizeIndex(icons.toString());
                    MobStat.onEvent("MCGJ_MOREFUNCTINON-FINISH");
                } else {
                    MobStat.onEvent("MCGJ_MOREFUNCTINON-EDIT");
                }
                // Both adapters switch together so add and delete controls appear or vanish in
                // both grids at once.
                mAdapterAllFunction.setEditMode(!isEditMode);
                mAdapterCommonlyUsed.setEditMode(!isEditMode);
                mAdapterCommonlyUsed.notifyDataSetChanged();
                mAdapterAllFunction.notifyDataSetChanged();
            }
        });
        // Drag support is attached only to the common grid; the all-functions grid cannot be
        // reordered.
        CustomDragItemTouchHelperCallback callback = new CustomDragItemTouchHelperCallback(mAdapterCommonlyUsed);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mRVCommonlyUsed);
        mAdapterCommonlyUsed.setItemTouchHelper(itemTouchHelper);

        mAdapterCommonlyUsed.setOnItemClickListener(new MoreFunctionAdapter.OnItemClickListener() {
            @Override
            public void OnItemDeleted(int position) {
                // Lookup in the full list relies on MoreFunctionBean equality, because the two
                // lists hold separately parsed objects; when no match is found, only the common
                // list changes.
                MoreFunctionBean moreFunctionBean = mCommonlyUsedList.remove(position);
                int allFunctionListIndex = mAllFunctionList.indexOf(moreFunctionBean);
                if (allFunctionListIndex != -1) {
                    MoreFunctionBean bean = mAllFunctionList.get(allFunctionListIndex);
                    bean.setStatus(MoreFunctionBean.IconStatusEnum.UNADDED);
                    mAdapterAllFunction.notifyItemChanged(allFunctionListIndex);
                }
                // When the list empties, a full refresh is used instead of a single removal
                // notice, so the adapter, which has its empty view enabled, can redraw.
                if (mCommonlyUsedList.size() == 0) {
                    mAdapterCommonlyUsed.notifyDataSetChanged();
                } else {
                    mAdapterCommonlyUsed.notifyItemRemoved(position);
                }
                updateCommonTvAndResetButton();
            }

            @Override
            public void OnItemAdded(int position) {

            }

            @Override
            public void OnItemClick(int position, MoreFunctionBean item) {
                // A common-list item that is OFF in the full list does nothing on click, while the
                // full list shows a dialog for it.
                MoreFunctionBean source = item;
                // The common-list copy stays ADDED even when its switch is 0, so its OFF status
                // must come from the full-list copy; the last bean with an equal code wins, and
                // the item itself is the fallback.
                for (MoreFunctionBean bean : mAllFunctionList) {
                    if (TextUtils.equals(bean.getCode(), item.getCode())) {
                        source = bean;
                    }
                }
                if (source.getStatus() != MoreFunctionBean.IconStatusEnum.OFF) {
                    IndexMenDianModuleDictionaryUtils.enterModule(MenDianMoreFunctionActivity.this, item.getCode());
                }
            }
        });
        mAdapterAllFunction.setOnItemClickListener(new MoreFunctionAdapter.OnItemClickListener() {
            @Override
            public void OnItemDeleted(int position) {
                // Deleting from the full grid marks the bean UNADDED first, then removes its equal
                // copy from the common list, if one is present.
                MoreFunctionBean bean = mAllFunctionList.get(position);
                bean.setStatus(MoreFunctionBean.IconStatusEnum.UNADDED);
                int commonlyUsedListIndex = mCommonlyUsedList.indexOf(bean);
                if (commonlyUsedListIndex != -1) {
                    mCommonlyUsedList.remove(commonlyUsedListIndex);
                    if (mCommonlyUsedList.size() == 0) {
                        mAdapterCommonlyUsed.notifyDataSetChanged();
                    } else {
                        mAdapterCommonlyUsed.notifyItemRemoved(commonlyUsedListIndex);
                    }
                }
                mAdapterAllFunction.notifyItemChanged(position);
                updateCommonTvAndResetButton();
            }

            @Override
            public void OnItemAdded(int position) {
                // The bean is appended at the end of the common list, so a newly added function
                // always appears last.
                MoreFunctionBean item = mAllFunctionList.get(position);
                item.setStatus(MoreFunctionBean.IconStatusEnum.ADDED);
                mCommonlyUsedList.add(item);
                // Size 1 means the list was empty before this add, so a full refresh swaps out the
                // empty view rather than inserting one item.
                if (mCommonlyUsedList.size() == 1) {
                    mAdapterCommonlyUsed.notifyDataSetChanged();
                } else {
                    mAdapterCommonlyUsed.notifyItemInserted(mCommonlyUsedList.size() - 1);
                }
                mAdapterAllFunction.notifyItemChanged(position);
                updateCommonTvAndResetButton();
            }

            @Override
            public void OnItemClick(int position, final MoreFunctionBean item) {
                //公共点击事件
                if (item.getStatus() == MoreFunctionBean.IconStatusEnum.OFF) {
                    // The dialog's second button is "呼叫"; either button dismisses it.
                    showTipsDialog("提示", "该功能尚未开通请拨打" + getResources().getString(R.string.service_phone_button), new BaseDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int onClickBtn) {
                            switch (onClickBtn) {
                                // second button: call
                                case 2:
                                    // ACTION_DIAL opens the dialer with the number filled in and
                                    // needs no runtime permission.
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000-000-000"));
                                    startActivity(intent);
                                    break;
                            }
                            dialog.dismiss();
                        }
                    }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "呼叫");

                } else {
                    IndexMenDianModuleDictionaryUtils.enterModule(MenDianMoreFunctionActivity.this, item.getCode());
                }

            }
        });
        // Kept for resetIndex, which installs it as the title bar's right-button listener.
        mResetClickListener = new ResetClickListener();
    }

    private void bindView() {
        mRVAllFunction = (RecyclerView) findViewById(R.id.rv_all_functions);
        mRVCommonlyUsed = (RecyclerView) findViewById(R.id.rv_commonly_used);
        mTvEdit = (TextView) findViewById(R.id.tv_edit);
        mTvCommonFunctionInfo = (TextView) findViewById(R.id.tv_common_function_info);
        // mProgressBar is inherited from V40ObvaVo168Activity.
        mProgressBar = findViewById(R.id.progressBar);
        mTvDefault = (TextView) findViewById(R.id.tv_default);
    }


    private void initData() {
        mAllFunctionList = new ArrayList<>();
        mCommonlyUsedList = new ArrayList<>();
        mPresenter = new MoreFunctionPresenterImpl(this);
        // The result comes back through showIconData, which the presenter calls on this view.
        mPresenter.getIconData();
    }


    @SuppressWarnings("unused")
    @Override
    public void showIconData(Object data) {
        // Expects a JSONObject with arrays under "own" and "all".
        constructDataSource((JSONObject) data);
        mTvCommonFunctionInfo.setVisibility(mCommonlyUsedList.size() == 0 ? View.GONE : View.VISIBLE);
        mAdapterAllFunction.notifyDataSetChanged();
        mAdapterCommonlyUsed.notifyDataSetChanged();
    }

    @Override
    public void customizeSuccess() {
        // A local broadcast reaches only receivers in this app's process, so other screens can
        // refresh their index after a successful save.
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(MenDianMoreFunctionActivity.this);
        Intent intent = new Intent();
        intent.setAction("com.wellevio.mcgj.CUSTOMIZE_INDEX");
        instance.sendBroadcast(intent);
    }

    private void constructDataSource(JSONObject data) {
        // Appends to the current contents rather than replacing them.
        mCommonlyUsedList.addAll(data.getJSONArray("own").toJavaList(MoreFunctionBean.class));
        mAllFunctionList.addAll(data.getJSONArray("all").toJavaList(MoreFunctionBean.class));
        // Each common function is marked ADDED in both lists, e.g. if "own" holds code a, the
        // matching full-list bean for a becomes ADDED.
        for (MoreFunctionBean item : mCommonlyUsedList) {
            if (mAllFunctionList.contains(item)) {
                mAllFunctionList.get(mAllFunctionList.indexOf(item)).setStatus(MoreFunctionBean.IconStatusEnum.ADDED);
            }
            item.setStatus(MoreFunctionBean.IconStatusEnum.ADDED);
        }
        // Runs after the ADDED pass, so a full-list bean with switch 0 ends OFF even if it is also
        // a common function.
        for (MoreFunctionBean item : mAllFunctionList) {
            if (item.getSwitch() == 0) {
                item.setStatus(MoreFunctionBean.IconStatusEnum.OFF);
            }
        }
    }


    /**
     * Shared by the add, delete and reset paths so the caption and reset button follow whether the
     * common list is empty.
     */
    private void updateCommonTvAndResetButton() {
        mTvCommonFunctionInfo.setVisibility(mCommonlyUsedList.size() == 0 ? View.GONE : View.VISIBLE);
        if (mCommonlyUsedList.size() == 0) {
            mTvDefault.setVisibility(View.GONE);
        } else {
            mTvDefault.setVisibility(View.VISIBLE);
        }
    }


    @SuppressWarnings("unused")
    private class ResetClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Only the second button ("确定") resets; both buttons dismiss. The event is logged when
            // the dialog opens, before any choice is made.
            showTipsDialog("提示", "重置后，常用功能将被清空，首页将恢复默认展示", new BaseDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, int onClickBtn) {
                    switch (onClickBtn) {
                        // second button: confirm
                        case 2:
                            resetIndex();
                            break;
                    }
                    dialog.dismiss();
                }
            }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定");
            MobStat.onEvent("MCGJ_MOREFUNCTINON-RESETTING");
        }

        private void resetIndex() {
            // Clearing first means the loop below adds no codes and the presenter receives "[]",
            // the empty common list.
            mCommonlyUsedList.clear();
            for (MoreFunctionBean bean : mAllFunctionList) {
                // OFF beans keep their status, so features that are not switched on stay marked as
                // such after a reset.
                if (bean.getStatus() != MoreFunctionBean.IconStatusEnum.OFF) {
                    bean.setStatus(MoreFunctionBean.IconStatusEnum.UNADDED);
                }
            }
            StringJoiner icons = new StringJoiner(",", "[", "]");
            for (MoreFunctionBean item : mCommonlyUsedList) {
                icons.add(new StringBuilder("\"" + item.getCode() + "\""));
            }
            mPresenter.customizeIndex(icons.toString());
            // Reset also leaves edit mode, matching the "编辑" label to the adapters' state.
            mTvEdit.setText("编辑");
            mAdapterAllFunction.setEditMode(false);
            mAdapterCommonlyUsed.setEditMode(false);
            mAdapterAllFunction.notifyDataSetChanged();
            mAdapterCommonlyUsed.notifyDataSetChanged();
            // The list was just cleared, so the right button gets an empty label here.
            showRightButton(mCommonlyUsedList.size() == 0 ? "" : "重置", mResetClickListener);
            updateCommonTvAndResetButton();
        }
    }
}

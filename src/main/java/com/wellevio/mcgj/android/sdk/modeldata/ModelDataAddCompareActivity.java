/*
 * Lets the user pick car models for a side-by-side comparison from two lists. The top list holds
 * models handed in through the intent or added later by local broadcast, and the bottom list holds
 * a per-user history read from shared preferences. Both adapters wrap the itemBeans and
 * hisItemBeans lists directly, so handlers change those lists and then notify. Tapping a row
 * toggles its checked flag, a long press asks to delete it, and the compare button is enabled once
 * at least two models are checked. Pressing compare validates the checked set, merges it into the
 * history capped at 8, saves it and opens the detail screen with the chosen mids.
 */
package com.wellevio.mcgj.android.sdk.modeldata;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.wellevio.mcgj.android.sdk.arch.mvp.AbstractActivity;
import com.wellevio.mcgj.android.sdk.arch.mvp.BasePresenter;
import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.arch.mvp.IRecyclerViewLayoutManager;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjDataSdk;
import com.wellevio.mcgj.android.sdk.modeldata.adapter.ModelDataAddCompareAdapter;
import com.wellevio.mcgj.android.sdk.modeldata.bean.ModelDataModelBean;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.android.sdk.uikit.dialog.McgjCommonDialog;
import com.wellevio.mcgj.android.sdk.uikit.toast.McgjToastUtil;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ModelDataAddCompareActivity extends AbstractActivity implements View.OnClickListener, OnItemClickListener, OnItemLongClickListener {

    /**
     * Views looked up in initView. Each list has a RecyclerView paired with an empty-state view,
     * and the code shows one of each pair while hiding the other.
     */
    private TextView model_data_compare_bottom_tx;
    private RecyclerView model_data_compare_top_rv;
    private RecyclerView model_data_compare_bottom_rv;
    private View model_data_compare_top_null_lv;
    private View model_data_compare_bottom_null_lv;

    // 上方待对比列表
    private ModelDataAddCompareAdapter topCompareAdapter;
    // 下方历史记录列表
    private ModelDataAddCompareAdapter hisCompareAdapter;

    /**
     *  广播重新添加数据
     */
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Registered in initReceiver during onCreate and unregistered in onDestroy; it appends each
     * broadcast model to the top list.
     */
    private BroadcastReceiver mDataChangeReceiver;
    /**
     * Serves as the broadcast action that sendData sends and the receiver filters on, and also as
     * both key and value of the bundle passed to the brand screen.
     */
    public static final String MODEL_DATA_COMPARE = "com.wellevio.mcgj.MODEL_DATA_COMPARE";
    /**
     * onActivityResult reloads the lists only for results carrying this request code.
     */
    public static final int RESULT_REQ_CODE = 1001;

    private View model_data_compare_add_tx;

    /**
     * Backing list handed to topCompareAdapter at construction, so adding, removing or toggling
     * entries here and then notifying the adapter updates the top list.
     */
    private List<ModelDataModelBean.ListBean> itemBeans = new ArrayList<>();
    /**
     * History backing list. initData may replace this reference with the list parsed from
     * preferences, then hands the new list to the adapter through setNewData so both refer to the
     * same object.
     */
    private List<ModelDataModelBean.ListBean> hisItemBeans = new ArrayList<>();
    /**
     * History is stored per user: the preference key is this prefix followed by a uid value,
     * inside the preference file named by FILE_SP_NAME.
     */
    private static final String SP_KEY = "MODEL_DATA_HIS_USER_ID_";
    private static final String FILE_SP_NAME = "MODEL_DATA_WELLEVIO";
    @Override
    protected void buildTitleView(McgjCommonTitleView.CommonTitleViewBuilder builder) {
        // The back arrow's callback routes to onBackPressed, so it behaves like the system back
        // key.
        builder.showBackButton(true)
                .setTitleContent("选择车型对比")
                .setListener(new McgjCommonTitleView.CommonTitleListener() {
                    @Override
                    public void onCallBackListener() {
                        ModelDataAddCompareActivity.this.onBackPressed();
                    }
                }).build();
    }

    @Override
    protected int getDefaultContentView() {
        return R.layout.model_data_activity_add_compare;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hidePageLoadingView();
        initReceiver();
        // initView must run before initData, because initData changes the visibility of the views
        // and notifies the adapters that initView creates.
        initView();
        initData(getIntent());
    }

    private void initView() {
        model_data_compare_bottom_tx = (TextView) findViewById(R.id.model_data_compare_bottom_tx);
        model_data_compare_add_tx = findViewById(R.id.model_data_compare_add_tx);
        model_data_compare_top_rv = (RecyclerView) findViewById(R.id.model_data_compare_top_rv);
        model_data_compare_bottom_rv = (RecyclerView) findViewById(R.id.model_data_compare_bottom_rv);
        model_data_compare_top_null_lv = findViewById(R.id.model_data_compare_top_null_lv);
        model_data_compare_bottom_null_lv = findViewById(R.id.model_data_compare_bottom_null_lv);

        // 分割线，左右各缩进 16dp
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(ColorUtils.getColor(R.color.ui_text_line_color_EDEDF0));
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setSize(-2, SizeUtils.dp2px(0.5f));
        decoration.setDrawable(new InsetDrawable(shape, SizeUtils.dp2px(16), 0, SizeUtils.dp2px(16), 0));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // The adapter wraps itemBeans itself rather than a copy, which is why later code only
        // mutates itemBeans and calls notify.
        topCompareAdapter = new ModelDataAddCompareAdapter(R.layout.model_data_recycle_item_add_compare, itemBeans);
        model_data_compare_top_rv.setAdapter(topCompareAdapter);
        model_data_compare_top_rv.setLayoutManager(linearLayoutManager);
        model_data_compare_top_rv.setNestedScrollingEnabled(false);
        // 添加分割线
        model_data_compare_top_rv.addItemDecoration(decoration);
        topCompareAdapter.setOnItemClickListener(this);
        topCompareAdapter.setOnItemLongClickListener(this);

        hisCompareAdapter = new ModelDataAddCompareAdapter(R.layout.model_data_recycle_item_add_compare, hisItemBeans);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(RecyclerView.VERTICAL);
        // The same decoration instance is attached to both lists, so both draw the identical inset
        // divider.
        model_data_compare_bottom_rv.addItemDecoration(decoration);
        model_data_compare_bottom_rv.setLayoutManager(linearLayoutManager1);
        model_data_compare_bottom_rv.setAdapter(hisCompareAdapter);
        model_data_compare_bottom_rv.setNestedScrollingEnabled(false);

        hisCompareAdapter.setOnItemClickListener(this);
        hisCompareAdapter.setOnItemLongClickListener(this);
        model_data_compare_bottom_tx.setOnClickListener(this);
        model_data_compare_add_tx.setOnClickListener(this);
    }

    /**
     * Rebuilds both lists from scratch: the top list from the intent extras, the history from
     * preferences with every entry unchecked, then re-evaluates the compare button. It runs from
     * onCreate and again from onActivityResult.
     */
    private void initData(Intent intent) {
        // 0的话就是单个数据，1表示整个list列表的数据
        int type = intent.getIntExtra("type", 0);
        String jsonData = intent.getStringExtra("jsonData");
        // Clearing first means a result intent replaces the top list instead of appending to it.
        itemBeans.clear();
        hisItemBeans.clear();
        // An absent or empty jsonData leaves the top list empty, and the branch below then shows
        // its empty-state view.
        if (!TextUtils.isEmpty(jsonData)) {
            switch (type) {
                case 0:
                    ModelDataModelBean.ListBean dataModel = GsonUtils.fromJson(jsonData, ModelDataModelBean.ListBean.class);
                    if (dataModel != null) {
                        // Models arriving from the caller start selected, so they count toward
                        // compareData immediately.
                        dataModel.setChecked(true);
                        itemBeans.add(dataModel);
                    }
                    break;
                case 1:
                    // type 1 is what the list overload of goTo and getResultIntent set; the
                    // single-model goTo sends no type, so it falls to the default 0.
                    List<ModelDataModelBean.ListBean> datas = GsonUtils.fromJson(jsonData, new TypeToken<List<ModelDataModelBean.ListBean>>() {
                    }.getType());
                    if (datas != null && datas.size() > 0) {
                        for (ModelDataModelBean.ListBean data : datas) {
                            data.setChecked(true);
                            itemBeans.add(data);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        if (itemBeans.size() > 0) {
            model_data_compare_top_rv.setVisibility(View.VISIBLE);
            model_data_compare_top_null_lv.setVisibility(View.GONE);
            topCompareAdapter.notifyDataSetChanged();
        } else {
            topCompareAdapter.notifyDataSetChanged();
            model_data_compare_top_rv.setVisibility(View.GONE);
            model_data_compare_top_null_lv.setVisibility(View.VISIBLE);
        }


        // 下面列表的数据，需要先取本地存入的值
        String spString = SPStaticUtils.getString(SP_KEY + SPStaticUtils.getString("uid"), SPUtils.getInstance(FILE_SP_NAME));
        // When nothing is stored for this user, hisItemBeans keeps the cleared list the adapter
        // already holds.
        if (!TextUtils.isEmpty(spString)) {
            hisItemBeans = GsonUtils.fromJson(spString, new TypeToken<List<ModelDataModelBean.ListBean>>() {
            }.getType());
        }
        if (hisItemBeans.size() > 0) {
            for (int i = 0; i < hisItemBeans.size(); i++) {
                // History entries start unchecked, so only the freshly passed models are selected
                // on entry; for example, 3 passed models and 5 history entries give compareData 3
                // items.
                hisItemBeans.get(i).setChecked(false);
            }
            model_data_compare_bottom_rv.setVisibility(View.VISIBLE);
            model_data_compare_bottom_null_lv.setVisibility(View.GONE);
            hisCompareAdapter.setNewData(hisItemBeans);
            hisCompareAdapter.notifyDataSetChanged();
        }
        // Runs after both lists are loaded, because the button state depends on checked entries in
        // both.
        initBottomView();
    }

    /**
     * 刷新视图，0 为上方列表，1 为历史列表
     */
    private void updateView(int type) {
        // Only swaps visibility and, when the list has items, notifies its adapter; callers change
        // the backing list before calling this.
        switch (type) {
            case 0:
                if (itemBeans != null && itemBeans.size() > 0) {
                    model_data_compare_top_rv.setVisibility(View.VISIBLE);
                    model_data_compare_top_null_lv.setVisibility(View.GONE);
                    topCompareAdapter.notifyDataSetChanged();
                } else {
                    model_data_compare_top_rv.setVisibility(View.GONE);
                    model_data_compare_top_null_lv.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                if (hisItemBeans != null && hisItemBeans.size() > 0) {
                    model_data_compare_bottom_rv.setVisibility(View.VISIBLE);
                    model_data_compare_bottom_null_lv.setVisibility(View.GONE);
                    hisCompareAdapter.notifyDataSetChanged();
                } else {
                    model_data_compare_bottom_rv.setVisibility(View.GONE);
                    model_data_compare_bottom_null_lv.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 底部视图的显示
     */
    private void initBottomView() {
        // Enabled only when at least two models are checked across both lists: one checked at the
        // top plus one in history enables it, while a single checked model leaves it disabled.
        if (compareData().size() > 1) {
            model_data_compare_bottom_tx.setEnabled(true);
        } else {
            model_data_compare_bottom_tx.setEnabled(false);
        }
    }

    private void initReceiver() {
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MODEL_DATA_COMPARE);

        // Lets another screen add a model through sendData while this screen stays open.
        mDataChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                String jsonData = intent.getStringExtra("jsonData");
                if (!TextUtils.isEmpty(jsonData)) {
                    ModelDataModelBean.ListBean dataModel = GsonUtils.fromJson(jsonData, ModelDataModelBean.ListBean.class);
                    if (dataModel != null) {
                        // A broadcast model is appended without checking for an existing mid; a
                        // repeat is rejected only later by isDuplicate when compare is pressed.
                        dataModel.setChecked(true);
                        itemBeans.add(dataModel);
                        topCompareAdapter.notifyDataSetChanged();
                        updateView(0);
                        initBottomView();
                    }
                }
            }
        };
        mLocalBroadcastManager.registerReceiver(mDataChangeReceiver, intentFilter);
    }

    /**
     * 组装两个列表中选中的数据
     */
    private List<ModelDataModelBean.ListBean> compareData() {
        // Collects the checked models from the top list first, then from history. That order
        // becomes the order of mids sent to the detail screen and of the entries written to
        // history. Nothing checked gives an empty list.
        List<ModelDataModelBean.ListBean> lists = new ArrayList<>();
        if (itemBeans.size() != 0 || hisItemBeans.size() != 0) {
            for (ModelDataModelBean.ListBean bean : itemBeans) {
                if (bean.isChecked()) {
                    lists.add(bean);
                }
            }

            for (ModelDataModelBean.ListBean bean : hisItemBeans) {
                if (bean.isChecked()) {
                    lists.add(bean);
                }
            }
            return lists;
        }
        return lists;
    }

    /**
     * 删除的对话框，type 0 为上方列表，1 为历史列表
     */
    private void delDialog(int type, int position) {
        // Removal happens only after the user confirms. A position beyond the current list size
        // removes nothing, but the views and button state are still refreshed.
        new McgjCommonDialog(this).setContent("确定删除这个车型吗？")
                .setListener(new McgjCommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        dialog.dismiss();
                        if (confirm) {
                            switch (type) {
                                case 0:
                                    if (itemBeans.size() > position) {
                                        itemBeans.remove(position);
                                    }
                                    updateView(0);
                                    break;
                                case 1:
                                    if (hisItemBeans.size() > position) {
                                        hisItemBeans.remove(position);
                                    }
                                    // Only history deletions are written back to preferences; the
                                    // top list lives in memory only.
                                    updateHisJson(GsonUtils.toJson(hisItemBeans));
                                    updateView(1);
                                    break;
                                default:
                                    break;
                            }
                            // The removed model may have been checked, so the button state is
                            // recomputed.
                            initBottomView();
                        }
                    }
                })
                .setTitle("").setNegativeButton("取消").setPositiveButton("确定").show();
    }

    /**
     * 传入单个车型的数据
     * singleJson 车型的数据
     */
    public static void goTo(Context context, ModelDataModelBean.ListBean singleJson) {
        // No type extra is set, so initData reads the payload as a single model (type 0).
        Intent completeIntent = new Intent(context, ModelDataAddCompareActivity.class);
        completeIntent.putExtra("jsonData", GsonUtils.toJson(singleJson));
        context.startActivity(completeIntent);
    }


    /**
     * 传入车型的集合列表
     * list 车型的集合
     */
    public static void goTo(Context context, List<ModelDataModelBean.ListBean> list) {
        Intent completeIntent = new Intent(context, ModelDataAddCompareActivity.class);
        completeIntent.putExtra("jsonData", GsonUtils.toJson(list));
        completeIntent.putExtra("type", 1);
        context.startActivity(completeIntent);
    }

    /**
     * Builds the result payload in the same shape as the list goTo, so onActivityResult feeds it
     * into initData's list branch, where it replaces the top list.
     */
    public static Intent getResultIntent(List<ModelDataModelBean.ListBean> list) {
        Intent completeIntent = new Intent();
        completeIntent.putExtra("jsonData", GsonUtils.toJson(list));
        completeIntent.putExtra("type", 1);
        return completeIntent;
    }

    /**
     * 通过本地广播添加单个车型
     */
    public static void sendData(Context context, ModelDataModelBean.ListBean singleJson) {
        // The broadcast stays inside this process and reaches this screen only while an instance
        // is alive, between initReceiver and onDestroy.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent();
        intent.putExtra("jsonData", GsonUtils.toJson(singleJson));
        intent.setAction(MODEL_DATA_COMPARE);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * 判断列表中是否包含指定 mid 的车型
     */
    private boolean contractData(List<ModelDataModelBean.ListBean> collectJson, String mid) {
        // Linear search by mid. A null list or empty mid returns false without scanning.
        if (collectJson != null && !TextUtils.isEmpty(mid)) {
            for (int i = 0; i < collectJson.size(); i++) {
                ModelDataModelBean.ListBean listBean = collectJson.get(i);
                if (listBean.getMid().equals(mid)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 将新选中的车型并入历史记录（最多 8 个），返回字符串
     */
    private String saveHisJsonString(List<ModelDataModelBean.ListBean> updateItems) {
        // Merges the selection into stored history, keeping each mid once, newest first, and at
        // most 8 entries, and returns the JSON for updateHisJson to save.
        String historyJson = SPStaticUtils.getString(SP_KEY + SPStaticUtils.getString("uid"), SPUtils.getInstance(FILE_SP_NAME));
        // Without stored history, the selection is saved as-is; onClick has already rejected more
        // than 8 models or any duplicates.
        if (TextUtils.isEmpty(historyJson)) {
            return GsonUtils.toJson(updateItems);
        }
        List<ModelDataModelBean.ListBean> collectJson = GsonUtils.fromJson(historyJson, new TypeToken<List<ModelDataModelBean.ListBean>>() {
        }.getType());
        if (collectJson == null || collectJson.size() == 0) {
            return GsonUtils.toJson(updateItems);
        }
        // Dropping stored entries whose mid is in the new selection keeps each model once and lets
        // it move to the front.
        Iterator<ModelDataModelBean.ListBean> iterator = collectJson.iterator();
        while (iterator.hasNext()) {
            ModelDataModelBean.ListBean next = iterator.next();
            // 本地旧数据是否有新数据，如果有就删除
            if (contractData(updateItems, next.getMid())) {
                iterator.remove();
            }
        }

        List<ModelDataModelBean.ListBean> result = removeDuplicate(updateItems);
        // New selections go first. Example: stored C,D,E,F,G,H,I,J with selection A,D become
        // C,E,F,G,H,I,J after removal, then A,D,C,E,F,G,H,I,J, and the cut below keeps the first 8
        // and drops J.
        collectJson.addAll(0, result);
        if (collectJson.size() <= 8) {
            return GsonUtils.toJson(collectJson);
        } else {
            List<ModelDataModelBean.ListBean> maxList = new ArrayList<>();
            for (int i = 0; i < 8; i++) {
                ModelDataModelBean.ListBean listBean = collectJson.get(i);
                maxList.add(listBean);
            }
            return GsonUtils.toJson(maxList);
        }
    }

    /**
     * 删除list集合中重复的对象
     */
    public static List<ModelDataModelBean.ListBean> removeDuplicate(List<ModelDataModelBean.ListBean> groupList) {
        // Mutates and returns the same list. For each i, j scans from the end down to i+1 and
        // removes later entries whose non-empty mid equals entry i's. Scanning downward means a
        // removal never shifts an index still to be visited. Example: A,B,A,A becomes A,B, keeping
        // first occurrences; entries with empty mids are never removed.
        for (int i = 0; i < groupList.size() - 1; i++) {
            for (int j = groupList.size() - 1; j > i; j--) {
                if (!TextUtils.isEmpty(groupList.get(j).getMid()) &&
                        !TextUtils.isEmpty(groupList.get(i).getMid()) &&
                        groupList.get(j).getMid().equals(groupList.get(i).getMid())) {
                    groupList.remove(j);
                }
            }
        }
        return groupList;
    }

    /**
     * 判断有没有重复的车型
     */
    private boolean isDuplicate(List<ModelDataModelBean.ListBean> groupList) {
        // Uses the same pairwise scan as removeDuplicate without removing anything and returns
        // true at the first pair of equal non-empty mids. Models without a mid therefore never
        // count as duplicates.
        boolean flag = false;
        for (int i = 0; i < groupList.size() - 1; i++) {
            for (int j = groupList.size() - 1; j > i; j--) {
                if (!TextUtils.isEmpty(groupList.get(j).getMid()) &&
                        !TextUtils.isEmpty(groupList.get(i).getMid()) &&
                        groupList.get(j).getMid().equals(groupList.get(i).getMid())) {
                    flag = true;
                    return flag;
                }
            }
        }
        return flag;
    }

    /**
     * 存入列表信息
     */
    private void updateHisJson(String jsonString) {
        // Overwrites the whole stored history for the current user. The uid part of the key comes
        // from McgjDataSdk here, whereas the reading code takes it from SPStaticUtils.
        SPStaticUtils.put(SP_KEY + McgjDataSdk.getUserDataByKey("uid"), jsonString, SPUtils.getInstance(FILE_SP_NAME));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Compare checks limits first: more than 8 checked models or a repeated mid shows a toast
        // and stops, leaving history unchanged.
        if (id == R.id.model_data_compare_bottom_tx) {
            McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_MATERIAL_CHOICE_BEGIN");
            List<ModelDataModelBean.ListBean> lists = compareData();
            if (lists.size() > 8) {
                McgjToastUtil.show(this, "最多选中8个车型进行对比哦！");
                return;
            }
            // 判断是否有重复
            boolean duplicate = isDuplicate(lists);
            if (duplicate) {
                McgjToastUtil.show(this, "请不要选择重复车型哦～");
                return;
            }

            // 保存 & 跳转对比页
            String stringBuilder = saveHisJsonString(lists);
            // History is saved before navigating, so it already holds this comparison when the
            // screen is next loaded.
            updateHisJson(stringBuilder);

            ArrayList<String> mids = new ArrayList<>();
            // Mids keep compareData's order: top-list selections, then history selections.
            for (ModelDataModelBean.ListBean listBean : lists) {
                mids.add(listBean.getMid());
            }
            ModelDataCompareDetailActivity.actionStartActivity(this, mids);
        } else if (id == R.id.model_data_compare_add_tx) {
            // 跳转到品牌页面
            McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_MATERIAL_CHOICE_ADD");
            Bundle bundle = new Bundle();
            // The bundle carries MODEL_DATA_COMPARE as both its key and its value.
            bundle.putString(MODEL_DATA_COMPARE, MODEL_DATA_COMPARE);
            ModelDataBrandActivity.startModelDataBrandActivity(this, bundle);
        }
    }

    @Override
    protected BaseQuickAdapter onCreateAdapter(List data) {
        return null;
    }

    @Override
    protected IRecyclerViewLayoutManager onCreateLayoutManager() {
        return null;
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    protected IBaseView onCreateViewDelegate() {
        return null;
    }

    @Override
    protected void onSwipeRefresh() {

    }

    @Override
    protected void onLoadMore() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Toggles the checked flag in the backing list that matches the clicked adapter, redraws
        // only that row and recomputes whether compare is enabled.
        if (adapter == topCompareAdapter) {
            itemBeans.get(position).setChecked(!itemBeans.get(position).isChecked());
            topCompareAdapter.notifyItemChanged(position);
            initBottomView();
        } else if (adapter == hisCompareAdapter) {
            hisItemBeans.get(position).setChecked(!hisItemBeans.get(position).isChecked());
            hisCompareAdapter.notifyItemChanged(position);
            initBottomView();
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Each list passes its own code (0 for top, 1 for history) to delDialog; returning true
        // marks the long press as handled.
        if (adapter == topCompareAdapter) {
            delDialog(0, position);
        }
        if (adapter == hisCompareAdapter) {
            delDialog(1, position);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in initReceiver so broadcasts stop reaching this
        // destroyed screen.
        mLocalBroadcastManager.unregisterReceiver(mDataChangeReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with RESULT_REQ_CODE and non-null data replaces the top list and reloads
        // history through initData; a null data intent is ignored.
        if (requestCode == RESULT_REQ_CODE) {
            if (data != null) {
                initData(data);
            }
        }
    }
}

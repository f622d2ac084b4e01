/*
 * Shows the list of archive types fetched through ArchivesPresenter, and the fromType intent extra
 * decides what the list does. onCreate reads the extras, wires the add, select-all and delete
 * controls, and starts a fetch. The presenter answers through requestArchivesTypeDataCompleate,
 * which tags each row, may append an add row and hands the list to the base class. Item clicks
 * open a file list or the add screen, return the chosen type to the caller, or, in mode "2" with
 * edit on, toggle selection for deletion. Child screens report back through onActivityResult under
 * request codes 1 to 5, which mostly triggers a refetch, and finish passes the collected type
 * names up in mode "4".
 */
package com.wellevio.mcgj.android.sdk.ch168.archives.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.obvavo.ToastUtils;
import com.wellevio.mcgj.android.sdk.arch.mvp.AbstractActivity;
import com.wellevio.mcgj.android.sdk.arch.mvp.AbstractLinearLayoutManager;
import com.wellevio.mcgj.android.sdk.arch.mvp.IRecyclerViewLayoutManager;
import com.wellevio.mcgj.android.sdk.ch168.archives.adapter.ArchivesTypeListAdapter;
import com.wellevio.mcgj.android.sdk.ch168.archives.bean.ArchivesTypeBean;
import com.wellevio.mcgj.android.sdk.ch168.archives.bean.ArchivesTypeListBean;
import com.wellevio.mcgj.android.sdk.ch168.archives.contract.ArchivesContract;
import com.wellevio.mcgj.android.sdk.ch168.archives.presenter.ArchivesPresenter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.CustomerVipTools;
import com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.dialog.VipUpdateDialog;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.android.sdk.uikit.dialog.McgjCommonDialog;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own contract view and item-click listener. The base class supplies the recycler, the
 * adapter and the loading view, and onCreateViewDelegate hands back this instance as the view.
 */
public class ArchivesTypeListActivity extends AbstractActivity<ArchivesTypeListBean, ArchivesPresenter, ArchivesContract.View> implements ArchivesContract.View, OnItemClickListener {

    private View archives_type_list_add_button_rv;
    private View archives_type_list_tips_rv;
    private McgjCommonTitleView commonTitleView;
    /**
     * Mode string from the intent. "0" opens a file list per type, "1" and "4" open the add
     * screen, "2" allows editing and deletion, and "3" returns the tapped type. Several branches
     * call equals on it, so it must not be null.
     */
    public String fromType;
    /**
     * Read from the intent and passed only to the adapter when it is created.
     */
    private boolean showNum;
    private LinearLayout select_layout, bottom_layout;
    private TextView selectText;
    /**
     * Read from the intent and passed only to the adapter when it is created.
     */
    private String selectId;
    private QMUIRoundButton del_btn;
    /**
     * Edit flag used in mode "2". The title's right text toggles it, a successful delete clears
     * it, and each change is pushed to the adapter with setEdit.
     */
    private Boolean isEdit = false;
    /**
     * True only in mode "2" when the last fetched list had at least one row with isDefault "2".
     * The title's right text does nothing while it is false.
     */
    private boolean isShowRightClick;
    /**
     * Sent with every list fetch and to the add screen. A request-code-4 result can replace it.
     */
    private String customerId;
    /**
     * Type names collected from request-code-5 results. finish returns them as a JSON array in
     * mode "4".
     */
    private List<String> typeStrList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        selectId = getIntent().getStringExtra("selectId");
        customerId = getIntent().getStringExtra("customerId");
        showNum = getIntent().getBooleanExtra("showNum", false);
        fromType = getIntent().getStringExtra("fromType");
        // Modes other than "0" give the list a block background colour, and mode "0" only records
        // a page event.
        if (!TextUtils.equals("0", fromType)) {
            findViewById(R.id.archives_type_list_lv).setBackgroundColor(getResources().getColor(R.color.ui_background_block_color_F7F8FA));
        } else {
            McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_MORE_FILECENTER_P");
        }
        archives_type_list_add_button_rv = findViewById(R.id.archives_type_list_add_button_rv);
        archives_type_list_tips_rv = findViewById(R.id.archives_type_list_tips_rv);
        archives_type_list_add_button_rv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addType();
            }
        });

        bottom_layout = findViewById(R.id.bottom_layout);
        del_btn = findViewById(R.id.del_btn);
        selectText = findViewById(R.id.select_text);
        del_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected, a prompt appears and nothing is deleted.
                if (!getHaveSelect()) {
                    ToastUtils.showShort("请选择要删除的档案类型");
                } else {
                    // Scans for any selected row. If one is found, a confirmation dialog runs
                    // del() only on the positive button and is dismissed on either button; if none
                    // is found, del() runs straight away.
                    Boolean isHelpType = false;
                    for (int i = 0; i < getAdapter().getData().size(); i++) {
                        if (getAdapterItemDataForPosition(i).getSelect()) {
                            isHelpType = true;
                            break;
                        }
                    }
                    if (!isHelpType) {
                        del();
                    } else {
                        new McgjCommonDialog(ArchivesTypeListActivity.this)
                                .setTitle("确定删除档案类型吗？")
                                .setNegativeButton("再想想").setPositiveButton("确定").setStyleType(1)
                                .setContent("如确认删除档案类型，则该档案类型下的所有图片均将一并清除。")
                                .setListener((dialog, which) -> {
                                    if (which) {
                                        del();
                                    }
                                    dialog.dismiss();
                                })
                                .show();
                    }
                }
            }
        });
        select_layout = findViewById(R.id.select_layout);
        select_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles select-all over the deletable rows, which have isDefault "2" and an item
                // type other than 2. Example: with 3 deletable rows and 1 selected, isSelectAll is
                // false, so all 3 get selected and the button reads 删除(3); pressing again clears
                // them and resets the label. With no deletable rows, isSelectAll is true and the
                // clear branch runs.
                if (isSelectAll()) {//要取消全选
                    findViewById(R.id.select_text).setBackgroundResource(R.mipmap.archives_select);
                    selectNoAll();
                    del_btn.setText("删除");

                } else {
                    findViewById(R.id.select_text).setBackgroundResource(R.mipmap.archives_selected);
                    selectAll();
                }
                // The button colour follows getHaveSelect: strong red when anything is selected,
                // pale red otherwise.
                if (getHaveSelect()) {
                    del_btn.setBackgroundColor(getResources().getColor(R.color.ui_red_color_FF4040));
                } else {
                    del_btn.setBackgroundColor(getResources().getColor(R.color.ui_red_color_f5b5b5));
                }
            }
        });

        // First fetch. The list is filled when the presenter answers.
        requestEmployeeData();
    }

    //计算
    private void getSelectAllNum() {
        // Counts the selected rows that are deletable and writes the count into the delete label.
        // For example, two such rows give 删除(2) and none gives plain 删除. Item type 2 rows are
        // skipped before getIsDefault is read.
        int haveSelect = 0;
        for (int i = 0; i < getAdapter().getData().size(); i++) {
            if (getAdapterItemDataForPosition(i).getItemType() == 2) continue;
            if (getAdapterItemDataForPosition(i).getIsDefault().equals("2")) {
                if (getAdapterItemDataForPosition(i).getSelect()) {
                    haveSelect++;
                }
            }
        }
        if (haveSelect > 0) {
            del_btn.setText("删除(" + haveSelect + ")");
        } else {
            del_btn.setText("删除");
        }
    }


    /**
     * Marks every deletable row as selected and counts them for the label. Rows with any other
     * isDefault value keep their state, and the adapter is refreshed once after the loop.
     */
    private void selectAll() {
        int haveSelect = 0;
        for (int i = 0; i < getAdapter().getData().size(); i++) {
            if (getAdapterItemDataForPosition(i).getItemType() == 2) continue;

            if (getAdapterItemDataForPosition(i).getIsDefault().equals("2")) {
                getAdapterItemDataForPosition(i).setSelect(true);
                haveSelect = haveSelect + 1;
            }
        }
        getAdapter().notifyDataSetChanged();

        if (haveSelect > 0) {
            del_btn.setText("删除(" + haveSelect + ")");
        } else {
            del_btn.setText("删除");
        }
    }

    /**
     * Clears the selection on deletable rows only. The label is left to the caller, which resets
     * it to 删除.
     */
    private void selectNoAll() {
        for (int i = 0; i < getAdapter().getData().size(); i++) {
            if (getAdapterItemDataForPosition(i).getItemType() == 2) continue;

            if (getAdapterItemDataForPosition(i).getIsDefault().equals("2")) {
                getAdapterItemDataForPosition(i).setSelect(false);
            }
        }
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Returns true unless some deletable row is unselected, so an empty list, or one with no
     * deletable rows, counts as all selected. TextUtils.equals accepts a null isDefault here.
     */
    private Boolean isSelectAll() {
        Boolean isSelectAll = true;
        for (int i = 0; i < getAdapter().getData().size(); i++) {
            if (getAdapterItemDataForPosition(i).getItemType() == 2) continue;
            if (TextUtils.equals(getAdapterItemDataForPosition(i).getIsDefault(), "2")) {
                if (!getAdapterItemDataForPosition(i).getSelect()) {
                    isSelectAll = false;
                    break;
                }
            }
        }
        return isSelectAll;
    }

    /**
     * Mode "0" routes to the type list with fromType "2", title 选择分类, showNum and goBack false,
     * and refetches when the callback map holds a non-null "result". Any other mode opens
     * ArchivesTypeAddActivity under request code 1, which onActivityResult handles.
     */
    private void addType() {
        if (TextUtils.equals(fromType, "0")) {
            McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("CH168_LS_DAZX_ADDDA_C");
            Map<String, Object> requestMap = new HashMap<>();
            requestMap.put("showNum", false);
            requestMap.put("title", "选择分类");
            requestMap.put("goBack", false);
            requestMap.put("fromType", "2");
            Router.parse(RouteIntent.createWithParams("dagl", "jumpTypeList", requestMap)).call(this, new Callback() {
                @Override
                public void onResult(Map<String, Object> result) {
                    if (result.get("result") != null) {
                        requestEmployeeData();
                    }
                }
            });
        } else {
            McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_CHOSETYPE_ADDFILETYPE_C");
            startActivityForResult(new Intent(ArchivesTypeListActivity.this, ArchivesTypeAddActivity.class), 1);
        }
    }


    @Override
    protected int getDefaultContentView() {
        return R.layout.archives_type_list_activity;
    }

    @Override
    protected void buildTitleView(McgjCommonTitleView.CommonTitleViewBuilder titleViewBuilder) {
        // Reads fromType from the intent into a local rather than from the field, so the title
        // does not depend on when onCreate assigns the field.
        final String title = getIntent().getStringExtra("title");
        final String fromType = getIntent().getStringExtra("fromType");
        System.out.println("======" + fromType);
        // Only mode "2" gets the 编辑 right text with an edit-toggle listener. Other modes get a
        // back button and a right click that does nothing.
        if (TextUtils.equals("2", fromType)) {
            commonTitleView = titleViewBuilder.setTitleContent(TextUtils.isEmpty(title) ? "店铺档案管理" : title)
                    .showBackButton(true)
                    .setmTitleRightText("编辑")
                    .setListener(new McgjCommonTitleView.CommonTitleListener() {

                        @Override
                        public void onCallBackListener() {
                            ArchivesTypeListActivity.this.onBackPressed();
                        }

                        @Override
                        public void onCustomRightViewClick() {
                            // Ignored until a fetch finds a deletable row. The toggle then runs
                            // inside the callback passed to showOpenVipDialog.
                            if (!isShowRightClick) return;
                            CustomerVipTools.getInstance().showOpenVipDialog(ArchivesTypeListActivity.this, "2", () -> {
                                if (getAdapter() != null && getAdapter().getData() != null) {
                                    System.out.println("======" + fromType);
                                    // Flips edit mode and clears the selection on every row,
                                    // deletable or not, then resets the select-all icon and the
                                    // label so no earlier choice carries over.
                                    isEdit = !isEdit;
                                    for (int i = 0; i < getAdapter().getData().size(); i++) {
                                        getAdapterItemDataForPosition(i).setSelect(false);
                                    }
                                    findViewById(R.id.select_text).setBackgroundResource(R.mipmap.archives_select);
                                    del_btn.setText("删除");
                                    // Entering edit shows the bottom bar and turns off
                                    // pull-to-refresh, and leaving edit hides the bar and turns
                                    // refresh back on. The add button is hidden in both branches.
                                    // Because the selection was just cleared, getHaveSelect is
                                    // false here and the button takes the pale colour.
                                    if (isEdit) {
                                        bottom_layout.setVisibility(View.VISIBLE);
                                        archives_type_list_add_button_rv.setVisibility(View.GONE);
                                        setSwipeRefreshEnable(false);
                                        if (getHaveSelect()) {
                                            del_btn.setBackgroundColor(getResources().getColor(R.color.ui_red_color_FF4040));
                                        } else {
                                            del_btn.setBackgroundColor(getResources().getColor(R.color.ui_red_color_f5b5b5));
                                        }
                                    } else {
                                        bottom_layout.setVisibility(View.GONE);

                                        archives_type_list_add_button_rv.setVisibility(View.GONE);

                                        setSwipeRefreshEnable(true);
                                        if (getHaveSelect()) {
                                            del_btn.setBackgroundColor(getResources().getColor(R.color.ui_red_color_FF4040));
                                        } else {
                                            del_btn.setBackgroundColor(getResources().getColor(R.color.ui_red_color_f5b5b5));
                                        }

                                    }
                                    ((ArchivesTypeListAdapter) getAdapter()).setEdit(isEdit);
                                    ((ArchivesTypeListAdapter) getAdapter()).notifyDataSetChanged();
                                    // Only runs when a layout manager is attached, since it is
                                    // cast to IRecyclerViewLayoutManager to re-enable vertical
                                    // scrolling.
                                    if (getRecyclerView().getLayoutManager() != null) {
                                        ((IRecyclerViewLayoutManager) getRecyclerView().getLayoutManager()).setScrollVertically(true);
                                        System.out.println("!!!!!!!!");
                                    }

                                }
                            });
                        }
                    })
                    .build();
        } else {
            commonTitleView = titleViewBuilder.setTitleContent(TextUtils.isEmpty(title) ? "店铺档案管理" : title)
                    .showBackButton(true)
                    .setListener(new McgjCommonTitleView.CommonTitleListener() {

                        @Override
                        public void onCallBackListener() {
                            ArchivesTypeListActivity.this.onBackPressed();
                        }

                        @Override
                        public void onCustomRightViewClick() {
                        }
                    })
                    .build();
        }

    }

    @Override
    protected ArchivesPresenter onCreatePresenter() {
        return new ArchivesPresenter();
    }


    @Override
    protected BaseQuickAdapter onCreateAdapter(List<ArchivesTypeListBean> items) {
        // Passes the intent values and the current edit flag to the adapter at creation. Later
        // edit changes reach it through setEdit.
        ArchivesTypeListAdapter archivesTypeListAdapter = new ArchivesTypeListAdapter(items);
        archivesTypeListAdapter.setShowNum(showNum);
        archivesTypeListAdapter.setSelectId(selectId);
        archivesTypeListAdapter.setEdit(isEdit);
        return archivesTypeListAdapter;
    }

    @Override
    protected void onSwipeRefresh() {
        // Pull-to-refresh just refetches, and it is turned off while editing.
        requestEmployeeData();
    }

    @Override
    protected IRecyclerViewLayoutManager onCreateLayoutManager() {
        return new AbstractLinearLayoutManager(this);
    }

    @Override
    protected ArchivesContract.View onCreateViewDelegate() {
        return this;
    }


    @Override
    public void requestArchivesTypeDataCompleate(ArchivesTypeBean typeBean) {
        // A null result only ends the loading view and leaves the current list as it is.
        if (typeBean == null) {
            hidePageLoadingView();
            return;
        }

        // The add button is visible only in mode "0". Other modes reach adding through an appended
        // row.
        if (TextUtils.equals(fromType, "0")) {
            archives_type_list_add_button_rv.setVisibility(View.VISIBLE);
        } else {
            archives_type_list_add_button_rv.setVisibility(View.GONE);
        }
        // A non-empty tip shows the tips bar and hides the title's right text, and an empty tip
        // shows the right text. Mode "2" overrides this further down.
        archives_type_list_tips_rv.setVisibility(TextUtils.isEmpty(typeBean.getTip()) ? View.GONE : View.VISIBLE);
        if (TextUtils.isEmpty(typeBean.getTip())) {
            if (commonTitleView.getRightTextView() != null) {
                commonTitleView.getRightTextView().setVisibility(View.VISIBLE);
            }
        } else {
            if (commonTitleView.getRightTextView() != null) {
                commonTitleView.getRightTextView().setVisibility(View.GONE);
            }
        }
        // Reset before each scan so that a list with no deletable rows left turns the edit action
        // off. Each row gets show type 0 in mode "0" and 1 otherwise. In mode "2", any row with
        // isDefault "2" turns editing on.
        isShowRightClick = false;
        //设置档案类型
        if (typeBean.getList() != null) {
            for (ArchivesTypeListBean mBean : typeBean.getList()) {
                if (fromType.equals("0")) {
                    mBean.setShowType(0);
                } else {
                    mBean.setShowType(1);
                }
                if (fromType.equals("2")) {
                    if (mBean.getIsDefault().equals("2")) {
                        isShowRightClick = true;
                    }
                }
            }
        }

        // In mode "2" the right text follows isShowRightClick. For example, a list of only
        // non-deletable rows hides 编辑 even when the tip is empty.
        if (fromType.equals("2")) {
            if (isShowRightClick) {
                commonTitleView.getRightTextView().setVisibility(View.VISIBLE);
            } else {
                commonTitleView.getRightTextView().setVisibility(View.GONE);
            }
        }


        // Outside mode "0", when the response's button value is non-zero and the list exists, an
        // extra row with show type 2 and the label 添加档案类型 is appended. onItemClick sends taps on
        // item type 2 to addType.
        if (!TextUtils.equals(fromType, "0") && typeBean.getButton() != 0 && typeBean.getList() != null) {
            //添加一个假数据
            ArchivesTypeListBean fakeAddDataBean = new ArchivesTypeListBean();
            fakeAddDataBean.setShowType(2);
            fakeAddDataBean.setName("添加档案类型");
            typeBean.getList().add(fakeAddDataBean);
        }


        // Hands the finished list, including any appended row, to the base class for display.
        dispatchOperationList(typeBean.getList());


        // The upgrade dialog appears only when the response carries a notice config and this
        // user's flag is unset. Any button press stores the flag, so the dialog is not shown again
        // for that uid.
        if (typeBean.getUpgradeNoticeConf() != null && !getVipUpdateLook()) {
            final VipUpdateDialog vipUpdateDialog = new VipUpdateDialog(ArchivesTypeListActivity.this);
            vipUpdateDialog.setTitle("升级提示");
            vipUpdateDialog.setContent(typeBean.getUpgradeNoticeConf().getNoticeTxt());
            vipUpdateDialog.setRightButton("开通会员");
            vipUpdateDialog.setLeftButton("继续使用");
            vipUpdateDialog.setTelPhoneShow(typeBean.getUpgradeNoticeConf().getServiceTel());
            vipUpdateDialog.setListener(new VipUpdateDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, int state) {
                    // State 3 keeps the dialog open and dials the call number. State 0 dismisses
                    // it and routes to the notice's jump URL. Other states just dismiss it.
                    if (state != 3) {
                        dialog.dismiss();
                    }

                    saveVipUpdateLook();

                    switch (state) {
                        case 0:
                            Router.start(ArchivesTypeListActivity.this, typeBean.getUpgradeNoticeConf().getJumpUrl());
                            break;
                        case 3:
                            PhoneUtils.dial(typeBean.getUpgradeNoticeConf().getCallTel());
                            break;
                    }
                }
            });
            vipUpdateDialog.show();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows of item type 2 skip the mode handling and start adding a type.
        if (getAdapterItemDataForPosition(position).getItemType() == 2) {
            addType();
            return;
        }
        ArchivesTypeListBean mBean = getAdapterItemDataForPosition(position);


        // The event name is the row's event name with a prefix chosen by mode: FILECENTER for mode
        // "0", CRM otherwise.
        if (TextUtils.equals(fromType, "0")) {
            McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_FILECENTER_" + mBean.getEventName());
        } else {
            McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_" + mBean.getEventName());
        }

        Intent intent = new Intent();
        // Request codes tie each launch to onActivityResult: mode "1" uses 3, mode "2" uses 4,
        // mode "4" uses 5, and mode "0" uses 2 below. Mode "0" has no case here and reaches the
        // check after the switch.
        switch (fromType) {
            case "1":
                intent.setClass(this, ArchivesAddActivity.class);
                intent.putExtra("result", JSON.toJSONString(mBean));
                intent.putExtra("fromFileCenter", "0");
                intent.putExtra("customerId", customerId);
                intent.putExtra("fromType", 3);
                startActivityForResult(intent, 3);
                break;
            case "2":
                // Mode "2" acts inside the showOpenVipDialog callback and returns early, so the
                // mode "0" check is skipped. While editing, only isDefault "2" rows toggle, and
                // the icon, count label and button colour are recomputed. Outside edit mode the
                // row opens the add screen.
                CustomerVipTools.getInstance().showOpenVipDialog(this, "2", () -> {
                    if (isEdit) {
                        if (TextUtils.equals(mBean.getIsDefault(), "2")) {
                            mBean.setSelect(!mBean.getSelect());
                            adapter.notifyDataSetChanged();

                            if (isSelectAll()) {
                                findViewById(R.id.select_text).setBackgroundResource(R.mipmap.archives_selected);
                            } else {
                                findViewById(R.id.select_text).setBackgroundResource(R.mipmap.archives_select);
                            }
                            getSelectAllNum();
                            if (getHaveSelect()) {
                                del_btn.setBackgroundColor(getResources().getColor(R.color.ui_red_color_FF4040));
                            } else {
                                del_btn.setBackgroundColor(getResources().getColor(R.color.ui_red_color_f5b5b5));
                            }
                        }
                    } else {
                        intent.setClass(this, ArchivesAddActivity.class);
                        intent.putExtra("result", JSON.toJSONString(mBean));
                        intent.putExtra("fromFileCenter", "1");
                        intent.putExtra("customerId", customerId);
                        intent.putExtra("fromType", 2);
                        startActivityForResult(intent, 4);
                    }
                });
                return;
            case "3":
                // Mode "3" returns the tapped type as JSON and closes. finish adds nothing more in
                // this mode.
                intent.putExtra("result", JSON.toJSONString(mBean));
                setResult(RESULT_OK, intent);
                finish();
                break;
            case "4":
                intent.setClass(this, ArchivesAddActivity.class);
                intent.putExtra("result", JSON.toJSONString(mBean));
                intent.putExtra("fromFileCenter", "0");
                intent.putExtra("customerId", customerId);
                intent.putExtra("fromType", 4);
                startActivityForResult(intent, 5);
                break;
        }


        // Mode "0" opens the row's file list under request code 2.
        if (this.fromType.equals("0")) {
            intent.setClass(this, ArchivesFileListActivity.class);
            intent.putExtra("result", JSON.toJSONString(mBean));
            startActivityForResult(intent, 2);
        }
    }

    private void del() {
        // Shows loading, collects the ids of all selected rows as strings, and posts them under
        // typeIdList as a JSON array. For example, ids 7 and 9 become ["7","9"].
        showPageLoadingView(null);
        Map<String, Object> param = new HashMap<>();
        List<String> delArray = new ArrayList<>();
        for (int i = 0; i < getAdapter().getData().size(); i++) {
            if (getAdapterItemDataForPosition(i).getSelect()) {
                delArray.add("" + getAdapterItemDataForPosition(i).getId());
            }
        }
        param.put("typeIdList", new Gson().toJson(delArray));
        addDisposable(McgjHttpRequestWithYilu.postFormEncryptJson("archives/delType", param, new Consumer<String>() {
            @Override
            public void accept(final String result) throws Exception {
                // On success, edit mode ends, the title text and bottom bar are reset, refresh
                // comes back on, and the list is refetched so the deleted rows disappear. The
                // loading view shown at the start is not hidden here; the refetch shows it again.
                isEdit = false;
                commonTitleView.getRightTextView().setText("编辑");
                bottom_layout.setVisibility(View.GONE);
                setSwipeRefreshEnable(true);
                ((ArchivesTypeListAdapter) getAdapter()).setEdit(isEdit);

                requestEmployeeData();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(final Throwable e) throws Exception {
                // On failure, the loading view is hidden if still shown and the error goes to the
                // shared handler. Edit mode and the selection stay as they were.
                if (isShowPageLoadingView()) {
                    hidePageLoadingView();
                }
                McgjResponseThrowableHandle.handleParseException(e);
            }
        }));
    }

    @Override
    protected void onInitBaseViewComplete() {
        // Turns on pull-to-refresh, turns off load more, and sends item clicks to onItemClick.
        // With load more off, onLoadMore stays empty.
        setSwipeRefreshEnable(true);
        setLoadMoreEnable(false);
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    protected void onLoadMore() {

    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter before the base teardown runs.
        getPresenterController().onDetachedFromActivity();
        super.onDestroy();
    }

    private void requestEmployeeData() {
        // Shows loading and asks the presenter for the types of customerId. It runs at start, on
        // refresh, after adds and deletes, and after most child results.
        showPageLoadingView(null);
        getPresenterController().getArchivesTypeListData(customerId);
    }

    @Override
    public void closeLoading() {
        // Lets the presenter end the loading view.
        hidePageLoadingView();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled child leaves the list as it is.
        if (resultCode == RESULT_OK) {
            // Code 1 (a type was added) refetches and reports an empty result with isFinish false
            // to the caller.
            if (requestCode == 1) {
                //添加档案类型成功后 刷新列表
                requestEmployeeData();
                Intent intent = new Intent();
                intent.putExtra("result", "");
                intent.putExtra("isFinish", false);
                setResult(RESULT_OK, intent);
            } else if (requestCode == 2) {
                requestEmployeeData();
            } else if (requestCode == 3) {
                requestEmployeeData();
                Intent intent2 = new Intent();
                // Code 3 passes the child's typeName upward. data.getExtras() is read directly, so
                // the child must return extras with RESULT_OK.
                intent2.putExtra("result", data.getExtras().getString("typeName"));
                setResult(RESULT_OK, intent2);
            } else if (requestCode == 4) {
                Intent intent2 = new Intent();
                intent2.putExtra("result", data.getExtras().getString("typeName"));
                // Code 4 also takes the customerId the child returns, then finishes if the child
                // asks for it and refetches otherwise.
                customerId = data.getExtras().getString("customerId");
                setResult(RESULT_OK, intent2);
                if (data.getExtras().getBoolean("isFinish")) {
                    finish();
                } else {
                    requestEmployeeData();
                }
            } else if (requestCode == 5) {
                requestEmployeeData();
                // Code 5 appends the typeName for finish to return in mode "4". Each add appends
                // again, so duplicates are kept.
                typeStrList.add(data.getExtras().getString("typeName"));
            }
        }
    }

    private Boolean getHaveSelect() {
        // True when any row is selected. Unlike the counters, it does not skip item type 2 or
        // check isDefault.
        Boolean isSelect = false;
        for (int i = 0; i < getAdapter().getData().size(); i++) {
            if (getAdapterItemDataForPosition(i).getSelect()) {
                isSelect = true;
                break;
            }
        }
        return isSelect;
    }

    @Override
    public void finish() {
        // In mode "4", finishing sets the result to typeStrList as a JSON array; for example,
        // added types A and B give ["A","B"]. Other modes keep whatever result was set earlier.
        if (fromType.equals("4")) {
            Intent intent = new Intent();
            intent.putExtra("result", new Gson().toJson(typeStrList));
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 第一次弹窗只允许弹出一次
     */
    public void saveVipUpdateLook() {
        // The key combines a fixed prefix with the stored uid, so the flag is kept per user.
        SPStaticUtils.put("ARCHIVES_VIP_LOOK_KEY_" + SPStaticUtils.getString("uid"), true);
    }

    public boolean getVipUpdateLook() {
        // Reads the same per-user key. It defaults to false, so a uid with nothing stored sees the
        // notice.
        return SPStaticUtils.getBoolean("ARCHIVES_VIP_LOOK_KEY_" + SPStaticUtils.getString("uid"), false);
    }
}

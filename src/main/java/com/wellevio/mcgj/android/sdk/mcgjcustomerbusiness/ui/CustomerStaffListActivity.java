/*
 * Shows a staff list with a letter slide bar and works in one of four modes chosen by intent
 * extras. In order mode a tap returns a JSON filter message. In new-clue mode a tap asks the
 * presenter for a tip through getDialogTips; the answer arrives in staffTips, whose confirm calls
 * allotClue and then allotClueComplete. In distribution mode a confirm dialog leads to
 * allotCustomer and then allotCustomerComplete. Otherwise taps toggle selection, staff passed in
 * as "staffs" start out selected, and Done returns the selected beans. The presenter delivers rows
 * through showStaffList, which owns mData, the list every click handler indexes.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter.StaffListAdapter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.contact.CustomerContact;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.presenter.StaffListPresenterImpl;
import com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.SysUtils;
import com.wellevio.mcgj.android.sdk.net.utils.McgjGsonUtils;
import com.wellevio.mcgj.android.sdk.old.bean.RefreshOrderListMessage;
import com.wellevio.mcgj.android.sdk.old.bean.StaffBean;
import com.wellevio.mcgj.android.sdk.old.common.BaseListViewActivity;
import com.wellevio.mcgj.android.sdk.old.view.NewSlideBar;
import com.wellevio.mcgj.android.sdk.uikit.dialog.McgjCommonDialog;
import com.lanvitor.android.router.core.Router;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择销售员列表
 */
public class CustomerStaffListActivity extends BaseListViewActivity implements CustomerContact.IStaffListView {
    private boolean isOrder;
    private int mParentPage;
    private String distribute;
    private boolean mIsSingle = false;
    /**
     * With isFromCustomerDistributed and isOrder, this flag decides the tap behaviour, the load
     * call and whether the bottom bar shows.
     */
    private boolean isFromNewClue; //选择线索跟进人跳转过来的
    private boolean isFromCustomerDistributed; //从批量分配客户页面跳转过来的

    private static final int CUSTOMER_MORE = 1000;
    private TextView float_letter;
    private NewSlideBar mSlideBar;
    private ArrayList<StaffBean> staffs;
    private boolean isSelectAll;

    private CustomerContact.IStaffListPresenter mPresenter;

    private ImageView id_stafflist_imgv;

    private StaffListAdapter staffListAdapter;
    private List<StaffBean> mData;
    /**
     * -1 means the extra was absent; the completion callbacks invoke Router.invokeCallback only
     * when it is set.
     */
    private int requestCode;//路由请求code
    private String mClueIds, mCustomerIds; //线索、客户ids

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPresenter = new StaffListPresenterImpl(this);
        initView();
    }

    private void initView() {
        isOrder = getIntent().getBooleanExtra("isOrder", false);
        mParentPage = getIntent().getIntExtra("parentPage", 0);
        String title = getIntent().getStringExtra("title");
        distribute = getIntent().getStringExtra("distribute");
        mIsSingle = getIntent().getBooleanExtra("isSingle", false);
        isFromNewClue = getIntent().getBooleanExtra("isFromNewClue", false); //选择线索跟进人跳转过来的
        isFromCustomerDistributed = getIntent().getBooleanExtra("isFromCustomerDistributed", false); //从批量分配客户页面跳转过来的
        mClueIds = getIntent().getStringExtra("clueids"); //线索ids
        mCustomerIds = getIntent().getStringExtra("customerids"); //客户ids
        requestCode = getIntent().getIntExtra("__RouterId__", -1); //路由请求值
        // Normalised to an empty string so the field is never null.
        if (null == distribute) {
            distribute = "";
        }
        setContentViewAndInitTitle(title, 0, R.layout.stafflist_bottom_button_layout, true, "", 0, null, null);


        //全部员工
        id_stafflist_imgv = findViewById(R.id.id_stafflist_imgv);
        //是否支持单选，单选时隐藏全选按钮
        if (mIsSingle) {
            // In single mode the select-all row is hidden, although its click listener is still
            // attached below.
            findViewById(R.id.id_stafflist_all_lv).setVisibility(View.GONE);
        }
        findViewById(R.id.id_stafflist_all_lv).setOnClickListener((View v) -> {
            // Second press of select-all: clear every row, flip the flag back and restore the
            // unchecked icon; the first press selects all rows and shows the checked icon.
            if (isSelectAll) {
                noSelectedALl(false);
                isSelectAll = !isSelectAll;
                id_stafflist_imgv.setImageResource(R.drawable.icon_customer_check_nomal);
                if (null != staffListAdapter) {
                    staffListAdapter.notifyDataSetChanged();
                }
                return;
            }
            isSelectAll = !isSelectAll;

            noSelectedALl(true);
            if (null != staffListAdapter) {
                staffListAdapter.notifyDataSetChanged();
            }
            id_stafflist_imgv.setImageResource(R.drawable.icon_customer_checked);
        });

        //完成
        findViewById(R.id.id_stafflist_submit_button).setOnClickListener((View v) -> {
            try {
                // If mData has not arrived yet, size() throws, the catch swallows it and the
                // screen finishes with no result set.
                int size = mData.size();
                if (staffs == null) {
                    staffs = new ArrayList<>();
                }
                staffs.clear();
                for (int i = 0; i < size; i++) {
                    StaffBean bean = mData.get(i);
                    if (bean.isSelected()) {
                        staffs.add(bean);
                    }
                }
                // staffs is rebuilt from scratch, so only rows selected at this moment are
                // returned under "staffs".
                this.setResult(RESULT_OK, new Intent().putExtra("staffs", staffs));
            } catch (Exception e) {
            }

            finish();
        });

        // Order, clue and distribution modes start with no preselection and hide the bottom bar
        // holding Done; the default mode takes its preselection from the "staffs" extra, which may
        // be null.
        if (isFromNewClue || isFromCustomerDistributed || isOrder) {
            staffs = new ArrayList<>();
            findViewById(R.id.bottom_layout).setVisibility(View.GONE);
        } else {
            staffs = (ArrayList<StaffBean>) getIntent().getSerializableExtra("staffs");
        }

        float_letter = getFloatLetterView();


        mSlideBar = getSlideBar();
        mSlideBar.setOtherLetter("#");
        mSlideBar.setOnTouchLetterChangeListenner(new NewSlideBar.OnTouchLetterChangeListenner() {
            @Override
            public void onTouchLetterChange(boolean isTouching, String letter) {
                float_letter.setText(letter);

                // The floating letter shows while touching and hides 100 ms after release.
                if (isTouching) {
                    float_letter.setVisibility(View.VISIBLE);
                } else {
                    float_letter.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            float_letter.setVisibility(View.GONE);
                        }
                    }, 100);
                }
                try {
                    // Scrolls to the first row whose getStr equals the touched letter; no match
                    // leaves the list where it is, and a null mData is swallowed.
                    int len = mData.size();
                    for (int i = 0; i < len; i++) {
                        if (letter.equals(mData.get(i).getStr())) {
                            mListView.setSelection(i);
                            break;
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.base_sepline_bg)));
        mListView.setDividerHeight(SysUtils.Dp2Px(this, 0.5f));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View arg1, int pos, long id) {
                // In order mode row 0 is the "全部" entry added in showStaffList, so tapping it
                // returns an empty uid; every pick becomes a RefreshOrderListMessage with code 32
                // and the staff name, serialised to JSON under "message".
                if (isOrder && pos < mData.size()) {
                    StaffBean staff = mData.get(pos);
                    RefreshOrderListMessage refreshOrderListMessage = new RefreshOrderListMessage();

                    refreshOrderListMessage.setStaffBean(staff);
                    refreshOrderListMessage.setCode(32);
                    refreshOrderListMessage.setFiltrateContent(staff.getSysName());
                    String jsonstr = McgjGsonUtils.buildGson().toJson(refreshOrderListMessage);

                    Intent data = new Intent();
                    data.putExtra("message", jsonstr);

                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    if (mIsSingle) {
                        // After this clear, the default-mode toggle below always leaves the tapped
                        // row selected, so exactly one row stays selected.
                        noSelectedALl(false);
                    }

                    // The row is looked up by the adapter's item id, not by pos.
                    StaffBean staff = mData.get((int) id);
                    if (isFromNewClue) { //从新线索选择跟进人跳转过来的，走allotClue方法
                        mPresenter.getDialogTips(mClueIds, staff.getSysUid());
                    } else if (isFromCustomerDistributed) { //从批量分配客户页面跳转过来的，走allotCustomer方法
                        McgjCommonDialog dialog = new McgjCommonDialog(CustomerStaffListActivity.this);
                        dialog.setTitle("");
                        dialog.setStyleType(1);
                        // The count comes from splitting the comma-separated ids, e.g. "3,7,9"
                        // gives 3 customers.
                        dialog.setContent("确定分配" + mCustomerIds.split(",").length + "个客户给" + staff.getSysName() + "吗？");
                        dialog.setPositiveButton("确定");
                        dialog.setNegativeButton("取消");
                        dialog.setListener(new McgjCommonDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                dialog.dismiss();
                                if (confirm) {
                                    mPresenter.allotCustomer(mCustomerIds, staff.getSysUid());
                                }
                            }
                        });
                        dialog.show();
                    } else {
                        // Default multi-select mode: flip only this row and redraw.
                        staff.setSelected(!staff.isSelected());
                        staffListAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        loadData();
    }

    private void loadData() {
        // Order and clue modes use getStaffList(0); distribution and default modes use
        // getStaffCusList.
        if (isOrder || isFromNewClue) {
            mPresenter.getStaffList(0);
        } else {
            mPresenter.getStaffCusList();
        }
    }

    /**
     * Sets every loaded row to the given state; a null mData is swallowed.
     */
    private void noSelectedALl(boolean isSelected) {
        try {
            for (int i = 0; i < mData.size(); i++) {
                mData.get(i).setSelected(isSelected);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public boolean isNeedProcessKeyDown() {
        return false;
    }

    @Override
    public void showStaffList(List<StaffBean> mData) {
        // Order mode prepends an all-staff row with letter "*" and an empty uid, which shifts
        // every real staff row down by one.
        if (isOrder && mData != null) {
            StaffBean staffAll = new StaffBean();
            staffAll.setStr("*");
            staffAll.setSysName("全部");
            staffAll.setSysUid("");
            mData.add(0, staffAll);
        }
        this.mData = mData;
        // The adapter is built on the first result and only gets new data afterwards; its order
        // flag covers distribution mode too.
        if (staffListAdapter == null) {
            staffListAdapter = new StaffListAdapter(CustomerStaffListActivity.this, mData, true, CUSTOMER_MORE);
            staffListAdapter.setOrder(isOrder || isFromCustomerDistributed);
            staffListAdapter.setClue(isFromNewClue);
            mListView.setAdapter(staffListAdapter);
        } else {
            staffListAdapter.setData(mData);
        }
        try {
            // Reapplies the preselection through List.indexOf, so a row matches only when
            // StaffBean.equals finds the passed-in bean; unmatched beans are skipped.
            if (null != staffs && staffs.size() > 0) {
                for (StaffBean staff : staffs) {
                    int index = mData.indexOf(staff);
                    if (index > -1) {
                        mData.get(index).setSelected(true);
                    }
                }
            }
        } catch (Exception e) {

        }
        staffListAdapter.notifyDataSetChanged();
    }

    @Override
    public String getEmptyViewTipText() {
        return "还没有销售员工";
    }

    @Override
    public void allotClueComplete() {
        showToast("分配成功");
        // RESULT_OK is set before the Router callback, which receives status "success" only when a
        // router id was supplied.
        setResult(RESULT_OK);

        if (requestCode != -1) {
            Map resultMap = new HashMap();
            resultMap.put("status", "success");

            Router.invokeCallback(requestCode, resultMap);
        }
        finish();
    }

    @Override
    public void allotCustomerComplete() {
        showToast("分配成功");
        if (requestCode != -1) {
            Map resultMap = new HashMap();
            resultMap.put("status", "success");

            Router.invokeCallback(requestCode, resultMap);
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void staffTips(final String clueId, final String uid, String s) {
        McgjCommonDialog dialog = new McgjCommonDialog(this);
        dialog.setTitle("");
        dialog.setStyleType(1);
        dialog.setContent(s);
        dialog.setPositiveButton("确定");
        dialog.setNegativeButton("取消");
        dialog.setListener(new McgjCommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                dialog.dismiss();
                if (confirm) {
                    mPresenter.allotClue(clueId, uid);
                }
            }
        });
        dialog.show();
    }
}

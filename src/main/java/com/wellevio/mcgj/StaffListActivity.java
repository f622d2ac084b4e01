/*
 * Shows the staff list loaded through the presenter. The user either picks staff to return to the
 * caller or assigns clues or customers to one staff member. In picking mode the title-bar confirm
 * returns the selected StaffBeans as "staffs", and beans the caller passed in the same extra are
 * preselected when showStaffList receives the list. In both assignment modes the confirm button is
 * hidden; tapping a row asks for confirmation and calls the presenter, whose completion callback
 * sets RESULT_OK and closes the screen. A letter bar at the side scrolls the list to the first row
 * with that letter.
 */
package com.wellevio.mcgj;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.wellevio.mcgj.adapter.StaffListAdapter;
import com.wellevio.mcgj.bean.StaffBean;
import com.wellevio.mcgj.common.BaseListViewActivity;
import com.wellevio.mcgj.mvp.contact.CustomerContact;
import com.wellevio.mcgj.mvp.impl.presenter.StaffListPresenterImpl;
import com.wellevio.mcgj.view.SlideBar;
import com.wellevio.mcgj.view.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class StaffListActivity extends BaseListViewActivity implements CustomerContact.IStaffListView {

    private TextView float_letter;
    private SlideBar mSlideBar;
    private StaffListAdapter staffListAdapter;
    /**
     * When true, each tap first clears every selection, so at most one row stays selected.
     */
    private boolean mIsSingle = false;
    private List<StaffBean> mData;
    /**
     * Holds the caller's earlier selection on entry and is refilled with the current selection on
     * confirm.
     */
    private ArrayList<StaffBean> staffs;
    private String mClueIds;
    private String mCustomerIds;
    private boolean isFromNewClue;
    private boolean isFromCustomerDistributed;
    private CustomerContact.IStaffListPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new StaffListPresenterImpl(this);

        initView();
    }

    private void initView() {
        String title = getIntent().getStringExtra("title");
        mIsSingle = getIntent().getBooleanExtra("isSingle", false);
        isFromNewClue = getIntent().getBooleanExtra("isFromNewClue", false);
        isFromCustomerDistributed = getIntent().getBooleanExtra("isFromCustomerDistributed", false);
        mClueIds = getIntent().getStringExtra("clueids");
        mCustomerIds = getIntent().getStringExtra("customerids");
        setContentViewAndInitTitle(title, true, "确定", 0, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // If the list has not loaded, the exception is swallowed.
                    // The screen then finishes without setting RESULT_OK.
                    int length = mData.size();
                    // May be null when the caller passed no "staffs" extra; clearing it makes the
                    // result hold only the rows selected now.
                    if (staffs == null) {
                        staffs = new ArrayList<>();
                    }
                    staffs.clear();
                    for (int i = 0; i < length; i++) {
                        StaffBean data = mData.get(i);
                        if (data.isSelected()) {
                            staffs.add(data);
                        }
                    }

                    setResult(RESULT_OK, new Intent().putExtra("staffs", staffs));
                } catch (Exception e) {
                }

                finish();
            }
        }, null);

        // Assignment modes start with an empty list and no confirm button; picking mode reuses the
        // caller's list, which may be null.
        if(isFromNewClue || isFromCustomerDistributed){
            staffs = new ArrayList<>();
            hiddenRightButton();
        }else {
            staffs = (ArrayList<StaffBean>) getIntent().getSerializableExtra("staffs");
        }

        float_letter = getFloatLetterView();
        mSlideBar = getSlideBar();
        mSlideBar.setOtherLetter("#");

        mSlideBar.setOnTouchLetterChangeListenner(new SlideBar.OnTouchLetterChangeListenner() {

            @Override
            public void onTouchLetterChange(boolean isTouched, String s) {
                float_letter.setText(s);
                if (isTouched) {
                    float_letter.setVisibility(View.VISIBLE);
                } else {
                    // Hides the floating letter 100 ms after the finger lifts instead of at once.
                    float_letter.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            float_letter.setVisibility(View.GONE);
                        }
                    }, 100);
                }

                try {
                    int length = mData.size();
                    for (int i = 0; i < length; i++) {
                        // Jumps to the first row whose getStr value equals the touched letter; if
                        // no row matches, the list does not move, and before loading the null
                        // mData throws and the exception is ignored.
                        if (s.equals(mData.get(i).getStr())) {
                            mListView.setSelection(i);
                            return;
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
        mSlideBar.setLetterColor("#ff6422");// 设置侧边栏文字颜色
        mSlideBar.setTextSize(14);// 设置侧边栏文字大小

        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.base_sepline_bg)));
        mListView.setDividerHeight(1);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
                if (mIsSingle) {
                    noSelectedALl();
                }
                // Indexes mData with the id argument cast to int, not with position.
                final StaffBean staffBean = mData.get((int) id);
                // Toggles, so tapping a selected row deselects it in multi mode; in single mode
                // noSelectedALl has just cleared it, so the tap always leaves it selected.
                staffBean.setSelected(!staffBean.isSelected());
                staffListAdapter.notifyDataSetChanged();
                if (isFromNewClue) {
                    // The prompt counts comma-separated ids, e.g. "5,8,9" gives 3. Button 1
                    // cancels and button 2 calls the presenter with the staff's uid; the screen
                    // closes only when allotClueComplete runs.
                    String[] strClue = mClueIds.split(",");
                    String desc = "确定分配" + strClue.length + "个线索给" + staffBean.getSysName() + "吗？";
                    showTipsDialog("提示", desc, new BaseDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int onClickBtn) {
                            if (onClickBtn == 1) {
                                dialog.dismiss();
                            } else if (onClickBtn == 2) {
                                //调取分配逻辑代码
                                mPresenter.allotClue(mClueIds, staffBean.getSysUid());
                                dialog.dismiss();
                            }
                        }
                    }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定");
                }

                // Separate from the clue branch, so if both flags are set both dialogs appear.
                if (isFromCustomerDistributed) {
                    String[] strCustomer = mCustomerIds.split(",");
                    String desc = "确定分配" + strCustomer.length + "个客户给" + staffBean.getSysName() + "吗？";
                    showTipsDialog("提示", desc, new BaseDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int onClickBtn) {
                            if (onClickBtn == 1) {
                                dialog.dismiss();
                            } else if (onClickBtn == 2) {
                                //调取分配逻辑代码
                                mPresenter.allotCustomer(mCustomerIds, staffBean.getSysUid());
                                dialog.dismiss();
                            }
                        }
                    }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定");
                }
            }
        });

        loadData();
    }

    private void loadData() {
        // The "type" extra defaults to 0 and is passed to the presenter as it is.
        mPresenter.getStaffList(getIntent().getIntExtra("type", 0));
    }

    private void noSelectedALl() {
        try {
            for (int i = 0; i < mData.size(); i++) {
                mData.get(i).setSelected(false);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void showStaffList(List<StaffBean> pData) {
        // mData is the same list the adapter shows, so selection flags set on it appear after
        // notifyDataSetChanged; the adapter is built on the first call and given the new data on
        // later calls.
        mData = pData;
        if (staffListAdapter == null) {

            staffListAdapter = new StaffListAdapter(StaffListActivity.this, pData, true);
            mListView.setAdapter(staffListAdapter);
        } else {
            staffListAdapter.setData(pData);
        }

        try {
            if (staffs != null && staffs.size() > 0) {
                for (StaffBean staff : staffs) {
                    // Finding a match depends on StaffBean's equals; the entry found in pData is
                    // marked, not the bean that was passed in.
                    int index = pData.indexOf(staff);
                    if (index > -1) {
                        pData.get(index).setSelected(true);
                    }
                }
            }
        } catch (Exception e) {
        }
        staffListAdapter.notifyDataSetChanged();
    }

    @Override
    public void allotClueComplete() {
        showToast("分配成功");
        // Both completion callbacks set only the result code and attach no data.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void allotCustomerComplete() {
        showToast("分配成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public String getEmptyViewTipText() {
        return "还没有销售员工";
    }
}

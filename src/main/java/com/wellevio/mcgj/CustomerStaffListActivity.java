/*
 * Lists sales staff from the presenter, with a letter side bar for jumping through the list, and
 * serves two modes chosen by intent extras. In picking mode, rows start pre-selected from the
 * "staffs" extra and the title's 确定 button returns every selected StaffBean as "staffs". When
 * isFromNewClue or isFromCustomerDistributed is set, the button is hidden instead; tapping a staff
 * member asks for confirmation and then calls allotClue or allotCustomer. The matching completion
 * callback then finishes with RESULT_OK. With isSingle, each tap clears the other selections
 * first.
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

public class CustomerStaffListActivity extends BaseListViewActivity implements CustomerContact.IStaffListView {

    private CustomerContact.IStaffListPresenter mPresenter;

    private List<StaffBean> mData;

    private StaffListAdapter staffListAdapter;

    /**
     * When true, each row tap clears all other selections first, so at most one staff member stays
     * selected.
     */
    private boolean mIsSingle=false;

    private static final int CUSTOMER_MORE = 1000;

    private TextView float_letter;
    private SlideBar mSlideBar;

    /**
     * Read from the intent in picking mode and a new empty list in assignment mode; it pre-selects
     * rows and is refilled by the confirm button.
     */
    private ArrayList<StaffBean> staffs;

    private int mParentPage;
    private boolean isFromNewClue;
    private boolean isFromCustomerDistributed;
    private String mClueIds;
    private String mCustomerIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPresenter = new StaffListPresenterImpl(this);
        initView();

    }

    private void initView() {
        mParentPage=getIntent().getIntExtra("parentPage",0);
        String title=getIntent().getStringExtra("title");
        mIsSingle=getIntent().getBooleanExtra("isSingle",false);
        isFromNewClue=getIntent().getBooleanExtra("isFromNewClue",false);
        isFromCustomerDistributed=getIntent().getBooleanExtra("isFromCustomerDistributed",false);
        mClueIds=getIntent().getStringExtra("clueids");
        mCustomerIds=getIntent().getStringExtra("customerids");

        setContentViewAndInitTitle(title, true, "确定", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds staffs from the current selection flags. If mData or staffs is null,
                // the exception is swallowed, no result is set and the screen still closes.
                try {
                    int size=mData.size();
                    staffs.clear();
                    for (int i=0;i<size;i++){
                        StaffBean bean=mData.get(i);
                        if(bean.isSelected()){
                            staffs.add(bean);
                        }
                    }
                    setResult(RESULT_OK,new Intent().putExtra("staffs",staffs));
                }catch (Exception e){
                }
                finish();
            }
        }, null);
        if(isFromNewClue||isFromCustomerDistributed){
            staffs=new ArrayList<>();
            hiddenRightButton();
        }else{
            staffs=(ArrayList<StaffBean>)getIntent().getSerializableExtra("staffs");
        }

        float_letter = getFloatLetterView();

        mSlideBar = getSlideBar();
        mSlideBar.setOtherLetter("#");
        // Hides the floating letter 100 ms after the finger leaves the side bar.
        final Runnable dismiss = new Runnable() {

            public void run() {
                float_letter.setVisibility(View.GONE);
            }
        };
        mSlideBar.setOnTouchLetterChangeListenner(new SlideBar.OnTouchLetterChangeListenner() {
            @Override
            public void onTouchLetterChange(boolean isTouched, String s) {
                float_letter.setText(s);
                if(isTouched){
                    float_letter.setVisibility(View.VISIBLE);
                }else {
                    float_letter.postDelayed(dismiss,100);
                }
                // Scrolls to the first row whose getStr equals the touched letter; with no match,
                // the list stays where it is.
                try {
                    int size=mData.size();
                    for (int i=0;i<size;i++){
                        StaffBean bean=mData.get(i);
                        if(s.equals(bean.getStr())){
                            mListView.setSelection(i);
                            break;
                        }
                    }
                }catch (Exception e){
                }

            }
        });
        mSlideBar.setLetterColor("#ff6422");
        mSlideBar.setTextSize(14);

        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.base_sepline_bg)));
        mListView.setDividerHeight(1);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In single mode, tapping the already selected row clears it here and the toggle
                // below sets it again, so it stays selected rather than turning off.
                if(mIsSingle){
                    noSelectedALl();
                }

                final StaffBean bean=mData.get((int) id);
                bean.setSelected(!bean.isSelected());
                staffListAdapter.notifyDataSetChanged();
                // The count in the prompt is the number of comma-separated ids; for example,
                // "12,15,20" gives 3. Button 1 only dismisses and leaves the tapped row's toggled
                // state as it is, while button 2 assigns the ids to that staff member's sysUid.
                if(isFromNewClue){
                    showTipsDialog("提示", "确定分配" + mClueIds.split(",").length + "个线索给" + bean.getSysName() + "吗？",
                            new BaseDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int onClickBtn) {
                            if (onClickBtn == 1) {
                                dialog.dismiss();
                            } else if (onClickBtn == 2) {
                                mPresenter.allotClue(mClueIds,bean.getSysUid());
                                dialog.dismiss();
                            }
                        }
                    }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定");
                }
                // Same confirmation for customers, using the customerids extra and allotCustomer.
                if(isFromCustomerDistributed){
                    showTipsDialog("提示", "确定分配" + mCustomerIds.split(",").length + "个客户给" + bean.getSysName() + "吗？",
                            new BaseDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int onClickBtn) {
                            if (onClickBtn == 1) {
                                dialog.dismiss();
                            } else if (onClickBtn == 2) {
                                mPresenter.allotCustomer(mCustomerIds,bean.getSysUid());
                                dialog.dismiss();
                            }
                        }
                    }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定");
                }

            }
        });

        loadData();
    }

    private void loadData(){
        mPresenter.getStaffCusList();
    }

    private void noSelectedALl(){
        try {
            for (int i=0;i<mData.size();i++){
                mData.get(i).setSelected(false);
            }
        }catch (Exception e){}
    }

    @Override
    public void showStaffList(List<StaffBean> pData) {
        // mData holds the presenter's list itself, so selection flags set later are on the same
        // objects the adapter shows. The adapter is built once and afterwards only given new data.
        mData=pData;
        if(staffListAdapter==null){
            staffListAdapter=new StaffListAdapter(this,pData,true,CUSTOMER_MORE);
            mListView.setAdapter(staffListAdapter);
        }else{
            staffListAdapter.setData(pData);
        }
        try {
            // Pre-selects the rows that match the incoming staffs list. indexOf relies on
            // StaffBean.equals, so a bean that is not found (index -1) is skipped.
            if(staffs!=null&&staffs.size()>0){
                for (StaffBean tempBean:staffs){
                    int index=pData.indexOf(tempBean);
                    if(index>-1){
                        pData.get(index).setSelected(true);
                    }
                }
            }
        }catch (Exception e){
        }
        staffListAdapter.notifyDataSetChanged();
    }

    @Override
    public void allotClueComplete() {
        // The caller receives RESULT_OK without any data.
        showToast("分配成功");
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

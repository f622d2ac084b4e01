/*
 * Shows the revisit types fetched by the presenter and lets the user pick one, returning the
 * chosen RevisitBean to the caller under the extra "revisit". The title's right button opens
 * CustomerRevisitTypeEditActivity for a result, and the list is reloaded when it comes back. A
 * 1000 result from that editor sets mFlag, so that leaving by the back button or through
 * interceptFinish passes 1000 on to this screen's caller.
 */
package com.wellevio.mcgj;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.wellevio.mcgj.adapter.CustomerRevisitTypeAdapter;
import com.wellevio.mcgj.bean.RevisitBean;
import com.wellevio.mcgj.common.BaseListViewActivity;
import com.wellevio.mcgj.common.ObvaVo168BaseActivity;
import com.wellevio.mcgj.mvp.contact.ClientFollowContact;
import com.wellevio.mcgj.mvp.impl.presenter.CustomerRevisitTypePresenterImpl;
import com.wellevio.mcgj.utils.SysUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 回访类型设置
 */
public class CustomerRevisitTypeListActivity extends BaseListViewActivity implements ClientFollowContact.ICustomerRevisitTypeListView{

    /**
     * Request code for the edit screen, matched in onActivityResult.
     */
    private static final int EDIT_REVISIT_TYPE = 1;

    private List<RevisitBean> mData=new ArrayList<>();

    private ClientFollowContact.ICustomerRevisitTypePresenter mPresenter;

    private boolean isEdit;
    private String revisitType;
    private int revisitId,revisitCustom;
    private boolean isSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isEdit=getIntent().getBooleanExtra("isEdit",false);
        mPresenter = new CustomerRevisitTypePresenterImpl(this);
        initView();
        initOnFinishListener();
    }

    private void initView() {

        setContentViewAndInitTitle("回访类型", true, "编辑", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(CustomerRevisitTypeListActivity.this,CustomerRevisitTypeEditActivity.class);
                startActivityForResult(intent, EDIT_REVISIT_TYPE);
            }
        }, null);

        // Both ids default to -1 when absent and are handed to every adapter built in
        // showRevisitTypeList.
        revisitId=getIntent().getIntExtra("id",-1);
        revisitCustom=getIntent().getIntExtra("revisitCustom",-1);
        revisitType=getIntent().getStringExtra("revisit");
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.base_sepline_bg)));
        mListView.setDividerHeight(SysUtils.Dp2Px(this,0.5F));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //返回所选回访类型
                try {

                    // The clicked row's id is used as the index into mData. If the lookup or the
                    // Serializable cast throws, no result is set, so the caller sees
                    // RESULT_CANCELED, yet the activity still finishes below.
                    setResult(RESULT_OK, new Intent().putExtra("revisit", (Serializable) mData.get((int) id)));
                }catch (Exception e){
                }
                finish();
            }
        });

        loadData();
    }

    private void loadData(){
        mPresenter.getRevisitTypeList();
    }

    @Override
    public void showRevisitTypeList(ArrayList<RevisitBean> list) {
        // A null list leaves the current rows untouched; otherwise mData's contents are replaced
        // in place and a new adapter is attached each time.
        if(list!=null){
            mData.clear();
            mData.addAll(list);
            mListView.setAdapter(new CustomerRevisitTypeAdapter(this,mData,revisitId,revisitCustom));
        }
    }

    @Override
    public void showRevisitDelResult(Object o) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK from the editor only reloads; 1000 also sets mFlag, which stays set until this
        // screen closes.
        if(resultCode==RESULT_OK&&requestCode==EDIT_REVISIT_TYPE){
            loadData();
        }
        if(resultCode==1000&&requestCode==EDIT_REVISIT_TYPE){
            loadData();
            mFlag=1;
        }

    }

    /**
     * Set to 1 once the editor returns 1000; both exit paths check it to decide whether to forward
     * 1000.
     */
    private int mFlag;

    /**
     * canFinish returns false, and interceptFinish applies the same rule as the back button:
     * result 1000 when mFlag is 1, no result otherwise.
     */
    private void initOnFinishListener(){
        setOnCanFinishListener(new ObvaVo168BaseActivity.OnCanFinishListener() {
            @Override
            public void interceptFinish(View v) {
                if(mFlag==1){
                    setResult(1000);
                    finish();
                }else{
                    finish();
                }
            }

            @Override
            public void beforeFinish(View v) {

            }

            @Override
            public boolean canFinish() {
                return false;
            }
        });
    }

    @Override
    protected View.OnClickListener getBackButtonListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if(mFlag==1){
                    setResult(1000);
                    finish();
                }else{
                    finish();
                }
            }
        };
    }
}

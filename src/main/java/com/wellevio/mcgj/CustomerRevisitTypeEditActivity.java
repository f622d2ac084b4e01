/*
 * Lists revisit types in separate default and custom sections. The user can add a custom type in
 * another screen, or delete a custom type after a confirm dialog. initView wires the header, both
 * RecyclerViews and their adapters, then loadData asks the presenter for the list.
 * showRevisitTypeList fills both sections, and showRevisitDelResult reloads after a delete. mFlag
 * records the last change, and the left button and interceptFinish turn it into RESULT_OK or
 * result 1000 for the caller.
 */
package com.wellevio.mcgj;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.adapter.CustomerRevisitTypeRecyclerViewAdapter;
import com.wellevio.mcgj.bean.RevisitBean;
import com.wellevio.mcgj.common.ObvaVo168BaseActivity;
import com.wellevio.mcgj.mvp.contact.ClientFollowContact;
import com.wellevio.mcgj.mvp.impl.presenter.CustomerRevisitTypePresenterImpl;
import com.wellevio.mcgj.utils.SysUtils;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.RecyclerViewDivider;
import com.wellevio.mcgj.view.dialog.CommonDialog;

import java.util.ArrayList;

/**
 * 客户回访类型编辑
 */

public class CustomerRevisitTypeEditActivity
        extends ObvaVo168BaseActivity implements ClientFollowContact.ICustomerRevisitTypeListView {
    private RecyclerView mDefaultSourceListView;
    private RecyclerView mCustomSourceListView;
    private RelativeLayout mCustomTitle;
    private NestedScrollView mScrollView;

    private CustomerRevisitTypeRecyclerViewAdapter mDefaultRevisitTypeAdapter;
    private CustomerRevisitTypeRecyclerViewAdapter mCustomRevisitTypeAdapter;

    private ClientFollowContact.ICustomerRevisitTypePresenter mPresenter;
    /**
     * 0 while nothing has changed, 1 after an add, 2 after a delete; the last change wins, so a
     * delete after an add makes the screen return 1000.
     */
    private int mFlag;
    /**
     * Request code for the add screen, checked together with RESULT_OK in onActivityResult.
     */
    private static final int ADD_CUSTOM_REVISIT = 1001;

    /**
     * Backing lists handed to the adapters and refilled in place on every load, so a custom row's
     * click position indexes mCustomData.
     */
    private ArrayList<RevisitBean> mDefaultData = new ArrayList<>();
    private ArrayList<RevisitBean> mCustomData = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_from_edit);

        mPresenter = new CustomerRevisitTypePresenterImpl(this);

        initView();
        initOnFinishListener();


    }

    private void initOnFinishListener() {
        // canFinish returns false, and interceptFinish applies the same mFlag rule as the left
        // button.
        setOnCanFinishListener(new OnCanFinishListener() {
            @Override
            public boolean canFinish() {
                return false;
            }
            @Override
            public void beforeFinish(View view) {

            }
            @Override
            public void interceptFinish(View view) {
                    if (mFlag==1){
                        setResult(RESULT_OK);
                        finish();
                    }else if (mFlag==2){
                        setResult(1000);
                        finish();
                    }  else {
                        finish();
                    }
            }
        });
    }

    private void initView() {
        TextView mTitle = (TextView) findViewById(R.id.title);
        Button mLeftBtn = (Button) findViewById(R.id.leftButton);

        mTitle.setText("回访类型");
        mLeftBtn.setVisibility(View.VISIBLE);
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFlag==1){
                    setResult(RESULT_OK);
                    finish();
                }else if (mFlag==2){
                    setResult(1000);
                    finish();
                }  else {
                    finish();
                }

            }
        });

        TextView mAddCustomerSource = (TextView) findViewById(R.id.id_add_customer_source);
        mAddCustomerSource.setText("添加回访类型");
        mAddCustomerSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(CustomerRevisitTypeEditActivity.this,
                        CustomerRevisitTypeAddActivity.class),ADD_CUSTOM_REVISIT);
            }
        });
        mDefaultSourceListView = (RecyclerView) findViewById(R.id.id_listview1);
        mCustomSourceListView = (RecyclerView) findViewById(R.id.id_listview2);
        mCustomTitle = (RelativeLayout) findViewById(R.id.custom_title);
        mScrollView = (NestedScrollView) findViewById(R.id.nest_scroll_view);
        mProgressBar = findViewById(R.id.progressBar);
        initRecyclerView(mDefaultSourceListView);
        initRecyclerView(mCustomSourceListView);

        mDefaultRevisitTypeAdapter = new CustomerRevisitTypeRecyclerViewAdapter(this);
        mCustomRevisitTypeAdapter = new CustomerRevisitTypeRecyclerViewAdapter(this);

        // Only the custom adapter gets a click listener, so default types cannot be deleted here;
        // confirming the dialog dismisses it and deletes the type at that position by its id.
        mCustomRevisitTypeAdapter.setOnItemClickListener(new CustomerRevisitTypeRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                String dialogTitle = "提示";
                CommonDialog commonDialog=new CommonDialog(CustomerRevisitTypeEditActivity.this, R.style.dialog, "确认删除自定义回访类型", new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm){
                            dialog.dismiss();
                            // The position is looked up in mCustomData when confirm is pressed,
                            // not when the row was tapped.
                            mPresenter.delRevisitType(mCustomData.get(position).getId());
                        }
                    }
                }).setTitle(dialogTitle).setNegativeButton("取消").setPositiveButton("删除");
                commonDialog.show();
            }
        });
        loadData();
    }

    private void initRecyclerView(RecyclerView recyclerView) {
        LinearLayoutManager ms = new LinearLayoutManager(this);
        ms.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(ms);
        // Both lists are vertical with a 0.5dp divider line between rows.
        recyclerView.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL, SysUtils.Dp2Px(this, 0.5f), ContextCompat.getColor(this, R.color.base_sepline_bg)));
    }


    private void loadData() {
        mPresenter.getRevisitTypeList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the add screen marks an add and reloads; showRevisitTypeList then
        // scrolls to the bottom, where the custom section lies.
        if (resultCode == RESULT_OK && requestCode == ADD_CUSTOM_REVISIT) {
            mFlag = 1;
            loadData();
        }
    }

    @Override
    public void showRevisitTypeList(ArrayList<RevisitBean> revisitTypeList) {
        if (revisitTypeList != null) {
            mDefaultData.clear();
            mCustomData.clear();

            for (RevisitBean revisitBean : revisitTypeList) {
                int revisitCustom = revisitBean.getRevisitCustom();
                if (revisitCustom == 0) {
                    mDefaultData.add(revisitBean);
                } else {
                    mCustomData.add(revisitBean);
                }
            }
            mDefaultRevisitTypeAdapter.setList(mDefaultData);
            mDefaultSourceListView.setAdapter(mDefaultRevisitTypeAdapter);
            mCustomTitle.setVisibility(View.VISIBLE);
            mCustomRevisitTypeAdapter.setList(mCustomData);
            mCustomSourceListView.setAdapter(mCustomRevisitTypeAdapter);
        }
        // This also runs on a null list; post delays the scroll until after the views are laid
        // out, so fullScroll reaches the real bottom.
        if (mFlag == 1) {
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mScrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
        }
    }

    @Override
    public void showRevisitDelResult(Object obj){
        // Only a reply of 0 reloads and marks a delete, which replaces an earlier add flag.
        if(obj != null && ((int) obj == 0)){
            loadData();
            mFlag = 2;
        }
    }

}

/*
 * Lists revisit types in two lists: built-in types, and custom types that can be deleted after a
 * confirm dialog. The presenter delivers the full list to showRevisitTypeList, which splits it by
 * id into the two backing lists and hands them to their adapters. A successful add, returned from
 * the add screen, or a successful delete reloads the whole list. mFlag records the last change,
 * and on exit it sets RESULT_OK after an add or 1000 after a delete. After an add, each reload
 * also scrolls to the bottom so the new custom rows are in view.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter.CustomerRevisitTypeRecyclerViewAdapter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.RevisitBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.contact.ClientFollowContact;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.presenter.CustomerRevisitTypePresenterImpl;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.RecyclerViewDivider;
import com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.SysUtils;
import com.wellevio.mcgj.android.sdk.old.common.ObvaVo168BaseActivity;
import com.wellevio.mcgj.android.sdk.uikit.dialog.McgjCommonDialog;

import java.util.ArrayList;

public class CustomerRevisitTypeEditActivity extends ObvaVo168BaseActivity implements ClientFollowContact.ICustomerRevisitTypeListView {
    private RecyclerView mDefaultSourceListView;
    private RecyclerView mCustomSourceListView;
    private CustomerRevisitTypeRecyclerViewAdapter mDefaultRevisitTypeAdapter;
    private CustomerRevisitTypeRecyclerViewAdapter mCustomRevisitTypeAdapter;
    /**
     * Backing lists are cleared and refilled on each load; the custom adapter and its click
     * handler both read mCustomData, so positions stay in step.
     */
    private ArrayList<RevisitBean> mDefaultData = new ArrayList<>();
    private ArrayList<RevisitBean> mCustomData = new ArrayList<>();
    private ClientFollowContact.ICustomerRevisitTypePresenter mPresenter;
    private RelativeLayout mCustomTitle;
    private int mFlag;// 1表示新增了,2表示删除了
    private NestedScrollView mScrollView;
    /**
     * Request code that onActivityResult matches, together with RESULT_OK, to detect a finished
     * add.
     */
    private static final int ADD_CUSTOM_REVISIT = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_from_edit);
        mPresenter = new CustomerRevisitTypePresenterImpl(this);
        initView();
        initOnFinishListener();
    }

    private void initOnFinishListener() {
        setOnCanFinishListener(new OnCanFinishListener() {
            @Override
            public boolean canFinish() {
                return false;
            }

            @Override
            public void interceptFinish(View view) {
                // Only the latest change decides the result: an add followed by a delete leaves
                // mFlag at 2, so the caller receives 1000 rather than RESULT_OK.
                if (mFlag == 1) {
                    setResult(RESULT_OK);
                    finish();
                } else if (mFlag == 2) {
                    setResult(1000);
                    finish();
                } else {
                    finish();
                }
            }

            @Override
            public void beforeFinish(View view) {
            }
        });
    }

    private void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.title);
        Button leftButton = (Button) findViewById(R.id.leftButton);
        tvTitle.setText("回访类型");
        leftButton.setVisibility(View.VISIBLE);
        // The toolbar's left button uses the same three-way result choice as interceptFinish.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mFlag == 1) {
                    setResult(RESULT_OK);
                    finish();
                } else if (mFlag == 2) {
                    setResult(1000);
                    finish();
                } else {
                    finish();
                }
            }
        });
        TextView tvAddSource = findViewById(R.id.id_add_customer_source);
        tvAddSource.setText("添加回访类型");
        tvAddSource.setBackgroundColor(getResources().getColor(R.color.transparent));
        tvAddSource.setTextColor(getResources().getColor(R.color.ui_primary_color_0055FF));
        tvAddSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(CustomerRevisitTypeEditActivity.this, CustomerRevisitTypeAddActivity.class), ADD_CUSTOM_REVISIT);
            }
        });

        //recyclerview
        mDefaultSourceListView = findViewById(R.id.id_listview1);
        mCustomSourceListView = findViewById(R.id.id_listview2);
        mCustomTitle = findViewById(R.id.custom_title);
        mScrollView = findViewById(R.id.nest_scroll_view);
        mProgressBar = findViewById(R.id.progressBar);

        initRecyclerView(mDefaultSourceListView);
        initRecyclerView(mCustomSourceListView);

        mDefaultRevisitTypeAdapter = new CustomerRevisitTypeRecyclerViewAdapter(this);
        mCustomRevisitTypeAdapter = new CustomerRevisitTypeRecyclerViewAdapter(this);
        // Only the custom list gets a click listener, so built-in types cannot be deleted from
        // this screen.
        mCustomRevisitTypeAdapter.setOnItemClickListener(new CustomerRevisitTypeRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                new McgjCommonDialog(CustomerRevisitTypeEditActivity.this, R.style.dialog, "确认删除自定义回访类型", new McgjCommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Only a confirm sends the delete; the type's id is read from mCustomData
                        // at the tapped position.
                        if (confirm) {
                            dialog.dismiss();
                            mPresenter.delRevisitType(mCustomData.get(position).getId());
                        }
                    }
                }).setTitle("提示")
                        .setStyleType(1)
                        .setNegativeButton("取消")
                        .setPositiveButton("删除")
                        .show();
            }
        });
        loadData();
    }

    private void initRecyclerView(RecyclerView recyclerView) {
        // Both lists get a vertical layout and a 0.5dp divider in the separator color.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        //设置分割线
        recyclerView.addItemDecoration(new RecyclerViewDivider(
                this, LinearLayoutManager.VERTICAL, SysUtils.Dp2Px(this, 0.5f), ContextCompat.getColor(this, R.color.base_sepline_bg)));
    }

    private void loadData() {
        mPresenter.getRevisitTypeList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the add screen counts, which the add screen returns only when its
        // presenter reports 0.
        if (resultCode == RESULT_OK && requestCode == ADD_CUSTOM_REVISIT) {
            mFlag = 1;
            loadData();
        }
    }

    @Override
    public void showRevisitTypeList(ArrayList<RevisitBean> revisitBeans) {
        // A null list keeps the previous rows, but the scroll below still runs when mFlag is 1.
        if (revisitBeans != null) {
            mDefaultData.clear();
            mCustomData.clear();
            // ids up to 5 are the built-in types, the rest are custom
            for (RevisitBean bean : revisitBeans) {
                bean.getRevisitCustom();
                // For example, a type with id 5 goes to the built-in list and one with id 6 goes
                // to the custom list.
                if (bean.getId() <= 5) {
                    mDefaultData.add(bean);
                } else {
                    mCustomData.add(bean);
                }
            }
            mDefaultRevisitTypeAdapter.setList(mDefaultData);
            // Adapters are attached again on every load, so each list redraws from its refilled
            // backing list.
            mDefaultSourceListView.setAdapter(mDefaultRevisitTypeAdapter);
            // The custom section title is shown after any non-null load, even when no custom types
            // exist.
            mCustomTitle.setVisibility(View.VISIBLE);
            mCustomRevisitTypeAdapter.setList(mCustomData);
            mCustomSourceListView.setAdapter(mCustomRevisitTypeAdapter);
        }
        if (mFlag == 1) {
            // post defers the scroll until after the layout pass that adds the new rows; mFlag
            // stays 1, so later reloads scroll too until a delete sets it to 2.
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mScrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
        }
    }

    @Override
    public void showRevisitDelResult(Object result) {
        if (result == null) return;
        // A non-zero result neither reloads the list nor changes mFlag.
        if ((Integer) result == 0) {
            // The list is reloaded, so deletes confirmed before an earlier result arrives still
            // leave the right rows.
            loadData();
            mFlag = 2;
        }
    }
}

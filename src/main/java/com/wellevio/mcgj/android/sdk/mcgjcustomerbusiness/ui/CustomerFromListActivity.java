/*
 * Picker for a customer source: sources load through the presenter's getCustomerFrom and tapping a
 * row returns that bean as the "source" extra with RESULT_OK. The caller can pass the current
 * "source" so it appears selected, and "parentPage" decides whether the edit button stays visible.
 * The edit button opens CustomerFromEditActivity; when it returns RESULT_OK or 1000 the list
 * reloads, and 1000 also sets mFlag so this screen hands 1000 back to its own caller. Lists longer
 * than five rows start collapsed behind a tap-to-expand footer.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter.CustomerSourceAdapter;
import com.wellevio.mcgj.bean.CustomerSourceBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.contact.CustomerContact;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.presenter.CustomerFromPresenterImpl;
import com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.SysUtils;
import com.wellevio.mcgj.android.sdk.old.common.BaseListViewActivity;
import com.wellevio.mcgj.android.sdk.old.common.ObvaVo168BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * describe： 客户来源列表页面
 */

public class CustomerFromListActivity extends BaseListViewActivity implements CustomerContact.ICustomerFromView {
    /**
     * One list instance shared with the adapter; it is cleared and refilled on each load so
     * notifyDataSetChanged is enough after the first.
     */
    private List<CustomerSourceBean.SourceBean> mData = new ArrayList<>();
    private CustomerSourceAdapter customerSourceAdapter;
    private CustomerContact.ICustomerFromPresenter mPresenter;
    private TextView expandFooterView;
    /**
     * Set to 1 once the edit screen reports a deletion; the back button and interceptFinish then
     * return 1000.
     */
    private int mFlag;
    /**
     * The caller's current choice, or null when the extra is missing or cannot be read as a
     * SourceBean.
     */
    private CustomerSourceBean.SourceBean source;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new CustomerFromPresenterImpl(this);
        initView();
        initOnFinishListener();
    }

    private void initView() {
        setContentViewAndInitTitle("客户来源",true,"编辑",0,new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CustomerFromListActivity.this, CustomerFromEditActivity.class);
                // RESULT_FIRST_USER is used as the request code here and matched in
                // onActivityResult.
                startActivityForResult(intent, RESULT_FIRST_USER);
            }
        },null);
        TextView rightButton =  findViewById(R.id.rightButton);
        rightButton.setTextColor(ColorUtils.getColor(R.color.ui_text_title_color_1B1C33));

        Intent intent = getIntent();
        String parentPage = intent.getStringExtra("parentPage");
        // TextUtils.equals is null-safe, so a missing parentPage hides the edit button; only the
        // values customerAdd and customerEdit keep it.
        if (!TextUtils.equals(parentPage, "customerAdd") && !TextUtils.equals(parentPage, "customerEdit")) {
            hiddenRightButton();
        } else {
            showNewcomerGuide();
        }

        // Any failure reading the extra is ignored and source stays null, so nothing is
        // preselected.
        try {
            source = (CustomerSourceBean.SourceBean) getIntent().getSerializableExtra("source");
        }catch (Exception e){

        }
        mListView.setHeaderDividersEnabled(false);
        View header = View.inflate(this,R.layout.base_list_items_title2,null);
        // The header shifts list positions by one, so the click handler uses id rather than
        // position; that id comes from the adapter's getItemId.
        mListView.addHeaderView(header);
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.base_sepline_bg)));
        mListView.setDividerHeight(SysUtils.Dp2Px(this,0.5f));

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try{
                    // A tap on the header row yields an id of -1, get throws, the catch ignores
                    // it, and the screen still finishes with no result set; the cast needs
                    // SourceBean to be Serializable.
                    mData.get((int)id).setSelected(true);
                    setResult(RESULT_OK,new Intent().putExtra("source", (Serializable)mData.get((int)id)));
                } catch (Exception ignore) {

                }

                // Runs even when the result was not set, in which case the caller receives
                // RESULT_CANCELED.
                finish();
            }
        });

        ((TextView) findViewById(R.id.itemTitle)).setText("常用来源");

        loadData();
    }

    private void loadData() {
        mPresenter.getCustomerFrom();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK follows an add on the edit screen: only reload, without changing mFlag.
        if (resultCode == RESULT_OK && requestCode == RESULT_FIRST_USER) {
            loadData();
        }

        // 1000 follows a deletion: reload and remember it so the change is reported upward.
        if (resultCode == 1000 && requestCode == RESULT_FIRST_USER) {
            loadData();
            mFlag = 1;
        }
    }

    @Override
    public void showCustomerFromList(CustomerSourceBean data) {
        mData.clear();
        mData.addAll(data.getList());
        // A bean is marked selected only when both its id and its custom mark equal those of the
        // passed-in source.
        if (data != null && source != null) {
            for (CustomerSourceBean.SourceBean bean : mData) {
                if (TextUtils.equals(bean.getId(), source.getId()) && bean.getCustom() == source.getCustom()) {
                    bean.setSelected(true);
                }
            }
        }
        // The first load creates and attaches the adapter; later loads only notify it.
        if (customerSourceAdapter == null) {
            customerSourceAdapter = new CustomerSourceAdapter(this, mData);
            mListView.setAdapter(customerSourceAdapter);
        } else {
            customerSourceAdapter.notifyDataSetChanged();
        }

        // More than five rows, e.g. six, adds the footer and collapses the list; the non-null
        // check keeps a reload from adding a second footer, and because the field is never
        // cleared, the footer is not added again after it has been removed.
        if (mData.size() > 5 && expandFooterView == null) {
            expandFooterView = (TextView)View.inflate(this, R.layout.item_customer_source_list_expand, null);
            mListView.addFooterView(expandFooterView);
            customerSourceAdapter.setCollapsed(true);
            expandFooterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Acts only while the footer's text is the expand label; expanding removes the
                    // footer for good.
                    if (TextUtils.equals(expandFooterView.getText(), "展开")) {
                        customerSourceAdapter.setCollapsed(false);
                        mListView.removeFooterView(expandFooterView);
                    }
                }
            });
        }
    }

    /**
     * Deletions happen on the edit screen, so this callback has nothing to do here.
     */
    @Override
    public void showCustomerSourceDelResult() {

    }

    @Override
    protected View.OnClickListener getBackButtonListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes 1000 upward only after a deletion on the edit screen; otherwise finishes
                // without setting a result.
                if (mFlag == 1) {
                    setResult(1000);
                    finish();
                } else {
                    finish();
                }
            }
        };
    }

    private void initOnFinishListener() {
        // Same mFlag mapping as the back button.
        setOnCanFinishListener(new ObvaVo168BaseActivity.OnCanFinishListener() {
            @Override
            public boolean canFinish() {
                return false;
            }

            @Override
            public void interceptFinish(View view) {
                if (mFlag == 1) {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter if onCreate got far enough to create it.
        if (null != mPresenter) {
            mPresenter.onDestroy();
        }
    }

    private void showNewcomerGuide() {
    }
}

/*
 * Lets the user pick a customer source from one list holding built-in sources followed by custom
 * ones, with the source passed in as extra "source" shown as selected. Tapping a row marks it and
 * finishes with RESULT_OK, carrying that bean back as "source". The edit button, shown only when
 * parentPage is customerAdd or customerEdit, opens CustomerFromEditActivity. A return of RESULT_OK
 * or 1000 reloads the list, and 1000 also sets mFlag so that leaving this screen passes 1000 on to
 * its own caller.
 */
package com.wellevio.mcgj;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.wellevio.mcgj.adapter.CustomerSourceAdapter;
import com.wellevio.mcgj.bean.CustomerSourceBean;
import com.wellevio.mcgj.common.BaseListViewActivity;
import com.wellevio.mcgj.common.ObvaVo168BaseActivity;
import com.wellevio.mcgj.fragment.NewcomerGuideFragement;
import com.wellevio.mcgj.mvp.contact.CustomerContact;
import com.wellevio.mcgj.mvp.impl.presenter.CustomerFromPresenterImpl;
import com.wellevio.mcgj.utils.SysUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomerFromListActivity extends BaseListViewActivity implements CustomerContact.ICustomerFromView {
    /**
     * Request code for the edit screen, checked in onActivityResult.
     */
    private static final int EDIT_CUSTOMER_SOURCE = 1;
    private CustomerContact.ICustomerFromPresenter mPresenter;
    /**
     * Flat list in adapter order: built-in entries first, then custom ones.
     */
    private List<CustomerSourceBean.SourceBean> mData = new ArrayList<>();
    /**
     * Set to 1 once the edit screen reports a deletion; both exit paths then return 1000.
     */
    private int mFlag;
    /**
     * Source chosen by the caller, possibly null; it is matched by id and own flag so a built-in
     * and a custom source sharing an id are kept apart.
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
        setContentViewAndInitTitle("客户来源",true, "编辑", 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CustomerFromListActivity.this,CustomerFromEditActivity.class);
                startActivityForResult(intent,EDIT_CUSTOMER_SOURCE);
            }
        },null);

        // parentPage decides whether editing is offered; any other value, including none, hides
        // the right button.
        String parentPage = getIntent().getStringExtra("parentPage");
        if (TextUtils.equals(parentPage,"customerAdd") || TextUtils.equals(parentPage,"customerEdit")) {
            showNewcomerGuide();
        } else {
            hiddenRightButton();
        }

        try {
            // A missing extra leaves source null and a value of another type throws inside the
            // try, so in both cases no row is preselected.
            source = (CustomerSourceBean.SourceBean)getIntent().getSerializableExtra("source");
        } catch (Exception e) {
            //不需要处理
        }
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.base_sepline_bg)));
        mListView.setDividerHeight(SysUtils.Dp2Px(this, 0.5f));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The row id picks the bean; if the lookup fails the exception is swallowed
                    // and the screen finishes without setting a result.
                    mData.get((int) id).setSelected(true);
                    setResult(RESULT_OK, new Intent().putExtra("source", (Serializable) mData.get((int) id)));
                } catch (Exception e) {
                    //不需要处理
                }
                finish();
            }
        });
        loadData();
    }
    private void loadData() {
        mPresenter.getCustomerFrom();
    }

    @Override
    public void showCustomerFromList(CustomerSourceBean pData) {
        // Cleared first so a reload after editing does not append duplicates.
        mData.clear();
        if (pData != null && pData.getDefaultX() != null) {
            for (CustomerSourceBean.SourceBean sourceBean : pData.getDefaultX()) {
                sourceBean.setSourceOwn(0);
            }
            mData.addAll(pData.getDefaultX());
        }
        if (pData != null && pData.getCustom() != null) {
            for (CustomerSourceBean.SourceBean sourceBean : pData.getCustom()) {
                sourceBean.setSourceOwn(1);
            }
            mData.addAll(pData.getCustom());
        }

        // For example, a passed-in source with own 1 selects only the custom entry with the same
        // id, never a built-in one.
        if (pData != null && source != null) {
            for (CustomerSourceBean.SourceBean c : mData) {
                if (TextUtils.equals(c.getId(),source.getId()) && c.getSourceOwn() == source.getSourceOwn()) {
                    c.setSelected(true);
                }
            }
        }
        // A new adapter is built on every load, so the list always reflects mData as just rebuilt.
        mListView.setAdapter(new CustomerSourceAdapter(CustomerFromListActivity.this, mData));
    }

    @Override
    public void showCustomerSourceDelResult() {

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK comes back after an add in the edit screen and 1000 after a delete; both
        // reload the list.
        if (resultCode == RESULT_OK && requestCode == EDIT_CUSTOMER_SOURCE) {
            loadData();
        }

        if (resultCode == 1000 && requestCode == EDIT_CUSTOMER_SOURCE) {
            loadData();
            // Remembers the deletion so that back navigation reports 1000 upward.
            mFlag = 1;
        }
    }
    private void initOnFinishListener() {
        setOnCanFinishListener(new ObvaVo168BaseActivity.OnCanFinishListener() {
            @Override
            public boolean canFinish() {
                return false;
            }

            @Override
            public void beforeFinish(View v) {


            }

            @Override
            public void interceptFinish(View view) {
                // Same rule as the back button: 1000 only after a deletion in the edit screen,
                // otherwise no result.
                if (mFlag == 1) {
                    setResult(1000);
                    finish();
                } else {
                    finish();
                }

            }
        });
    }

    @Override
    protected View.OnClickListener getBackButtonListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mFlag == 1) {
                    setResult(1000);
                    finish();
                } else {
                    finish();
                }

            }
        };
    }

    /**
     * 新手引导
     */
    private void showNewcomerGuide() {
        try{
            if ("v2.0".equals("v2.1")){
                final SharedPreferences sp = getSharedPreferences("newcomer_guide_customer_from_list", MODE_PRIVATE);
                boolean isFirst = sp.getBoolean("isFirst", true);
                if (isFirst) {
                    //新手引导页面
                    final NewcomerGuideFragement fragement = NewcomerGuideFragement.newInstance(R.drawable.newcomer_guide_customer_from_list);
                    ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    lp.topToTop = R.id.root_view;
                    lp.rightToRight = R.id.root_view;
                    fragement.setDrawableSrcLayoutParams(lp);
                    fragement.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            fragement.dismiss();
                        }
                    });
                    fragement.show(getSupportFragmentManager(),"guide_dialog");

                    sp.edit().putBoolean("isFirst", false).commit();
                }
            }
        }catch(Exception e){

        }


    }

}

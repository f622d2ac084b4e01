/*
 * Shows a company certification form prefilled from a CompanyLegalBean.LBean, lets the user pick a
 * job from a right-hand drawer list, and submits the form through ApplyAddCompanyPresenterImpl.
 * actionStart packs the bean and the position list as extras. onCreate runs initView, which reads
 * those extras and binds views, then setData, which fills the fields and wires the drawer only
 * when the bean has a detail. The isShowRightLayout flag, kept by the drawer callbacks, decides
 * whether Back closes the drawer or leaves the screen. setMyCompanyApplyResult shows a dialog
 * whose button returns RESULT_OK and finishes the activity.
 */
package com.wellevio.mcgj.ch168module.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.chdeallib.utils.CircleTransform;
import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.adapter.CompanyCerificationRightAdapter;
import com.wellevio.mcgj.ch168module.bean.ApplyAddCompanyResultBean;
import com.wellevio.mcgj.ch168module.bean.CompanyLegalBean;
import com.wellevio.mcgj.ch168module.mvp.ApplyAddCompanyContact;
import com.wellevio.mcgj.ch168module.mvp.presenter.ApplyAddCompanyPresenterImpl;
import com.wellevio.paybag.view.LCustomAlertDialog;
import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.authsdk.company.AuthCompanyCertificationActivity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ApplyAddCompanyActivity extends V40ObvaVo168Activity implements DrawerLayout.DrawerListener, ApplyAddCompanyContact.IAddCompanyView, View.OnClickListener {

    /**
     * Extra keys shared by actionStart and initView; both sides must use the same constants, or
     * the extras read back as null.
     */
    public static final String COMPANY_LBEAN = "LBean";
    public static final String COMPANY_POSITION_LIST = "company_position_list";
    private DrawerLayout mDrawerLayout;
    private RelativeLayout mLinWarning;
    private TextView mTvWarning;
    private TextView mTvCompanyJob;
    /**
     * Set in initView from the intent; setData and the submit click call getDetail on it without a
     * null check, so actionStart must be given a non-null bean.
     */
    private CompanyLegalBean.LBean bean = null;
    /**
     * Position list for the drawer, handed to CompanyCerificationRightAdapter as it is.
     */
    private List<Map<String, String>> data = null;
    /**
     * True while the right drawer is open; written by onDrawerOpened and onDrawerClosed, read by
     * onBackPressed and onResume.
     */
    private boolean isShowRightLayout;
    private RecyclerView mRightRecyclerView;
    private ApplyAddCompanyContact.IAddCompanyPresenter mPresenter;
    private TextView mCompanyNameT, mTvCompanyAddressT;
    private TextView mTvCompanyName, mTvCompanyAddress, mTvCompanyBoss;
    private ImageView mImgCompanyBoss;
    private Button btnCommit;


    /**
     * context is cast to Activity, so it must be one; data is cast to Serializable, so the list
     * passed in must be serializable (an ArrayList of HashMaps is).
     */
    public static final void actionStart(Context context, CompanyLegalBean.LBean bean, List<Map<String, String>> data, int requestCode) {
        Intent intent = new Intent(context, ApplyAddCompanyActivity.class);
        intent.putExtra(COMPANY_LBEAN, bean);
        intent.putExtra(COMPANY_POSITION_LIST, (Serializable) data);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tk_activity_applyadd_company_layout);
        showTitle("所属公司认证");
        showBackButton();
        initView();
        // setData uses the bean, list, views and presenter set in initView, so this order must
        // stay.
        setData();
    }

    private void initView() {

        // Reads back what actionStart wrote; the list cast is unchecked.
        bean = (CompanyLegalBean.LBean) getIntent().getSerializableExtra(COMPANY_LBEAN);
        data = (List<Map<String, String>>) getIntent().getSerializableExtra(COMPANY_POSITION_LIST);
        mDrawerLayout = findViewById(R.id.drawerlayout);
        mLinWarning = findViewById(R.id.layout_warning);
        mTvWarning = findViewById(R.id.warnningText);
        mCompanyNameT = findViewById(R.id.tv_companyname);
        mTvCompanyName = findViewById(R.id.tv_conmpany_name);
        mTvCompanyAddressT = findViewById(R.id.tv_companyaddress);
        mTvCompanyAddress = findViewById(R.id.tv_company_address);
        mTvCompanyJob = findViewById(R.id.itemContent);
        mImgCompanyBoss = findViewById(R.id.iv_header);
        mTvCompanyBoss = findViewById(R.id.tv_company_boss);
        mRightRecyclerView = findViewById(R.id.recycler_view_right);
        btnCommit = findViewById(R.id.btn_summit);
        // The presenter is given this activity as its IAddCompanyView.
        mPresenter = new ApplyAddCompanyPresenterImpl(this);
    }

    private void setData() {
        // Html.fromHtml renders the asterisk after each required label in red.
        mCompanyNameT.setText(Html.fromHtml("公司名称 <font color='red'>*</font>"));
        mTvCompanyAddressT.setText(Html.fromHtml("详细地址 <font color='red'>*</font>"));
        mTvCompanyJob.setOnClickListener(this);
        btnCommit.setOnClickListener(this);

        // Without a detail, the fields stay empty, the drawer gets no lock, listener or adapter,
        // and the submit click returns early.
        CompanyLegalBean.LBean.DetailBean detailBean = bean.getDetail();
        if (detailBean != null) {
            mTvCompanyName.setText(detailBean.getCompanyName());
            mTvCompanyAddress.setText(detailBean.getAddress());
            mTvCompanyJob.setText(detailBean.getPost());
            mTvCompanyBoss.setText(detailBean.getManagerName());
            // The avatar loads only for a non-empty URL, cropped round by CircleTransform;
            // otherwise the image view keeps its layout default.
            if (!TextUtils.isEmpty(detailBean.getAvatar())) {
                Picasso.with(this)
                        .load(detailBean.getAvatar())
                        .transform(new CircleTransform())
                        .into(mImgCompanyBoss);
            }
            mTvWarning.setText(bean.getHeader());
            mTvWarning.setCompoundDrawables(null, null, null, null);
            // Locked closed means the user cannot swipe the drawer open; it opens only through
            // openDrawer when the job field is clicked.
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            // Keeps isShowRightLayout in step with the drawer.
            mDrawerLayout.addDrawerListener(this);
            mRightRecyclerView.setLayoutManager(
                    new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            mRightRecyclerView.setAdapter(new CompanyCerificationRightAdapter(this,
                    R.layout.tk_companycerification_item_right_layout, data));
        }
    }


    @Override
    public void setMyCompanyApplyResult(String data) {
        // The data argument is not used; only the fixed message is shown.
        showLDialog("提交成功，请联系公司管理员进行审核");
    }

    @Override
    public void end() {
        // Closes the loading shown by the submit click.
        disProgressLoading();
    }

    /**
     * 抽屉打开时回调
     */
    @Override
    public void onDrawerOpened(View view) {
        isShowRightLayout = true;
    }

    /**
     * 抽屉关闭时回调
     */
    @Override
    public void onDrawerClosed(View view) {
        isShowRightLayout = false;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and leaves the screen only when it is closed.
        if (isShowRightLayout) {
            mDrawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The text set here is what the submit click reads back as the job.
     */
    public void setCompanyJob(String data) {
        mTvCompanyJob.setText(data);
        mDrawerLayout.closeDrawer(Gravity.RIGHT);
    }

    /**
     * 默认提示框
     *
     * @param msg
     */
    public void showLDialog(String msg) {
        // Any live AuthCompanyCertificationActivity instance is told to finishResult before the
        // dialog appears.
        if (AuthCompanyCertificationActivity.mInstance != null) {
            AuthCompanyCertificationActivity.mInstance.finishResult();
        }
        new LCustomAlertDialog(this).builder().setGone().setTitle("提示").setMsg(msg)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is not cancelable, so this button is the only way out and
                        // always ends with RESULT_OK to the caller of actionStart.
                        ApplyAddCompanyActivity.this.setResult(RESULT_OK);
                        ApplyAddCompanyActivity.this.finish();
                    }

                }).setCancelable(false).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled; its "content" string extra becomes the
        // job text through setCompanyJob.
        if (resultCode == RESULT_OK && requestCode == 1) {
            String result = data.getStringExtra("content");
            setCompanyJob(result);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        View focus = getCurrentFocus();
        // When the screen resumes with the drawer open, the soft keyboard is hidden from whichever
        // view holds focus.
        if (isShowRightLayout && focus != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 滑动变化时回调
     *
     * @param slideOffset
     */
    @Override
    public void onDrawerSlide(View view, float slideOffset) {

    }

    /**
     * 滑动状态发生改变时回调
     *
     * @param newState
     */
    @Override
    public void onDrawerStateChanged(int newState) {
    }

    @Override
    public void showCompanyApplyResult(ApplyAddCompanyResultBean data) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.itemContent) {
            mDrawerLayout.openDrawer(Gravity.RIGHT);
        } else if (id == R.id.btn_summit) {
            CompanyLegalBean.LBean.DetailBean detailBean = bean.getDetail();
            if (detailBean == null) {
                return;
            }
            // The empty message shows the style "2" loading from the base class; end() hides it.
            showProgressLoading("");
            // The job comes from the text view, not detail.getPost(), so a value picked from the
            // drawer replaces the prefilled one.
            mPresenter.handleApplyAddCompany(detailBean.getCompanyName(), detailBean.getAddress(), mTvCompanyJob.getText().toString()
                    , detailBean.getDscShopCode(), detailBean.getBusiness_photo(), detailBean.getAddress_detail());

        }
    }
}

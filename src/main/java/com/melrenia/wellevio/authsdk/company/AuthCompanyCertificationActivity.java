/*
 * Runs the company certification form. It loads the user's saved company record through a
 * presenter, hands it to a RecyclerView adapter, and keeps the values being edited in fields that
 * the view-interface getters and setters expose. These values are the name, id, address, region
 * codes, coordinates, job and business-card image. Child screens are started for results: an
 * address picker (3), an info confirmation screen (10) and an image picker, and onActivityResult
 * routes each code back into these fields or finishes the screen. Submitting calls the presenter,
 * and setInfoResult reads the JSON reply to choose between the confirmation screen, an apply flow,
 * a message dialog or a phone dialog. The values as loaded are kept in the fields ending in 2, so
 * back() can warn before discarding edits.
 */
package com.melrenia.wellevio.authsdk.company;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvavo.permissions.PermissionCheckUtil;
import com.google.gson.Gson;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.authsdk.R;
import com.melrenia.wellevio.authsdk.common.AuthBaseActivity;
import com.melrenia.wellevio.authsdk.mvp.interfaces.CompanyCerificationContact;
import com.melrenia.wellevio.authsdk.mvp.presenter.CompanyCerificationPresenterImpl;
import com.melrenia.wellevio.authsdk.utils.AuthUtils;
import com.melrenia.wellevio.authsdk.view.AuthLCustomAlertDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AuthCompanyCertificationActivity extends AuthBaseActivity implements View.OnClickListener,
        CompanyCerificationContact.ICompanyCerificationView {

    private RecyclerView mRecyclerView;
    private RecyclerView mRightRecyclerView;
    /**
     * Public and also reached through getAdapter; the suggestion popup writes its flags and edit
     * fields directly.
     */
    public AuthCompanyCerificationAdapter adapter;
    private String companyName = "";
    private String companyId = "";
    private String companyAddress = "";
    private String companyJob = "";
    /**
     * Holds the card path from the loaded record or from the latest upload with request code 100.
     */
    public String companyBusinessCardPath = "";
    public String companyBusinessCardUrl = "";
    /**
     * Baseline values taken from the loaded record in setPageView; back() compares them with the
     * current values to detect unsaved edits.
     */
    private String companyName2 = "";
    private String companyAddress2 = "";
    private String companyJob2 = "";
    public String companyBusinessCardPath2 = "";
    /**
     * These location values are filled by the loaded record, by an OCR address result or by the
     * address picker, and they are read back through the getters.
     */
    public String address_detail = "";
    public String provinceCode = "";
    public String cityCode = "";
    public String regionCode = "";
    public String latlng = "";
    private RelativeLayout mCommitlayout;
    private TextView mCommitView;
    /**
     * Kept as the string "0" or "1". It starts from the record's enable value, and commitClick
     * switches "0" to "1" on the first tap for an editable record. Every setData call passes it to
     * the adapter.
     */
    private String isEnable = "0";
    /**
     * Mirrors the right drawer's open state, which onBackPressed and onResume read.
     */
    private boolean isShowRightLayout = false;
    public DrawerLayout mDrawerLayout;
    /**
     * Job options parsed from the record's post entry. Each is a map with keys c and t, and the
     * list goes to the right-hand list, the confirmation screen and the apply flow.
     */
    private List<Map<String, String>> data = new ArrayList<>();
    private AuthCompanyCerificationBean bean;
    private CompanyCerificationContact.ICompanyCerificationPresenter mPresenter;
    /**
     * Static reference to the live screen, set at the end of onCreate and cleared in onDestroy.
     */
    public static AuthCompanyCertificationActivity mInstance;
    /**
     * Request code of the latest upload result; setImagePath acts only when it is 100.
     */
    private int linShiRequestCode = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_activity_companycertification_layout);
        showTitle("所属公司认证");
        showBackButton(new OnButtonClickListener() {
            @Override
            public boolean onClick(View view) {
                back();
                return true;
            }
        });
        initView();
        // Assigned after initView, so the static reference is set only once the views and
        // presenter exist.
        mInstance = this;
    }

    private void initView() {
        mDrawerLayout = findViewById(R.id.drawerlayout);
        TextView mTextView = findViewById(R.id.tv1);
        mTextView.setText("选择职位");
        mRightRecyclerView = findViewById(R.id.recycler_view_right);
        mRecyclerView = findViewById(R.id.recycler_view);
        mCommitlayout = findViewById(R.id.layout_action1);
        mCommitView = findViewById(R.id.btn_summit);
        mCommitView.setOnClickListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new AuthCompanyCerificationAdapter(this);
        adapter.setHasStableIds(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(adapter);
        mPresenter = new CompanyCerificationPresenterImpl(this);
        // The record is requested here and arrives in showUserInfo, which stores bean. The loading
        // dialog shown next is dismissed by setInfoResult, showErroToast, showImgOcr, end or
        // setImagePath.
        mPresenter.handleUserInfo();
        showProgressLoading("正在加载...");
        setRightView();
    }

    @Override
    public void onClick(View v) {
        commitClick();
    }

    @Override
    public void showUserInfo(AuthCompanyCerificationBean authCompanyCerificationBean) {
        setPageView(authCompanyCerificationBean);
    }

    @Override
    public void setUserInfoSuccess(String result) {
        setInfoResult(result);
    }

    @Override
    public void showCompanyPopWindow(List<AuthCompanyInfoBean> dataLs) {
        adapter.showPopWindow(dataLs);
    }

    @Override
    public void showImageUrl(AuthComanyCerificationBean authComanyCerificationBean, int requestCode) {
        setImagePath(authComanyCerificationBean, requestCode);
    }

    @Override
    public void showErroToast(String msg) {
        disProgressLoading();
        showLDialog(msg, 0);
    }

    /**
     * 图片识别回调
     */
    @Override
    public void showImgOcr(AuthComanyCerificationOcrBean.LBean l) {
        // A recognised business name clears companyId, so no suggestion id picked earlier stays
        // paired with the new name. A recognised address fills the address field and the region
        // codes. Empty fields in the OCR result leave the current values unchanged.
        if (!TextUtils.isEmpty(l.getBusinessName())) {
            companyId = "";
            companyName = l.getBusinessName();
            adapter.nameEditText.setText(companyName);
        }
        if (!TextUtils.isEmpty(l.getAddress())) {
            companyAddress = l.getAddress();
            provinceCode = l.getProvinceCode();
            cityCode = l.getCityCode();
            regionCode = l.getRegionCode();
            // Longitude comes first, so lon 116.4 and lat 39.9 give "116.4,39.9".
            latlng = l.getLon() + "," + l.getLat();
            adapter.addressEditText.setText(companyAddress);
        }
        disProgressLoading();
    }

    /**
     * 图片识别结束回调
     */
    @Override
    public void end() {
        disProgressLoading();
    }

    /**
     * The getters and setters below form the view interface and read or write the form fields
     * directly, with no checks.
     */
    @Override
    public String getCompanyName() {
        return companyName;
    }

    @Override
    public String getCompanyId() {
        return companyId;
    }

    @Override
    public String getCompanyAddress() {
        return companyAddress;
    }

    @Override
    public String getCompanyJob() {
        return companyJob;
    }

    @Override
    public String getCompanyBusinessCardPath() {
        return companyBusinessCardPath;
    }

    @Override
    public String getProvinceCode() {
        return provinceCode;
    }

    @Override
    public String getCityCode() {
        return cityCode;
    }

    @Override
    public String getRegionCode() {
        return regionCode;
    }

    @Override
    public String getLatLng() {
        return latlng;
    }

    @Override
    public String getAddressDetail() {
        return address_detail;
    }

    @Override
    public void setCompanyName(String name) {
        companyName = name;
    }

    @Override
    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    @Override
    public void setCompanyAddress(String address) {
        companyAddress = address;
    }

    @Override
    public void setAddressDetail(String address_detail) {
        this.address_detail = address_detail;
    }

    @Override
    public void setCompanyJob(String job) {
        companyJob = job;
    }

    public AuthCompanyCerificationAdapter getAdapter() {
        return adapter;
    }

    /**
     * 搜索认证的企业
     */
    public void handleSeachCompanyInfo() {
        mPresenter.handleCompanyInfo();
    }

    /**
     * 选择推荐企业后校验公司名称
     */
    public void handleSeachCompanyName(AuthCompanyInfoBean bean) {
        // The bean argument is not read here; the popup has already stored the picked name and id
        // through setCompanyName and setCompanyId.
        mPresenter.handleCompanyNameLegal();
    }

    /**
     * 公司资质名称申请结果
     */
    @Override
    public void showCompanyNameLegal(AuthCompanyLegalBean.LBean bean) {

    }

    /**
     * 保存当前填写的公司信息的结果
     */
    private void setInfoResult(String result) {
        // Loading is dismissed first, so it closes whatever the reply. An empty reply, or one that
        // throws while parsing or branching, then ends with no dialog.
        disProgressLoading();
        if (!TextUtils.isEmpty(result)) {
            try {
                Gson gson = new Gson();
                AuthCompanyLegalBean.LBean l = gson.fromJson(result, AuthCompanyLegalBean.LBean.class);
                // State "0" with need_confirm "1" opens the confirmation screen. State "0"
                // otherwise goes to the apply flow when isAdmin is "1", or else shows the message
                // in a type 1 dialog that finishes the screen. State "1" shows a phone dialog, and
                // any other state does nothing.
                if (l.getState().equals("0")) {
                    if (!TextUtils.isEmpty(l.getNeed_confirm()) && l.getNeed_confirm().equals("1")) {
                        Intent intent = new Intent(this, AuthCompanyCertificationInfoActivity.class);
                        intent.putExtra("companyName", companyName);
                        intent.putExtra("companyId", companyId);
                        intent.putExtra("companyAddress", companyAddress);
                        intent.putExtra("latlng", latlng);
                        intent.putExtra("companyJob", companyJob);
                        intent.putExtra("companyBusinessCardPath", companyBusinessCardPath);
                        intent.putExtra("address_detail", address_detail);
                        intent.putExtra("provinceCode", provinceCode);
                        intent.putExtra("cityCode", cityCode);
                        intent.putExtra("regionCode", regionCode);
                        intent.putExtra("header", l.getHeader());
                        intent.putExtra("text1", l.getText1());
                        intent.putExtra("text2", l.getText2());
                        intent.putExtra("text3", l.getText3());
                        // data is an ArrayList of HashMaps, both Serializable, so the cast holds
                        // when it is passed as an extra.
                        intent.putExtra("data", (Serializable) data);

                        // When this screen returns RESULT_OK under code 10, onActivityResult
                        // finishes this screen through finishResult.
                        startActivityForResult(intent, 10);
                    } else {
                        if (!TextUtils.isEmpty(l.getIsAdmin()) && l.getIsAdmin().equals("1")) {
                            // The reply, the job list and the value 2 are passed on, and
                            // onActivityResult also finishes the screen for code 2.
                            toApplyAddCompany(l);
                        } else {
                            showLDialog(l.getMsg(), 1);
                        }
                    }
                } else {
                    if (l.getState().equals("1")) {
                        AuthLCustomAlertDialog.toPhoneDialog(this, l.getMsg(), l.getPhone());
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 跳转到地址选择
     */
    public void chooseAddress() {
        // The stat event is only sent when getFrom() returns "1".
        if (AuthUtils.getFrom().equals("1")) {
            AuthUtils.getListener().MobStat("CH168_APP_WD_RZ_SSGS_DZDW");
        }
        // The address picker opens only once location permission is granted, and its result comes
        // back under request code 3. The error callback leaves the screen unchanged.
        PermissionCheckUtil.checkLocationPermission(this, new PermissionCheckUtil.PermissionCheckCallbackTwo() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent(AuthCompanyCertificationActivity.this, AuthCompanyCertificationAddressActivity.class);
                intent.putExtra("title", "公司地址");
                startActivityForResult(intent, 3);
            }

            @Override
            public void error() {
            }
        });
    }

    /**
     * 提交操作
     */
    private void commitClick() {
        AuthUtils.getListener().MobStat("CH168_GSMC_GSRZ_TJ_C");
        // Statuses "2" and "6" count as editable. For these, a tap while isEnable is "0" does not
        // submit: it sets "1", swaps the button text to footer1 and redraws the form, so the next
        // tap submits. For example, status "6" with isEnable "0": the first tap switches the flag,
        // and the second tap reaches the manager checks below.
        boolean isEdit = (bean.getStatus().equals("2") || bean.getStatus().equals("6")) ? true : false;
        if (isEnable.equals("0") && isEdit) {
            isEnable = "1";
            mCommitView.setText(bean.getFooter1());
            adapter.setData(isEnable, bean);
        } else {
            // For status "6" with a manager block, managerStatus "1" only shows its message.
            // Status "3" offers a second dialog that calls the manager's telephone after a
            // permission check. Both return without submitting, and any other value falls through
            // to submit.
            if (bean.getStatus().equals("6") && bean.getManager() != null) {
                if (bean.getManager().getManagerStatus().equals("1")) {
                    AuthLCustomAlertDialog.showDialog2(this, "提示", bean.getManager().getMsg(), 16, "确定", null);
                    return;
                } else if (bean.getManager().getManagerStatus().equals("3")) {
                    // Copied into a final local so the nested click listeners can capture it.
                    final String phone = bean.getManager().getTelephone();
                    AuthLCustomAlertDialog.showDialog(this, "提示", bean.getManager().getMsg(), 16, "取消", "联系客服", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AuthLCustomAlertDialog.showDialog(AuthCompanyCertificationActivity.this, "", phone, 18, "取消", "呼叫", null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PermissionCheckUtil.checkSystemCallPhoneAndStart(AuthCompanyCertificationActivity.this, phone);
                                }
                            });
                        }
                    });
                    return;

                }
            }
            // The loading dialog shown here is dismissed by setInfoResult or showErroToast.
            showProgressLoading("提交中...");
            mPresenter.handleSetInfo();
        }
    }

    private void setPageView(AuthCompanyCerificationBean bean) {
        // The record, its enable flag and its footer are handed to the adapter before the parsing
        // below, so the form renders even if that parsing throws.
        this.bean = bean;
        isEnable = bean.getEnable();
        String footer = bean.getFooter();

        // This line only ever makes the commit bar visible; with an empty footer it keeps the
        // visibility the layout gives it.
        if (!footer.equals("")) {
            mCommitlayout.setVisibility(View.VISIBLE);

        }
        mCommitView.setText(footer);
        adapter.setData(isEnable, this.bean);
        try {
            // Each result entry is matched by its id. post adds job options from hint2, a
            // JSONArray of objects with c and t, and sets the loaded job. name, address and
            // address_detail fill the loaded values and the region codes. A failed cast or lookup
            // stops parsing at that entry, but the right-hand list below is still set up.
            List<HashMap> l = bean.getResult();
            for (HashMap map : l) {
                if (map.get("id").equals("post")) {
                    JSONArray hint2 = (JSONArray) map.get("hint2");
                    for (int i = 0; i < hint2.length(); i++) {
                        JSONObject hint2Item = (JSONObject) hint2.get(i);
                        Map<String, String> item = new HashMap<>();
                        item.put("c", hint2Item.optString("c"));
                        item.put("t", hint2Item.optString("t"));
                        data.add(item);
                    }
                    companyJob2 = (String) map.get("content");
                } else if (map.get("id").equals("name")) {
                    companyName2 = (String) map.get("content");
                } else if (map.get("id").equals("address")) {
                    companyAddress2 = (String) map.get("content");
                    provinceCode = (String) map.get("provinceCode");
                    cityCode = (String) map.get("cityCode");
                    regionCode = (String) map.get("regionCode");
                    latlng = (String) map.get("latlng");
                } else if (map.get("id").equals("address_detail")) {
                    address_detail = (String) map.get("content");
                } else if (map.get("id").equals("business_photo")) {
                    if (!TextUtils.isEmpty((String) map.get("path"))) {
                        // The baseline and the current card path get the same value, so back()
                        // sees no change until a new image is uploaded. Empty paths and URLs leave
                        // the earlier values in place.
                        companyBusinessCardPath2 = (String) map.get("path");
                    }
                    if (!TextUtils.isEmpty((String) map.get("path"))) {
                        companyBusinessCardPath = (String) map.get("path");
                    }
                    if (!TextUtils.isEmpty((String) map.get("content2"))) {
                        companyBusinessCardUrl = (String) map.get("content2");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The right-hand list is built over the same data list instance that later goes to the
        // confirmation screen and the apply flow.
        mRightRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRightRecyclerView.setAdapter(new AuthCompanyCerificationRightAdapter(this, R.layout.auth_companycerification_item_right_layout, data));
    }

    private void setRightView() {
        // Locked closed, so the drawer cannot be opened by swiping. The listener only copies its
        // open state into isShowRightLayout.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                isShowRightLayout = true;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                isShowRightLayout = false;
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    /**
     * 上传图片结果
     */
    private void setImagePath(AuthComanyCerificationBean bean, int requestCode) {
        // The upload loading dialog is dismissed first. Only request code 100 stores the uploaded
        // path and large URL, shows the image in the adapter and starts OCR with a new loading
        // dialog, which showImgOcr or end later closes.
        disProgressLoading();
        linShiRequestCode = requestCode;
        if (linShiRequestCode == 100) {
            showProgressLoading("正在识别...");
            companyBusinessCardPath = bean.getPath();
            companyBusinessCardUrl = bean.getUrl_big();
            adapter.setChooseImage(linShiRequestCode, bean);
            mPresenter.handleImageOCr(bean.getPath());
        }
    }

    /**
     * 申请公司名称建议框
     */
    private void toApplyAddCompany(AuthCompanyLegalBean.LBean l) {
        AuthUtils.getListener().toApplyAddCompany(this, l, data, 2);
    }

    /**
     * 弹框
     */
    public void showLDialog(String msg, int type) {
        View.OnClickListener onClickListener = null;
        // Type 1 attaches a listener that reports success and finishes, the same steps as
        // finishResult. Other types pass a null listener. The dialog cannot be cancelled, so it
        // stays until OK is pressed.
        if (type == 1) {
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(RESULT_OK);
                    Map<String, Object> mData = new HashMap<String, Object>();
                    mData.put("status", "success");
                    // The router id falls back to 0 when the intent has no __RouterId__ extra.
                    Router.invokeCallback(getIntent().getIntExtra("__RouterId__", 0), mData);
                    finish();
                }
            };

        }
        new AuthLCustomAlertDialog(this).builder()
                .setGone()
                .setTitle("提示")
                .setMsg(msg)
                .setPositiveButton("确定", onClickListener)
                .setCancelable(false)
                .show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. Code 1 sets the job, 3 copies the picker's address title,
        // codes and coordinates, and 10 and 2 finish the screen. Any other code is treated as an
        // image pick and uploaded under that same code, which setImagePath then checks against
        // 100.
        if (RESULT_OK == resultCode) {
            if (requestCode == 1) {
                setJobView(data.getStringExtra("content"));
            } else if (requestCode == 3) {
                String address = data.getStringExtra("addressTitle");
                adapter.addressEditText.setText(address);
                provinceCode = data.getStringExtra("provincecode");
                cityCode = data.getStringExtra("citycode");
                regionCode = data.getStringExtra("countycode");
                latlng = data.getStringExtra("addressCoordinate");
            } else if (requestCode == 10) {
                finishResult();
            } else if (requestCode == 2) {
                finishResult();
            } else {
                ArrayList<String> images = data.getStringArrayListExtra("select_result");
                // Assumes select_result has at least one entry, and only the first one is
                // uploaded.
                String imagePath = images.get(0);
                showProgressLoading("上传中...");
                mPresenter.handleImageUrl(imagePath, requestCode);
            }
        }
    }

    /**
     * 申请提交后回调
     */
    public void finishResult() {
        // Reports success to the router callback under the caller's id, then finishes with
        // RESULT_OK.
        setResult(RESULT_OK);
        Map<String, Object> mData = new HashMap<String, Object>();
        mData.put("status", "success");
        Router.invokeCallback(getIntent().getIntExtra("__RouterId__", 0), mData);
        finish();
    }


    public void setJobView(String content) {
        // The job is written under the adapter's post key and stored before the form is redrawn
        // with the current isEnable and bean; then the drawer is closed.
        adapter.edMap.put("post", content);
        setCompanyJob(content);
        adapter.setData(isEnable, bean);
        mDrawerLayout.closeDrawer(Gravity.RIGHT);
    }

    private void back() {
        try {
            // TextUtils.equals counts two nulls as equal. For example, if the name is unchanged
            // but a new card was uploaded, the paths differ and the user must confirm before the
            // screen closes.
            if (!TextUtils.equals(companyName2, companyName)
                    || !TextUtils.equals(companyAddress2, companyAddress)
                    || !TextUtils.equals(companyJob2, companyJob)
                    || !TextUtils.equals(companyBusinessCardPath2, companyBusinessCardPath)) {
                new AuthLCustomAlertDialog(this).builder()
                        .setGone()
                        .setTitle("提示")
                        .setMsg("退出编辑当前内容将不会保留?")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            } else {
                finish();
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onBackPressed() {
        // While the job drawer is open, Back only closes it and leaves the form screen open.
        if (isShowRightLayout) {
            mDrawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            back();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 当职位右侧界面存在时，手动隐藏软键盘
         */
        if (isShowRightLayout) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null && getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so it does not outlive this screen.
        if (mInstance != null) {
            mInstance = null;
        }
    }

    @Override
    public String getIs_confirm() {
        return "0";
    }


}

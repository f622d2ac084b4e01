/*
 * Lets the user fill in missing details for a batch of imported customers and then save them all
 * in one call. The list comes in as the serializable "dataList" intent extra. Each entry gets its
 * own copy of the level options, built from a bundled Base64 JSON payload, and its own new list of
 * five addition options. An adapter then shows the rows, and its callbacks write edits straight
 * back into the same beans. Source and intended car model are picked in other screens started for
 * a result: act_index remembers which row asked, and onActivityResult writes the reply into that
 * row and clears the index. Saving hands the whole list to the presenter, and importSuccess
 * returns RESULT_OK and closes the screen.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.mcgj.android.sdk.carbrandselector.bean.SelectResult;
import com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.ChoiceAllCarBrandActivity;
import com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.bean.CarModelBean;
import com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.bean.CarModelsBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter.CustomerImportCompletionAdapter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerImportBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerInfoBean;
import com.wellevio.mcgj.bean.CustomerSourceBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.LevelBeanEx;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.contact.CustomerContact;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.presenter.CustomerBatchImportPresenterImpl;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.McgjCoverCarModelUtils;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.TimeUtils;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.RecyclerViewDivider;
import com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.SysUtils;
import com.wellevio.mcgj.android.sdk.old.bean.CommonBean;
import com.wellevio.mcgj.android.sdk.old.common.BaseRecyclerViewActivity;
import com.wellevio.mcgj.android.sdk.old.commonlib.widget.ToItemStartScroller;
import com.wellevio.mcgj.android.sdk.old.view.dialog.BoCaiSCDatePicker;

import java.util.ArrayList;
import java.util.List;

/**
 * mRecyclerView and the title, back-button and tip-dialog helpers used below come from the base
 * class.
 */
public class CustomerImportCompletionActivtiy extends BaseRecyclerViewActivity implements CustomerContact.ICustomerBatchImportView {


    private CustomerBatchImportPresenterImpl mPresenter;

    private CustomerImportCompletionAdapter mAdapter;

    /**
     * Request code for the source picker; car model picks come back under request code 64 and are
     * handled in a separate branch.
     */
    private static final int REQUEST_CODE_SOURCE = 1;

    /**
     * The adapter is built on this same list and the presenter is given it on save, so every edit
     * made in the callbacks is what gets saved.
     */
    private List<CustomerImportBean> mData;

    /**
     * Holds the most recently built revisit date picker; a new one is built on each date tap.
     */
    private BoCaiSCDatePicker mBoCaiSCDatePicker;

    /**
     * Holds only the list built for the last row; each row keeps its own list.
     */
    private List<CommonBean> mAdditions;

    /**
     * Row that is waiting for a picker result, or -1 when none is; a result that arrives while it
     * is -1 is ignored.
     */
    private int act_index = -1;

    /**
     * A single scroller instance, reused by every tap of the next-customer button.
     */
    private ToItemStartScroller mScroller;

    /**
     * Button added next to the list that jumps to the next row; it is hidden when the last row is
     * visible or when there is at most one row.
     */
    private View mNextCustomer;

    /**
     * Template level options with revisit dates computed from the current time; rows get copies of
     * it and never this list itself.
     */
    private List<LevelBeanEx> mLevelBeanExes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Save action in the title bar; it does nothing when the presenter or the data is missing,
        // for example when no "dataList" extra was passed.
        setContentViewAndInitTitle("补全客户资料", true, "保存", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPresenter==null||mData==null){
                    return;
                }
                mPresenter.batchImportCustomer(mData);
            }
        }, null);

        // Runs after the content view is set, because initView looks up views inside it.
        initView();
    }


    private void initView() {
        showBackButton("取消", ContextCompat.getColorStateList(this, R.color.selector_color_btn_gray_transgray));
        // Result 0 is RESULT_CANCELED, so leaving without a successful save reports cancel to the
        // caller.
        this.setResult(0);
        mPresenter = new CustomerBatchImportPresenterImpl(this);

        // Null when the extra is missing; the null case is handled further down instead of failing
        // here.
        mData = (List<CustomerImportBean>) getIntent().getSerializableExtra("dataList");
        mScroller = new ToItemStartScroller(this);

        // Inflated into the RecyclerView's parent so the button sits beside the list rather than
        // being one of its items; findViewById then finds it in the activity's hierarchy.
        View.inflate(this, R.layout.button_customer_completion_next_customer, (ViewGroup) mRecyclerView.getParent());
        mNextCustomer = findViewById(R.id.id_next_customer);
        mNextCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                if (layoutManager != null) {
                    // Targets one past the first visible row; for example, with row 3 first
                    // visible, row 4 is scrolled to the start.
                    mScroller.setTargetPosition(layoutManager.findFirstVisibleItemPosition() + 1);
                    layoutManager.startSmoothScroll(mScroller);
                }
            }
        });

        // Base64 text holding a JSON response; only its "data" object is used, and its level list
        // seeds every row's level options.
        String perfectInfo = "eyJkYXRhIjogewoidW5peFRpbWUiOiAxNTQxNDkyNDEyLAoidGltZSI6ICIyMDE4LTExLTA2IiwKInJvbGUiOiAxLAoic3lzVWlkIjogNTUzNzY5LAoic3lzTmFtZSI6ICLkvaDkuKQiLAoic2hvcENvZGUiOiAiMDExMzI3NzkiLAoic2V4IjogWwp7CiJ2YWx1ZSI6IDEsCiJuYW1lIjogIuWFiOeUnyIKfSwKewoidmFsdWUiOiAyLAoibmFtZSI6ICLlpbPlo6siCn0KXSwKImxldmVsIjogWwp7CiJ2YWx1ZSI6IDEsCiJuYW1lIjogIkgiLAoidW5peFRpbWUiOiAxNTQxNTc4ODEyLAoicmV2aXNpdCI6ICIyMDE4LTExLTA3IiwKIm1lc3NhZ2UiOiAiSOe6p++8mumihOiuoeS4ieWkqeWGheaIkOS6pO+8jOihjOS4muacgOS9s+Wbnuiuv+aXtumXtOS4uuaYjuWkqSIKfSwKewoidmFsdWUiOiAyLAoibmFtZSI6ICJBIiwKInVuaXhUaW1lIjogMTU0MTc1MTYxMiwKInJldmlzaXQiOiAiMjAxOC0xMS0wOSIsCiJtZXNzYWdlIjogIkHnuqfvvJrpooTorqHljYHkupTlpKnlhoXmiJDkuqTvvIzooYzkuJrmnIDkvbPlm57orr/ml7bpl7TkuLrkuInlpKkiCn0sCnsKInZhbHVlIjogMywKIm5hbWUiOiAiQiIsCiJ1bml4VGltZSI6IDE1NDIwOTcyMTIsCiJyZXZpc2l0IjogIjIwMTgtMTEtMTMiLAoibWVzc2FnZSI6ICJC57qn77ya6aKE6K6h5LiA5Liq5pyI5YaF5oiQ5Lqk77yM6KGM5Lia5pyA5L2z5Zue6K6/5pe26Ze05Li65LiD5aSpIgp9LAp7CiJ2YWx1ZSI6IDQsCiJuYW1lIjogIkMiLAoidW5peFRpbWUiOiAxNTQyNzg4NDEyLAoicmV2aXNpdCI6ICIyMDE4LTExLTIxIiwKIm1lc3NhZ2UiOiAiQ+e6p++8mumihOiuoeS4gOS4quaciOWQjuaIkOS6pO+8jOihjOS4muacgOS9s+Wbnuiuv+aXtumXtOS4uuWNgeS6lOWkqSIKfSwKewoidmFsdWUiOiA1LAoibmFtZSI6ICLpooTorqIiLAoidW5peFRpbWUiOiAxNTQxNzUxNjEyLAoicmV2aXNpdCI6ICIyMDE4LTExLTA5IiwKIm1lc3NhZ2UiOiAi6aKE6K6i77ya6aKE6K6i5a6i5oi3Igp9LAp7CiJ2YWx1ZSI6IDYsCiJuYW1lIjogIuaIkOS6pCIsCiJ1bml4VGltZSI6IDE1NDE0OTI0MTIsCiJyZXZpc2l0IjogIjIwMTgtMTEtMDYiLAoibWVzc2FnZSI6ICLmiJDkuqTvvJrmiJDkuqTlrqLmiLciCn0sCnsKInZhbHVlIjogNywKIm5hbWUiOiAi5oiY6LSlIiwKInVuaXhUaW1lIjogMCwKInJldmlzaXQiOiAiIiwKIm1lc3NhZ2UiOiAi5oiY6LSl77ya6aKE6K6h5rKh5pyJ5oiQ5Lqk5biM5pyb77yM5LiN6K6+572u5Zue6K6/Igp9Cl0sCiJkaXNwbGFjZSI6IFsKewoidmFsdWUiOiAxLAoibmFtZSI6ICLlkKYiCn0sCnsKInZhbHVlIjogMiwKIm5hbWUiOiAi5pivIgp9Cl0sCiJjb21tdW5pY2F0ZSI6IFsKewoidmFsdWUiOiAxLAoibmFtZSI6ICLnlLXor50iCn0sCnsKInZhbHVlIjogMiwKIm5hbWUiOiAi5b6u5L+hIgp9LAp7CiJ2YWx1ZSI6IDMsCiJuYW1lIjogIuWIsOW6lyIKfSwKewoidmFsdWUiOiA0LAoibmFtZSI6ICLnn63kv6EiCn0KXQp9fQ==";

        // The bytes are turned back into text with the platform default charset before parsing.
        String customerInfoJson = new String(android.util.Base64.decode(perfectInfo.getBytes(), android.util.Base64.DEFAULT));

        JSONObject res = JSONObject.parseObject(customerInfoJson);

        JSONObject data = res.getJSONObject("data");

        CustomerInfoBean customerInfoBean = data.toJavaObject(CustomerInfoBean.class);

        // Both init calls must run before the adapter is created so the first bind already sees
        // level and addition lists on every row; each returns early or skips its row loop when
        // mData is null.
        initLevelData(customerInfoBean);

        initAddition();

        if (mData == null) {
            // With no data only a tip is shown, and all adapter and list setup is skipped.
            defaultShowTipsDialog("导入失败");
        } else {
            mAdapter = new CustomerImportCompletionAdapter(R.layout.item_customer_batch_import_completion, mData);

            mAdapter.setCompletionCallback(new CustomerImportCompletionAdapter.CompletionCallback() {
                // The viewType picks the editor: 7 opens the source picker, 6 the car brand picker
                // and 8 the revisit date picker.
                @Override
                public void viewClick(int viewType, final int pos) {
                    final CustomerImportBean customerImportBean = mData.get(pos);
                    switch (viewType) {
                        //补全来源
                        case 7:
                            act_index = pos;
                            // Passes the row's current source to the picker; the reply arrives
                            // under REQUEST_CODE_SOURCE.
                            startActivityForResult(new Intent(CustomerImportCompletionActivtiy.this, CustomerFromListActivity.class).putExtra("source", customerImportBean.getSource()).putExtra("parentPage", "customerAdd"), REQUEST_CODE_SOURCE);
                            break;
                        //补全意向车型
                        case 6:
                            // Caps each row at ten intended models; a null list counts as empty,
                            // so a tap on a row that already has ten shows a tip and opens
                            // nothing.
                            if (customerImportBean.getCarModelList() != null && customerImportBean.getCarModelList().size() >= 10) {
                                defaultShowTipsDialog("意向车型最多添加十条~!");
                            } else {
                                act_index = pos;
                                ChoiceAllCarBrandActivity.actionStart(CustomerImportCompletionActivtiy.this, 1, 1);
                            }
                            break;
                        //补全回访日期
                        case 8:
                            // The revisit is stored as an integer string of a PHP-style timestamp;
                            // an empty value is treated as 0, and any other value must parse with
                            // Integer.valueOf.
                            mBoCaiSCDatePicker = new BoCaiSCDatePicker(CustomerImportCompletionActivtiy.this)
                                    .withType("yyyy-MM-dd")
                                    .withLeftText("不回访")
                                    .withRightText("确定")
                                    .withPickedDate(TimeUtils.phpTimestampToJavaTimestamp(TextUtils.isEmpty(customerImportBean.getRevisit()) ? 0 : Integer.valueOf(customerImportBean.getRevisit())))
                                    .withDatePickedListener(new BoCaiSCDatePicker.OnDatePickedListener() {
                                        @Override
                                        public void onDatePicked(long timeMillis, String text) {
                                            // Stores the picked date twice: as the display text
                                            // and as the converted timestamp string.
                                            customerImportBean.setRevisitName(text);

                                            customerImportBean.setRevisit(String.valueOf(TimeUtils.javaTimestampToPhpTimestamp(timeMillis)));

                                            mAdapter.notifyDataSetChanged();
                                        }

                                        @Override
                                        public void onDatePickFailed() {

                                        }

                                        @Override
                                        public void onLeftPicked() {
                                            // The left button means no revisit, stored as "0" with
                                            // that label; this is the same pair that initLevelData
                                            // gives the level named 战败.
                                            customerImportBean.setRevisitName("不回访");

                                            customerImportBean.setRevisit("0");

                                            mAdapter.notifyDataSetChanged();
                                        }
                                    });

                            mBoCaiSCDatePicker.withPickedDate(TimeUtils.phpTimestampToJavaTimestamp(!TextUtils.isEmpty(customerImportBean.getRevisit()) ? Integer.valueOf(customerImportBean.getRevisit()) : 0));

                            try {
                                if (mBoCaiSCDatePicker.isShowing()) {
                                    mBoCaiSCDatePicker.dismiss();
                                }
                                mBoCaiSCDatePicker.show();
                            } catch (Exception e) {

                            }
                            break;
                        default:
                            break;
                    }
                }

                //主要控制选项的选中
                @Override
                public void innerGVClick(int position, int itemPos, int innerPos) {
                    final CustomerImportBean customerImportBean = mData.get(itemPos);

                    switch (position) {
                        case 1:
                            // Tapping an unselected level selects it and copies its formatted date
                            // and timestamp into the row's revisit; tapping the selected one again
                            // clears both, the revisit becoming "0", and clears the selected level
                            // too.
                            LevelBeanEx lb = customerImportBean.getLevelList().get(innerPos);
                            customerImportBean.setSelectedLevel(lb);
                            // Clears every other selected level but leaves the tapped one alone,
                            // so the toggle check below still sees its old state.
                            noSelectedLevel(lb, customerImportBean.getLevelList());
                            if (!lb.isSelected()) {
                                lb.setSelected(true);
                                customerImportBean.setRevisitName(lb.getRevisit());
                                customerImportBean.setRevisit(String.valueOf(lb.getUnixTime()));
                            } else {
                                lb.setSelected(false);
                                customerImportBean.setRevisitName("");
                                customerImportBean.setRevisit("0");
                                customerImportBean.setSelectedLevel(null);
                            }
                            break;
                        case 2:
                            final CommonBean commonBean = customerImportBean.getAdditionList().get(innerPos);
                            // Additions toggle independently of each other.
                            commonBean.setSelected(!commonBean.isSelected());
                            break;
                        case 3:
                            customerImportBean.getCarModelList().remove(innerPos);
                            break;
                        default:
                            break;
                    }

                    // A single full refresh after any group changes.
                    mAdapter.notifyDataSetChanged();

                }

                // The type picks the text field: 9 is revisit content, 4 the lower budget and 5
                // the upper budget. Unlike the other callbacks, this one only stores the text and
                // does not refresh the adapter.
                @Override
                public void valueChanged(int type, final int pos, String value) {
                    final CustomerImportBean customerImportBean = mData.get(pos);
                    switch (type) {
                        case 9:
                            customerImportBean.setRevisitContent(value);
                            break;
                        case 4:
                            customerImportBean.setBudgetFrom(value);
                            break;
                        case 5:
                            customerImportBean.setBudgetTo(value);
                            break;
                        default:
                            break;
                    }
                }

            });
            mRecyclerView.setFocusable(false);
            mRecyclerView.setFocusableInTouchMode(false);

            // Draws a 12dp divider in the base background colour between rows.
            mRecyclerView.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL,
                    SysUtils.Dp2Px(this, 12), ContextCompat.getColor(this, R.color.base_bg)));

            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(mAdapter);

            // The listener captures the layout manager when it is created, so setLayoutManager
            // above must run first; otherwise this field stays null and the button is never
            // toggled.
            mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (layoutManager != null) {
                        // Hides the button once the last row shows; for example, with five rows it
                        // hides when the last visible index is 4.
                        if (layoutManager.findLastVisibleItemPosition() == mData.size() - 1) {
                            mNextCustomer.setVisibility(View.GONE);
                        } else {
                            mNextCustomer.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });

            // Covers lists with zero or one row before any scroll event arrives.
            if (mData.size() <= 1) {
                mNextCustomer.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Gives each row its own new list of five options with values "1" to "5", so toggling an
     * option on one row leaves the others unchanged.
     */
    private void initAddition() {
        if (mData == null) {
            return;
        }
        for (CustomerImportBean customerImportBean : mData) {
            mAdditions = new ArrayList<>();
            mAdditions.add(new CommonBean("置换", "1"));
            mAdditions.add(new CommonBean("上牌", "2"));
            mAdditions.add(new CommonBean("保险", "3"));
            mAdditions.add(new CommonBean("贷款", "4"));
            mAdditions.add(new CommonBean("加装", "5"));

            customerImportBean.setAdditionList(mAdditions);
        }
    }

    /**
     * 反馈信息选择单选
     */
    private void initLevelData(CustomerInfoBean customerInfoBean) {
        // Each level's revisit is the current time in seconds plus a number of days: H 1, A 3, B
        // 7, C 15, 预订 3, 成交 0. 战败 gets 0 with the no-revisit label, and any other name keeps the
        // values from the payload. The stored seconds are multiplied by 1000 before formatting;
        // for example, with a current time of 1,000,000, A gets 1,259,200.
        int nowPhp = TimeUtils.javaTimestampToPhpTimestamp(System.currentTimeMillis());

        List<LevelBeanEx> levelBeans = customerInfoBean.getLevel();
        for (LevelBeanEx levelBean : levelBeans) {
            switch (levelBean.getName()) {
                case "H":
                    levelBean.setUnixTime(String.valueOf(getLevelUnixTime(nowPhp, 1)));
                    levelBean.setRevisit(TimeUtils.formatPhotoDate(Long.valueOf(levelBean.getUnixTime()) * 1000));
                    break;
                case "A":
                    levelBean.setUnixTime(String.valueOf(getLevelUnixTime(nowPhp, 3)));
                    levelBean.setRevisit(TimeUtils.formatPhotoDate(Long.valueOf(levelBean.getUnixTime()) * 1000));
                    break;
                case "B":
                    levelBean.setUnixTime(String.valueOf(getLevelUnixTime(nowPhp, 7)));
                    levelBean.setRevisit(TimeUtils.formatPhotoDate(Long.valueOf(levelBean.getUnixTime()) * 1000));
                    break;
                case "C":
                    levelBean.setUnixTime(String.valueOf(getLevelUnixTime(nowPhp, 15)));
                    levelBean.setRevisit(TimeUtils.formatPhotoDate(Long.valueOf(levelBean.getUnixTime()) * 1000));
                    break;
                case "预订":
                    levelBean.setUnixTime(String.valueOf(getLevelUnixTime(nowPhp, 3)));
                    levelBean.setRevisit(TimeUtils.formatPhotoDate(Long.valueOf(levelBean.getUnixTime()) * 1000));
                    break;
                case "成交":
                    levelBean.setUnixTime(String.valueOf(getLevelUnixTime(nowPhp, 0)));
                    levelBean.setRevisit(TimeUtils.formatPhotoDate(Long.valueOf(levelBean.getUnixTime()) * 1000));
                    break;
                case "战败":
                    levelBean.setUnixTime(String.valueOf(0));
                    levelBean.setRevisit("不回访");
                    break;
                default:
                    break;

            }
        }

        // Saved as the template that copyLevels reads, so it must be set before the row loop
        // below.
        mLevelBeanExes = levelBeans;

        if (mData != null) {
            for (CustomerImportBean customerImportBean : mData) {
                customerImportBean.setLevelList(copyLevels());
            }
        }
    }

    /**
     * Builds new beans field by field, so selecting a level on one row never marks the same level
     * on another row or on the template.
     */
    private List<LevelBeanEx> copyLevels() {
        List<LevelBeanEx> levelBeanExes = new ArrayList<>();
        for (LevelBeanEx levelBeanEx : mLevelBeanExes) {
            LevelBeanEx tmpBean = new LevelBeanEx(levelBeanEx.getUnixTime(), levelBeanEx.getRevisit(), levelBeanEx.getMessage());
            tmpBean.setName(levelBeanEx.getName());
            tmpBean.setValue(levelBeanEx.getValue());
            tmpBean.setSelected(levelBeanEx.isSelected());
            levelBeanExes.add(tmpBean);
        }

        return levelBeanExes;
    }

    /**
     * Compares levels by getValue with equals, so the tapped level's value must not be null; every
     * other level that is selected gets unselected.
     */
    private void noSelectedLevel(LevelBeanEx lbl, List<LevelBeanEx> customerLevels) {
        for (int i = 0; i < customerLevels.size(); i++) {
            LevelBeanEx lb = customerLevels.get(i);
            if (!lbl.getValue().equals(lb.getValue()) && lb.isSelected()) {
                lb.setSelected(false);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent tmpData) {
        super.onActivityResult(requestCode, resultCode, tmpData);

        // Brand picker reply, request 64 with result 128. It builds one model from the most
        // specific choice returned: a full model carries its id, name, picture and price; a series
        // alone leaves the model fields empty and puts its addInfo1 in the picture slot; a brand
        // alone does the same with the brand's addInfo1. The first two cases also read the brand,
        // so a brand is expected whenever a series or model comes back.
        if (128 == resultCode && 64 == requestCode) {
            if (act_index == -1) return;
            List<CarModelBean> carModels = mData.get(act_index).getCarModelList();
            if (carModels == null) {
                CustomerImportBean customerImportBean = mData.get(act_index);
                carModels = new ArrayList<>();
                customerImportBean.setCarModelList(carModels);
            }

            // Reading the extras requires a non-null reply intent for this request and result
            // pair.
            Bundle bundle = tmpData.getExtras();
            CommonBean selectedBrand = (CommonBean) bundle.getSerializable("bundle_params_brand");
            CommonBean selectedModel = (CommonBean) bundle.getSerializable("bundle_params_series");
            CarModelsBean.DataBean.LBean lBean = (CarModelsBean.DataBean.LBean) bundle.getSerializable("bundle_params_model");
            if (lBean != null) {
                CarModelBean tmpModel = new CarModelBean(selectedBrand.getValue(), selectedBrand.getName(), selectedModel.getValue(), selectedModel.getName(), lBean.getMid() + "", lBean.getSname(), lBean.getPic(), lBean.getPrice());
                carModels.add(tmpModel);
            } else if (selectedModel != null) {
                CarModelBean tmpModel = new CarModelBean(selectedBrand.getValue(), selectedBrand.getName(), selectedModel.getValue(), selectedModel.getName(), "", "", selectedModel.getAddInfo1(), "");
                carModels.add(tmpModel);
            } else if (selectedBrand != null) {
                CarModelBean tmpModel = new CarModelBean(selectedBrand.getValue(), selectedBrand.getName(), "", "", "", "", selectedBrand.getAddInfo1(), "");
                carModels.add(tmpModel);
            }

            // The refresh is skipped only when nothing was added and the list was already empty.
            if (carModels.size() > 0) {
                mAdapter.notifyDataSetChanged();
            }

            // Clears the pending row so a later stray result cannot write into it.
            act_index = -1;
        }

        // Checked separately from the car model branch; it replaces the pending row's source with
        // the "source" extra.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SOURCE) {
            if (act_index == -1) return;
            mData.get(act_index).setSource((CustomerSourceBean.SourceBean) tmpData.getSerializableExtra("source"));
            act_index = -1;
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Same row handling as the car model branch of onActivityResult, but the model is converted
     * from a SelectResult by McgjCoverCarModelUtils.
     */
    private void getResultData(SelectResult selectResult) {
        if (act_index == -1) return;
        List<CarModelBean> carModels = mData.get(act_index).getCarModelList();
        if (carModels == null) {
            CustomerImportBean customerImportBean = mData.get(act_index);
            carModels = new ArrayList<>();
            customerImportBean.setCarModelList(carModels);
        }

        CarModelBean tmpModel = McgjCoverCarModelUtils.cover(selectResult);
        carModels.add(tmpModel);

        if (carModels.size() > 0) {
            mAdapter.notifyDataSetChanged();
        }

        act_index = -1;
    }


    @Override
    public void importSuccess() {
        // RESULT_OK replaces the 0 set in initView, so the caller sees success.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter when the screen goes away.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }


    /**
     * Adds whole days of 86400 seconds; for example, a now of 1,000,000 and 7 days gives
     * 1,604,800.
     */
    private long getLevelUnixTime(int nowUnixTime, int day) {
        return nowUnixTime + day * 86400;
    }

    @Override
    protected boolean optionsETClearFocusHideKeyboard() {
        return true;
    }
}

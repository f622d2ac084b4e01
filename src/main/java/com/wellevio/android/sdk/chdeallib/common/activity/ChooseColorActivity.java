/*
 * Lets the user pick an exterior colour and then an interior colour, and returns both choices to
 * the caller as result extras. The presenter loads the colour data using the request parameters
 * from getColorParams, and getExternalColorListSuc fills two lists that back two adapters. Tapping
 * an exterior item records it and opens the end drawer. Tapping an interior item records it and
 * finishes the activity through setFinishResult. Items whose getC() is "1" first ask for free text
 * through an InputColorDialog. While the drawer is open, both the toolbar back arrow and the
 * hardware back key close it before they would finish the activity.
 */
package com.wellevio.android.sdk.chdeallib.common.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvavo.ToastUtils;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseMVPActivity;
import com.wellevio.android.sdk.chdeallib.common.adapter.ChooseColorAdapter;
import com.wellevio.android.sdk.chdeallib.common.interfaces.contract.ChooseColorActivityContainer;
import com.wellevio.android.sdk.chdeallib.common.interfaces.presenter.ChooseColorActivityPresenterImpl;
import com.wellevio.android.sdk.chdeallib.entity.ChooseColorBean;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseQuickAdapter;
import com.wellevio.android.sdk.chdeallib.view.dialog.InputColorDialog;
import com.lxj.xpopup.XPopup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseColorActivity extends BaseMVPActivity<ChooseColorActivityContainer.IChooseColorActivityView, ChooseColorActivityPresenterImpl> implements ChooseColorActivityContainer.IChooseColorActivityView<ChooseColorBean> {

    private RecyclerView externalRecyclerView;
    private RecyclerView interiorRecyclerView;
    private ChooseColorAdapter externalAdapter;
    private ChooseColorAdapter interiorAdapter;
    private DrawerLayout drawerLayout;
    /**
     * The two lists are handed by reference to the adapters in initView and are never reassigned.
     * getExternalColorListSuc can therefore append to them and only call notifyDataSetChanged.
     */
    private List<ChooseColorBean.Bean> externalList = new ArrayList<>();
    private List<ChooseColorBean.Bean> interiorlList = new ArrayList<>();
    /**
     * Read from the intent extras in initData: type defaults to 0 and mid is null when absent.
     * Both are sent as request parameters by getColorParams.
     */
    private int type;
    private String mid;

    /**
     * The current picks, read by setFinishResult. Each holds either the tapped list element or a
     * new Bean carrying custom text. Neither is reset when the drawer closes.
     */
    private ChooseColorBean.Bean externalBean;
    private ChooseColorBean.Bean interiorBean;

    @Override
    public ChooseColorActivityPresenterImpl createPresenter() {
        return new ChooseColorActivityPresenterImpl(new WeakReference<>(this));
    }

    @Override
    protected void requestApi() {
        showLoading("正在加载...");
        mPresenter.handleGetExternalColorList();
    }

    @Override
    public void initData() {
        type = getIntent().getIntExtra("type", 0);
        mid = getIntent().getStringExtra("mid");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_activity_choose_color_layout;
    }

    @Override
    public void initView(View mContentView) {
        setTitleTxt("选择颜色");
        externalRecyclerView = findViewById(R.id.external_recycler_view);
        externalRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        externalAdapter = new ChooseColorAdapter(externalList);
        externalRecyclerView.setAdapter(externalAdapter);

        interiorRecyclerView = findViewById(R.id.interior_recycler_view);
        interiorRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        interiorAdapter = new ChooseColorAdapter(interiorlList);
        interiorRecyclerView.setAdapter(interiorAdapter);

        drawerLayout = findViewById(R.id.drawer_main_layout);
        // 背景透明
        drawerLayout.setScrimColor(0);
        // drawerLayout 的事件监听
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerStateChanged(int arg0) {
            }

            @Override
            public void onDrawerSlide(View arg0, float arg1) {

            }

            @Override
            public void onDrawerOpened(View arg0) {
            }

            @Override
            public void onDrawerClosed(View arg0) {
                // 取消选中
                for (ChooseColorBean.Bean bean : externalList) {
                    bean.setChoose(false);
                }
                externalAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initListener() {
        setLeftBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing an open drawer takes priority over leaving, matching onKeyDown.
                if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.END)) {
                    drawerLayout.closeDrawer(Gravity.END);
                } else {
                    finish();
                }
            }
        });
        externalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An item whose getC() equals "1" asks for typed text instead of being used as it
                // is. The null check keeps getC() from being called on a null list element.
                if (externalList.get(position) != null && TextUtils.equals(externalList.get(position).getC(), "1")) {
                    InputColorDialog inputColorDialog = new InputColorDialog(ChooseColorActivity.this, "自定义颜色", "请输入自定义颜色", 100);
                    inputColorDialog.setOnDismissListener(new InputColorDialog.OnDismissListener() {
                        @Override
                        public void confirm() {
                            // Empty input only shows a toast. externalBean is left unchanged and
                            // the drawer is not opened.
                            if (!TextUtils.isEmpty(inputColorDialog.getComment())) {
                                // A new Bean is built with C "1" and the typed text as T, so
                                // setFinishResult returns the typed text. The tapped list item
                                // itself is only flagged as chosen.
                                externalBean = new ChooseColorBean.Bean();
                                externalBean.setC("1");
                                externalBean.setT(inputColorDialog.getComment());
                                if (drawerLayout != null) {
                                    drawerLayout.openDrawer(Gravity.END);
                                }
                                externalList.get(position).setChoose(true);
                                externalAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showShort("请输入自定义内容");
                            }
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    new XPopup.Builder(ChooseColorActivity.this)
                            .autoOpenSoftInput(true)
                            .hasStatusBarShadow(true)
                            .asCustom(inputColorDialog)
                            .show();
                } else {
                    // A regular item: the list element itself becomes externalBean and is flagged
                    // as chosen. The flag is cleared again in onDrawerClosed.
                    externalBean = externalList.get(position);
                    externalBean.setChoose(true);
                    if (drawerLayout != null) {
                        drawerLayout.openDrawer(Gravity.END);
                    }
                    externalAdapter.notifyDataSetChanged();
                }
            }
        });
        interiorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same branching as the exterior list, except that a valid pick ends the activity
                // at once instead of opening the drawer.
                if (interiorlList.get(position) != null && TextUtils.equals(interiorlList.get(position).getC(), "1")) {
                    InputColorDialog inputColorDialog = new InputColorDialog(ChooseColorActivity.this, "自定义颜色", "请输入自定义颜色", 100);
                    inputColorDialog.setOnDismissListener(new InputColorDialog.OnDismissListener() {
                        @Override
                        public void confirm() {
                            if (!TextUtils.isEmpty(inputColorDialog.getComment())) {
                                interiorBean = new ChooseColorBean.Bean();
                                interiorBean.setC("1");
                                interiorBean.setT(inputColorDialog.getComment());
                                setFinishResult();
                            } else {
                                ToastUtils.showShort("请输入自定义内容");
                            }
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    new XPopup.Builder(ChooseColorActivity.this)
                            .autoOpenSoftInput(true)
                            .hasStatusBarShadow(true)
                            .asCustom(inputColorDialog)
                            .show();
                } else {
                    interiorBean = interiorlList.get(position);
                    setFinishResult();
                }
            }
        });
    }

    /**
     * Each extra is added only when its bean is non-null, and its value is getT(). For example, an
     * exterior item with T "A" plus custom interior text "B" gives external="A" and interior="B";
     * with no exterior pick only "interior" is set. RESULT_OK is always used.
     */
    private void setFinishResult() {
        Intent intent = new Intent();
        if (externalBean != null) {
            intent.putExtra("external", externalBean.getT());
        }
        if (interiorBean != null) {
            intent.putExtra("interior", interiorBean.getT());
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public Map<String, String> getColorParams() {
        Map<String, String> params = new HashMap<>();
        params.put("c", "common");
        params.put("m", "ComPubColor");
        params.put("type", type + "");
        params.put("mid", mid);
        return params;
    }

    @Override
    public void getExternalColorListSuc(ChooseColorBean colorBean) {
        if (colorBean != null) {
            if (colorBean.getO() != null && !colorBean.getO().isEmpty()) {
                for (List<ChooseColorBean.Bean> beans : colorBean.getO()) {
                    externalList.addAll(beans);
                }
                if (externalAdapter != null) {
                    externalAdapter.notifyDataSetChanged();
                }
            }
            if (colorBean.getI() != null && !colorBean.getI().isEmpty()) {
                for (List<ChooseColorBean.Bean> beans : colorBean.getI()) {
                    interiorlList.addAll(beans);
                }
                if (interiorAdapter != null) {
                    interiorAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press, so the first press only closes the drawer and
        // the next one reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawer(Gravity.END);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Shows a task management screen: a table of staff rows with their task figures, four target
 * summary blocks, a group filter row and a settings menu. onCreate builds every view once in
 * initView, then asks TodayTaskListPresenterImpl for the list. The presenter answers through
 * showSaleTaskList, which takes no arguments and reads mBean, the same object passed to every
 * load, and then fills the adapters, counters, filters and upgrade dialog. groupId is shared
 * state: the filter chip row and the bottom popup set it, and every later reload sends it. Reloads
 * come from pull-to-refresh, onNewIntent, a RESULT_OK activity result, the router callback and
 * filter selection, and each one requests page "1".
 */
package com.wellevio.mcgj.android.sdk.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.dialog.VipUpdateDialog;
import com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.SysUtils;
import com.wellevio.mcgj.android.sdk.old.common.ObvaVo168BaseActivity;
import com.wellevio.mcgj.android.sdk.old.utils.ViewUtils;
import com.wellevio.mcgj.android.sdk.task.adapter.TaskFilterAdapter;
import com.wellevio.mcgj.android.sdk.task.adapter.TodayTaskAdapter;
import com.wellevio.mcgj.android.sdk.task.adapter.TodayTaskStaffAdapter;
import com.wellevio.mcgj.android.sdk.task.bean.TodaySaleTaskBean;
import com.wellevio.mcgj.android.sdk.task.mvp.contact.TaskContact;
import com.wellevio.mcgj.android.sdk.task.mvp.presenter.TodayTaskListPresenterImpl;
import com.wellevio.mcgj.android.sdk.task.view.CommonPopWindow;
import com.wellevio.mcgj.android.sdk.task.view.GroupFilterBottomPopup;
import com.wellevio.mcgj.android.sdk.task.view.SyncHorizontalScrollView;
import com.wellevio.mcgj.sdk.librarys.vip.VipTools;
import com.google.android.material.appbar.AppBarLayout;
import com.lxj.xpopup.XPopup;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the ITaskManagerListView that the presenter calls back, so all UI updates after a load
 * go through showSaleTaskList.
 */
public class TaskManagerActivity extends ObvaVo168BaseActivity implements TaskContact.ITaskManagerListView {


    private Button leftButton;
    private TextView mTitle;
    private RecyclerView mLeftRecyclerView;
    private RecyclerView mRightRecyclerView;
    private SyncHorizontalScrollView mTitleHorScv;
    private SyncHorizontalScrollView mContentHorScv;
    private TextView mRemind;
    private TextView mGoalSetting;
    private TaskFilterAdapter taskFilterAdapter;
    private TextView mRightButton;
    private CommonPopWindow mCommonPopWindow;
    private TodayTaskAdapter mAdapter;
    private TodayTaskStaffAdapter mStaffAdapter;
    /**
     * Never reassigned and never null, so loadData's null fallback is not reached from this class;
     * each reload reuses this instance.
     */
    private TodaySaleTaskBean mBean = new TodaySaleTaskBean();
    private TodayTaskListPresenterImpl mPresenter;
    private TextView tvTableTitle;
    /**
     * Intent extra key for the screen title; a missing or empty value falls back to the default
     * title in initView.
     */
    public static final String TAST_MANAGER_TITLE = "title";
    private RelativeLayout titleRoomView;
    private RelativeLayout contentView;
    private ImageView ivFilterDown;
    private ImageView iv_default;
    private TextView tv_tip;
    private View emptyView;
    private View bg_filterMenu;
    private AppBarLayout appBarLayout;

    /**
     * Starts empty, meaning no group chosen; after a filter tap it holds the selected id as text,
     * and every later reload sends it.
     */
    private String groupId = "";
    private RelativeLayout customer_num;
    private RelativeLayout order_num;
    private RelativeLayout car_num;
    private RelativeLayout share_num;
    private TextView tv_customer_real;
    private TextView tv_customer_aim;
    private TextView tv_order_real;
    private TextView tv_order_aim;
    private TextView tv_car_real;
    private TextView tv_car_aim;
    private TextView tv_share_real;
    private TextView tv_share_aim;
    /**
     * The group list from the latest response; both the chip row and the bottom popup select from
     * this same list.
     */
    private List<TodaySaleTaskBean.GroupFilterBean> mFilterSalerList;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout filterRoom;
    private RecyclerView filterRecycler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_manager);
        mPresenter = new TodayTaskListPresenterImpl(this);
        initView();
    }

    private void initView() {
        // Paired with hideLoading near the end of showSaleTaskList, so the indicator stays up
        // until the first response is drawn.
        showLoading("加载中...");
        emptyView = findViewById(R.id.empty_view);
        // Returning true consumes every touch, so while the empty view is visible nothing beneath
        // it receives input.
        emptyView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        contentView = (RelativeLayout) findViewById(R.id.contentView);
        titleRoomView = (RelativeLayout) findViewById(R.id.rl_common_title_view);
        iv_default = (ImageView) findViewById(R.id.iv_default);
        tv_tip = (TextView) findViewById(R.id.id_tip);
        tv_tip.setText("请先添加员工");
        // The image and tip stay hidden until a response arrives with an empty task list.
        iv_default.setVisibility(View.INVISIBLE);
        tv_tip.setVisibility(View.INVISIBLE);
        tvTableTitle = (TextView) findViewById(R.id.tv_table_title_left);
        // Width is measured from sample text, so the header cell (plus 15.5dp) and the left list
        // (plus 16dp, below) share one base width and their columns line up.
        int width = (int) tvTableTitle.getPaint().measureText("员工员工...");
        ViewGroup.LayoutParams layoutParams = tvTableTitle.getLayoutParams();
        layoutParams.width = width + SysUtils.Dp2Px(this, 15.5f);
        tvTableTitle.requestLayout();


        leftButton = (Button) findViewById(R.id.leftButton);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        MobStat.onEvent("CH168_LSB_RWGL_P");

        mTitle = (TextView) findViewById(R.id.title);
        mRightButton = (TextView) findViewById(R.id.rightSecondButton);
        mRightButton.setVisibility(View.GONE);
        mRightButton.setTextColor(ColorUtils.getColor(R.color.ui_base_font_black_1B1C33));
        // Reads the extra twice; a null or empty value gives the default title, any other value is
        // used as is.
        mTitle.setText(TextUtils.isEmpty(getIntent().getStringExtra(TAST_MANAGER_TITLE)) ? "任务管理" : getIntent().getStringExtra(TAST_MANAGER_TITLE));
        mRightButton.setText("设置");

        mRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the VIP check returns true, the click stops there and the settings menu is
                // not opened.
                if (VipTools.getInstance().showOpenVipDialog()) {
                    return;
                }
                // The popup is rebuilt on every click, so its dismiss and item listeners are set
                // fresh each time before it is shown.
                initActionWindow();
                // Dims the window before showing; the popup's dismiss listener restores alpha to
                // 1.
                bgAlpha(0.9f);
                MobStat.onEvent("MCGJ_TASK_SET");
                mCommonPopWindow.showAsDropDown(mRightButton, 0, ViewUtils.dip2px(TaskManagerActivity.this, -9));
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        // The spinner scales in and moves between 100 and 200 pixels from the top, clear of the
        // title bar.
        swipeRefreshLayout.setProgressViewOffset(true, 100, 200);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                // A pull always reloads the first page with the current groupId; showSaleTaskList
                // stops the spinner.
                loadData("1", groupId, mBean);
            }
        });


        tv_customer_real = (TextView) findViewById(R.id.id_tv_customer_real);
        tv_customer_aim = (TextView) findViewById(R.id.id_tv_customer_aim);
        customer_num = (RelativeLayout) findViewById(R.id.id_customer_num);
        customer_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The four summary blocks open the same screen and differ only by "type": 1
                // customer, 2 order, 3 car, 4 share, matching the aims read in showSaleTaskList.
                Intent intent = new Intent(TaskManagerActivity.this, TaskFinishedActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        tv_order_real = (TextView) findViewById(R.id.id_tv_order_real);
        tv_order_aim = (TextView) findViewById(R.id.id_tv_order_aim);
        order_num = (RelativeLayout) findViewById(R.id.id_order_num);
        order_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(TaskManagerActivity.this, TaskFinishedActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
        tv_car_real = (TextView) findViewById(R.id.id_tv_car_real);
        tv_car_aim = (TextView) findViewById(R.id.id_tv_car_aim);
        car_num = (RelativeLayout) findViewById(R.id.id_car_num);
        car_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TaskManagerActivity.this, TaskFinishedActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
            }
        });
        tv_share_real = (TextView) findViewById(R.id.id_tv_share_real);
        tv_share_aim = (TextView) findViewById(R.id.id_tv_share_aim);
        share_num = (RelativeLayout) findViewById(R.id.id_share_num);
        share_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TaskManagerActivity.this, TaskFinishedActivity.class);
                intent.putExtra("type", 4);
                startActivity(intent);
            }
        });

        filterRoom = (RelativeLayout) findViewById(R.id.rlFilterLayout);

        filterRecycler = (RecyclerView) findViewById(R.id.filterRecycler);
        ivFilterDown = (ImageView) findViewById(R.id.ivFilterDown);
        bg_filterMenu = findViewById(R.id.bg_filterMenu);

        taskFilterAdapter = new TaskFilterAdapter();
        // Group chips scroll horizontally in a single row; the adapter stays empty until a
        // response carries a group filter.
        filterRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        filterRecycler.setAdapter(taskFilterAdapter);

        setTextViewTypeface(tv_customer_real, tv_customer_aim, tv_order_real, tv_order_aim, tv_car_real, tv_car_aim, tv_share_real, tv_share_aim);

        mRemind = (TextView) findViewById(R.id.id_remind);
        mRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStat.onEvent("MCGJ_TASK_REMIND");
                // Unlike the settings button, the click is logged before the VIP check, so it is
                // counted even when the check stops navigation.
                if (VipTools.getInstance().showOpenVipDialog()) {
                    return;
                }
                Intent intent = new Intent(TaskManagerActivity.this, TodayRemindListActivity.class);
                startActivity(intent);
            }
        });

        //设置左侧初始化
        mLeftRecyclerView = (RecyclerView) findViewById(R.id.left_container_listview);
        // Fixes the left staff column to the header width so names and task rows stay aligned.
        mLeftRecyclerView.getLayoutParams().width = width + SysUtils.Dp2Px(this, 16f);
        mLeftRecyclerView.requestLayout();
        mLeftRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Both adapters start with null data and receive the same task list in showSaleTaskList,
        // so left and right rows correspond one to one.
        mStaffAdapter = new TodayTaskStaffAdapter(this, null);
        mLeftRecyclerView.setAdapter(mStaffAdapter);

        //右侧
        mRightRecyclerView = (RecyclerView) findViewById(R.id.right_container_listview);
        mRightRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TodayTaskAdapter(this, null);
        mRightRecyclerView.setAdapter(mAdapter);


        mTitleHorScv = (SyncHorizontalScrollView) findViewById(R.id.title_horsv);
        mContentHorScv = (SyncHorizontalScrollView) findViewById(R.id.content_horsv);
        // Each scroll view is given the other, so scrolling the header or the body moves both and
        // the columns stay aligned.
        mTitleHorScv.setScrollView(mContentHorScv);
        mContentHorScv.setScrollView(mTitleHorScv);
        mTitleHorScv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mContentHorScv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // First load, made only after all views and adapters exist, because the response handler
        // touches them.
        loadData("1", groupId, mBean);
    }

    // 设置按钮的弹出菜单
    private void initActionWindow() {
        // A new popup is made per call, replacing the previous one held in mCommonPopWindow.
        mCommonPopWindow = new CommonPopWindow(this, R.layout.popupwindow_taskmanager_setting, false);
        mCommonPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });
        mCommonPopWindow.getContentView().findViewById(R.id.item1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStat.onEvent("MCGJ_TASK_SET_SALE");
                // The router reports back when the sales setting route finishes, and that result
                // triggers a reload with the current group.
                Router.parse("mcgj://open/mcgj_task_sales").call(TaskManagerActivity.this, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> map) {
                        LogUtils.v("DaLong准备刷新");
                        loadData("1", groupId, mBean);
                    }
                });
                // Dismissing fires the dismiss listener, which restores the window alpha.
                mCommonPopWindow.dismiss();
            }
        });
        mCommonPopWindow.getContentView().findViewById(R.id.item2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStat.onEvent("MCGJ_TASK_SET_PROMOTE");
                // Request code 0 is not checked; onActivityResult reloads on RESULT_OK from any
                // request.
                startActivityForResult(new Intent(TaskManagerActivity.this, TaskShareSettingActivity.class), 0);
                mCommonPopWindow.dismiss();
            }
        });
    }

    /**
     * Sets the window alpha (0.9 while the menu is open, 1 to restore) and adds the dim-behind
     * flag, which stays set after restoring.
     */
    private void bgAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Any exception thrown by the reload is caught and ignored.
        try {
            loadData("1", groupId, mBean);
        } catch (Exception e) {

        }
    }

    /**
     * Replaces a null bean with a fresh one, then hands page, group id and bean to the presenter.
     */
    private void loadData(String page, String groupId, TodaySaleTaskBean todaySaleTaskBean) {
        if (todaySaleTaskBean == null) {
            todaySaleTaskBean = new TodaySaleTaskBean();
        }
        mPresenter.getSaleTaskList(page, groupId, todaySaleTaskBean);

    }

    @Override
    public void showSaleTaskList() {
        // Stops the pull-to-refresh spinner on every response, whether or not the list is empty.
        swipeRefreshLayout.setRefreshing(false);
        List<TodaySaleTaskBean.TodayTaskBean> listData = mBean.getTodayTask();

        // An empty table title from the server keeps the header text already shown.
        if (!TextUtils.isEmpty(mBean.getTable_user_title())) {
            tvTableTitle.setText(mBean.getTable_user_title());
        }

        // The settings button is shown only when the flag is exactly 1; any other value hides it.
        mRightButton.setVisibility(mBean.getIsShowSetButton() == 1 ? View.VISIBLE : View.GONE);
        // With an empty list the adapters are cleared and the empty view with its default image and
        // tip is revealed.
        if (listData != null && listData.size() > 0) {
            emptyView.setVisibility(View.GONE);
            // Both adapters receive the same list, so staff names on the left and task figures on
            // the right pair by row index.
            mAdapter.setData(mBean.getTodayTask());
            mAdapter.notifyDataSetChanged();
            mStaffAdapter.setData(mBean.getTodayTask());
            mStaffAdapter.notifyDataSetChanged();
        } else {
            mAdapter.setData(new ArrayList<TodaySaleTaskBean.TodayTaskBean>());
            mAdapter.notifyDataSetChanged();
            mStaffAdapter.setData(new ArrayList<TodaySaleTaskBean.TodayTaskBean>());
            mStaffAdapter.notifyDataSetChanged();
            emptyView.setVisibility(View.VISIBLE);
            iv_default.setVisibility(View.VISIBLE);
            tv_tip.setVisibility(View.VISIBLE);
        }

        // The summary blocks keep their old text when aims is absent; when it is present,
        // customer, order, car and ppl must each be non-null.
        TodaySaleTaskBean.AimsBean aimsBean = mBean.getAims();
        if (aimsBean != null) {
            // Real and target are split across two views, e.g. real 3 and aims 10 show "3" and
            // "/10".
            tv_customer_real.setText(aimsBean.getCustomer().getReal() + "");
            tv_customer_aim.setText("/" + aimsBean.getCustomer().getAims());

            tv_order_real.setText(aimsBean.getOrder().getReal() + "");
            tv_order_aim.setText("/" + aimsBean.getOrder().getAims());

            tv_car_real.setText(aimsBean.getCar().getReal() + "");
            tv_car_aim.setText("/" + aimsBean.getCar().getAims());

            tv_share_real.setText(aimsBean.getPpl().getReal() + "");
            tv_share_aim.setText("/" + aimsBean.getPpl().getAims());
        }

        // For num 5 the label reads "5名员工有未跟进任务"; zero or less hides it.
        int num = mBean.getNum();
        TextView tvNotFinish = (TextView) findViewById(R.id.id_not_finish_num);
        if (num > 0) {
            tvNotFinish.setVisibility(View.VISIBLE);
            mRemind.setVisibility(View.VISIBLE);
            tvNotFinish.setText(num + "名员工有未跟进任务");
        } else {
            tvNotFinish.setVisibility(View.GONE);
            mRemind.setVisibility(View.GONE);
        }
        // The remind button's final visibility comes from this flag, overriding the num-based
        // choice above.
        mRemind.setVisibility(mBean.getShowRemindButton() == 1 ? View.VISIBLE : View.GONE);

        // The filter row is hidden when the response has no groups, and mFilterSalerList then
        // keeps its previous value.
        if (mBean.getGroupFilter() == null || mBean.getGroupFilter().isEmpty()) {
            filterRoom.setVisibility(View.GONE);
        } else {
            filterRoom.setVisibility(View.VISIBLE);
            mFilterSalerList = mBean.getGroupFilter();
            taskFilterAdapter.setNewData(mFilterSalerList);

            // The child click listener is set again on every response and acts on the list from
            // that response.
            taskFilterAdapter.addChildClickViewIds(R.id.tvTitle);
            taskFilterAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    TodaySaleTaskBean.GroupFilterBean filterBean = taskFilterAdapter.getItem(position);
                    // Clears every selection before marking the tapped chip, so at most one group
                    // is selected.
                    for (int i = 0; i < mFilterSalerList.size(); i++) {
                        mFilterSalerList.get(i).setIs_selected(0);
                    }
                    filterBean.setIs_selected(1);
                    taskFilterAdapter.notifyDataSetChanged();
                    // The id becomes text, e.g. id 12 gives "12", and is kept for all later
                    // reloads.
                    groupId = filterBean.getId() + "";
                    loadData("1", groupId, mBean);
                }
            });

            // More than four groups shows the expand arrow and menu background; e.g. five groups
            // shows them, four hides them.
            if (mFilterSalerList.size() > 4) {
                ivFilterDown.setVisibility(View.VISIBLE);
                bg_filterMenu.setVisibility(View.VISIBLE);
                ivFilterDown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initSaleWindow();
                    }
                });
            } else {
                ivFilterDown.setVisibility(View.GONE);
                bg_filterMenu.setVisibility(View.GONE);
            }

        }

        hideLoading();

        // The upgrade dialog appears only when a notice config is present and this user has not
        // yet dismissed it.
        if (mBean.getUpgradeNoticeConf() != null && !getVipUpdateLook()) {
            VipUpdateDialog vipUpdateDialog = new VipUpdateDialog(TaskManagerActivity.this);
            vipUpdateDialog.setTitle("升级提示");
            vipUpdateDialog.setContent(mBean.getUpgradeNoticeConf().getNoticeTxt());
            vipUpdateDialog.setRightButton("开通会员");
            vipUpdateDialog.setLeftButton("继续使用");
            vipUpdateDialog.setTelPhoneShow(mBean.getUpgradeNoticeConf().getServiceTel());
            vipUpdateDialog.setListener(new VipUpdateDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, int confirm) {
                    // Choice 3 leaves the dialog open while dialing; any other choice closes it,
                    // and every choice marks the notice as seen.
                    if (confirm == 3) {

                    } else {
                        dialog.dismiss();
                    }
                    saveVipUpdateLook();
                    // 0 opens the notice's jump URL through the router, 3 dials the call number,
                    // and other values only close the dialog.
                    switch (confirm) {
                        case 0:
                            Router.start(TaskManagerActivity.this, mBean.getUpgradeNoticeConf().getJumpUrl());
                            break;
                        case 3:
                            PhoneUtils.dial(mBean.getUpgradeNoticeConf().getCallTel());
                            break;
                        default:
                            break;

                    }
                }
            });
            vipUpdateDialog.show();
        }
    }

    private void initSaleWindow() {
        // Builds the bottom popup from the same group list as the chip row and anchors it at the
        // title bar.
        GroupFilterBottomPopup popup = new GroupFilterBottomPopup(this, mFilterSalerList);
        popup.setOnItemClick(new GroupFilterBottomPopup.OnItemClick() {
            @Override
            public void onSelect(int position) {
                popup.dismiss();
                // Takes the id from the tapped position, redraws the chips and reloads that
                // group's tasks.
                groupId = mFilterSalerList.get(position).getId() + "";
                taskFilterAdapter.notifyDataSetChanged();
                loadData("1", groupId, mBean);
            }
        });
        new XPopup.Builder(this)
                .atView(titleRoomView)
                .asCustom(popup)
                .show();
    }

    /**
     * The key joins a fixed prefix with the stored uid, so each user has a separate "seen" flag;
     * getVipUpdateLook reads it with false as default.
     */
    public static void saveVipUpdateLook() {
        SPStaticUtils.put("TASK_VIP_LOOK_KEY_" + SPStaticUtils.getString("uid"), true);
    }

    public static boolean getVipUpdateLook() {
        return SPStaticUtils.getBoolean("TASK_VIP_LOOK_KEY_" + SPStaticUtils.getString("uid"), false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any request code as long as the result is RESULT_OK; a cancel keeps the
        // current data.
        if (resultCode == Activity.RESULT_OK) {
            loadData("1", groupId, mBean);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, not only at creation.
        VipTools.getInstance().getVip("4");
    }

    private void setTextViewTypeface(TextView... tvs) {
    }
}

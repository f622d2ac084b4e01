/*
 * Shows one customer's detail screen. A header is filled from the presenter's detail response, a
 * nested bottom area holds a pager whose fragments refreshList reloads, and bottom buttons handle
 * follow-up, ordering, assigning and claiming. initView wires the views and asks the presenter for
 * the detail. showClientFollowDetail then fills the header, rebuilds the top-right menu, binds the
 * follow button and resets the pager, and pull-to-refresh and onActivityResult request the detail
 * again. A long press on the follow button records voice through EaseVoiceRecorderView while
 * mHandler ticks recordTime; the finished PCM file is converted to WAV, uploaded, transcribed and
 * handed to AddFollowActivity.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvavo.ToastUtils;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseActivity;
import com.wellevio.mcgj.android.sdk.arch.rx.RxBus;
import com.wellevio.mcgj.android.sdk.arch.rx.Subscribe;
import com.wellevio.mcgj.android.sdk.arch.rx.ThreadMode;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.AddFollowAudioBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.ClientFollowDetailBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerEditBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.event.CustomerDetailRefreshDataEvent;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.fragment.FollowCustomerDataFragment;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.fragment.FollowRecordListFragment;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.fragment.OrderFragment;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.contact.ClientFollowContact;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.model.DefaultModelListener2;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.presenter.ClientFollowPresenterImpl;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.ui.OrderCreateActivity;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.AliyunUploadImpl;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.CustomerVipTools;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.StringJoiner;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.CommonPopWindow;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.CustomerDetailNestedBottomView;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.dialog.BaseActionDialog;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.dialog.DialogFromBottom;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.voice.EaseVoiceRecorderView;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.voice.PcmToWavUtil;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.android.sdk.old.bean.OrderBean;
import com.wellevio.mcgj.android.sdk.uikit.dialog.McgjCommonDialog;
import com.wellevio.mcgj.android.sdk.uikit.line.McgjCommonDividerDecoration;
import com.wellevio.mcgj.android.sdk.uikit.refreshlayout.McgjPullRefreshLayout;
import com.wellevio.mcgj.android.sdk.uikit.toast.McgjToastUtil;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.google.android.material.tabs.TabLayout;
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedBottomAreaBehavior;
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedScrollLayout;
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedTopAreaBehavior;
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedTopLinearLayout;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the view side of ClientFollowContact. The presenter calls back into
 * showClientFollowDetail, deleteComplete and statisticsComplete. This activity calls the presenter
 * for detail loads, call statistics and deletion. isRecording, recordTime and mPopWindow are
 * shared by the gesture listener, the tick handler, the copy buttons and showPopWindow.
 */
public class ClientFollowActivity extends McgjBaseActivity implements ClientFollowContact.IClientFollowView {
    /**
     * userid and shopcode come from the launching intent and are passed unchanged to every detail
     * request and to the bottom view. An empty shopcode makes that request's last argument "0",
     * otherwise "1".
     */
    private String userid;
    private String shopcode;
    private TextView mGetGongHai;
    private TextView rightTextView;

    /**
     * Intent extra key under which callers pass the customer id; onCreate reads it into
     * customerId.
     */
    public static final String CUSTOME_ID = "customerId";

    /**
     * On RESULT_OK, onActivityResult reloads the detail for REQUESTCODE_TO_ADD_FOLLOW and
     * REQUESTCODE_TO_STAFF_LIST. It sends broadcasts before reloading for
     * REQUESTCODE_TO_CUSTOMER_EDIT, and reloads for REQUESTCODE_TO_ORDER_CREATE only when the
     * returned intent carries refresh_flag.
     */
    private static final int REQUESTCODE_TO_ADD_FOLLOW = 1;
    private static final int REQUESTCODE_TO_CUSTOMER_EDIT = 3;
    private static final int REQUESTCODE_TO_ORDER_CREATE = 2;
    /**
     * The assign button starts CustomerStaffListActivity with this code, and onActivityResult
     * treats it like a finished follow-up.
     */
    public static final int REQUESTCODE_TO_STAFF_LIST = 2222;

    /**
     * Becomes true after a successful claim request. From then on the claim button only shows a
     * toast instead of posting again.
     */
    private boolean isdefGetGongHai;

    /**
     * Stays INVISIBLE from initView until the first showClientFollowDetail call makes it visible.
     * Its pull listener requests the detail again, and finishPull ends the spinner.
     */
    private McgjPullRefreshLayout mRefreshLayout;
    private RelativeLayout mTitleLayout;
    private TextView mTitleTv;
    private TextView mDateTv;
    private TextView mSpdTv;
    private TextView mXjTv;
    private RelativeLayout mXjLayout ;
    private RelativeLayout mGcrqLayout ;
    private RelativeLayout mSpdLayout ;


    //本次跟进相关控件
    private GestureDetector mGestureDetector;
    /**
     * One popup reused for every voice and copy message; showPopWindow picks which of its three
     * child views are visible. onDestroy sets it to null, which is why the delayed dismiss tasks
     * and upload callbacks check it.
     */
    private CommonPopWindow mPopWindow;
    private ImageView mRecordVolume;

    private TextView mRecordTime;
    private ProgressBar mProgressRecognize;
    /**
     * Message code for the recording timer. Each tick reschedules itself 500 ms later, so removing
     * messages with this code stops the timer.
     */
    private static final int WHAT_UPDATE_RECORD_TIME = 1;
    private QMUIRoundButton mXiaDanTv;
    private TextView mGenJinTv;
    private TextView mRevisitPlanTv;
    private TextView mAddArchive;
    private View mRootLayout;
    private McgjCommonDialog tipsDialog;
    private BaseActionDialog mOrderDialog;
    private DialogFromBottom dialogFromBottom;

    /**
     * Notice text from the last detail response, used by showTipsDialog as the dialog body.
     */
    private String follow_notice;
    private String mSavePath;

    private TextView mSpdLib;
    private TextView mDateLib;
    private RelativeLayout mMoreLayout;
    private TextView mAdditionTv;

    /**
     * Holds the response's orderType and is overwritten on each full detail load.
     */
    private int showOrderDialog = 0;
    private TextView mCopyPhoneTv;
    private TextView mCopyWechatTv;

    /**
     * Fed the follow button's DOWN, MOVE and UP events so the detector can report a long press.
     * The boolean results have no effect there: the touch listener ignores onTouchEvent's return
     * value and always consumes the event itself.
     */
    private class SimpleGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return true;
        }

        /**
         * Long press is the only gesture with behaviour. It needs the record permission and then
         * passes the membership gate. onNext marks recording as active, resets the timer and, while
         * the recorder still runs, shows the popup and starts the timer ticks.
         * onError drops anything the recorder already captured.
         */
        @Override
        public void onLongPress(MotionEvent e) {
            McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CUSTOMER_VOICE");
            // Without the record permission nothing starts for this press; the permission check
            // runs again instead.
            if (PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
                CustomerVipTools.getInstance().showOpenVipDialog(ClientFollowActivity.this, "1", new CustomerVipTools.NextLinsenter() {
                    @Override
                    public void onNext() {
                        isRecording = true;
                        recordTime = 0;
                        if (recorderView.isRecording()) {
                            showPopWindow(1, "");
                            // Clearing pending ticks before sending the first one keeps a single
                            // self-rescheduling chain, so a repeated long press cannot double the
                            // tick rate.
                            mHandler.removeMessages(WHAT_UPDATE_RECORD_TIME);
                            mHandler.sendEmptyMessage(WHAT_UPDATE_RECORD_TIME);
                        }
                    }

                    @Override
                    public void onError() {
                        recorderView.stopRecoding();
                        recorderView.discardRecording();
                    }
                });

            } else {
                // initPermission's callbacks stop and discard whatever the recorder holds, whether
                // the permission is then granted or not.
                initPermission();
            }

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    }

    /**
     * Maps the animator's integer value to a mipmap named "volume" plus that value and shows it in
     * the popup's volume image. For example, 3 looks up the resource named volume3. getIdentifier
     * returns 0 when no such resource exists.
     */
    private class AnimatorListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int value = (Integer) animation.getAnimatedValue();
            int resId = getResources().getIdentifier("volume" + value, "mipmap",
                    getPackageName());
            mRecordVolume.setImageResource(resId);
        }
    }

    /**
     * The presenter is created before initView because initView ends by asking it for the detail.
     * initPermission runs before initView, so recorderView can still be null inside its callbacks.
     * The activity registers with RxBus last and unregisters in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_activity_follow);
        rightTextView = McgjCommonTitleView.CommonTitleViewBuilder.newBuilder(findViewById(R.id.rl_base_common_title_view))
                .setTitleContent("客户详情")
                .showBackButton(true)
                .showRightIcon(R.drawable.customer_detail_upper_right_more_icon)
                .setListener(new McgjCommonTitleView.CommonTitleListener() {
                    @Override
                    public void onCallBackListener() {
                        onBackPressed();
                    }

                    @Override
                    public void onCustomRightViewClick() {
                        // mRightPopup is built only by initUpperRightButton during a detail load,
                        // so the icon does nothing before the first response arrives.
                        if (mRightPopup != null) mRightPopup.show(rightTextView);
                    }
                })
                .build().getRightTextView();
        McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_PAGEVIEW_CRMDETAIL");
        mPresenter = new ClientFollowPresenterImpl(this);

        Intent intent = getIntent();
        // Missing extras leave these fields null; they are passed as they are to the presenter and
        // to the bottom view.
        customerId = intent.getStringExtra(CUSTOME_ID);
        userid = intent.getStringExtra("userid");
        shopcode = intent.getStringExtra("shopcode");
        followId = intent.getStringExtra("followId");

        initPermission();
        initView();
        RxBus.getDefault().register(this);
    }

    /**
     * Set to 1 when any child returns result code 1000. onBackPressed then passes 1000 on to this
     * activity's caller so that screen can refresh too.
     */
    private int mFlag;

    @Override
    public void onBackPressed() {
        if (mFlag == 1) {
            setResult(1000);
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Releases the presenter and writes isFirst=false to the newcomer_guide_client_follow2
     * preferences. commit writes synchronously on the main thread before the bus registration is
     * removed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPopWindow = null;
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        SharedPreferences newcomerguide = getSharedPreferences("newcomer_guide_client_follow2", Context.MODE_PRIVATE);
        newcomerguide.edit().putBoolean("isFirst", false).commit();

        RxBus.getDefault().unregister(this);
    }

    /**
     * Set true once a long press passes the gate, and false on a long release or when the timer
     * reaches its limit. While true, the copy buttons refuse to copy and the delayed popup
     * dismissals leave the popup open.
     */
    private boolean isRecording;

    /**
     * Both callbacks reset the recorder, so any capture started before the permission answer is
     * dropped. The null checks cover the call from onCreate, which comes before initView assigns
     * recorderView.
     */
    private void initPermission() {
        PermissionCheckUtil.checkVoicePermissionTwo(this, new PermissionCheckUtil.PermissionCheckCallbackTwo() {
            @Override
            public void onSuccess() {
                if (recorderView != null) {
                    recorderView.stopRecoding();
                    recorderView.discardRecording();
                }
            }

            @Override
            public void error() {
                if (recorderView != null) {
                    recorderView.stopRecoding();
                    recorderView.discardRecording();
                }
            }
        });
    }

    private void initView() {

        // The nested scroll layout gets an inflated top area and a CustomerDetailNestedBottomView.
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the top wraps its content and the bottom
        // fills the layout.
        QMUIContinuousNestedScrollLayout llMSR = findViewById(R.id.coordinator);
        recorderView = findViewById(R.id.voice_recorder);
        QMUIContinuousNestedTopLinearLayout top = (QMUIContinuousNestedTopLinearLayout) LayoutInflater.from(this).inflate(R.layout.customer_detail_nested_top_view,
                llMSR, false);
        CoordinatorLayout.LayoutParams topParams = new CoordinatorLayout.LayoutParams(-1, -2);
        topParams.setBehavior(new QMUIContinuousNestedTopAreaBehavior(this));
        llMSR.setTopAreaView(top, topParams);

        mRefreshLayout = findViewById(R.id.refresh_view);
        mRefreshLayout.setVisibility(View.INVISIBLE);
        // The bottom view gets the same customerId, shopcode and userid as the detail request.
        // Elsewhere in this class its header view is cast to a TabLayout and its content view to a
        // ViewPager.
        mNestedBottomView = new CustomerDetailNestedBottomView(
                this, customerId, shopcode, userid);
        CoordinatorLayout.LayoutParams bottomViewParams = new CoordinatorLayout.LayoutParams(-1, -1);
        bottomViewParams.setBehavior(new QMUIContinuousNestedBottomAreaBehavior());
        llMSR.setBottomAreaView(mNestedBottomView, bottomViewParams);
        TabLayout mTabLayout = (TabLayout) mNestedBottomView.getHeaderView();
        // Selected tabs are drawn bold and unselected ones normal by replacing each tab's text
        // with a styled span. The listener is added after the tabs exist, so the first tab is
        // styled directly below.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (TextUtils.equals(tab.getText(), "客户档案")) {
                    McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_CLIENTFILE_C");
                }
                setTabStyle(tab, Typeface.BOLD);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabStyle(tab, Typeface.NORMAL);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        setTabStyle(mTabLayout.getTabAt(0), Typeface.BOLD);
        mRefreshLayout.setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {
            @Override
            public void onMoveTarget(int offset) {

            }

            @Override
            public void onMoveRefreshView(int offset) {

            }

            @Override
            public void onRefresh() {
                // Same request as the initial load. The fourth argument is "0" when shopcode is
                // empty and "1" otherwise.
                mPresenter.getClientFollowDetail(customerId, shopcode, userid, TextUtils.isEmpty(shopcode) ? "0" : "1");
            }
        });
        //底部按钮
        mRootLayout = findViewById(R.id.view_pager);
        mXiaDanTv = findViewById(R.id.id_create_order);
        mGenJinTv = findViewById(R.id.id_footer_btn_right);
        mGetGongHai = findViewById(R.id.id_getGongHai);
        mRevisitPlanTv = findViewById(R.id.id_revisit_plan);
        mAddArchive = findViewById(R.id.tv_archive);
        // The assign button starts hidden; showClientFollowDetail shows it when the response's
        // is_alloc is 1.
        mXiaDanTv.setVisibility(View.GONE);
        findViewById(R.id.tv_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tv_order is visible only when the detail response's modules value is non-zero.
                // It goes straight to NormalOrder without the CustomerVipTools gate.
                NormalOrder();
            }
        });
        mXiaDanTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the gate, the staff list opens for a single choice with this customer's
                // id. A RESULT_OK with REQUESTCODE_TO_STAFF_LIST makes onActivityResult reload the
                // detail.
                CustomerVipTools.getInstance().showOpenVipDialog(ClientFollowActivity.this, "1", () -> {
                    McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("CH168_LS_KHGL_KHXQ_FPXS_C");
                    Intent intent = new Intent(ClientFollowActivity.this, CustomerStaffListActivity.class);
                    intent.putExtra("title", "销售列表");
                    intent.putExtra("isSingle", true);
                    intent.putExtra("isFromCustomerDistributed", true);
                    intent.putExtra("customerids", customerId);
                    startActivityForResult(intent, REQUESTCODE_TO_STAFF_LIST);
                });

            }
        });

        //头部
        mHeaderView = findViewById(R.id.l_client_follow_header_view);
        mNameTv = (TextView) mHeaderView.findViewById(R.id.id_name);
        mLevelIv = (ImageView) mHeaderView.findViewById(R.id.id_level);
        mCallIv = (ImageView) mHeaderView.findViewById(R.id.id_call);
        mTitleTv = (TextView) mHeaderView.findViewById(R.id.id_title_text);
        mDateTv = (TextView) mHeaderView.findViewById(R.id.id_price_date_text);
        mSpdTv = (TextView) mHeaderView.findViewById(R.id.id_spd_text);
        mXjTv = (TextView) mHeaderView.findViewById(R.id.id_xj_text);
        mXjLayout = (RelativeLayout) mHeaderView.findViewById(R.id.xj_layout);
        mGcrqLayout = (RelativeLayout) mHeaderView.findViewById(R.id.gcrq_layout);
        mSpdLayout = (RelativeLayout) mHeaderView.findViewById(R.id.spd_layout);
        mMoreLayout = mHeaderView.findViewById(R.id.more_layout);
        mPhoneTv = (TextView) mHeaderView.findViewById(R.id.id_phone_text);
        mCopyPhoneTv = mHeaderView.findViewById(R.id.id_phone_text_copy);
        // Copying is refused while a recording is in progress. Otherwise the phone from the last
        // loaded mDetailBean goes to the clipboard, and flag 4 shows the confirmation and closes
        // it after 3000 ms.
        mCopyPhoneTv.setOnClickListener(v -> {
            McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_DETAILS_COPYPH");
            if (!isRecording) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("", mDetailBean.getPhone());
                clipboard.setPrimaryClip(clip);
                showPopWindow(4, "复制成功");
            } else {
                McgjToastUtil.show(this, "正在录音中...");
            }

        });
        mCopyWechatTv = mHeaderView.findViewById(R.id.id_wechat_text_copy);
        // Same rule as the phone copy, using the wechat value of the loaded detail.
        mCopyWechatTv.setOnClickListener(v -> {
            if (!isRecording) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("", mDetailBean.getWeChat());
                clipboard.setPrimaryClip(clip);
                showPopWindow(4, "复制成功");
            } else {
                McgjToastUtil.show(this, "正在录音中...");
            }
        });

        mSourceTv = (TextView) mHeaderView.findViewById(R.id.id_source_text);
        mIntentionTv = (TextView) mHeaderView.findViewById(R.id.id_intention_text);
        mWeChatTv = (TextView) mHeaderView.findViewById(R.id.id_wechat_text);

        mAdditionTv = (TextView) mHeaderView.findViewById(R.id.id_displace_text);

        mRemarkTv = (TextView) mHeaderView.findViewById(R.id.id_remark_text);
        mAddressTv = (TextView) mHeaderView.findViewById(R.id.id_address_text);
        mIdCardTv = (TextView) mHeaderView.findViewById(R.id.id_idcard_text);
        mBirthdayTv = (TextView) mHeaderView.findViewById(R.id.id_birthday_text);

        mBudgetTv = (TextView) mHeaderView.findViewById(R.id.id_price_text);

        mPhoneLayout = (RelativeLayout) mHeaderView.findViewById(R.id.id_layout_phone);
        mWechatLayout = (RelativeLayout) mHeaderView.findViewById(R.id.id_layout_wechat);
        mRemarkLayout = (RelativeLayout) mHeaderView.findViewById(R.id.id_layout_remark);
        mAddressLayout = (RelativeLayout) mHeaderView.findViewById(R.id.id_layout_address);
        mIdCardLayout = (RelativeLayout) mHeaderView.findViewById(R.id.id_layout_idcard);
        mBirthdayLayout = (RelativeLayout) mHeaderView.findViewById(R.id.id_layout_birthday);
        mTitleLayout = (RelativeLayout) mHeaderView.findViewById(R.id.id_layout_title);
        mShowMoreLayout = (LinearLayout) mHeaderView.findViewById(R.id.id_layout_show_more);
        mShowMoreTv = (TextView) mHeaderView.findViewById(R.id.id_show_more);
        mShowMoreIv = (ImageView) mHeaderView.findViewById(R.id.id_show_more_img);

        // The popup content consumes every touch, so taps on it do not reach views beneath. The
        // popup is neither focusable nor dismissed by outside touches, so code must close it
        // explicitly through showPopWindow, the touch listener or the upload callbacks.
        mPopWindow = new CommonPopWindow(this, R.layout.l_c_voice_popwindow, false);
        View contentView = mPopWindow.getContentView();
        mRecordVolume = (ImageView) contentView.findViewById(R.id.iv_record_volume);
        mRecordTime = (TextView) contentView.findViewById(R.id.tv_record_time);
        mProgressRecognize = (ProgressBar) contentView.findViewById(R.id.pb_recognize);
        mPopWindow.setOutsideTouchable(false);
        mPopWindow.setFocusable(false);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Starts collapsed. The can-show flags are all false until a detail arrives, so expanding
        // before then would still hide the three rows.
        showMore(false);
        mPresenter.getClientFollowDetail(customerId, shopcode, userid, TextUtils.isEmpty(shopcode) ? "0" : "1");
    }

    private ImageView mCallIv;

    private QMUIPopup mRightPopup;
    private TextView mPhoneTv;

    private TextView mWeChatTv;
    private TextView mAddressTv;
    private TextView mRemarkTv;
    private TextView mIdCardTv;
    private TextView mBirthdayTv;

    private TextView mBudgetTv;

    private TextView mIntentionTv;

    private RelativeLayout mPhoneLayout;
    private RelativeLayout mRemarkLayout;
    private RelativeLayout mAddressLayout;
    private RelativeLayout mIdCardLayout;
    private RelativeLayout mBirthdayLayout;

    private RelativeLayout mWechatLayout;

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Reapplies the given style over the whole trimmed title with one StyleSpan. For example,
     * "客户档案" gets a span covering its 4 characters. Null tabs and tabs without text are left
     * alone.
     */
    private void setTabStyle(TabLayout.Tab tab, int style) {
        if (tab == null || tab.getText() == null) return;
        String title = tab.getText().toString().trim();
        SpannableString span = new SpannableString(title);
        span.setSpan(new StyleSpan(style), 0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tab.setText(span);
    }

    /**
     * pos picks a pager page, and -1 means the page currently shown. Record-list fragments always
     * reload. The data fragment reloads only after it has requested data once, and the order
     * fragment only after its first load, so pages never opened are not fetched early. A missing
     * pager or adapter makes this a no-op.
     */
    public void refreshList(int pos) {
        ViewPager pager = (ViewPager) mNestedBottomView.getContentView();
        if (pager == null) {
            return;
        }

        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        if (adapter == null) {
            return;
        }

        Fragment fragment = adapter.getItem(pos == -1 ? pager.getCurrentItem() : pos);
        if (fragment instanceof FollowRecordListFragment) {
            ((FollowRecordListFragment) fragment).onRefreshData();
        } else if (fragment instanceof FollowCustomerDataFragment) {
            FollowCustomerDataFragment f = ((FollowCustomerDataFragment) fragment);
            if (f.isDataRequested()) {
                f.getData();
            }
        }
        if (fragment instanceof OrderFragment) {
            OrderFragment f = ((OrderFragment) fragment);
            if (f.isInitData()) {
                f.queryOrderList();
            }
        }
    }

    /**
     * Public so other code can end the pull-to-refresh spinner; it does nothing before initView
     * assigns the layout.
     */
    public void finishPull() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
    }

    private View mHeaderView;
    private ImageView mLevelIv;
    private TextView mNameTv;
    private TextView mSourceTv;
    private int mLevel;
    public CustomerDetailNestedBottomView mNestedBottomView;

    /**
     * Runs on the main thread as the annotation requests, and reloads only page 1 of the pager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRefreshDataEvent(CustomerDetailRefreshDataEvent event) {
        refreshList(1);
    }

    private ClientFollowContact.IClientFollowPresenter mPresenter;
    private String customerId;
    private ClientFollowDetailBean.DetailBean mDetailBean;
    private String followId;

    /**
     * One icon per customer level. showClientFollowDetail indexes this array with getLevel() only
     * when the level is between 0 and 9, matching its 10 entries; other levels leave the icon
     * unchanged.
     */
    private int[] mLevelIconResID =
            new int[]{R.mipmap.d_icon_level_w_new, R.mipmap.d_icon_level_h_new, R.mipmap.d_icon_level_a_new,
                    R.mipmap.d_icon_level_b_new, R.mipmap.d_icon_level_c_new,
                    R.mipmap.d_icon_yuding_new, R.mipmap.d_icon_chengjiao_new, R.mipmap.d_icon_zhanbai_new, 0,
                    R.mipmap.d_icon_level_wuxiao};

    @Override
    public void statisticsComplete() {
    }

    private LinearLayout mShowMoreLayout;
    private TextView mShowMoreTv;
    private ImageView mShowMoreIv;

    /**
     * mShowMore is the current expanded state, flipped by the show-more text and arrow. The
     * can-show flags come from the detail, so expanding reveals only rows that have data.
     */
    private boolean mShowMore;
    private boolean canShowAddress;
    private boolean canShowIdCard;
    private boolean canShowBirthday;

    /**
     * When true, the next detail response only updates follow_notice and hides the care container,
     * then clears the flag. It returns before the header, buttons and pager are touched.
     */
    private boolean isRefreshData = false;

    /**
     * Expanding shows each of the address, ID card and birthday rows only if its can-show flag is
     * set; collapsing hides all three regardless. The arrow image's selected state mirrors flag,
     * so its drawable can flip.
     */
    private void showMore(boolean flag) {
        mShowMore = flag;
        if (flag) {
            mAddressLayout.setVisibility(canShowAddress ? View.VISIBLE : View.GONE);
            mIdCardLayout.setVisibility(canShowIdCard ? View.VISIBLE : View.GONE);
            mBirthdayLayout.setVisibility(canShowBirthday ? View.VISIBLE : View.GONE);

            mShowMoreTv.setText("收起");
            mShowMoreIv.setSelected(flag);
        } else {
            mAddressLayout.setVisibility(View.GONE);
            mIdCardLayout.setVisibility(View.GONE);
            mBirthdayLayout.setVisibility(View.GONE);

            mShowMoreTv.setText("展开");
            mShowMoreIv.setSelected(flag);
        }
    }

    /**
     * Called by the presenter with each detail response, possibly null. A non-null response
     * rebinds the header, bottom buttons, top-right menu and the follow button's touch handling.
     * Except for the isRefreshData shortcut, the pager then moves to page 0 and pages 0 to 2 are
     * refreshed, and only a non-null response reaches the alloc and status checks.
     */
    @Override
    public void showClientFollowDetail(ClientFollowDetailBean pBean) {
        mRefreshLayout.setVisibility(View.VISIBLE);
        // The order entry is hidden for a null response or a modules value of 0.
        findViewById(R.id.tv_order).setVisibility(pBean == null || pBean.getModules() == 0 ? View.GONE : View.VISIBLE);

        if (pBean != null) {
            follow_notice = pBean.getFollow_notice();
            findViewById(R.id.ll_customer_care_container).setVisibility(View.GONE);
            if (isRefreshData) {
                isRefreshData = false;
                return;
            }
            // Listeners are set again on every full load, each replacing the one bound by the
            // previous response.
            mAddArchive.setOnClickListener(view -> {
                MobStat.onEvent("CH168_LSB_KHGL_TJDA_C");
                CustomerVipTools.getInstance().showOpenVipDialog(ClientFollowActivity.this, "1", () -> goAddArchives());
            });
            mGenJinTv.setText("跟进");
            // The revisit button is hidden here. It is shown again at the end only when the status
            // list has exactly 5 entries, which also relabels the follow button to "回访".
            mRevisitPlanTv.setVisibility(View.GONE);
            mRevisitPlanTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ClientFollowActivity.this, CustomerRevisitPlanActivity.class);
                    intent.putExtra("customerId", customerId);
                    startActivity(intent);
                }
            });
            findViewById(R.id.layout_btn_bottom).setVisibility(View.VISIBLE);
            // The top-right more icon is shown only when is_show_edit is 1.
            if (pBean.getIs_show_edit() == 1) {
                rightTextView.setVisibility(View.VISIBLE);
            } else {
                rightTextView.setVisibility(View.GONE);
            }
            if (pBean.getIs_show_getbutton() == 1) {
                mGetGongHai.setVisibility(View.VISIBLE);
                mGetGongHai.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isdefGetGongHai) {
                            ToastUtils.showLong("已认领该客户");
                        } else {
                            // The claim is a form POST to customer/release carrying only the
                            // customer id. Success relabels the button and sets isdefGetGongHai.
                            // Failure goes to the shared throwable handler and leaves the button
                            // unchanged.
                            Map map = new HashMap();
                            map.put("customerId", customerId);
                            McgjHttpRequestWithYilu.postFormDefault("customer/release", map, String.class,
                                    s -> {
                                        mGetGongHai.setText("已领取");
                                        isdefGetGongHai = true;
                                    }, ex -> {
                                        McgjResponseThrowableHandle.handleParseException(ex);
                                    });
                        }
                    }
                });
            } else {
                mGetGongHai.setVisibility(View.GONE);
            }
            mDetailBean = pBean.getDetail();
            if (mDetailBean != null) {
                String title = "";
                // Sex 1 and 2 append a suffix with two leading spaces; 3 and any other value
                // append nothing. The name line is name, suffix, a space and the area name: name
                // "A", sex 2 and area "B" give "A  女士 B".
                switch (mDetailBean.getSex()) {
                    //1-男 2-女
                    case 1:
                        title = "  先生";
                        break;
                    case 2:
                        title = "  女士";
                        break;
                    case 3:
                        title = "";
                        break;
                }
                mNameTv.setText(String.format("%s%s", mDetailBean.getName(), title) + " " + mDetailBean.getArea_name());
                mLevel = mDetailBean.getLevel();
                if (mLevel >= 0 && mLevel <= 9) {
                    mLevelIv.setImageResource(mLevelIconResID[mLevel]);
                }

                // The top-right menu is rebuilt on every full load, so the delete entry follows
                // the latest button_delete_display.
                initUpperRightButton(pBean.getButton_delete_display());

                // Logs a call statistic through the presenter, then passes the gate. With no phone
                // it shows a dialog asking for one. Otherwise it opens AddFollowActivity through
                // the overload with an extra true argument and no audio, which the follow button's
                // tap does not use.
                mCallIv.setOnClickListener(v -> {
                    McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("CH168_LS_KHGL_DIANHUA_C");
                    mPresenter.statisticsCallNum("9", "91", customerId);
                    //去跟进
                    CustomerVipTools.getInstance().showOpenVipDialog(ClientFollowActivity.this, "1", () -> {
                        if (TextUtils.isEmpty(mDetailBean.getPhone())) {
                            McgjCommonDialog.showDialog(new McgjCommonDialog.Builder(ClientFollowActivity.this)
                                    .setContentText("请完善客户联系电话")
                                    .setPositvieText("我知道了")
                                    .setOnCloseListener((dialog, isPositve) -> dialog.dismiss()));
                        } else {
                            AddFollowActivity.actionStartFromCustomerForResult(ClientFollowActivity.this, REQUESTCODE_TO_ADD_FOLLOW,
                                    String.valueOf(mDetailBean.getCustomerId()),
                                    String.valueOf(mDetailBean.getPhone()),
                                    followId, mLevel, true, null);
                        }
                    });

                });
                // The call icon is visible only when is_show_phone is 1.
                mCallIv.setVisibility(pBean.getIs_show_phone() == 1 ? View.VISIBLE : View.GONE);

                // Empty phone and wechat rows use INVISIBLE rather than GONE, so they keep their
                // space in the header.
                if (TextUtils.isEmpty(mDetailBean.getPhone())) {
                    mPhoneLayout.setVisibility(View.INVISIBLE);
                } else {
                    mPhoneLayout.setVisibility(View.VISIBLE);
                    mPhoneTv.setText("电话：" + mDetailBean.getPhone());
                }

                if (TextUtils.isEmpty(mDetailBean.getWeChat())) {
                    mWechatLayout.setVisibility(View.INVISIBLE);
                } else {
                    mWechatLayout.setVisibility(View.VISIBLE);
                    mWeChatTv.setText("微信：" + mDetailBean.getWeChat());
                }

                mIntentionTv.setText(TextUtils.isEmpty(mDetailBean.getIntention())
                        ? "" : mDetailBean.getIntention());

                mBudgetTv.setText(TextUtils.isEmpty(mDetailBean.getPrice())
                        ? "" : mDetailBean.getPrice());

                // Each flag equal to 1 adds its label in the fixed order below. The joiner's text
                // fills mAdditionTv when non-empty, and the row is hidden when it is empty.
                StringJoiner stringJoiner = new StringJoiner("；", "", "");
                if (mDetailBean.getQuan() == 1){
                    stringJoiner.add("全款");
                }
                if (mDetailBean.getShou() == 1){
                    stringJoiner.add("首次购车");
                }
                if (mDetailBean.getDai() == 1){
                    stringJoiner.add("贷款");
                }
                if (mDetailBean.getZeng() == 1){
                    stringJoiner.add("增购");
                }
                if (mDetailBean.getBao() == 1){
                    stringJoiner.add("保险");
                }
                if (mDetailBean.getZhi() == 1){
                    stringJoiner.add("置换");
                }
                if (mDetailBean.getShang() == 1){
                    stringJoiner.add("上牌");
                }
                if (mDetailBean.getJing() == 1){
                    stringJoiner.add("加装");
                }
                if (TextUtils.isEmpty(stringJoiner.toString())){
                    mMoreLayout.setVisibility(View.GONE);
                }else {
                    mMoreLayout.setVisibility(View.VISIBLE);
                    mAdditionTv.setText( stringJoiner.toString());
                }
                // Source and title fall back to "--" when empty.
                mSourceTv.setText(TextUtils.isEmpty(mDetailBean.getSource()) ? "--" : mDetailBean.getSource());
                mTitleTv.setText(TextUtils.isEmpty(mDetailBean.getTitle()) ? "--" : mDetailBean.getTitle());

                // The expect date row is hidden when the date is empty and shown with the date
                // otherwise.
                if (TextUtils.isEmpty(mDetailBean.getExpectDate())){
                    mGcrqLayout.setVisibility(View.GONE);
                }else {
                    mGcrqLayout.setVisibility(View.VISIBLE);
                    mDateTv.setText(mDetailBean.getExpectDate());
                }

                // Prefers "province-city" when both names are present, then whichever single name
                // exists, and hides the row when neither does.
                if (!TextUtils.isEmpty(mDetailBean.getRegCityName()) && !TextUtils.isEmpty(mDetailBean.getRegProvinceName())){
                    mSpdTv.setText( mDetailBean.getRegProvinceName()+"-"+mDetailBean.getRegCityName());
                    mSpdLayout.setVisibility(View.VISIBLE);
                }else if (!TextUtils.isEmpty( mDetailBean.getRegProvinceName())){
                    mSpdTv.setText(mDetailBean.getRegProvinceName());
                    mSpdLayout.setVisibility(View.VISIBLE);
                }else if (!TextUtils.isEmpty(mDetailBean.getRegCityName())){
                    mSpdTv.setText(mDetailBean.getRegCityName());
                    mSpdLayout.setVisibility(View.VISIBLE);
                }else {
                    mSpdLayout.setVisibility(View.GONE);
                }


                // An entry with id 0 contributes only its name; any other entry contributes name,
                // price and "万". Every entry ends with "/", so the last slash is cut and every
                // "询价" is removed afterwards. Entries (id 0, name "询价A") and (id 5, name "B",
                // price "12") build "询价A/B12万/", which is shown as "A/B12万". An empty list hides
                // the row.
                String askPrice = "";
                for (int i = 0; i < mDetailBean.getAskPrice().size(); i++) {
                    CustomerEditBean.AskPriceBean askPriceBean = (CustomerEditBean.AskPriceBean) mDetailBean.getAskPrice().get(i);
                    if (askPriceBean.getId() == 0) {
                        askPrice += askPriceBean.getName() + "/";
                    } else {
                        askPrice += askPriceBean.getName() + askPriceBean.getPrice() + "万/";
                    }
                }
                if (!TextUtils.isEmpty(askPrice)) {
                    String a = askPrice.substring(0, askPrice.length() - 1);
                    String b = a.replaceAll("询价", "");
                    mXjTv.setText(b);
                    mXjLayout.setVisibility(View.VISIBLE);
                } else {
                    mXjLayout.setVisibility(View.GONE);
                }
                mTitleLayout.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(mDetailBean.getRemark())) {
                    mRemarkLayout.setVisibility(View.GONE);
                } else {
                    mRemarkLayout.setVisibility(View.VISIBLE);
                    mRemarkTv.setText(mDetailBean.getRemark());
                }

                // Each optional row sets its can-show flag and is hidden when empty. When data
                // exists its visibility is left to showMore, so a collapsed header keeps it hidden
                // until the user expands.
                if (TextUtils.isEmpty(mDetailBean.getAddress())) {
                    canShowAddress = false;
                    mAddressLayout.setVisibility(View.GONE);
                } else {
                    canShowAddress = true;
                    mAddressTv.setText(TextUtils.isEmpty(mDetailBean.getAddress())
                            ? "--" : mDetailBean.getAddress());
                }

                if (TextUtils.isEmpty(mDetailBean.getIdCard())) {
                    canShowIdCard = false;
                    mIdCardLayout.setVisibility(View.GONE);
                } else {
                    canShowIdCard = true;
                    mIdCardTv.setText(TextUtils.isEmpty(mDetailBean.getIdCard()) ? "--"
                            : mDetailBean.getIdCard());
                }

                if (TextUtils.isEmpty(mDetailBean.getBirthday())) {
                    canShowBirthday = false;
                    mBirthdayLayout.setVisibility(View.GONE);
                } else {
                    canShowBirthday = true;
                    String birthday = "--";
                    if (!TextUtils.isEmpty(mDetailBean.getBirthday())) {
                        birthday = mDetailBean.getBirthday();
                    }
                    mBirthdayTv.setText(birthday);
                }

                // The show-more toggle is hidden when none of the three optional rows has data.
                if (!canShowAddress && !canShowIdCard && !canShowBirthday) {
                    mShowMoreLayout.setVisibility(View.GONE);
                } else {
                    mShowMoreLayout.setVisibility(View.VISIBLE);
                }

                mShowMoreTv.setOnClickListener(v -> {
                    McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_FOLLOW_MORE");
                    showMore(!mShowMore);
                });

                mShowMoreIv.setOnClickListener(v -> {
                    McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_FOLLOW_MORE");
                    showMore(!mShowMore);
                });
                //语音手势监听
                SimpleGestureListener listener = new SimpleGestureListener();
                mGestureDetector = new GestureDetector(this, listener);
                mGenJinTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                // DOWN, UP and MOVE go to the gesture detector. Then every event, of any action,
                // goes to recorderView.onPressToSpeakBtnTouch, which drives the recorder and
                // reports a finished file through the callback. Returning true consumes the
                // events, so the view's own click handling, including the listener above, is not
                // reached.
                mGenJinTv.setOnTouchListener(new View.OnTouchListener() {
                    private long startTime;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                startTime = System.currentTimeMillis();
                                mGestureDetector.onTouchEvent(event);
                                break;
                            case MotionEvent.ACTION_UP:
                                mGestureDetector.onTouchEvent(event);
                                // The recording timer stops on every release, tap or not.
                                mHandler.removeMessages(WHAT_UPDATE_RECORD_TIME);
                                // A press released within 500 ms counts as a tap. The recorder is
                                // stopped and its data dropped before it sees this UP, the popup
                                // closes, and behind the gate the notice dialog or
                                // AddFollowActivity opens without audio. A longer press only
                                // clears isRecording and closes the popup, leaving the UP for the
                                // recorder call below.
                                if ((System.currentTimeMillis() - startTime) < 500) {
                                    recorderView.stopRecoding();
                                    recorderView.discardRecording();
                                    if (mPopWindow.isShowing()) {
                                        mPopWindow.dismiss();
                                    }
                                    McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("CH168_LS_KHGL_GENJIN_C");
                                    //去跟进
                                    CustomerVipTools.getInstance().showOpenVipDialog(ClientFollowActivity.this, "1", () -> {
                                        // A non-empty follow notice routes the tap through the
                                        // tips dialog with no audio; an empty one opens
                                        // AddFollowActivity directly.
                                        if (!TextUtils.isEmpty(pBean.getFollow_notice())) {
                                            showTipsDialog(null);
                                        } else {
                                            AddFollowActivity.actionStartFromCustomerForResult(ClientFollowActivity.this, REQUESTCODE_TO_ADD_FOLLOW,
                                                    String.valueOf(mDetailBean.getCustomerId()),
                                                    String.valueOf(mDetailBean.getPhone()),
                                                    followId, mLevel, null);
                                        }
                                    });

                                } else {
                                    isRecording = false;
                                    if (mPopWindow.isShowing()) {
                                        mPopWindow.dismiss();
                                    }
                                }
                                break;
                            case MotionEvent.ACTION_MOVE:
                                mGestureDetector.onTouchEvent(event);
                                break;
                        }
                        recorderView.onPressToSpeakBtnTouch(v, event, new EaseVoiceRecorderView.EaseVoiceRecorderCallback() {
                            @Override
                            public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
                                LogUtils.v("DaLong", "录音成功" + voiceFilePath + "   时间" + voiceTimeLength);
                                //转wav格式
                                File file = new File(voiceFilePath.replace(".pcm", "") + ".wav");
                                if (pcmToWavUtil == null) {
                                    pcmToWavUtil = new PcmToWavUtil(16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                                }
                                //把原始的pcm音频文件转换成wav格式
                                if (!pcmToWavUtil.pcmToWav(voiceFilePath, file.getAbsolutePath())) {
                                    // When conversion fails, flag 2 shows the failure text and
                                    // closes it after 500 ms, and nothing is uploaded.
                                    showPopWindow(2, "语音转文字失败");
                                    return;
                                }
                                // Kept in a field because the upload and transcription callbacks
                                // later put this path into the audio bean.
                                localAudioPath = file.getAbsolutePath();
                                ArrayList<String> voiceFiles = new ArrayList<>();
                                voiceFiles.add(localAudioPath);
                                updateVoice(voiceFiles);//上传音频
                            }
                        });

                        return true;
                    }
                });

            }


            //判断是否弹出跳转下单弹框
            showOrderDialog = pBean.getOrderType();
            if (mOrderDialog == null && mDetailBean != null) {
                initOrderDialog(mDetailBean.getPhone(), mDetailBean.getName(), pBean.getClueType(), pBean.getClueExtend());
            }
        }
        // Runs for null responses as well. The pager returns to its first page and pages 0, 1 and
        // 2 go through refreshList, which skips fragments that have not loaded yet.
        ViewPager pager = (ViewPager) mNestedBottomView.getContentView();
        pager.setCurrentItem(0);
        refreshList(0);
        refreshList(1);
        refreshList(2);
        if (pBean == null) return;
        if (pBean.getIs_alloc() == 1) {
            mXiaDanTv.setVisibility(View.VISIBLE);
        }

        // A status list with exactly 5 entries shows the revisit button and relabels the follow
        // button.
        if (pBean.getStatus().size() == 5) {
            mRevisitPlanTv.setVisibility(View.VISIBLE);
            mGenJinTv.setText("回访");
        }
    }

    /**
     * Shows follow_notice in a two-button dialog. Confirming opens AddFollowActivity with the
     * given audio bean, which callers may pass as null; cancelling only closes the dialog. Each
     * call replaces tipsDialog with a new dialog.
     */
    private void showTipsDialog(AddFollowAudioBean mAudio) {
        tipsDialog = new McgjCommonDialog(this);
        tipsDialog.setStyleType(1);
        tipsDialog.setContent(follow_notice);
        tipsDialog.setTitle("提示");
        tipsDialog.setNegativeButton("取消");
        tipsDialog.setPositiveButton("继续跟进");

        tipsDialog.setListener(new McgjCommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                dialog.dismiss();
                if (confirm) {
                    AddFollowActivity.actionStartFromCustomerForResult(ClientFollowActivity.this, REQUESTCODE_TO_ADD_FOLLOW,
                            String.valueOf(mDetailBean.getCustomerId()),
                            String.valueOf(mDetailBean.getPhone()),
                            followId, mLevel, mAudio);
                }
            }
        });
        tipsDialog.show();
    }

    /**
     * Opens the dagl jumpTypeList route with the customer id and fixed options. Only a non-null
     * result carrying a "result" entry reloads pager page 1, so a cancelled pick changes nothing.
     */
    private void goAddArchives() {
        McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("CH168_LS_KHGL_ADDDANGAN_C");
        Map map = new HashMap();
        map.put("customerId", customerId);
        map.put("showNum", true);
        map.put("title", "选择档案类型");
        map.put("fromType", "1");
        Router.parse(RouteIntent.createWithParams("dagl", "jumpTypeList", map))
                .call(this, result -> {
                    if (result != null && result.get("result") != null) {
                        refreshList(1);
                    }
                });
    }

    /**
     * Builds a 130 dp wide black popup holding a RecyclerView menu. The menu has two entries, plus
     * "删除客户" when button_delete_display is 1, and click positions 0, 1 and 2 follow that order.
     * Editing and adding archives pass the gate first. Deleting asks for confirmation and then
     * calls the presenter, which reports success through deleteComplete.
     */
    private void initUpperRightButton(int button_delete_display) {
        mRightPopup = QMUIPopups
                .popup(this, SizeUtils.dp2px(130))
                .radius(SizeUtils.dp2px(4))
                .arrowSize(SizeUtils.dp2px(12), SizeUtils.dp2px(6))
                .bgColor(Color.BLACK)
                .offsetYIfBottom(SizeUtils.dp2px(6))
                .animStyle(2);
        ((QMUIPopup) mRightPopup).edgeProtection(SizeUtils.dp2px(12));
        RecyclerView rightMenuRecycler = new RecyclerView(this);
        rightMenuRecycler.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.customer_recycle_item_customer_detail_right_menu,
                new ArrayList<String>() {{
                    add("编辑客户");
                    add("添加档案");
                    if (button_delete_display == 1) {
                        add("删除客户");
                    }
                }}) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                TextView tvContent = helper.getView(R.id.tv_content);
                tvContent.setText(item);
                if (item.equals("编辑客户")) {
                    tvContent.setCompoundDrawablesWithIntrinsicBounds(R.drawable.customer_customer_detail_right_menu_edit_icon, 0, 0, 0);
                } else if (item.equals("添加档案")) {
                    tvContent.setCompoundDrawablesWithIntrinsicBounds(R.drawable.customer_customer_detail_right_menu_add_archives_icon, 0, 0, 0);
                } else {
                    tvContent.setCompoundDrawablesWithIntrinsicBounds(R.drawable.customer_customer_detail_right_menu_delete_icon, 0, 0, 0);
                }
            }

            @Override
            public void onAttachedToRecyclerView(RecyclerView recyclerView) {
                super.onAttachedToRecyclerView(recyclerView);
                // The click listener is attached when the adapter joins its RecyclerView, and the
                // popup closes before any action runs.
                setOnItemClickListener((adapter, view, position) -> {
                    mRightPopup.dismiss();
                    switch (position) {
                        case 0:
                            CustomerVipTools.getInstance().showOpenVipDialog(ClientFollowActivity.this, "1", () -> goToEditCustomer());
                            break;
                        case 1:
                            CustomerVipTools.getInstance().showOpenVipDialog(ClientFollowActivity.this, "1", () -> goAddArchives());
                            break;
                        case 2:
                            McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("CH168_LS_KHGL_KHXQ_DELET_C");
                            McgjCommonDialog.showDialog(new McgjCommonDialog.Builder(ClientFollowActivity.this)
                                    .setContentText("是否确认删除该客户所有信息？")
                                    .setNegativeText("取消")
                                    .setPositvieText("确定")
                                    .setStyleType(1)
                                    .setOnCloseListener((dialog, isPositve) -> {
                                        dialog.dismiss();
                                        if (isPositve) {
                                            // Deletes by the id of the detail currently loaded.
                                            mPresenter.deleteCustomer(String.valueOf(mDetailBean.getCustomerId()));
                                        }
                                    }));
                            break;
                    }
                });
            }
        });
        rightMenuRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Rows are separated by a 0.5 dp white line at 20% alpha, with 16 dp passed as horizontal
        // padding.
        rightMenuRecycler.addItemDecoration(new McgjCommonDividerDecoration(this, LinearLayout.VERTICAL,
                SizeUtils.dp2px(0.5f), ColorUtils.setAlphaComponent(0xFFFFFFFF, 0.2f))
                .setAddlPaddingHorizontal(SizeUtils.dp2px(16)));
        mRightPopup.view(rightMenuRecycler);
    }

    /**
     * Needs a loaded detail. The customer id string must parse as an int, or Integer.parseInt
     * throws NumberFormatException. A RESULT_OK from the editor triggers the broadcasts and reload
     * in onActivityResult.
     */
    private void goToEditCustomer() {
        if (mDetailBean != null) {
            McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_FOLLOW_EDIT");
            Intent intent = new Intent(this, CustomerEditActivity.class);
            intent.putExtra("customerId", Integer.parseInt(mDetailBean.getCustomerId()));
            startActivityForResult(intent, REQUESTCODE_TO_CUSTOMER_EDIT);
        }
    }

    /**
     * Result 1000 tells the caller to refresh before this screen closes.
     */
    @Override
    public void deleteComplete() {
        setResult(1000);
        finish();
    }

    /**
     * Builds a two-item action dialog. Position 0 goes to newRetailOrder with the clue data
     * captured here, and position 1 goes to NormalOrder.
     */
    private void initOrderDialog(String phone, String name, String clueType, String clueExtend) {
        mOrderDialog = new BaseActionDialog(this).setItems(new String[]{"新零售下单", "普通订单"}, new BaseActionDialog.OnItemClickListener() {
            @Override
            public void click(int pos) {
                switch (pos) {
                    case 0:
                        newRetailOrder(clueType, name, phone, clueExtend);
                        break;
                    case 1:
                        NormalOrder();
                        break;
                }
            }
        });

    }

    /**
     * Copies id, name, phone and ID card from the loaded detail into a CusInfoBean and opens order
     * creation with type 3. It needs mDetailBean set by an earlier detail load.
     */
    private void NormalOrder() {
        McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_ORDER");
        OrderBean.CusInfoBean cusInfoBean = new OrderBean.CusInfoBean();
        cusInfoBean.setCusid(mDetailBean.getCustomerId() + "");
        cusInfoBean.setCusAccount(mDetailBean.getName());
        cusInfoBean.setCusPhone(mDetailBean.getPhone());
        cusInfoBean.setCusIdCard(mDetailBean.getIdCard());
        OrderCreateActivity.actionStart(this, 3, cusInfoBean);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK results are routed by request code; result code 1000 is handled separately
        // below.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUESTCODE_TO_ADD_FOLLOW || requestCode == REQUESTCODE_TO_STAFF_LIST) {
                mPresenter.getClientFollowDetail(customerId, shopcode, userid, TextUtils.isEmpty(shopcode) ? "0" : "1");
            } else if (requestCode == REQUESTCODE_TO_CUSTOMER_EDIT) {//编辑客户
                //发送广播
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
                Intent send = new Intent();
                send.setAction("com.wellevio.mcgj.CUSTOMER_DATA_CHANGED");
                localBroadcastManager.sendBroadcast(send);
                localBroadcastManager.sendBroadcast(new Intent("com.wellevio.mcgj.CUSTOMER_LIST_CHANGED"));
                mPresenter.getClientFollowDetail(customerId, shopcode, userid, TextUtils.isEmpty(shopcode) ? "0" : "1");
            } else if (requestCode == REQUESTCODE_TO_ORDER_CREATE || requestCode == 32768) {
                if (data != null && data.getBooleanExtra("refresh_flag", false)) {
                    //需要刷新
                    mPresenter.getClientFollowDetail(customerId, shopcode, userid, TextUtils.isEmpty(shopcode) ? "0" : "1");
                }
            }
        }

        // Any child returning 1000 reloads the detail and sets mFlag, so the same result reaches
        // this screen's caller when the user backs out.
        if (resultCode == 1000) {
            mPresenter.getClientFollowDetail(customerId, shopcode, userid, TextUtils.isEmpty(shopcode) ? "0" : "1");
            mFlag = 1;
        }
    }

    private EaseVoiceRecorderView recorderView;


    private int level = 1;
    private int preVolume = 1;

    /**
     * Always dismisses first, then reshows the popup centred over mRootLayout with new content.
     * Flag 1 shows volume and time for live recording. Flag 2 shows the message and closes after
     * 500 ms. Flag 3 adds a spinner and stays open. Any other value stops the recording timer,
     * shows the message and closes after 3000 ms. A delayed close is skipped if a recording is
     * active by then.
     */
    private void showPopWindow(int flag, String message) {
        if (mPopWindow == null) return;
        if (mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
        if (flag == 1) {
            mRecordVolume.setVisibility(View.VISIBLE);
            mRecordTime.setVisibility(View.VISIBLE);
            mProgressRecognize.setVisibility(View.GONE);
            mPopWindow.showAtLocation(mRootLayout, Gravity.CENTER, 0, 0);
        } else if (flag == 2) {
            mRecordVolume.setVisibility(View.GONE);
            mRecordTime.setVisibility(View.VISIBLE);
            mProgressRecognize.setVisibility(View.GONE);
            mRecordTime.setText(message);
            mPopWindow.showAtLocation(mRootLayout, Gravity.CENTER, 0, 0);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The Handler is created inside runOnUiThread, so it is bound to the main
                    // looper. The delayed task rechecks mPopWindow because onDestroy sets it to
                    // null.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (!isRecording && mPopWindow != null) {
                                mPopWindow.dismiss();
                            }
                        }
                    }, 500);
                }
            });


        } else if (flag == 3) {
            mRecordVolume.setVisibility(View.GONE);
            mRecordTime.setVisibility(View.VISIBLE);
            mProgressRecognize.setVisibility(View.VISIBLE);
            mRecordTime.setText(message);
            mPopWindow.showAtLocation(mRootLayout, Gravity.CENTER, 0, 0);
        } else {
            mHandler.removeMessages(WHAT_UPDATE_RECORD_TIME);
            mRecordVolume.setVisibility(View.GONE);
            mRecordTime.setVisibility(View.VISIBLE);
            mProgressRecognize.setVisibility(View.GONE);
            mRecordTime.setText(message);
            mPopWindow.showAtLocation(mRootLayout, Gravity.CENTER, 0, 0);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (!isRecording && mPopWindow != null) {
                                mPopWindow.dismiss();
                            }
                        }
                    }, 3000);
                }
            });

        }
    }

    /**
     * Created as a field during activity construction on the main thread, so messages run there.
     * Each tick shows whole elapsed seconds, with nothing added during the first second:
     * recordTime 1500 gives "录音中...1秒". Ticks add 500, so the tick that sees 59500, about 59.5 s
     * after start, clears isRecording, switches to "正在保存语音" and stops the chain.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_UPDATE_RECORD_TIME) {
                mRecordTime.setText("录音中..." + (recordTime / 1000 == 0 ? "" : recordTime / 1000 + "秒"));
                if (recordTime > 59000) {
                    isRecording = false;
                    showPopWindow(3, "正在保存语音");
                    mHandler.removeMessages(WHAT_UPDATE_RECORD_TIME);
                } else {
                    mHandler.sendEmptyMessageDelayed(WHAT_UPDATE_RECORD_TIME, 500);
                    recordTime += 500;
                }
            }
        }

    };
    /**
     * Created lazily by the recorder callback and kept for later recordings. localAudioPath holds
     * the last WAV path, and recordTime counts milliseconds in steps of 500.
     */
    private PcmToWavUtil pcmToWavUtil;
    private String localAudioPath;
    private int recordTime;
    private boolean mInComingCall;

    //判断点击空白位置，隐藏点键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                    KeyboardUtils.hideSoftInput(v);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Shows the saving popup, uploads the files and, once the upload completes, sends the first
     * returned URL for transcription. The result is cast to ArrayList<String> and read on the UI
     * thread. Success closes the popup and opens AddFollowActivity with an AddFollowAudioBean
     * holding the text, the uploaded URL and the local WAV path.
     */
    private void updateVoice(ArrayList<String> filePaths) {
        showPopWindow(3, "正在保存语音");
        new AliyunUploadImpl().uploadAudio(this, filePaths, new DefaultModelListener2(this) {
            @Override
            public void complete(Object o) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<String> urls = (ArrayList<String>) o;
                        LogUtils.v("DaLong");
                        // Only the first URL is used; the recorder callback always passes a
                        // one-element list.
                        String voiceUrl = urls.get(0);
                        queryVoiceText(voiceUrl, new AddFollowActivity.OnVoiceCallBack() {
                            @Override
                            public void showVoiceTest(String content) {
                                if (mPopWindow != null) mPopWindow.dismiss();
                                AddFollowAudioBean bean = new AddFollowAudioBean();
                                bean.setAudioText(content);
                                bean.setAliId(voiceUrl);//上个传阿里云返回的
                                bean.setLocalPath(localAudioPath);
                                AddFollowActivity.actionStartFromCustomerForResult(ClientFollowActivity.this, REQUESTCODE_TO_ADD_FOLLOW,
                                        String.valueOf(mDetailBean.getCustomerId()),
                                        String.valueOf(mDetailBean.getPhone()),
                                        followId, mLevel, bean);
                            }
                        });
                    }
                });
            }


            @Override
            public void start() {
                // The listener's start hook shows the "加载中..." loading state while the upload
                // runs.
                showStart("加载中...");
            }

            @Override
            public void error(String message) {
                // After the base listener handles the error, the voice popup is closed so it does
                // not stay on "正在保存语音".
                super.error(message);
                if (mPopWindow != null) mPopWindow.dismiss();
            }

            @Override
            public boolean isEnded() {
                return false;
            }
        });
    }

    interface OnVoiceCallBack {
        void showVoiceTest(String content);
    }

    /**
     * The transcription is only passed on when the response's "error" field equals 200. Any other
     * code shows "语音转文字失败". A request failure is handled and the popup is closed.
     */
    private void queryVoiceText(String voiceUrl, AddFollowActivity.OnVoiceCallBack callBack) {
        Map map = new HashMap();
        map.put("url", voiceUrl);
        McgjHttpRequestWithYilu.postFormEncryptJson("video/getAudioWords", map, new Consumer<String>() {
            @Override
            public void accept(String result) throws Exception {
                // The response is parsed as JSON with an integer "error" field. When that field is
                // 200, a "data" object carries the transcription in its "content" string.
                JSONObject data = JSONObject.parseObject(result);
                int code = data.getIntValue("error");
                if (code == 200) {
                    JSONObject jsonObject = data.getJSONObject("data");
                    String content = jsonObject.getString("content");
                    LogUtils.v("DaLong", content);
                    callBack.showVoiceTest(content);
                } else {
                    // Flag 2 shows the failure text and closes it after 500 ms.
                    showPopWindow(2, "语音转文字失败");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                McgjResponseThrowableHandle.handleParseException(throwable);
                // After the shared throwable handler runs, the popup is closed if the activity
                // still holds it.
                if (mPopWindow != null) mPopWindow.dismiss();
            }
        });
    }

    private void newRetailOrder(String clueType, String name, String phone, String clueExtend) {

    }
}

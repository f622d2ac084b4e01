/*
 * Shows one customer's profile header, a five-step progress strip and a paged list of follow-up
 * records, and from there starts follow-ups, orders, revisit plans, comments, replies and voice
 * follow-ups. onCreate reads the customer ids from the launching intent, and initView asks the
 * presenter for the detail. The answer arrives in showClientFollowDetail, which fills the header,
 * wires the buttons and requests list page 1; that page arrives in showClientFollowList. A long
 * press on the follow button starts speech recognition while mHandler ticks a recording timer, and
 * onAsrFinalResult converts the recorded audio to a wav file and passes its text and path to the
 * add-follow screen. Results from child screens re-request the detail, which reloads the list, and
 * a result code of 1000 sets mFlag so that leaving this screen reports 1000 back to its caller.
 */
package com.wellevio.mcgj;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.adapter.ClientFollowListAdapter2;
import com.wellevio.mcgj.bean.AddFollowAudioBean;
import com.wellevio.mcgj.bean.ClientFollowDetailBean;
import com.wellevio.mcgj.bean.ClientFollowListBean;
import com.wellevio.mcgj.bean.OrderBean;
import com.wellevio.mcgj.common.BaseMvpListViewWithLoadMoreActivity;
import com.wellevio.mcgj.common.ObvaVo168BaseActivity;
import com.wellevio.mcgj.fragment.NewcomerGuideFragement;
import com.wellevio.mcgj.mvp.contact.ClientFollowContact;
import com.wellevio.mcgj.mvp.impl.presenter.ClientFollowPresenterImpl;
import com.wellevio.mcgj.order.OrderCreateActivity;
import com.wellevio.mcgj.tangeche.TanGeCheListActivity;
import com.wellevio.mcgj.tangeche.TanGeCheMainActivity;
import com.wellevio.mcgj.utils.SysUtils;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui.AddFollowActivity;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui.ClientFollowEditActivity;
import com.wellevio.mcgj.utils.baiduasr.BaiduSpeechUtils;
import com.wellevio.mcgj.utils.baiduasr.IRecogListener;
import com.wellevio.mcgj.utils.baiduasr.PlayUtil;
import com.wellevio.mcgj.utils.baiduasr.RecogResult;
import com.wellevio.mcgj.view.CommonPopWindow;
import com.wellevio.mcgj.view.dialog.DialogFromBottom;
import com.wellevio.mcgj.view.viewListener.PicassoListViewScrollListener;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static android.view.View.MeasureSpec.UNSPECIFIED;

public class ClientFollowActivity extends BaseMvpListViewWithLoadMoreActivity implements ClientFollowContact.IClientFollowView
        , ClientFollowListAdapter2.IReply, IRecogListener {

    private static final String mTAG = ClientFollowActivity.class.getSimpleName();
    /**
     * Request codes for child screens, matched in onActivityResult, which also treats the literal
     * 32768 like REQUESTCODE_TO_ORDER_CREATE.
     */
    private static final int REQUESTCODE_TO_ADD_FOLLOW = 1;
    private static final int REQUESTCODE_TO_ORDER_CREATE = 2;
    private static final int REQUESTCODE_TO_CUSTOMER_EDIT = 3;
    private static final int REQUESTCODE_TO_REPLY_EDIT = 4;
    /**
     * Created in onCreate with this activity as its view; this activity implements the view
     * callbacks showClientFollowDetail, showClientFollowList, sendTextComplete and
     * statisticsComplete that pair with its requests.
     */
    private ClientFollowContact.IClientFollowPresenter mPresenter;
    private TextView mTitleTv;
    private TextView mPhoneTv;
    private TextView mCopyPhoneTv;
    private TextView mSourceTv;
    private TextView mIntentionTv;
    private TextView mWeChatTv;
    private TextView mDisplaceTv;
    private TextView mAddressTv;
    private TextView mIdCardTv;
    private TextView mBirthdayTv;
    private TextView mRemarkTv;
    private ImageView mSexIv;
    private ImageView mLevelIv;
    private TextView mNameTv;
    private ImageView mCallIv;
    private TextView mStep1Tv;
    private TextView mStep2Tv;
    private TextView mStep3Tv;
    private TextView mStep4Tv;
    private TextView mStep5Tv;
    private TextView mStep1Right;
    private TextView mStep2Left;
    private TextView mStep2Right;
    private TextView mStep3Left;
    private TextView mStep3Right;
    private TextView mStep4Left;
    private TextView mStep4Right;
    private TextView mStep5Left;
    private ImageView mStep1Iv;
    private ImageView mStep2Iv;
    private ImageView mStep3Iv;
    private ImageView mStep4Iv;
    private ImageView mStep5Iv;
    /**
     * Colors resolved once in initView: mRedColor paints reached progress steps and their
     * connectors, mGrayD the connectors of unreached steps and mGrayA their labels.
     */
    private int mRedColor;
    private int mGrayD;
    /**
     * Level icons indexed directly by the detail's level; showClientFollowDetail indexes it only
     * when the level lies in 0..7, matching the eight entries.
     */
    private int[] mLevelIconResID = {R.drawable.d_icon_level_w, R.drawable.d_icon_level_h, R.drawable.d_icon_level_a,
            R.drawable.d_icon_level_b, R.drawable.d_icon_level_c, R.drawable.d_icon_yuding, R.drawable.d_icon_chengjiao, R.drawable.d_icon_zhanbai};
    private int mGrayA;
    private View mHeaderView;
    /**
     * Ids from the launching intent, sent unchanged with every detail and list request; an empty
     * shopcode also turns the detail request's last argument into "0" instead of "1".
     */
    private String customerId;
    private String shopcode;
    private String userid;
    private String followId;
    /**
     * Backing list shared with mAdapter: page 1 clears it, later pages append to it, and the same
     * instance is handed to the adapter on every refresh.
     */
    private List<ClientFollowListBean.DataBean> mData = new ArrayList();
    private ClientFollowListAdapter2 mAdapter;
    private ClientFollowDetailBean.DetailBean mDetailBean;
    private int mLevel;
    private TextView mShowMoreTv;
    private ImageView mShowMoreIv;
    /**
     * Current expanded state of the optional detail rows, flipped by both the show-more text and
     * its arrow.
     */
    private boolean mShowMore;
    private LinearLayout mShowMoreLayout;
    /**
     * Set by showClientFollowDetail from whether each optional field is non-empty; showMore(true)
     * reveals only rows whose flag is true.
     */
    private boolean canShowAddress;
    private boolean canShowBirthday;
    private boolean canShowDisplace;
    private boolean canShowIdCard;
    private RelativeLayout mDisplaceLayout;
    private RelativeLayout mRemarkLayout;
    private RelativeLayout mAddressLayout;
    private RelativeLayout mIdCardLayout;
    private RelativeLayout mBirthdayLayout;
    private RelativeLayout mTitleLayout;
    private TextView mFollowCount;
    private EditText mCommmentEt;
    private RelativeLayout mCommentRl;
    /**
     * List position of the comment being replied to, recorded by reply and reset to 0 after a
     * comment is sent.
     */
    private int mSendTextPosition = 0;
    private boolean mIsNeedScrollClientFollowList = false;
    private boolean isHeadViewAdd;
    /**
     * Page token from the last list response; "0" means no further page, so the scroll-to-bottom
     * listener loads only while it is non-null and not "0".
     */
    private String nextPage;
    private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener;
    private AudioManager mAudioManager;
    private GestureDetector mGestureDetector;
    /**
     * True between the long press that starts a voice recording and either the button release or
     * the timer limit; while set, copying the phone is refused and delayed popup dismissals are
     * skipped.
     */
    private boolean isRecording;
    private CommonPopWindow mPopWindow;
    private ImageView mRecordVolume;
    private TextView mRecordTime;
    /**
     * Elapsed recording time in milliseconds, reset to 0 on long press and advanced by 500 per
     * timer tick.
     */
    private int recordTime;
    private int isrefresh = 0;
    /**
     * Volume bar steps: level is the target step 1..7 from the latest volume callback, and
     * preVolume the step the last animation ended on, so each animation starts where the previous
     * one stopped.
     */
    private int level = 1;
    private int preVolume = 1;
    /**
     * Drives the recording timer on the main thread: each WHAT_UPDATE_RECORD_TIME message redraws
     * the label and re-posts itself 500 ms later until the limit is passed.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_UPDATE_RECORD_TIME) {
                // Whole seconds only, and nothing before the first full second: recordTime 0 or
                // 500 shows just the prefix, 1500 shows "1秒" and 2000 shows "2秒".
                mRecordTime.setText("录音中..." + (recordTime / 1000 == 0 ? "" : (recordTime / 1000) + "秒"));
                // Trace: the first message runs at once with recordTime 0 and each one adds 500
                // after re-posting, so the message that sees 59500 is the first above 59000;
                // recording then stops about 59.5 seconds after it started, and the popup switches
                // to its saving state.
                if (recordTime > 59000) {
                    baiduSpeech.stop();
                    isRecording = false;
                    showPopWindow(3, "正在保存语音");
                    mHandler.removeMessages(WHAT_UPDATE_RECORD_TIME);
                } else {
                    // Posting before adding 500 keeps recordTime equal to the elapsed time at
                    // which the next message will run.
                    mHandler.sendEmptyMessageDelayed(WHAT_UPDATE_RECORD_TIME, 500);
                    recordTime += 500;
                }
            }
        }
    };
    private RelativeLayout mRootLayout;
    private BaiduSpeechUtils baiduSpeech;
    private MediaPlayer mediaPlayer;
    /**
     * Set when the phone starts ringing; the next final recognition result is then discarded and
     * the flag is cleared.
     */
    private boolean mInComingCall;
    private PhoneStateListener mPhoneStateListener;
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;
    private TextView mGenJinTv;
    private TextView mXiaDanTv;
    private DialogFromBottom dialogFromBottom;
    private LinearLayout mRevisitBtnLayout;
    private TextView mRevisitPlanTv;
    private TextView mCreateOrderTv;
    private String localAudioPath;
    private String mSavePath;
    /**
     * Public value sent as the "from" extra when the order sheet opens the stock screen.
     */
    public static final String TGC_FROM_CLIENT_FOLLOW = "tgc_from_client_follow";
    private boolean isFromTodayTask;
    private CommonPopWindow mNewcomerPopWindow;
    private View sepline;
    /**
     * Becomes 1 once a child screen returns result code 1000; from then on both the back button
     * and the finish interception set result 1000 before finishing.
     */
    private int mFlag;
    /**
     * Message code for the recording timer, also used to cancel pending ticks with removeMessages.
     */
    private static final int WHAT_UPDATE_RECORD_TIME = 1;
    private AddFollowAudioBean mAudio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the title, the footer layout and an edit action that opens the customer edit screen
        // for a result; the action does nothing until the detail has loaded.
        setContentViewAndInitTitle("客户跟进", 0, R.layout.l_client_follow_footer_view, true,
                "编辑", 0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDetailBean == null) return;
                        MobStat.onEvent("MCGJ_CRM_FOLLOW_EDIT");
                        Intent intent = new Intent(ClientFollowActivity.this, CustomerEditActivity.class);
                        // getCustomerId is parsed with Integer.parseInt, so it must hold a decimal
                        // integer or the click throws NumberFormatException.
                        intent.putExtra("customerId", Integer.parseInt(mDetailBean.getCustomerId()));
                        startActivityForResult(intent, REQUESTCODE_TO_CUSTOMER_EDIT);
                    }
                }, null);
        // The presenter must exist before initView runs, because initView sends the first detail
        // request through it.
        mPresenter = new ClientFollowPresenterImpl(this);
        Intent intent = getIntent();
        customerId = intent.getStringExtra("customerId");
        userid = intent.getStringExtra("userid");
        shopcode = intent.getStringExtra("shopcode");
        followId = intent.getStringExtra("followId");
        // The extra is read under this exact key spelling, so callers must use the same spelling
        // to set it.
        isFromTodayTask = intent.getBooleanExtra("isFormTodayTask", false);
        // Permissions are requested before the views are built; requestPermissions returns at
        // once, so the detail request in initView does not wait for the user's answer.
        initPermission();
        initView();
        // Watches call state so that a ringing call during a recording can void the recognition
        // result; the listener is removed again in onDestroy.
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Service.TELEPHONY_SERVICE);
        mPhoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                switch (state) {
                    case TelephonyManager.CALL_STATE_RINGING: //来电
                        mInComingCall = true;
                        break;
                }

                super.onCallStateChanged(state, incomingNumber);
            }
        };
        tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        // Registered last, after the views exist, so finishing through the base activity honours
        // mFlag.
        initOnFinishListener();
    }

    /**
     * Registers a finish listener whose canFinish always answers false and whose interceptFinish
     * reports result 1000 before finishing when mFlag is 1, the same rule as
     * getBackButtonListener.
     */
    private void initOnFinishListener() {
        setOnCanFinishListener(new ObvaVo168BaseActivity.OnCanFinishListener() {

            @Override
            public boolean canFinish() {
                return false;
            }

            @Override
            public void interceptFinish(View view) {
                // Result 1000 is set only after a child screen returned 1000; in every case the
                // screen finishes.
                if (mFlag == 1) {
                    ClientFollowActivity.this.setResult(1000);
                    ClientFollowActivity.this.finish();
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
    protected void onResume() {
        super.onResume();
        // The recognizer singleton is set up on every resume and released in onPause; registering
        // this activity as its event listener routes every onAsr callback below to this screen.
        baiduSpeech = BaiduSpeechUtils.getInstance();
        baiduSpeech.init(this);
        baiduSpeech.myRecognizer.setEventListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the shared player used through PlayUtil as well as the recognizer.
        baiduSpeech.release();
        PlayUtil.releaseMediaManager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PlayUtil.releaseMediaManager();
        // Unregisters the call listener by listening again with LISTEN_NONE, and releases the
        // player created for duration checks.
        if (mPhoneStateListener != null) {
            ((TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE)).listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Marks the newer guide as seen when the screen is destroyed, whether or not it was shown.
        SharedPreferences sp = getSharedPreferences("newcomer_guide_client_follow2", MODE_PRIVATE);
        sp.edit().putBoolean("isFirst", false).commit();
    }

    /**
     * Collects the recording, network, phone-state and storage permissions not yet granted and
     * requests only those with request code 123; nothing is requested when all are already
     * granted.
     */
    private void initPermission() {
        String permissions[] = {
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        ArrayList<String> toApplyList = new ArrayList<String>();

        for (String perm : permissions) {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, perm)) {
                toApplyList.add(perm);
                // 进入到这里代表没有权限.

            }
        }
        // The array sized to the pending list lets toArray fill it in place.
        String tmpList[] = new String[toApplyList.size()];
        if (!toApplyList.isEmpty()) {
            ActivityCompat.requestPermissions(this, toApplyList.toArray(tmpList), 123);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 此处为android 6.0以上动态授权的回调，用户自行实现。
    }

    /**
     * Looks up the footer and header views, wires the phone copy, comment box and recording popup,
     * collapses the optional rows and sends the first detail request; the header is only inflated
     * here and is attached to the list later in showClientFollowList.
     */
    private void initView() {
        mRootLayout = (RelativeLayout) findViewById(R.id.layout_root);
        mRedColor = ContextCompat.getColor(this, R.color.base_font_red);
        mGrayD = ContextCompat.getColor(this, R.color.base_font_gray_d);
        mGrayA = ContextCompat.getColor(this, R.color.base_font_gray_light2);
        mListView.setBackgroundColor(getResources().getColor(R.color.base_bg_white));
        mXiaDanTv = (TextView) findViewById(R.id.id_footer_btn_left);
        mGenJinTv = (TextView) findViewById(R.id.id_footer_btn_right);
        mRevisitBtnLayout = (LinearLayout) findViewById(R.id.id_ll_revisit_btns);
        mRevisitPlanTv = (TextView) findViewById(R.id.id_revisit_plan);
        mCreateOrderTv = (TextView) findViewById(R.id.id_create_order);
        mXiaDanTv.setText("下单");
        mGenJinTv.setText("跟进");
        // Both footer buttons stay hidden until showClientFollowDetail decides which set to show.
        mXiaDanTv.setVisibility(View.GONE);
        mGenJinTv.setVisibility(View.GONE);
        // Inflated without a parent, so it can later be added either as a list header or into the
        // list's parent.
        mHeaderView = getLayoutInflater().inflate(R.layout.l_client_follow_header_view, null);
        mStep1Tv = (TextView) mHeaderView.findViewById(R.id.id_step1_tv);
        mStep1Iv = (ImageView) mHeaderView.findViewById(R.id.id_step1_iv);
        mStep1Right = (TextView) mHeaderView.findViewById(R.id.id_step1_right);
        mStep2Tv = (TextView) mHeaderView.findViewById(R.id.id_step2_tv);
        mStep2Iv = (ImageView) mHeaderView.findViewById(R.id.id_step2_iv);
        mStep2Left = (TextView) mHeaderView.findViewById(R.id.id_step2_left);
        mStep2Right = (TextView) mHeaderView.findViewById(R.id.id_step2_right);
        mStep3Tv = (TextView) mHeaderView.findViewById(R.id.id_step3_tv);
        mStep3Iv = (ImageView) mHeaderView.findViewById(R.id.id_step3_iv);
        mStep3Left = (TextView) mHeaderView.findViewById(R.id.id_step3_left);
        mStep3Right = (TextView) mHeaderView.findViewById(R.id.id_step3_right);
        mStep4Tv = (TextView) mHeaderView.findViewById(R.id.id_step4_tv);
        mStep4Iv = (ImageView) mHeaderView.findViewById(R.id.id_step4_iv);
        mStep4Left = (TextView) mHeaderView.findViewById(R.id.id_step4_left);
        mStep4Right = (TextView) mHeaderView.findViewById(R.id.id_step4_right);
        mStep5Tv = (TextView) mHeaderView.findViewById(R.id.id_step5_tv);
        mStep5Iv = (ImageView) mHeaderView.findViewById(R.id.id_step5_iv);
        mStep5Left = (TextView) mHeaderView.findViewById(R.id.id_step5_left);

        mNameTv = (TextView) mHeaderView.findViewById(R.id.id_name);
        mSexIv = (ImageView) mHeaderView.findViewById(R.id.id_sex);
        mLevelIv = (ImageView) mHeaderView.findViewById(R.id.id_level);
        mCallIv = (ImageView) mHeaderView.findViewById(R.id.id_call);

        mTitleTv = (TextView) mHeaderView.findViewById(R.id.id_title_text);
        mPhoneTv = (TextView) mHeaderView.findViewById(R.id.id_phone_text);
        mCopyPhoneTv = (TextView) mHeaderView.findViewById(R.id.id_phone_text_copy);
        mCopyPhoneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStat.onEvent("MCGJ_CRM_DETAILS_COPYPH");
                // Copying is refused during a recording; otherwise the shown phone text goes to
                // the clipboard and popup status 4 shows a confirmation that hides itself after 3
                // seconds.
                if (isRecording) {
                    showToast("正在录音中...");
                } else {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("", mPhoneTv.getText());
                    cm.setPrimaryClip(mClipData);
                    showPopWindow(4, "复制成功");
                }

            }
        });
        mSourceTv = (TextView) mHeaderView.findViewById(R.id.id_source_text);
        mIntentionTv = (TextView) mHeaderView.findViewById(R.id.id_intention_text);
        mWeChatTv = (TextView) mHeaderView.findViewById(R.id.id_wechat_text);
        mDisplaceTv = (TextView) mHeaderView.findViewById(R.id.id_displace_text);
        mRemarkTv = (TextView) mHeaderView.findViewById(R.id.id_remark_text);
        mAddressTv = (TextView) mHeaderView.findViewById(R.id.id_address_text);
        mIdCardTv = (TextView) mHeaderView.findViewById(R.id.id_idcard_text);
        mBirthdayTv = (TextView) mHeaderView.findViewById(R.id.id_birthday_text);
        mDisplaceLayout = (RelativeLayout) mHeaderView.findViewById(R.id.id_layout_displace);
        mRemarkLayout = (RelativeLayout) mHeaderView.findViewById(R.id.id_layout_remark);
        mAddressLayout = (RelativeLayout) mHeaderView.findViewById(R.id.id_layout_address);
        mIdCardLayout = (RelativeLayout) mHeaderView.findViewById(R.id.id_layout_idcard);
        mBirthdayLayout = (RelativeLayout) mHeaderView.findViewById(R.id.id_layout_birthday);
        mTitleLayout = (RelativeLayout) mHeaderView.findViewById(R.id.id_layout_title);
        mShowMoreLayout = (LinearLayout) mHeaderView.findViewById(R.id.id_layout_show_more);
        mShowMoreTv = (TextView) mHeaderView.findViewById(R.id.id_show_more);
        mShowMoreIv = (ImageView) mHeaderView.findViewById(R.id.id_show_more_img);
        mFollowCount = (TextView) mHeaderView.findViewById(R.id.id_follow_count);
        mCommmentEt = (EditText) mHeaderView.findViewById(R.id.id_et_comment);
        mCommentRl = (RelativeLayout) mHeaderView.findViewById(R.id.id_rl_comment);
        sepline = mHeaderView.findViewById(R.id.id_sepline);
        // Wrapping with at most two visible lines keeps the comment box small; longer text scrolls
        // inside it.
        mCommmentEt.setHorizontallyScrolling(false);
        mCommmentEt.setMaxLines(2);
        mCommmentEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the box holds more text than fits, the parent is asked not to take the
                // gesture so the drag scrolls the text, and interception is allowed again on
                // ACTION_UP; returning false leaves normal editing intact.
                if (v.getId() == R.id.id_et_comment) {
                    if (canVerticalScroll(mCommmentEt)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });
        mCommmentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's send action submits, and only non-empty text; the box is
                // cleared at once, and sendTextComplete later reloads page 1.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (!TextUtils.isEmpty(mCommmentEt.getText())) {
                        mPresenter.commentRecord(customerId, mCommmentEt.getText().toString());
                        mCommmentEt.setText("");
                        MobStat.onEvent("MCGJ_CUSTOMER_COMMENT");
                        mSendTextPosition = 0;
                    }

                }
                return false;
            }
        });

        // One popup serves every recording state, and showPopWindow switches its volume image,
        // text and progress bar; it neither takes focus nor closes on outside touches, and its
        // content consumes all touches so taps on it do nothing.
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

        // Starts collapsed; the canShow flags are still false here and are filled by
        // showClientFollowDetail.
        showMore(false);
        // The last argument is "0" when no shop code was passed and "1" otherwise.
        mPresenter.getClientFollowDetail(customerId, shopcode, userid, TextUtils.isEmpty(shopcode) ? "0" : "1");
    }
    private ProgressBar mProgressRecognize;

    /**
     * Expanding shows each optional row only when its canShow flag is set, collapsing hides all
     * four; the label and the arrow's selected state follow the new state.
     */
    private void showMore(boolean more) {
        mShowMore = more;
        if (more) {
            mDisplaceLayout.setVisibility(canShowDisplace ? View.VISIBLE : View.GONE);
            mAddressLayout.setVisibility(canShowAddress ? View.VISIBLE : View.GONE);
            mIdCardLayout.setVisibility(canShowIdCard ? View.VISIBLE : View.GONE);
            mBirthdayLayout.setVisibility(canShowBirthday ? View.VISIBLE : View.GONE);
            mShowMoreTv.setText("收起");
            mShowMoreIv.setSelected(more);
        } else {
            mDisplaceLayout.setVisibility(View.GONE);
            mAddressLayout.setVisibility(View.GONE);
            mIdCardLayout.setVisibility(View.GONE);
            mBirthdayLayout.setVisibility(View.GONE);
            mShowMoreTv.setText("展开详情");
            mShowMoreIv.setSelected(more);
        }
    }

    /**
     * Handles the detail answer and does nothing for a null bean. A status list of exactly five
     * entries switches the footer to revisit mode, any other count shows the order and follow
     * buttons. With a non-null detail it fills the header and wires the call, show-more, order and
     * follow buttons, then it paints the progress strip and requests page 1 of the follow list.
     */
    @Override
    public void showClientFollowDetail(ClientFollowDetailBean pBean) {
        if (pBean != null) {
            // Five statuses means every step is reached: the order button hides, the follow button
            // is relabeled and the revisit-plan and create-order buttons appear.
            if (pBean.getStatus().size() == 5) {
                mXiaDanTv.setVisibility(View.GONE);
                mGenJinTv.setVisibility(View.VISIBLE);
                mGenJinTv.setText("回访");
                mRevisitBtnLayout.setVisibility(View.VISIBLE);
                // Listeners are reassigned on each detail refresh, replacing the earlier ones.
                mRevisitPlanTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobStat.onEvent("MCGJ_CRM_SET_REVISITPLAN");
                        Intent _it = new Intent(ClientFollowActivity.this, CustomerRevisitPlanActivity.class);
                        _it.putExtra("customerId", customerId);
                        startActivity(_it);
                    }
                });
                mCreateOrderTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The create-order click inflates the bottom order-type sheet and wires
                        // its three choices before deciding what to open.
                        View orderBtn = LayoutInflater.from(ClientFollowActivity.this).inflate(R.layout.customer_order_dialog_from_bottom, null);
                        dialogFromBottom = new DialogFromBottom(ClientFollowActivity.this);
                        dialogFromBottom.setContentView(orderBtn);

                        orderBtn.findViewById(R.id.tv_normal).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MobStat.onEvent("MCGJ_CRM_ORDER");
                                OrderBean.CusInfoBean bean = new OrderBean.CusInfoBean();
                                bean.setCusid(mDetailBean.getCustomerId() + "");
                                bean.setCusAccount(mDetailBean.getName());
                                bean.setCusPhone(mDetailBean.getPhone());
                                bean.setCusIdCard(mDetailBean.getIdCard());
                                OrderCreateActivity.actionStart(ClientFollowActivity.this, 3, bean);
                                dialogFromBottom.dismiss();
                            }
                        });
                        // Read from the launching intent; it picks which of the two screens the
                        // sheet's second choice opens and is passed on to the first of them.
                        boolean ishavestock = getIntent().getBooleanExtra("ishavestock", false);
                        orderBtn.findViewById(R.id.tv_tgc).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ishavestock) {
                                    startActivity(new Intent(ClientFollowActivity.this, TanGeCheMainActivity.class).putExtra("ishavestock", ishavestock).putExtra("from", TGC_FROM_CLIENT_FOLLOW));
                                } else {
                                    startActivity(new Intent(ClientFollowActivity.this, TanGeCheListActivity.class).putExtra("type", 1));
                                }
                                dialogFromBottom.dismiss();
                            }
                        });
                        orderBtn.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogFromBottom.dismiss();
                            }
                        });
                        boolean ishavetgc = false;
                        if (ishavetgc) {
                            dialogFromBottom.show();
                        } else {
                            // Without a phone number the order is refused with a tip; otherwise
                            // the customer's id, name, phone and ID card are copied into an order
                            // bean and the order screen opens with the argument 3.
                            if (TextUtils.isEmpty(mDetailBean.getPhone())) {
                                defaultShowTipsDialog("请完善客户联系电话");
                            } else {
                                MobStat.onEvent("MCGJ_CRM_ORDER");
                                OrderBean.CusInfoBean bean = new OrderBean.CusInfoBean();
                                bean.setCusid(mDetailBean.getCustomerId() + "");
                                bean.setCusAccount(mDetailBean.getName());
                                bean.setCusPhone(mDetailBean.getPhone());
                                bean.setCusIdCard(mDetailBean.getIdCard());
                                OrderCreateActivity.actionStart(ClientFollowActivity.this, 3, bean);
                                dialogFromBottom.dismiss();
                            }

                        }
                    }
                });
            } else {
                // Any other status count shows the order and follow buttons and hides the revisit
                // pair.
                mXiaDanTv.setVisibility(View.VISIBLE);
                mGenJinTv.setVisibility(View.VISIBLE);
                mRevisitBtnLayout.setVisibility(View.GONE);
            }
            // The click handlers below read mDetailBean, so they are only wired when the detail is
            // present.
            mDetailBean = pBean.getDetail();
            if (mDetailBean != null) {
                mNameTv.setText(mDetailBean.getName());
                // A sex value of 1 shows one icon; every other value, including 0 and unknown
                // codes, shows the other.
                if (1 == mDetailBean.getSex())
                    mSexIv.setImageResource(R.drawable.d_icon_sex_boy);
                else
                    mSexIv.setImageResource(R.drawable.d_icon_sex_girl);

                mLevel = mDetailBean.getLevel();
                // Out-of-range levels leave the previous icon in place instead of indexing past
                // the array.
                if (mLevel >= 0 && mLevel <= 7) {
                    mLevelIv.setImageResource(mLevelIconResID[mLevel]);
                }
                mCallIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobStat.onEvent("MCGJ_CRM_FOLLOW_CALL");
                        // The call statistic is sent before the phone check, so it is recorded
                        // even when no number exists; with a number, the add-follow screen opens
                        // for a result with the phone, followId, mLevel and a trailing true flag.
                        mPresenter.statisticsCallNum("9", "91");
                        if (TextUtils.isEmpty(mDetailBean.getPhone())) {
                            defaultShowTipsDialog("请完善客户联系电话");
                        } else {
                            AddFollowActivity.actionStartFromCustomerForResult(ClientFollowActivity.this
                                    , REQUESTCODE_TO_ADD_FOLLOW, String.valueOf(mDetailBean.getCustomerId()), String.valueOf(mDetailBean.getPhone()), followId, mLevel, true, null);
                        }
                    }
                });
                // Only role 1 shows the title row, using a fixed fallback label when the title is
                // empty.
                if (mDetailBean.getRole() == 1) {
                    mTitleTv.setText(TextUtils.isEmpty(mDetailBean.getTitle()) ? "无归属" : mDetailBean.getTitle());
                    mTitleLayout.setVisibility(View.VISIBLE);
                } else {
                    mTitleLayout.setVisibility(View.GONE);
                }
                // Empty text fields show "--", and the copy action is hidden when there is no
                // phone.
                mPhoneTv.setText(TextUtils.isEmpty(mDetailBean.getPhone()) ? "--" : mDetailBean.getPhone());
                if (TextUtils.isEmpty(mDetailBean.getPhone())) {
                    mCopyPhoneTv.setVisibility(View.GONE);
                } else {
                    mCopyPhoneTv.setVisibility(View.VISIBLE);
                }
                mSourceTv.setText(TextUtils.isEmpty(mDetailBean.getSource()) ? "--" : mDetailBean.getSource());
                mIntentionTv.setText(TextUtils.isEmpty(mDetailBean.getIntention()) ? "--" : mDetailBean.getIntention());
                mWeChatTv.setText(TextUtils.isEmpty(mDetailBean.getWeChat()) ? "--" : mDetailBean.getWeChat());
                // The remark row depends only on its own content and is not part of the show-more
                // group.
                if (TextUtils.isEmpty(mDetailBean.getRemark())) {
                    mRemarkLayout.setVisibility(View.GONE);
                } else {
                    mRemarkLayout.setVisibility(View.VISIBLE);
                    mRemarkTv.setText(mDetailBean.getRemark());
                }
                // Each optional field sets its canShow flag and its text; empty ones are hidden at
                // once, while non-empty ones keep their current visibility until showMore runs.
                if (TextUtils.isEmpty(mDetailBean.getDisplace())) {
                    canShowDisplace = false;
                    mDisplaceLayout.setVisibility(View.GONE);
                } else {
                    canShowDisplace = true;
                    mDisplaceTv.setText(mDetailBean.getDisplace());
                }
                if (TextUtils.isEmpty(mDetailBean.getAddress())) {
                    canShowAddress = false;
                    mAddressLayout.setVisibility(View.GONE);
                } else {
                    canShowAddress = true;
                    mAddressTv.setText(mDetailBean.getAddress());
                }
                if (TextUtils.isEmpty(mDetailBean.getIdCard())) {
                    canShowIdCard = false;
                    mIdCardLayout.setVisibility(View.GONE);
                } else {
                    canShowIdCard = true;
                    mIdCardTv.setText(mDetailBean.getIdCard());
                }
                if (TextUtils.isEmpty(mDetailBean.getBirthday())) {
                    canShowBirthday = false;
                    mBirthdayLayout.setVisibility(View.GONE);
                } else {
                    canShowBirthday = true;
                    mBirthdayTv.setText(mDetailBean.getBirthday());
                }
                // The expand control appears only when at least one optional field has content.
                if (canShowDisplace || canShowAddress || canShowIdCard || canShowBirthday) {
                    mShowMoreLayout.setVisibility(View.VISIBLE);
                } else {
                    mShowMoreLayout.setVisibility(View.GONE);
                }
                mShowMoreTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobStat.onEvent("MCGJ_CRM_FOLLOW_MORE");
                        showMore(!mShowMore);
                    }
                });
                mShowMoreIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobStat.onEvent("MCGJ_CRM_FOLLOW_MORE");
                        showMore(!mShowMore);
                    }
                });

                // Same order flow as the revisit-mode create-order button, bound to the order
                // footer button instead.
                mXiaDanTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        View orderBtn = LayoutInflater.from(ClientFollowActivity.this).inflate(R.layout.customer_order_dialog_from_bottom, null);
                        dialogFromBottom = new DialogFromBottom(ClientFollowActivity.this);
                        dialogFromBottom.setContentView(orderBtn);

                        orderBtn.findViewById(R.id.tv_normal).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MobStat.onEvent("MCGJ_CRM_ORDER");
                                OrderBean.CusInfoBean bean = new OrderBean.CusInfoBean();
                                bean.setCusid(mDetailBean.getCustomerId() + "");
                                bean.setCusAccount(mDetailBean.getName());
                                bean.setCusPhone(mDetailBean.getPhone());
                                bean.setCusIdCard(mDetailBean.getIdCard());
                                OrderCreateActivity.actionStart(ClientFollowActivity.this, 3, bean);
                                dialogFromBottom.dismiss();
                            }
                        });
                        boolean ishavestock = getIntent().getBooleanExtra("ishavestock", false);
                        orderBtn.findViewById(R.id.tv_tgc).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ishavestock) {
                                    startActivity(new Intent(ClientFollowActivity.this, TanGeCheMainActivity.class).putExtra("ishavestock", ishavestock).putExtra("from", TGC_FROM_CLIENT_FOLLOW));
                                } else {
                                    startActivity(new Intent(ClientFollowActivity.this, TanGeCheListActivity.class).putExtra("type", 1));
                                }
                                dialogFromBottom.dismiss();
                            }
                        });
                        orderBtn.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogFromBottom.dismiss();
                            }
                        });
                        boolean ishavetgc = false;
                        if (ishavetgc) {
                            dialogFromBottom.show();
                        } else {
                            if (TextUtils.isEmpty(mDetailBean.getPhone())) {
                                defaultShowTipsDialog("请完善客户联系电话");
                            } else {
                                MobStat.onEvent("MCGJ_CRM_ORDER");
                                OrderBean.CusInfoBean bean = new OrderBean.CusInfoBean();
                                bean.setCusid(mDetailBean.getCustomerId() + "");
                                bean.setCusAccount(mDetailBean.getName());
                                bean.setCusPhone(mDetailBean.getPhone());
                                bean.setCusIdCard(mDetailBean.getIdCard());
                                OrderCreateActivity.actionStart(ClientFollowActivity.this, 3, bean);
                                dialogFromBottom.dismiss();
                            }

                        }
                    }
                });
                // A new detector is built on each detail load; among its callbacks only the long
                // press does work.
                GestureDetector.OnGestureListener listener = new SimpleGestureListener();
                mGestureDetector = new GestureDetector(this, listener);
                // The follow button serves both a tap and a hold: a press shorter than 500 ms
                // opens the add-follow screen, a longer one ends the voice recording that the
                // detector's long press started. Returning true consumes every event, so no
                // ordinary click listener runs on this button.
                mGenJinTv.setOnTouchListener(new View.OnTouchListener() {
                    private long startTime;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                // The down time is kept in this listener instance; the detector
                                // receives DOWN and MOVE so it can time the long press.
                                startTime = System.currentTimeMillis();
                                mGestureDetector.onTouchEvent(event);
                                mGenJinTv.setBackground(getResources().getDrawable(R.drawable.shape_btn_orange_5dp_press));
                                break;
                            case MotionEvent.ACTION_MOVE:
                                mGestureDetector.onTouchEvent(event);
                                break;
                            case MotionEvent.ACTION_UP:
                                mGenJinTv.setBackground(getResources().getDrawable(R.drawable.shape_btn_orange_5dp));
                                // Example: pressed at t and released at t+300 ms counts as a tap;
                                // released at t+2000 ms stops the recognizer, the timer ticks and
                                // the audio focus. A tap also dismisses any open recording popup
                                // first.
                                if (System.currentTimeMillis() - startTime < 500) {
                                    if (mPopWindow.isShowing()) {
                                        mPopWindow.dismiss();
                                    }
                                    AddFollowActivity.actionStartFromCustomerForResult(ClientFollowActivity.this
                                            , REQUESTCODE_TO_ADD_FOLLOW, String.valueOf(mDetailBean.getCustomerId()), String.valueOf(mDetailBean.getPhone()), followId, mLevel, null);
                                    mGestureDetector.onTouchEvent(event);
                                } else {
                                    // Releasing here shows no popup by itself; it only clears the
                                    // recording flag, stops the recognizer and cancels pending
                                    // timer ticks.
                                    isRecording = false;
                                    baiduSpeech.stop();
                                    mHandler.removeMessages(WHAT_UPDATE_RECORD_TIME);
                                    abandonAudioFocus(mAudioFocusChangeListener);
                                }
                                break;
                        }
                        return true;
                    }
                });
            }
            // Steps are filled from the highest down, and each step is lit when the status list
            // has at least that many entries. Example: three entries light steps 1 to 3 in red
            // with the server's names, while steps 4 and 5 show gray default labels with gray
            // connectors.
            List<ClientFollowDetailBean.StatusBean> status = pBean.getStatus();
            int statusSize = status.size();
            if (statusSize < 5) {
                // Unreached steps show fixed default labels rather than server names.
                mStep5Iv.setImageResource(R.drawable.d_not_select_all);
                mStep5Left.setBackgroundColor(mGrayD);
                mStep4Right.setBackgroundColor(mGrayD);
                mStep5Tv.setTextColor(mGrayA);
                mStep5Tv.setText("成交");
            } else {
                mStep5Iv.setImageResource(R.drawable.d_icon_step_complete);
                mStep5Left.setBackgroundColor(mRedColor);
                mStep4Right.setBackgroundColor(mRedColor);
                mStep5Tv.setTextColor(mRedColor);
                mStep5Tv.setText(status.get(4).getName());
            }
            if (statusSize < 4) {
                mStep4Iv.setImageResource(R.drawable.d_not_select_all);
                mStep4Left.setBackgroundColor(mGrayD);
                mStep3Right.setBackgroundColor(mGrayD);
                mStep4Tv.setTextColor(mGrayA);
                mStep4Tv.setText("预订");
            } else {
                mStep4Iv.setImageResource(R.drawable.d_icon_step_complete);
                mStep4Left.setBackgroundColor(mRedColor);
                mStep3Right.setBackgroundColor(mRedColor);
                mStep4Tv.setTextColor(mRedColor);
                mStep4Tv.setText(status.get(3).getName());
            }
            if (statusSize < 3) {
                mStep3Iv.setImageResource(R.drawable.d_not_select_all);
                mStep3Left.setBackgroundColor(mGrayD);
                mStep2Right.setBackgroundColor(mGrayD);
                mStep3Tv.setTextColor(mGrayA);
                mStep3Tv.setText("到店");
            } else {
                mStep3Iv.setImageResource(R.drawable.d_icon_step_complete);
                mStep3Left.setBackgroundColor(mRedColor);
                mStep2Right.setBackgroundColor(mRedColor);
                mStep3Tv.setTextColor(mRedColor);
                // Steps 2 and 3 append a nonzero count in brackets: a name with num 2 shows the
                // name followed by "(2)", while num 0 shows the name alone.
                mStep3Tv.setText(status.get(2).getName() + (status.get(2).getNum() == 0 ? "" : "(" + status.get(2).getNum() + ")"));
            }
            if (statusSize < 2) {
                mStep2Iv.setImageResource(R.drawable.d_not_select_all);
                mStep2Left.setBackgroundColor(mGrayD);
                mStep1Right.setBackgroundColor(mGrayD);
                mStep2Tv.setTextColor(mGrayA);
                mStep2Tv.setText("跟进");
            } else {
                mStep2Iv.setImageResource(R.drawable.d_icon_step_complete);
                mStep2Left.setBackgroundColor(mRedColor);
                mStep1Right.setBackgroundColor(mRedColor);
                mStep2Tv.setTextColor(mRedColor);
                mStep2Tv.setText(status.get(1).getName() + (status.get(1).getNum() == 0 ? "" : "(" + status.get(1).getNum() + ")"));
            }
            // An empty status list leaves every step gray, including step 1.
            if (statusSize < 1) {
                mStep1Iv.setImageResource(R.drawable.d_not_select_all);
                mStep1Tv.setTextColor(mGrayA);
                mStep1Tv.setText("创建");
            } else {
                mStep1Iv.setImageResource(R.drawable.d_icon_step_complete);
                mStep1Tv.setTextColor(mRedColor);
                mStep1Tv.setText(status.get(0).getName());
            }
            // Each detail load, including refreshes after child screens, restarts the list from
            // page 1.
            loadFollowListData("1");
        }
    }

    /**
     * Makes the detector report taps, scrolls and flings as handled while onDown returns false;
     * only onLongPress has side effects.
     */
    private class SimpleGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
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
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        /**
         * Starts a voice follow-up: shows the recording popup, resets the timer and starts its
         * ticking, starts the recognizer, requests transient audio focus and, when the list
         * adapter exists, releases the shared PlayUtil player.
         */
        @Override
        public void onLongPress(MotionEvent e) {
            MobStat.onEvent("MCGJ_CUSTOMER_VOICE");
            isRecording = true;
            showPopWindow(1, "");
            recordTime = 0;
            mHandler.sendEmptyMessage(WHAT_UPDATE_RECORD_TIME);
            baiduSpeech.start();
            requestAudioFocus();
            if (mAdapter != null) {
                PlayUtil.releaseMediaManager();
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return true;
        }
    }

    /**
     * Requests one page of the follow list for this customer; the answer arrives in
     * showClientFollowList.
     */
    private void loadFollowListData(String page) {
        mPresenter.getClientFollowList(page, customerId, shopcode, userid);
    }

    /**
     * Merges a page into mData, attaches the header once, sets the comment box visibility, stores
     * the next-page token and creates or refreshes the adapter. It always checks the newcomer
     * guide and registers the layout listener once, even when the bean is null.
     */
    @Override
    public void showClientFollowList(ClientFollowListBean pBean) {
        if (mData == null) mData = new ArrayList<>();
        if (pBean != null) {
            // getCount is set directly as text, so it must be a string; the comment box rules
            // below compare it with "0".
            mFollowCount.setText(pBean.getCount());
            // Page 1 replaces the rows, so a refresh after a new follow-up or comment does not
            // duplicate them.
            if ("1".equals(pBean.getCurPage())) {
                mData.clear();
            }
            if (pBean.getData() != null) {
                mData.addAll(pBean.getData());
                // The header is attached only with the first page that carries a data list: with
                // no rows it goes into the list's parent at index 0 and doubles as the empty view,
                // otherwise it becomes a list header. isHeadViewAdd keeps later pages from adding
                // it again.
                if (!isHeadViewAdd) {
                    if (mData.size() == 0) {
                        ((ViewGroup) mListView.getParent()).addView(mHeaderView, 0);
                        mListView.setEmptyView(mHeaderView);
                    } else {
                        mListView.addHeaderView(mHeaderView);
                    }
                    isHeadViewAdd = true;
                }
            }
            // Comment flag "1" shows the comment box only when the count is not "0" and hides the
            // separator either way; any other flag hides the box and shows the separator.
            // getComment and getCount must be non-null here.
            if (pBean.getComment().equals("1")) {
                if (pBean.getCount().equals("0")) {
                    mCommentRl.setVisibility(View.GONE);
                    sepline.setVisibility(View.GONE);
                } else {
                    mCommentRl.setVisibility(View.VISIBLE);
                    sepline.setVisibility(View.GONE);
                }
            } else {
                mCommentRl.setVisibility(View.GONE);
                sepline.setVisibility(View.VISIBLE);
            }
            // Example: a response with nextPage "3" lets a scroll to the bottom request page 3,
            // while "0" stops paging and tells the adapter that no further page exists.
            nextPage = pBean.getNextPage();
            // The adapter, its zero divider and the scroll listener are set up once with the first
            // response; later responses only update its data and next-page flag.
            if (mAdapter == null) {
                mAdapter = new ClientFollowListAdapter2(this, mData, !"0".equals(pBean.getNextPage()), mPicasso);
                mListView.setAdapter(mAdapter);
                mListView.setDividerHeight(0);
                mListView.setOnScrollListener(new PicassoListViewScrollListener(mPicasso, mTAG, new PicassoListViewScrollListener.IListViewPosition() {
                    @Override
                    public void onScrollToBottom() {
                        if (nextPage != null && !nextPage.equals("0")) {
                            loadFollowListData(nextPage);
                        }
                    }
                }));
            } else {
                mAdapter.setData(mData);
                mAdapter.setHasNextPage("0".equals(pBean.getNextPage()) ? false : true);
                mAdapter.notifyDataSetChanged();
            }
            // Passed on every response so the adapter holds the current customer id.
            mAdapter.setCustomerId(customerId);
        }


        showNewcomerGuide();
        // The layout listener is registered once on the root and repositions the guide popup after
        // every layout pass.
        if (mGlobalLayoutListener == null) {
            mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    showAtLocation();
                }
            };
            mRootLayout.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
        }
    }

    /**
     * Only RESULT_OK results act on the request code: a new follow-up, a customer edit, or an
     * order result carrying refresh_flag re-requests the detail, which also reloads page 1. A
     * customer edit first sends two local broadcast actions, and a reply edit posts the reply.
     * Result code 1000 reloads the detail and sets mFlag.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUESTCODE_TO_ADD_FOLLOW) {
                mPresenter.getClientFollowDetail(customerId, shopcode, userid, TextUtils.isEmpty(shopcode) ? "0" : "1");
                isrefresh = 1;
            } else if (requestCode == REQUESTCODE_TO_CUSTOMER_EDIT) {
                LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
                Intent intent = new Intent();
                intent.setAction("com.wellevio.mcgj.CUSTOMER_DATA_CHANGED");
                manager.sendBroadcast(intent);
                manager.sendBroadcast(new Intent("com.wellevio.mcgj.CUSTOMER_LIST_CHANGED"));
                mPresenter.getClientFollowDetail(customerId, shopcode, userid, TextUtils.isEmpty(shopcode) ? "0" : "1");
                isrefresh = 1;
            } else if (requestCode == REQUESTCODE_TO_ORDER_CREATE || requestCode == 32768) {
                // An order result without data, or without refresh_flag, leaves the screen as it
                // is.
                if (data != null) {
                    boolean hasRefresh = data.getBooleanExtra("refresh_flag", false);
                    if (hasRefresh) {
                        mPresenter.getClientFollowDetail(customerId, shopcode, userid, TextUtils.isEmpty(shopcode) ? "0" : "1");
                        isrefresh = 1;
                    }
                }
            } else if (requestCode == REQUESTCODE_TO_REPLY_EDIT) {
                // The reply screen must return extras holding commentId and reply; the presenter
                // then posts the reply for this customer.
                mPresenter.replyComment(customerId, data.getExtras().getString("commentId"), data.getExtras().getString("reply"));
            }
        }
        // Checked apart from RESULT_OK, so result code 1000 is handled whatever the request code
        // was.
        if(resultCode == 1000){
            mPresenter.getClientFollowDetail(customerId, shopcode, userid, TextUtils.isEmpty(shopcode) ? "0" : "1");
            mFlag = 1;
        }
    }

    /**
     * Back reports result 1000 to the caller once mFlag is set; in both cases the screen finishes.
     */
    @Override
    protected View.OnClickListener getBackButtonListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFlag == 1) {
                    ClientFollowActivity.this.setResult(1000);
                    ClientFollowActivity.this.finish();
                } else {
                    finish();
                }
            }
        };
    }

    /**
     * Once a comment is stored, the list reloads from page 1.
     */
    @Override
    public void sendTextComplete() {
        loadFollowListData("1");
        mIsNeedScrollClientFollowList = true;
    }

    @Override
    public void statisticsComplete() {

    }

    /**
     * Adapter callback for replying: opens the reply editor for a result with no transition
     * animation and remembers the row position.
     */
    @Override
    public void reply(String commentId, int itemPosition) {
        startActivityForResult(new Intent(this, ClientFollowEditActivity.class).putExtra("commentId", commentId), REQUESTCODE_TO_REPLY_EDIT);
        mSendTextPosition = itemPosition;
        overridePendingTransition(0, 0);
    }


    @Override
    public void onAsrReady() {

    }

    @Override
    public void onAsrBegin() {

    }

    @Override
    public void onAsrEnd() {

    }

    @Override
    public void onAsrPartialResult(String[] results, RecogResult recogResult) {

    }

    @Override
    public void onAsrOnlineNluResult(String nluResult) {

    }

    /**
     * Handles the end of a voice recording. A ring seen during the recording voids the result and
     * closes the popup. Otherwise the first recognized text and a wav made from the recorded PCM
     * are handed to the add-follow screen, unless the audio is shorter than one second.
     */
    @Override
    public void onAsrFinalResult(String[] results, RecogResult recogResult) {
        // The flag is cleared on both paths, so a ring voids at most the next final result.
        if (mInComingCall) {
            mInComingCall = false;
            if (mPopWindow != null && mPopWindow.isShowing()) {
                mPopWindow.dismiss();
            }
        } else {
            mInComingCall = false;
            recogResult.getResultsRecognition();
            String s = "识别结束，结果是”" + results[0] + "”";
            try {
                // The save folder under external storage is created once and cached in mSavePath
                // for later recordings.
                if (TextUtils.isEmpty(mSavePath)) {
                    File appDir = new File(Environment.getExternalStorageDirectory(), "chehang168/customerFollow");
                    if (!appDir.exists()) {
                        appDir.mkdirs();
                    }
                    mSavePath = appDir.getPath();
                }
                // The file name is the user id followed by the current millisecond time, so each
                // recording gets its own wav; the PCM source is always outfile.pcm in the same
                // folder.
                localAudioPath = mSavePath + "/" + global.getUid() + System.currentTimeMillis() + ".wav";
                baiduSpeech.pcmToWav(mSavePath + "/outfile.pcm", localAudioPath, true);
                try {
                    // One MediaPlayer is reused, reset before each new source and only prepared to
                    // read the duration; it is released in onDestroy.
                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();
                    } else {
                        mediaPlayer.reset();
                    }
                    mediaPlayer.setDataSource(localAudioPath);
                    mediaPlayer.prepare();
                    // Example: a 700 ms wav shows "说话时间太短" and returns before any add-follow
                    // screen opens, while 1200 ms continues. An IOException while reading the file
                    // is only logged, and the flow goes on as if the duration were long enough.
                    if (mediaPlayer.getDuration() < 1000) {
                        showPopWindow(2, "说话时间太短");
                        return;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The saving popup is shown and then dismissed right after the add-follow screen
                // is launched with the text and the local wav path.
                showPopWindow(3, "正在保存语音");

                AddFollowAudioBean mAudio = new AddFollowAudioBean();
                mAudio.setAudioText(results[0]);
                mAudio.setLocalPath(localAudioPath);

                AddFollowActivity.actionStartFromCustomerForResult(ClientFollowActivity.this
                        , REQUESTCODE_TO_ADD_FOLLOW, String.valueOf(mDetailBean.getCustomerId()), String.valueOf(mDetailBean.getPhone()), followId, mLevel, mAudio);
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            } catch (Exception e) {
                // Any other failure, such as an empty results array or a null detail, shows the
                // failure text, which hides after 500 ms.
                showPopWindow(2, "语音转文字失败");
            }
        }
    }

    @Override
    public void onAsrFinish(RecogResult recogResult) {

    }

    @Override
    public void onAsrFinishError(int errorCode, int subErrorCode, String descMessage, RecogResult recogResult) {
        // Recognition errors show the failure text, which hides after 500 ms unless a new
        // recording has started.
        showPopWindow(2, "语音转文字失败");
    }

    @Override
    public void onAsrLongFinish() {

    }

    @Override
    public void onAsrVolume(int volumePercent, int volume) {
        // Maps the volume percent to a bar step: below 2 is step 1, 4 to 5 is step 2, each further
        // band of two adds one, and 14 or more is step 7. A percent of 2 or 3 matches no branch
        // and keeps the previous step. Example: 9 gives step 4.
        if (volumePercent < 2) {
            level = 1;
        } else if (volumePercent >= 4 && volumePercent < 6) {
            level = 2;
        } else if (volumePercent >= 6 && volumePercent < 8) {
            level = 3;
        } else if (volumePercent >= 8 && volumePercent < 10) {
            level = 4;
        } else if (volumePercent >= 10 && volumePercent < 12) {
            level = 5;
        } else if (volumePercent >= 12 && volumePercent < 14) {
            level = 6;
        } else if (volumePercent >= 14) {
            level = 7;
        }
        // Animates from the last shown step to the new one over 150 ms, e.g. from 2 toward 5, with
        // the update listener loading the drawable for each animated value. preVolume becomes the
        // target only when the animation ends, and adding the end listener after start still
        // receives that end because it comes on a later frame.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(preVolume, level);
        ClientFollowActivity.AnimatorListener listener = new ClientFollowActivity.AnimatorListener();
        valueAnimator.addUpdateListener(listener);
        valueAnimator.setDuration(150);
        valueAnimator.start();
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                preVolume = level;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    @Override
    public void onAsrAudio(byte[] data, int offset, int length) {
    }

    @Override
    public void onAsrExit() {

    }

    /**
     * Resolves the drawable by name on each animation frame: an animated value of 4 loads the
     * drawable named volume4 from this package.
     */
    private class AnimatorListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int value = (int) animation.getAnimatedValue();
            int resId = getResources().getIdentifier("volume" + value, "drawable", getPackageName());
            mRecordVolume.setImageResource(resId);
        }
    }

    /**
     * Single entry point for the recording popup, always dismissing it first. Status 1 shows the
     * live volume and timer; 2 shows a failure text and hides after 500 ms; 3 shows a progress bar
     * with text and stays up; any other value, 4 for the copy confirmation, shows text and hides
     * after 3 seconds. Statuses other than 1 and 3 also cancel pending timer ticks.
     */
    private void showPopWindow(int recordStatus, String content) {
        if (mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
        if (recordStatus == 1) {
            mRecordVolume.setVisibility(View.VISIBLE);
            mRecordTime.setVisibility(View.VISIBLE);
            mProgressRecognize.setVisibility(View.GONE);
            mPopWindow.showAtLocation(mRootLayout, Gravity.CENTER, 0, 0);
        } else if (recordStatus == 2) { //语音识别失败
            mHandler.removeMessages(WHAT_UPDATE_RECORD_TIME);
            mRecordVolume.setVisibility(View.GONE);
            mRecordTime.setVisibility(View.VISIBLE);
            mProgressRecognize.setVisibility(View.GONE);
            mRecordTime.setText(content);
            mPopWindow.showAtLocation(mRootLayout, Gravity.CENTER, 0, 0);
            // The delayed dismissal is skipped when a new recording has begun in the meantime, so
            // the fresh recording popup stays open.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isRecording)
                                mPopWindow.dismiss();
                        }
                    }, 500);
                }
            });
        } else if (recordStatus == 3) { //语音识别中
            mRecordVolume.setVisibility(View.GONE);
            mRecordTime.setVisibility(View.VISIBLE);
            mProgressRecognize.setVisibility(View.VISIBLE);
            mRecordTime.setText(content);
            mPopWindow.showAtLocation(mRootLayout, Gravity.CENTER, 0, 0);
        } else {
            mHandler.removeMessages(WHAT_UPDATE_RECORD_TIME);
            mRecordVolume.setVisibility(View.GONE);
            mRecordTime.setVisibility(View.VISIBLE);
            mProgressRecognize.setVisibility(View.GONE);
            mRecordTime.setText(content);
            mPopWindow.showAtLocation(mRootLayout, Gravity.CENTER, 0, 0);
            // Same delayed dismissal as for a failure, but after 3 seconds.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isRecording)
                                mPopWindow.dismiss();
                        }
                    }, 3 * 1000);
                }
            });
        }
    }

    /**
     * 控制指引的显示
     */
    private void showNewcomerGuide() {

        // Every exception raised while building or placing a guide is swallowed, so the list
        // callback that calls this method always completes.
        try{
            if ("v2.0".equals("v2.1")) { //老版本的引导
                SharedPreferences sp = getSharedPreferences("newcomer_guide_client_follow", MODE_PRIVATE);
                boolean isFirst = sp.getBoolean("isFirst", true);
                if (isFirst) {
                    if (mXiaDanTv.getVisibility() == View.VISIBLE) {
                        final NewcomerGuideFragement fragement = NewcomerGuideFragement.newInstance(R.drawable.newcomer_guide_client_follow);
                        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.bottomToBottom = R.id.root_view;
                        lp.rightToRight = R.id.root_view;
                        lp.leftToLeft = R.id.root_view;
                        fragement.setDrawableSrcLayoutParams(lp);
                        fragement.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fragement.dismiss();
                            }
                        });
                        fragement.show(getSupportFragmentManager(), "guide_dialog");
                        sp.edit().putBoolean("isFirst", false).commit();
                    } else {
                        final NewcomerGuideFragement fragement = NewcomerGuideFragement.newInstance(R.drawable.newcomer_guide_client_follow_genjin);
                        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.bottomToBottom = R.id.root_view;
                        lp.rightToRight = R.id.root_view;
                        lp.leftToLeft = R.id.root_view;
                        fragement.setDrawableSrcLayoutParams(lp);
                        fragement.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fragement.dismiss();
                            }
                        });
                        fragement.show(getSupportFragmentManager(), "guide_dialog");
                        sp.edit().putBoolean("isFirst", false).commit();
                    }
                }
            }

            if ("v2.0.1".equals("v2.1")) {   //新版本的引导
                SharedPreferences sp = getSharedPreferences("newcomer_guide_client_follow2", MODE_PRIVATE);
                boolean isFirst = sp.getBoolean("isFirst", true);
                if (isFirst) {
                    if(mXiaDanTv.getVisibility() == View.VISIBLE){
                        if (mNewcomerPopWindow != null) {
                            mNewcomerPopWindow.dismiss();
                        }
                        mNewcomerPopWindow = new CommonPopWindow(this, R.layout.popupwindow_newcomer_guide, false);
                        View contentView = mNewcomerPopWindow.getContentView();
                        LinearLayout ll = (LinearLayout) mNewcomerPopWindow.getContentView().findViewById(R.id.ll_newcomer_content);
                        TextView tv =(TextView) mNewcomerPopWindow.getContentView().findViewById(R.id.id_newcomer_content);
                        tv.setText("长按可以录制语音跟进");
                        mNewcomerPopWindow.setFocusable(false);
                        mNewcomerPopWindow.setOutsideTouchable(false);
                        mNewcomerPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        ll.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mNewcomerPopWindow.dismiss();
                                sp.edit().putBoolean("isFirst", false).commit();
                            }
                        });
                        int location[] = new int[2];
                        mGenJinTv.getLocationOnScreen(location);
                        mNewcomerPopWindow.showAtLocation(mRootLayout,Gravity.NO_GRAVITY,location[0]-SysUtils.Dp2Px(this,38),location[1]-mGenJinTv.getHeight() - 15);
                    }else{
                        if (mNewcomerPopWindow != null) {
                            mNewcomerPopWindow.dismiss();
                        }
                        mNewcomerPopWindow = new CommonPopWindow(this, R.layout.popupwindow_newcomer_guide, false);
                        View contentView = mNewcomerPopWindow.getContentView();
                        LinearLayout ll = (LinearLayout) mNewcomerPopWindow.getContentView().findViewById(R.id.ll_newcomer_content);
                        TextView tv =(TextView) mNewcomerPopWindow.getContentView().findViewById(R.id.id_newcomer_content);
                        tv.setText("长按可以录制语音跟进");
                        mNewcomerPopWindow.setFocusable(false);
                        mNewcomerPopWindow.setOutsideTouchable(false);
                        mNewcomerPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        ll.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mNewcomerPopWindow.dismiss();
                                sp.edit().putBoolean("isFirst", false).commit();
                            }
                        });
                        int location[] = new int[2];
                        contentView.measure(UNSPECIFIED,UNSPECIFIED);
                        mGenJinTv.getLocationInWindow(location);
                        mGenJinTv.measure(UNSPECIFIED,UNSPECIFIED);
                        mNewcomerPopWindow.showAtLocation(mGenJinTv,Gravity.NO_GRAVITY,(SysUtils.getScreenWidth(this)-contentView.getMeasuredWidth())/2,location[1]-mGenJinTv.getMeasuredHeight()*2 - 15);
                    }
                }
            }
        }catch(Exception e){

        }
    }

    /**
     * Runs on every global layout; while the guide popup is showing, it is moved to 38 dp left of
     * the follow button and three button heights plus 15 px above it, and the -1 arguments keep
     * its size.
     */
    public void showAtLocation() {
        if (mNewcomerPopWindow != null && mNewcomerPopWindow.isShowing()) {
            int[] location = new int[2];
            mGenJinTv.getLocationOnScreen(location);
            mNewcomerPopWindow.update(mRootLayout, location[0]-SysUtils.Dp2Px(this,38), location[1]- mGenJinTv.getHeight() * 3 - 15, -1, -1);
        }
    }

    // 请求获取焦点

    private int requestAudioFocus() {
        // Returns 0 without requesting on platforms before Froyo; otherwise it lazily creates the
        // manager and a listener that ignores every focus change, then requests transient focus on
        // the music stream and returns the AudioManager result code.
        int result = 0;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO)
            return result;
        if (mAudioManager == null)
            mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        if (mAudioFocusChangeListener == null) {
            mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {

                    switch (focusChange) {
                        //当其他应用申请焦点之后又释放焦点会触发此回调
                        case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                        case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                        case AudioManager.AUDIOFOCUS_GAIN:
                            break;

                        //短暂性丢失焦点，当其他应用申请焦点时 会触发此回调
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                            break;

                        //完全丢失焦点，当其他应用申请的焦点为AUDIOFOCUS_GAIN时，会触发此回调
                        case AudioManager.AUDIOFOCUS_LOSS:
                            break;
                    }
                }
            };
        }
        //发起音频焦点请求，并获取返回值
        result = mAudioManager.requestAudioFocus(mAudioFocusChangeListener,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request audio focus for playback
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        return result;
    }

    // 安全释放焦点
    private void abandonAudioFocus(AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener) {

        // Does nothing when focus was never requested, since the manager or listener is then still
        // null; the touch handler passes the field that requestAudioFocus filled.
        if (mAudioManager != null && mAudioFocusChangeListener != null) {

            mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);

        }

    }

}

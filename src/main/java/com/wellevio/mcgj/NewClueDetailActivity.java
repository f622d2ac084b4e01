/*
 * Shows one lead's details and its follow-up history, and lets the user follow up by tap or by
 * voice. The presenter is asked for the detail in initView and answers in showClueDetail. That
 * method fills the header, wires the footer buttons and asks for page 1 of follow-ups, which
 * arrive in showClueDetailFollow and are paged in on scroll. A long press on the follow-up button
 * starts recognition, a timer driven by mHandler and a status popup, and releasing it stops them.
 * onAsrFinalResult turns the captured PCM into a WAV file, checks its length and opens
 * AddFollowActivity with the recognized text and file. The recognizer is set up in onResume and
 * released in onPause, so a voice recording needs the screen in the foreground.
 */
package com.wellevio.mcgj;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wellevio.mcgj.adapter.NewClueDetailFollowListAdapter;
import com.wellevio.mcgj.bean.AddFollowAudioBean;
import com.wellevio.mcgj.bean.NewClueDetailBean;
import com.wellevio.mcgj.bean.NewClueDetailFollowBean;
import com.wellevio.mcgj.common.BaseListViewActivity;
import com.wellevio.mcgj.mvp.contact.NewClueContact;
import com.wellevio.mcgj.mvp.impl.presenter.NewClueDetailPresenterImpl;
import com.wellevio.mcgj.utils.SysUtils;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui.AddFollowActivity;
import com.wellevio.mcgj.utils.baiduasr.BaiduSpeechUtils;
import com.wellevio.mcgj.utils.baiduasr.IRecogListener;
import com.wellevio.mcgj.utils.baiduasr.RecogResult;
import com.wellevio.mcgj.view.CommonPopWindow;
import com.wellevio.mcgj.view.dialog.BaseDialog;
import com.wellevio.mcgj.view.viewListener.PicassoListViewScrollListener;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the presenter's view callbacks and the speech recognizer's listener, so both network
 * results and recognition events arrive here.
 */
public class NewClueDetailActivity extends BaseListViewActivity
        implements NewClueContact.INewClueDetailView,IRecogListener {

    private static final String TAG =NewClueDetailActivity.class.getSimpleName();
    private NewClueContact.INewClueDetailPresenter mPresenter;

    private ImageView mCallIv;
    private TextView mPhoneTv;
    private TextView mSourceTv;
    private ImageView mSexIv;
    private TextView mNameTv;
    private TextView mWantcarmodelTv;
    private TextView mWantcarmodelTitle;
    private TextView mFenpeiTv;
    private TextView mGenjinTv;

    private View mHeaderView;
    private RelativeLayout mRootLayout;
    /**
     * Role taken from the launching intent (0 when absent). Until the detail arrives, a value of 1
     * decides whether the allot button is visible.
     */
    private int mRole;
    /**
     * Id of the lead shown here. It is sent with every presenter request and passed to the staff
     * list and the follow-up screen.
     */
    private String mClueId;

    private TextView mTipsTv;//提示文字
    private TextView mGiveUpTv;//放弃线索
    private RelativeLayout mLayoutTips;

    /**
     * Request codes for startActivityForResult. onActivityResult tells the two screens apart by
     * them.
     */
    private static final int REQUESTCODE_TO_STAFF_LIST = 1;
    private static final int REQUESTCODE_TO_ADD_FOLLOW = 2;

    /**来源的前小图标*/
    private View mSourceTypeIv;
    private GestureDetector mGestureDetector;
    private ImageView mRecordVolume;
    private TextView mRecordTime;
    private ProgressBar mProgressRecognize;
    /**
     * Guards against adding mHeaderView to the list more than once when several follow-up pages
     * arrive.
     */
    private boolean isHeadViewAdd;
    private CommonPopWindow mNewcomerPopWindow;

    /**
     * True between the long press that starts a recording and the finger lift or the 59-second
     * limit that ends it. The delayed dismiss of a status-2 popup reads it.
     */
    private boolean isRecording;
    private static final int WHAT_UPDATE_RECORD_TIME = 1;
    /**
     * Milliseconds recorded so far, in 500 ms steps. onLongPress resets it to 0, and the timer
     * message adds to it.
     */
    private int recordTime;
    /**
     * Recording timer on the main thread. Each WHAT_UPDATE_RECORD_TIME message refreshes the
     * elapsed-seconds label and either ends the recording or schedules the next tick 500 ms later.
     * Tick n shows recordTime = 500·n, so 1500 ms displays "1秒". At 59500 ms (the 120th tick) the
     * value passes 59000, recognition stops and the saving popup appears. The final result is then
     * handled in onAsrFinalResult.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_UPDATE_RECORD_TIME){
                // Integer division hides the seconds part while under one second: 0 and 500 ms
                // show only the recording prefix.
                mRecordTime.setText("录音中..."+(recordTime / 1000 == 0 ? "" : (recordTime / 1000) + "秒"));
                if (recordTime > 59 * 1000){
                    baiduSpeech.stop();
                    isRecording = false;
                    showPopWindow(3,"正在保存语音");
                    // Drops any tick still queued, so the label does not keep changing after the
                    // auto-stop.
                    mHandler.removeMessages(WHAT_UPDATE_RECORD_TIME);
                }else {
                    mHandler.sendEmptyMessageDelayed(WHAT_UPDATE_RECORD_TIME,500);
                    // Incremented after scheduling, so the next tick shows the updated time.
                    recordTime += 500;
                }
            }
        }
    };
    private BaiduSpeechUtils baiduSpeech;
    /**
     * Every follow-up entry loaded so far, across all pages. New pages are appended, never
     * replaced.
     */
    private List<NewClueDetailFollowBean.DataBean> mData = new ArrayList<>();
    private NewClueDetailFollowListAdapter mAdapter;
    /**
     * Path of the WAV file made from the latest recording. It is rebuilt for each final result
     * with a new timestamp.
     */
    private String localAudioPath;
    /**
     * Directory for audio files, resolved once on first use. The recognizer's PCM output is read
     * as outfile.pcm inside it.
     */
    private String mSavePath;
    /**
     * Page number to request on the next scroll to the bottom. 0 means the server reported no more
     * pages.
     */
    private int nextPage;
    /**
     * Voice status popup with three states (see showPopWindow). It is created once in initView and
     * reused for every recording.
     */
    private CommonPopWindow mPopWindow;
    private AudioManager mAudioManager;
    private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener;
    private PhoneStateListener mPhoneStateListener;
    /**
     * Keeps the guide popup aligned with the follow-up button after layout passes. It is
     * registered at most once.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndInitTitle("线索详情", View.VISIBLE,R.layout.l_new_clue_detail_footer_view, true);
        mPresenter = new NewClueDetailPresenterImpl(this);
        Intent intent = getIntent();
        // Both extras are read before initView, which uses mRole for the first button visibility
        // and mClueId for the detail request.
        mClueId = intent.getStringExtra("clueId");
        mRole = intent.getIntExtra("role",0);
        initView();

        TelephonyManager tm= (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Once a ringing state has been seen, the next final recognition result only closes the
        // popup and saves nothing.
        mPhoneStateListener = new PhoneStateListener(){
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                switch (state) {
                    case TelephonyManager.CALL_STATE_RINGING:
                        mInComingCall = true;
                        break;
                }
                super.onCallStateChanged(state, incomingNumber);
            }
        };
        // Listens for call-state changes until onDestroy unregisters the listener with
        // LISTEN_NONE.
        tm.listen(mPhoneStateListener,PhoneStateListener.LISTEN_CALL_STATE);
    }

    private void initView(){
        mRootLayout = (RelativeLayout) findViewById(R.id.layout_root);

        mFenpeiTv = (TextView) findViewById(R.id.id_footer_btn_left);
        mGenjinTv = (TextView) findViewById(R.id.id_footer_btn_right);
        // Provisional visibility from the intent's role. showClueDetail overrides it with the role
        // from the server.
        if (mRole == 1) {
            mFenpeiTv.setVisibility(View.VISIBLE);
        } else {
            mFenpeiTv.setVisibility(View.GONE);
        }
        mFenpeiTv.setText("分配给销售顾问");
        mGenjinTv.setText("跟进");

        // Inflated without a parent because it is added later as a list header, in
        // showClueDetailFollow.
        mHeaderView = getLayoutInflater().inflate(R.layout.l_new_clue_detail_header_view,null);
        mLayoutTips = mHeaderView.findViewById(R.id.id_layout_tips);
        mTipsTv = mHeaderView.findViewById(R.id.id_tips);
        mGiveUpTv = mHeaderView.findViewById(R.id.id_give_up);
        mNameTv = mHeaderView.findViewById(R.id.id_name);
        mSexIv = mHeaderView.findViewById(R.id.id_sex);
        mSourceTypeIv = mHeaderView.findViewById(R.id.id_source_tag);
        mCallIv = mHeaderView.findViewById(R.id.id_call);
        mPhoneTv = mHeaderView.findViewById(R.id.id_phone_text);
        mSourceTv = mHeaderView.findViewById(R.id.id_source_text);
        mWantcarmodelTv = mHeaderView.findViewById(R.id.id_wantcarmodel_text);
        mWantcarmodelTitle = mHeaderView.findViewById(R.id.id_wantcarmodel_title);
        mPopWindow = new CommonPopWindow(this, R.layout.l_c_voice_popwindow, false);
        View contentView = mPopWindow.getContentView();
        mRecordVolume = (ImageView) contentView.findViewById(R.id.iv_record_volume);
        mRecordTime = (TextView) contentView.findViewById(R.id.tv_record_time);
        mProgressRecognize = (ProgressBar) contentView.findViewById(R.id.pb_recognize);
        // The popup neither takes focus nor closes on outside touches, so the footer button keeps
        // receiving the ACTION_UP that ends a recording.
        mPopWindow.setOutsideTouchable(false);
        mPopWindow.setFocusable(false);
        // A background must be set for PopupWindow touch settings to apply consistently. A
        // transparent ColorDrawable keeps the layout's own look.
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Consumes every touch on the popup content so taps on it do nothing and do not reach
        // views beneath.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        // Without a lead id nothing is requested, so the header, footer and list stay unfilled.
        if (mClueId != null) {
            mPresenter.getClueDetail(mClueId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The recognizer is fetched, initialised and given this activity as event listener on
        // every resume, matching the release in onPause.
        baiduSpeech = BaiduSpeechUtils.getInstance();
        baiduSpeech.init(NewClueDetailActivity.this);
        baiduSpeech.myRecognizer.setEventListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing the recognizer here means a recording in progress does not survive the
        // activity leaving the foreground.
        baiduSpeech.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPhoneStateListener != null) {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // Unregisters the call-state listener so the telephony service stops calling into a
            // destroyed activity.
            tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        SharedPreferences sp = getSharedPreferences("newcomer_guide_newclue_follow",MODE_PRIVATE);
        // Marks the follow-up guide as seen, using the same preference file and key that
        // showNewcomerGuide reads.
        sp.edit().putBoolean("isFirst",false).commit();
    }

    private void initPermission() {
        // Marshmallow+ 权限申请
        String[] permissions = {
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        ArrayList<String> toApplyList = new ArrayList<>();

        // Collects only the permissions not yet granted, so the system dialog lists just those.
        for (String perm : permissions) {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, perm)) {
                toApplyList.add(perm);
                // 进入到这里代表没有权限.

            }
        }
        // The array is sized to the list so toArray fills it instead of allocating a new one.
        String[] tmpList = new String[toApplyList.size()];
        if (!toApplyList.isEmpty()) {
            // Request code 123 has no special handling in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, toApplyList.toArray(tmpList), 123);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Presenter callback with the lead detail. A null bean leaves the screen unchanged and
     * requests no follow-ups.
     */
    @Override
    public void showClueDetail(final NewClueDetailBean pBean) {
            if (pBean != null) {
                // Roles 1 and 6 may allot the lead to a sales consultant. Any other role hides the
                // allot button.
                if (pBean.getRole() == 1 || pBean.getRole() == 6) {
                    mGiveUpTv.setText("确认");
                    mFenpeiTv.setVisibility(View.VISIBLE);
                } else {
                    mGiveUpTv.setText("确认");
                    mFenpeiTv.setVisibility(View.GONE);
                }

                // An already-allotted lead ("1") shows a tips row with the salesperson's name and
                // hides both footer buttons. The row's confirm button then removes the lead from
                // this list.
                if ("1".equals(pBean.getIsAllot())) {
                    mLayoutTips.setVisibility(View.VISIBLE);
                    mFenpeiTv.setVisibility(View.GONE);
                    mGenjinTv.setVisibility(View.GONE);
                    mTipsTv.setText("线索已被"+pBean.getSaleName()+"创建客户");
                    mGiveUpTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showTipsDialog("提示","确认后此线索将从列表中消失，展示到" +
                                    pBean.getSaleName()+"创建的客户详情中", new BaseDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, int onClickBtn) {
                                    // 1 取消，2 确定
                                    if (onClickBtn == 1) {
                                        dialog.dismiss();
                                    } else if (onClickBtn == 2) {
                                        MobStat.onEvent("MCGJ_NEWCLUE_GIVEUP");
                                        mPresenter.giveUpClue(mClueId);
                                    }
                                }
                            }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定");
                        }
                    });
                } else {
                    mLayoutTips.setVisibility(View.GONE);
                }

                // The divider line is only hidden here, when neither footer button is visible. It
                // is never shown again in this method.
                if (mFenpeiTv.getVisibility() == View.GONE && mGenjinTv.getVisibility() == View.GONE) {
                    findViewById(R.id.v_line).setVisibility(View.GONE);
                }
                findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);

                mNameTv.setText(pBean.getName());
                if ("1".equals(pBean.getSex())) {
                    mSexIv.setImageResource(R.drawable.d_icon_sex_boy);
                } else {
                    mSexIv.setImageResource(R.drawable.d_icon_sex_girl);
                }

                // Three layouts by source type: "tmall" shows the source tag and shows the
                // car-model row only for clue type 3; "coupon" hides the tag and the row; any
                // other source shows the row, titled "intended model" for clue type 1 and "event
                // signed up for" otherwise.
                if ("tmall".equals(pBean.getSourceType())) {//天猫线索
                    if (pBean.getClueType() == 3){//电话评估需求
                        mSourceTypeIv.setVisibility(View.VISIBLE);
                        mWantcarmodelTv.setVisibility(View.VISIBLE);
                        mWantcarmodelTitle.setVisibility(View.VISIBLE);
                        mWantcarmodelTv.setText(TextUtils.isEmpty(pBean.getWantCarModel()) ? "--" : pBean.getWantCarModel());
                    }else{
                        mSourceTypeIv.setVisibility(View.VISIBLE);
                        mWantcarmodelTv.setVisibility(View.GONE);
                        mWantcarmodelTitle.setVisibility(View.GONE);
                    }
                } else if("coupon".equals(pBean.getSourceType())) {
                    mSourceTypeIv.setVisibility(View.GONE);
                    mWantcarmodelTitle.setVisibility(View.GONE);
                    mWantcarmodelTv.setVisibility(View.GONE);
            } else{
                    mSourceTypeIv.setVisibility(View.GONE);
                    mWantcarmodelTv.setText(TextUtils.isEmpty(pBean.getWantCarModel()) ? "--" : pBean.getWantCarModel());
                    if(pBean.getClueType() == 1){//(线索类型,1电话咨询,2网络线索,3,电话评估,4电话报名）
                        mWantcarmodelTitle.setText("意向车型");
                }else{
                        mWantcarmodelTitle.setText("报名活动");
                    }
                }
                mCallIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Without a phone number no dialog opens. Otherwise the number is
                        // confirmed before ACTION_DIAL opens the dialer with it.
                        if (TextUtils.isEmpty(pBean.getPhone())) {
                            Toast.makeText(global, "无联系方式", Toast.LENGTH_SHORT).show();
                        } else {
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(NewClueDetailActivity.this);
                            builder1.setTitle("拨打电话");
                            builder1.setMessage(pBean.getPhone());
                            builder1.setCancelable(false);
                            builder1.setPositiveButton(
                                    "呼叫",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + pBean.getPhone()));
                                            startActivity(intent);
                                        }
                                    });
                            builder1.setNegativeButton(
                                    "取消",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                            AlertDialog alert11 = builder1.create();
                            alert11.show();
                        }
                    }
                });
                mPhoneTv.setText(TextUtils.isEmpty(pBean.getPhone()) ? "--" : pBean.getPhone());
                mSourceTv.setText(TextUtils.isEmpty(pBean.getClueSource()) ? "--" : pBean.getClueSource());
                // Allotting opens the staff list in single-select mode for this lead. A RESULT_OK
                // from it finishes this screen in onActivityResult.
                mFenpeiTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MobStat.onEvent("MCGJ_NEWCLUE_DETAILS_DISTRIBUTE");
                        Intent intent = new Intent(NewClueDetailActivity.this, StaffListActivity.class);
                        intent.putExtra("title", "销售列表");
                        intent.putExtra("isSingle", true);
                        intent.putExtra("isFromNewClue", true);
                        intent.putExtra("clueids", mClueId);
                        startActivityForResult(intent, REQUESTCODE_TO_STAFF_LIST);
                    }
                });

                // A new detector is built on each detail update. It is fed DOWN and MOVE events so
                // it can raise onLongPress, which starts recording.
                GestureDetector.OnGestureListener listener = new SimpleGestureListener();
                mGestureDetector = new GestureDetector(this,listener);
                // Taps and long presses are told apart by press time. Lifting within 500 ms of
                // ACTION_DOWN opens the follow-up screen without audio. A longer press is taken as
                // the end of a recording and stops recognition, the timer and audio focus.
                mGenjinTv.setOnTouchListener(new View.OnTouchListener() {
                    private long startTime;

                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        switch (motionEvent.getAction()){
                            case MotionEvent.ACTION_DOWN:
                                //按下的时候记录时间戳，用于之后判断是否为长按事件
                                startTime = System.currentTimeMillis();
                                mGestureDetector.onTouchEvent(motionEvent);
                                mGenjinTv.setBackground(getResources().getDrawable(R.drawable.shape_btn_orange_5dp_press));
                                break;
                            case MotionEvent.ACTION_MOVE:
                                // Feeding MOVE events lets the detector cancel a pending long
                                // press once the finger moves beyond the touch slop.
                                mGestureDetector.onTouchEvent(motionEvent);
                                break;
                            case MotionEvent.ACTION_UP:
                                mGenjinTv.setBackground(getResources().getDrawable(R.drawable.shape_btn_orange_5dp));
                                long endTime = System.currentTimeMillis();
                                //离开的时候恢复背景色
                                if(endTime - startTime < 500){
                                    if (mPopWindow.isShowing()){
                                        mPopWindow.dismiss();
                                    }
                                    // Short-tap path: the follow-up screen gets the lead id and
                                    // phone but no audio bean (null).
                                    AddFollowActivity.actionStartFromClueForResult(NewClueDetailActivity.this,REQUESTCODE_TO_ADD_FOLLOW,mClueId,pBean.getPhone(),null);
                                    // Passing the UP event to the detector clears its pending
                                    // long-press message, so a quick tap never starts a recording.
                                    mGestureDetector.onTouchEvent(motionEvent);
                                }else {
                                    // The order is stop first, then the recognizer delivers its
                                    // final result or error later through onAsrFinalResult or
                                    // onAsrFinishError.
                                    isRecording = false;
                                    baiduSpeech.stop();
                                    mHandler.removeMessages(WHAT_UPDATE_RECORD_TIME);
                                    abandonAudioFocus(mAudioFocusChangeListener);
                                }
                                break;
                            default:
                        }

                        // Consuming every event keeps the button's own click and long-click
                        // handling out of the way.
                        return true;
                    }
                });
                // Follow-ups are requested only after the detail is shown, starting from page "1".
                mPresenter.getNewClueDetailFollow("1", mClueId);
            }
    }

    /**
     * Requests transient audio focus on the music stream while recording. It returns the
     * AudioManager result code, or 0 below API 8. The manager and listener are created once and
     * kept, so abandonAudioFocus can release focus with the same listener instance.
     */
    private int requestAudioFocus(){
        int result = 0;
        if(Build.VERSION.SDK_INT< 8){
            return result;
        }
        if(mAudioManager == null){
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
// 不监听音频焦点改变
        if(mAudioFocusChangeListener == null){
            mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                }
            };
        }
        result = mAudioManager.requestAudioFocus(mAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        return result;
    }

    /**
     * The parameter shadows the field of the same name. Callers pass the field. Nothing happens if
     * focus was never requested.
     */
    private void abandonAudioFocus(AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener) {
        if (mAudioManager != null && mAudioFocusChangeListener != null) {
            mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
        }
    }

    /**
     * Shows the voice popup in one of three states. 1 is live recording, with the volume icon and
     * elapsed time. 2 shows a message that closes itself after 500 ms unless recording has
     * restarted. Any other value shows a message with a progress spinner. Any showing popup is
     * dismissed first, so every call re-shows it centered over mRootLayout.
     */
    private void showPopWindow(int recordStatus,String content) {
        if (mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
        if (recordStatus == 1) {
            mRecordVolume.setVisibility(View.VISIBLE);
            mRecordTime.setVisibility(View.VISIBLE);
            mProgressRecognize.setVisibility(View.GONE);
            mPopWindow.showAtLocation(mRootLayout, Gravity.CENTER, 0, 0);
        } else if(recordStatus == 2){
            // A message state also ends the timer, so the tick handler cannot overwrite the
            // message text.
            mHandler.removeMessages(WHAT_UPDATE_RECORD_TIME);
            mRecordVolume.setVisibility(View.GONE);
            mRecordTime.setVisibility(View.VISIBLE);
            mProgressRecognize.setVisibility(View.GONE);
            mRecordTime.setText(content);
            mPopWindow.showAtLocation(mRootLayout, Gravity.CENTER, 0, 0);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Created inside runOnUiThread, so the handler is bound to the main looper
                    // even if an error callback arrives off the main thread.
                    Handler handler = new Handler();//主线程
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // Checking isRecording at fire time keeps a new recording's popup open
                            // if the user long-pressed again within the 500 ms.
                            if (!isRecording){//是否录制
                                mPopWindow.dismiss();
                            }
                        }
                    }, 1000 / 2);
                }
            });
        } else {
            //上传 或者保存录音
            mRecordVolume.setVisibility(View.GONE);
            mRecordTime.setVisibility(View.VISIBLE);
            mProgressRecognize.setVisibility(View.VISIBLE);
            mRecordTime.setText(content);
            mPopWindow.showAtLocation(mRootLayout, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Presenter callback for one page of follow-ups. It adds the header once and appends the page
     * to mData. The first call creates the adapter and the bottom-scroll pager. Later calls push
     * the accumulated list and the has-next-page flag into the existing adapter.
     */
    @Override
    public void showClueDetailFollow(final NewClueDetailFollowBean pBean) {
        mListView.setBackgroundColor(getResources().getColor(R.color.base_bg_white));
        if (!isHeadViewAdd){
            mListView.addHeaderView(mHeaderView);
            isHeadViewAdd = true;
        }
        if (mData ==null){
            mData = new ArrayList<>();
        }
        if (pBean != null){
            // Saved before any paging so the scroll listener asks for the page the server named. A
            // value of 0 stops further requests.
            nextPage = pBean.getNextPage();
            List<NewClueDetailFollowBean.DataBean> data = pBean.getData();
            if (data != null){
                mData.addAll(data);
            }
            if (mAdapter == null){
                // A nextPage of 0 becomes false (no further page) for the adapter, and any other
                // value becomes true.
                mAdapter = new NewClueDetailFollowListAdapter(NewClueDetailActivity.this,data,pBean.getNextPage() == 0?false:true);
                mListView.setAdapter(mAdapter);
                mListView.setDividerHeight(0);
                mListView.setOnScrollListener(new PicassoListViewScrollListener(mPicasso, TAG, new PicassoListViewScrollListener.IListViewPosition() {
                    @Override
                    public void onScrollToBottom() {
                        // isLoadMore is set even when nextPage is 0 and no request follows.
                        isLoadMore = true;
                        if (nextPage != 0){
                            mPresenter.getNewClueDetailFollow(String.valueOf(nextPage),mClueId);
                        }
                    }
                }));
            }else {
                mAdapter.setData(mData);
                mAdapter.setHasNextPage(pBean.getNextPage() == 0?false:true);
                mAdapter.notifyDataSetChanged();
            }
            // A fresh first page scrolls the list back to its top.
            if ("1".equals(pBean.getCurPage())) {
                mListView.setSelection(0);
            }
        }
        showNewcomerGuide();
        // Registered only once, on the first page. After that every global layout pass calls
        // showAtLocation.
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
     * Moves the guide popup to sit above the follow-up button, if it is showing. x is the button's
     * screen x minus SysUtils.Dp2Px(this, 38). y is the button's top minus three button heights
     * minus 15 px. For a button at y 1800 and 100 px tall, y = 1800 − 300 − 15 = 1485.
     */
    public void showAtLocation() {
        if (mNewcomerPopWindow !=null && mNewcomerPopWindow.isShowing()){
            int[] location = new int[2];
            mGenjinTv.getLocationOnScreen(location);
            mNewcomerPopWindow.update(mRootLayout,location[0] - SysUtils.Dp2Px(NewClueDetailActivity.this,38),location[1] - mGenjinTv.getHeight() * 3 - 15, -1, -1);
        }
    }

    @Override
    public void allotClueComplete() {
    }

    /**
     * Reports RESULT_OK to the launching screen and closes, because the given-up lead no longer
     * belongs in its list.
     */
    @Override
    public void giveUpClueComplete() {
        showToast("线索放弃");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the staff list and the follow-up screen end this one on RESULT_OK, passing
        // RESULT_OK on. Other result codes leave the screen open.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUESTCODE_TO_STAFF_LIST) {
                setResult(RESULT_OK);
                finish();
            }else if (requestCode == REQUESTCODE_TO_ADD_FOLLOW){
                setResult(RESULT_OK);
                finish();
            }
        }

    }

    /**
     * 新人引导
     */
    private void showNewcomerGuide() {
        try {
            if (!"v2.0.1".equals("v2.1")){
                return;
            }
            SharedPreferences sp = getSharedPreferences("newcomer_guide_newclue_follow", MODE_PRIVATE);
            // Defaults to true, so the guide counts as unseen until a click on it or onDestroy
            // writes false.
            boolean isFirst = sp.getBoolean("isFirst", true);
            if (isFirst) {
                if (mFenpeiTv.getVisibility() == View.VISIBLE) {
                    if (mNewcomerPopWindow != null){
                        mNewcomerPopWindow.dismiss();
                    }
                    mNewcomerPopWindow = new CommonPopWindow(this, R.layout.popupwindow_newcomer_guide, false);
                    View contentView = mNewcomerPopWindow.getContentView();
                    LinearLayout ll = ((LinearLayout) mNewcomerPopWindow.getContentView().findViewById(R.id.ll_newcomer_content));
                    TextView contentTv = ((TextView) mNewcomerPopWindow.getContentView().findViewById(R.id.id_newcomer_content));
                    contentTv.setText("长按可以录制语音跟进");
                    mNewcomerPopWindow.setFocusable(false);
                    mNewcomerPopWindow.setOutsideTouchable(false);
                    mNewcomerPopWindow.setBackgroundDrawable(new ColorDrawable(0));
                    ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mNewcomerPopWindow.dismiss();
                            sp.edit().putBoolean("isFirst",false).commit();
                        }
                    });
                    int[] location = new int[2];
                    mGenjinTv.getLocationOnScreen(location);
                    mNewcomerPopWindow.showAtLocation(mRootLayout, Gravity.NO_GRAVITY,
                            location[0] - SysUtils.Dp2Px(NewClueDetailActivity.this,38),
                            location[1] - mGenjinTv.getHeight() - 15);//右对齐宽度38dp
                }else {
                    if (mNewcomerPopWindow != null){
                        mNewcomerPopWindow.dismiss();
                    }
                    mNewcomerPopWindow = new CommonPopWindow(this, R.layout.popupwindow_newcomer_guide, false);
                    View contentView = mNewcomerPopWindow.getContentView();
                    LinearLayout ll = ((LinearLayout) mNewcomerPopWindow.getContentView().findViewById(R.id.ll_newcomer_content));
                    TextView contentTv = ((TextView) mNewcomerPopWindow.getContentView().findViewById(R.id.id_newcomer_content));
                    contentTv.setText("长按可以录制语音跟进");
                    mNewcomerPopWindow.setFocusable(false);
                    mNewcomerPopWindow.setOutsideTouchable(false);
                    mNewcomerPopWindow.setBackgroundDrawable(new ColorDrawable(0));
                    ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mNewcomerPopWindow.dismiss();
                            sp.edit().putBoolean("isFirst",false).commit();
                        }
                    });
                    int[] location = new int[2];
                    contentView.measure(0, 0);
                    mGenjinTv.getLocationInWindow(location);
                    mGenjinTv.measure(0, 0);
                    mNewcomerPopWindow.showAtLocation(mGenjinTv, Gravity.NO_GRAVITY,
                            (SysUtils.getScreenWidth(this) - contentView.getMeasuredWidth()) / 2,
                            location[1] - mGenjinTv.getMeasuredHeight() * 2 - 15);
                }
            }
        } catch (Exception e) {

        }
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
    public void onAsrOnlineNluResult(String s) {

    }

    /**
     * Set by the call-state listener on CALL_STATE_RINGING and cleared by the next final
     * recognition result.
     */
    private boolean mInComingCall;

    /**
     * Final recognition result. After a ringing call it only closes the popup. Otherwise it builds
     * the WAV file, rejects clips under 1000 ms and opens the follow-up screen with the text and
     * file. An exception anywhere in that path shows the failure message instead.
     */
    @Override
    public void onAsrFinalResult(String[] results, RecogResult recogResult) {
        if(mInComingCall){
            if (mPopWindow !=null && mPopWindow.isShowing() ) {
                mPopWindow.dismiss();
            }
            mInComingCall = false;
        }else{
            mInComingCall = false;
            recogResult.getResultsRecognition();
            // results[0] is read outside the try, so an empty results array is not caught by the
            // handler below.
            String s = "识别结束，结果是”" + results[0] + "”";
            try {
                if(TextUtils.isEmpty(mSavePath)){
                    File appDir = new File(Environment.getExternalStorageDirectory(), "chehang168/customerFollow");
                    if (!appDir.exists()) {
                        appDir.mkdirs();
                    }
                    mSavePath = appDir.getPath();
                }
                // The file name joins the user id and the current time in milliseconds, so each
                // recording gets its own .wav file in the same directory.
                localAudioPath = mSavePath + "/"+global.getUid()+ System.currentTimeMillis() + ".wav";
                baiduSpeech.pcmToWav(mSavePath +"/outfile.pcm", localAudioPath , true);

                try {
                    // One player is kept and reset for later clips. onDestroy releases it. It is
                    // only prepared to read the clip's duration, never started.
                    if( mediaPlayer == null){
                        mediaPlayer = new MediaPlayer();
                    }else {
                        mediaPlayer.reset();
                    }
                    mediaPlayer.setDataSource(localAudioPath);
                    mediaPlayer.prepare();
                    int duration = mediaPlayer.getDuration();
                    // Duration is in milliseconds, so a 0.8 s clip (800) is rejected with the
                    // too-short message and no follow-up screen opens.
                    if (duration < 1000){//不足1秒
                        showPopWindow(2,"说话时间太短");
                        return;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                showPopWindow(3,"正在保存语音");
                AddFollowAudioBean mAudio = new AddFollowAudioBean();
                mAudio.setAudioText(results[0]);
                mAudio.setLocalPath(localAudioPath);
                // The phone is taken from the header label, and its "--" placeholder turns into an
                // empty string.
                AddFollowActivity.actionStartFromClueForResult(NewClueDetailActivity.this,REQUESTCODE_TO_ADD_FOLLOW,mClueId,"--".equals(mPhoneTv.getText().toString()) ? "" : mPhoneTv.getText().toString(),mAudio);
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }catch (Exception e){
                showPopWindow(2,"语音转文字失败");
            }
        }
    }

    private MediaPlayer mediaPlayer;

    @Override
    public void onAsrFinish(RecogResult recogResult) {
    }

    @Override
    public void onAsrFinishError(int errorCode, int subErrorCode, String descMessage, RecogResult recogResult) {
        showPopWindow(2,"语音转文字失败");
    }

    @Override
    public void onAsrLongFinish() {

    }

    /**
     * level is the target icon step (1–7) for the current volume. preVolume is the step the last
     * animation ended on, and the next animation starts from it.
     */
    private int level = 1;
    private int preVolume = 1;

    /**
     * Maps the volume percentage to an icon step and animates from the previous step to it over
     * 150 ms. For example, 9 gives level 4, and 15 or more gives level 7.
     */
    @Override
    public void onAsrVolume(int volumePercent, int volume) {
        if (volumePercent < 2)
            level = 1;
        else if (volumePercent >= 4 && volumePercent < 6)
            level = 2;
        else if (volumePercent >= 6 && volumePercent < 8)
            level = 3;
        else if (volumePercent >= 8 && volumePercent < 10)
            level = 4;
        else if (volumePercent >= 10 && volumePercent < 12)
            level = 5;
        else if (volumePercent >= 12 && volumePercent < 14)
            level = 6;
        else if (volumePercent >= 14)
            level = 7;

        ValueAnimator valueAnimator = ValueAnimator.ofInt(preVolume, level);
        AnimatorListener listener  = new AnimatorListener();
        valueAnimator.addUpdateListener(listener);
        valueAnimator.setDuration(150);
        valueAnimator.start();
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Updated only when an animation ends, so a newer animation started sooner begins
                // from the older step.
                preVolume = level;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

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
     * Shows the drawable named "volume" plus the animated step, so steps 1–7 map to
     * volume1–volume7, found by name at run time. getIdentifier returns 0 when no such drawable
     * exists.
     */
    private class AnimatorListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int value = (int) animation.getAnimatedValue();
            int identifier = getResources().getIdentifier("volume" + value, "drawable", getPackageName());
            mRecordVolume.setImageResource(identifier);
        }
    }

    /**
     * Gesture callbacks for the follow-up button. Only onLongPress acts: it starts the recording
     * sequence. The touch listener decides what a release means.
     */
    private class SimpleGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return true;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {
            // Order of steps: record the analytics event, mark recording, show the recording
            // popup, reset and start the 500 ms timer, start recognition, then request audio
            // focus.
            MobStat.onEvent("MCGJ_CUSTOMER_VOICE");
            isRecording = true;
            showPopWindow(1,"");
            //开始倒计时录音
            recordTime = 0;
            mHandler.sendEmptyMessage(WHAT_UPDATE_RECORD_TIME);
            baiduSpeech.start();
            requestAudioFocus();
            if (mAdapter != null) {
            }
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent motionEvent) {
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent motionEvent) {
            return true;
        }
    }
}
